package idd.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import idd.app.util.SharedPreferencesUtil;
import idd.voip.main.PublicData;
import stub.server.OperatorServer;

/**
 * Runs the app's own screens under Robolectric against the operator's stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	protected static OperatorServer server;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = new OperatorServer(PublicData.KEY).start();
		}
		PublicData.PAGE_URL_PREFIX = server.url;
		PublicData.PAGE_URL_MSG = server.msgUrl;
	}

	/** Runs the main looper until the condition holds, while background tasks and the server work. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Waits for the screen that the given one starts, checks its class and brings it up with that intent. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent[] started = new Intent[1];
		waitUntil(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An account on the server that the app has saved and logged in with, as after LoginActivity. */
	public static OperatorServer.Account loggedIn(String user, String password, double balance) {
		OperatorServer.Account account = server.addAccount(user, password, balance);
		SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "elrefen_voip_setting", "login_user", user);
		SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "elrefen_voip_setting", "login_password", password);
		PublicData.LoginUser = user;
		PublicData.LoginPassword = password;
		idd.voip.account.LoginHelper.login();
		return account;
	}
}
