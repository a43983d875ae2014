/*
 * Base for Robolectric tests that run the app's screens against an OperatorServer on loopback.
 * Before each test it points the app's URL statics at the server. The static helpers then drive
 * the app: they fake the network, click views, wait on the main looper, follow started screens,
 * read dialog text, load contacts and log in. Tests call them in the order a user would act, and
 * waitUntil paces every step that crosses a thread.
 */
package idd.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import elrefen.voip.main.R;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.main.MyApplication;
import idd.voip.main.PublicData;
import idd.voip.service.T9Service;
import stub.server.OperatorServer;

/**
 * Runs the app's own screens under Robolectric against the operator's stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	/**
	 * The preferences file name under which tests save the login.
	 */
	protected static final String SETTING = "elrefen_voip_setting";
	/**
	 * Static, so one server, started on first use, serves every test in the JVM.
	 */
	protected static OperatorServer server;
	protected final Application app = RuntimeEnvironment.getApplication();

	/** Also gives Robolectric's networks the type names a phone gives them. */
	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = new OperatorServer(PublicData.KEY).start();
		}
		// Set before every test because serverDown and earlier tests may have changed them.
		PublicData.PAGE_URL_PREFIX = server.url;
		PublicData.PAGE_URL_MSG = server.msgUrl;
		for (NetworkInfo info : network().getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	private static ConnectivityManager network() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** The phone is on Wi-Fi. */
	public static void wifi() {
		// A connected Wi-Fi network is registered both as the Wi-Fi entry and as the active
		// network, so the app sees Wi-Fi whichever it asks.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(network()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(network()).setActiveNetworkInfo(wifi);
	}

	/** Points the app at a loopback port where no server listens. */
	public static void serverDown() throws IOException {
		// Port 0 lets the system pick a free port. Closing the socket at the end of the block
		// leaves it with no listener, so the app's requests are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			PublicData.PAGE_URL_PREFIX = "http://127.0.0.1:" + closed.getLocalPort() + "/pubapis";
		}
	}

	/** Runs the main looper until the condition holds, while background tasks and the server work. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// 20 seconds from now. The looper is run and the condition tried every 20 ms until then,
		// or the test fails.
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
		// The one-slot array lets the lambda keep the intent it found. getNextStartedActivity
		// takes the intent off the queue, so each start is seen once.
		waitUntil(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		// setup() takes the activity through create, start and resume with the intent that was
		// started.
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void click(View view) {
		view.performClick();
		// Running the main looper lets work posted by the click happen before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view of the screen and follows the screen that it starts. */
	public static <T extends Activity> T press(Activity from, int button, Class<T> screen) {
		click(from.findViewById(button));
		return next(from, screen);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The message of the latest dialog while it shows (a tip's txt1, an error's txtMsg), or "". */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog exists or the latest is hidden. Otherwise a tip dialog is recognised
		// by having txt1, and any other dialog is read from txtMsg.
		TextView t = d == null || !d.isShowing() ? null : d.findViewById(d.findViewById(R.id.txt1) != null ? R.id.txt1 : R.id.txtMsg);
		return t == null ? "" : t.getText().toString();
	}

	/** The phone's contacts (name, number and sort key in turn), loaded as LauncherActivity loads them. */
	public static void contacts(String... nameNumberSortKey) {
		// Installing again empties the contacts rows, so each call sets the whole contact list.
		FakePhone.install("com.android.contacts");
		// Every three strings make one contact with a 1-based id: strings 3 to 5 give contact_id
		// 2.
		for (int i = 0; i < nameNumberSortKey.length; i += 3)
			FakePhone.add("com.android.contacts", "contact_id", i / 3 + 1, "display_name", nameNumberSortKey[i], "data1",
					nameNumberSortKey[i + 1], "sort_key", nameNumberSortKey[i + 2]);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Clearing the list and the flag makes the wait below see this load, not an earlier one.
		app.setContactBeanList(null);
		PublicData.RefreshContactComple = false;
		app.startT9Service();
		// Robolectric only records the start intent, so the test builds T9Service from it and
		// starts it with start id 1.
		Robolectric.buildService(T9Service.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		waitUntil("the contacts", () -> app.getContactBeanList() != null && PublicData.RefreshContactComple);
	}

	/** An account on the server that the app has saved and logged in with, as after LoginActivity. */
	public static OperatorServer.Account loggedIn(String user, String password, double balance) {
		// The account exists on the server before the app logs in with it.
		OperatorServer.Account account = server.addAccount(user, password, balance);
		SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), SETTING, "login_user", user);
		SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), SETTING, "login_password", password);
		PublicData.LoginUser = user;
		PublicData.LoginPassword = password;
		// The saved preferences and PublicData already hold the credentials when
		// LoginHelper.login() runs.
		idd.voip.account.LoginHelper.login();
		return account;
	}
}
