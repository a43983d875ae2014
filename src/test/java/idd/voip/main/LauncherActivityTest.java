/*
 * Follows the launcher's routing and rate-file handling across several start conditions: first
 * install, a saved account, an unreachable server, and Wi-Fi with a newer or the same rate build.
 * Before each test the downloaded rate file is deleted and the guide flag is reset, so the shipped
 * rates are the baseline. Prices are checked through the Hong Kong rate, which is 0.29 in the
 * shipped file and 0.25 in the server's newer file.
 */
package idd.voip.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import elrefen.voip.main.R;
import idd.app.util.DeviceUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.AppTestSupport;
import idd.voip.account.RegisterActivity_2;
import idd.voip.call.RateHelper;
import idd.voip.service.ContentService;
import idd.voip.service.T9Service;

public class LauncherActivityTest extends AppTestSupport {
	/**
	 * The downloaded rate file lives in the app's local path; the tests check whether it exists to
	 * tell whether a download took place.
	 */
	private final File rateFile = new File(PublicData.getAppPathLocal() + "rate.csv");

	@Before
	public void noRateFile() {
		rateFile.delete();
		PublicData.isShowGuideActivity = false;
	}

	/** Starts the app as its icon does; returns the screen the start routes to, checking that the start screen closes. */
	private static String routed() {
		LauncherActivity launcher = open(LauncherActivity.class, null);
		// The one-slot array lets the lambda store the intent it found, since a lambda can only
		// capture effectively final locals.
		Intent[] started = new Intent[1];
		waitUntil("routing", () -> (started[0] = shadowOf(launcher).getNextStartedActivity()) != null);
		assertTrue(launcher.isFinishing());
		return started[0].getComponent().getClassName();
	}

	private void installedBefore() {
		// Storing the current app version as the saved one makes the launcher treat this start as
		// a later start rather than the first after install.
		SharedPreferencesUtil.putString(app, SETTING, "app_version", DeviceUtil.getAppVersion(app));
	}

	private double hongKongPrice() {
		return RateHelper.getInstance().getRateListMap().get("00852").getPrice();
	}

	@Test
	public void firstStartShowsGuideThenWelcomeWithoutAccount() {
		assertEquals(GuideActivity.class.getName(), routed());
		// The two services are started in this order, so each getNextStartedService call takes the
		// next one.
		assertEquals(T9Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(ContentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// On the mobile network the newer rate file is not fetched: the shipped one is loaded.
		assertFalse(rateFile.exists());
		// The default passed here equals the expected value, so this passes whether csv_number was
		// never written or was written as the shipped build.
		assertEquals(104, SharedPreferencesUtil.getInt(app, SETTING, "csv_number", 104));
		assertEquals(0.29, hongKongPrice(), 0.001);
		// A second start goes straight to the welcome screen, so the guide appears only on the
		// first start.
		assertEquals(RegisterActivity_2.class.getName(), routed());
	}

	@Test
	public void savedAccountOpensMainScreen() {
		installedBefore();
		SharedPreferencesUtil.putString(app, SETTING, "login_user", "13900000001");
		SharedPreferencesUtil.putString(app, SETTING, "login_password", "123456");
		assertEquals(MainActivity.class.getName(), routed());
		assertEquals("13900000001", PublicData.LoginUser);
	}

	@Test
	public void serverDownShowsNetworkErrorAndStillRoutes() throws Exception {
		installedBefore();
		// The server being down does not stop routing: the network error shows in a dialog and the
		// shipped rates stay loaded.
		serverDown();
		assertEquals(RegisterActivity_2.class.getName(), routed());
		assertEquals(app.getString(R.string.network_err_msg), dialogText());
		assertEquals(0.29, hongKongPrice(), 0.001);
	}

	@Test
	public void newerRateFileIsDownloadedOnWifiAndLoaded() {
		installedBefore();
		wifi();
		assertEquals(RegisterActivity_2.class.getName(), routed());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.geting_rate_from_netword), shadowOf(progress).getMessage().toString());
		// The progress dialog was shown while the download ran and has been closed by the time
		// routing finishes.
		assertFalse(progress.isShowing());
		assertTrue(rateFile.exists());
		assertEquals(server.rateBuild, SharedPreferencesUtil.getInt(app, SETTING, "csv_number", 0));
		assertEquals(0.25, hongKongPrice(), 0.001);
	}

	@Test
	public void sameRateBuildDownloadsNothing() {
		installedBefore();
		wifi();
		// With the stored build equal to the server's, nothing is fetched and the shipped price
		// stays.
		SharedPreferencesUtil.putInt(app, SETTING, "csv_number", server.rateBuild);
		assertEquals(RegisterActivity_2.class.getName(), routed());
		assertFalse(rateFile.exists());
		assertEquals(0.29, hongKongPrice(), 0.001);
	}
}
