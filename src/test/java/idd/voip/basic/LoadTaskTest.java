/*
 * Drives the work the app does when connectivity returns more than a day after the last load: it
 * logs in again and checks for a newer build. A test moves LastLoadTime back and broadcasts a
 * connectivity change. It then follows either the upgrade path to a downloaded package, an install
 * intent and a notification, or a failed re-login that sends the open screen to LoginActivity.
 */
package idd.voip.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import elrefen.voip.main.R;
import idd.app.util.MD5Util;
import idd.voip.AppTestSupport;
import idd.voip.account.LoginActivity;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.member.AboutIddActivity;
import idd.voip.service.UpdateService;
import idd.voip.upgrade.UpgradeInstance;

/** The re-login and version check that run when the network comes back a day after the last load. */
public class LoadTaskTest extends AppTestSupport {
	@Before
	public void signedIn() {
		// Marks the session as signed in and on the first main tab, which is the state the
		// connectivity handler expects.
		PublicData.isFirstStart = PublicData.isLogout = false;
		PublicData.loginTime = System.currentTimeMillis();
		PublicData.MainCurrentPage = 0;
	}

	void networkBackADayLater() {
		// Moves the last load 25 hours back, 25 × 3600 × 1000 = 90,000,000 ms, just over a day, so
		// the broadcast counts as a day later.
		PublicData.LastLoadTime -= 25 * 3600 * 1000L;
		wifi();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void newerBuildIsOfferedAndDownloaded() throws Exception {
		loggedIn("13922220001", "135790", 3);
		MainActivity main = open(MainActivity.class, null);
		int latest = server.latestBuild;
		// Announces exactly one build above the app's, so the upgrade dialog has to show that
		// number; the old value is put back in finally for later tests.
		server.latestBuild = PublicData.buildNumber + 1;
		try {
			networkBackADayLater();
			waitUntil("upgrade dialog", () -> UpgradeInstance.dialog != null && UpgradeInstance.dialog.isShowing());
			assertTrue(PublicData.getIsLogin());
			assertTrue(UpgradeInstance.txtDetail.getText().toString().startsWith("新版本 " + server.latestBuild));
			click(UpgradeInstance.btnUpgrade);
			Intent start = shadowOf(app).getNextStartedService();
			assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
			// Robolectric records the started service but never runs it, so the test builds
			// UpdateService with that same intent and starts it by hand.
			Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
			Intent[] install = new Intent[1];
			// The one-element array carries the intent out of the lambda, which can only read
			// effectively final locals.
			waitUntil("install offered", () -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
			File apk = new File(PublicData.Download_path, "app.apk");
			assertEquals(Uri.fromFile(apk), install[0].getData());
			// The file must hold exactly the bytes the server served for that build, read as
			// UTF-8.
			assertEquals("stand-in package, build " + server.latestBuild, new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
			Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
			assertEquals(app.getString(R.string.click_to_install), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		} finally {
			server.latestBuild = latest;
		}
	}

	@Test
	public void failedReLoginOpensLogin() {
		loggedIn("13922220002", "135790", 3);
		AboutIddActivity about = open(AboutIddActivity.class, null);
		// Changes the stored hash behind the app's back, so the automatic re-login fails with the
		// password the app saved.
		server.accounts.get("13922220002").pw = MD5Util.MD5("changed");
		networkBackADayLater();
		next(about, LoginActivity.class);
		// The screen that was open must finish once LoginActivity starts.
		assertTrue(about.isFinishing());
	}
}
