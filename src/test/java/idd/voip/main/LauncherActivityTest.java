package idd.voip.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;

import elrefen.voip.main.R;
import idd.app.util.DeviceUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.AppTestSupport;
import idd.voip.account.RegisterActivity_2;
import idd.voip.call.RateHelper;

public class LauncherActivityTest extends AppTestSupport {
	static final String SETTING = "elrefen_voip_setting";
	private final Context app = RuntimeEnvironment.getApplication();
	private final File rateFile = new File(PublicData.getAppPathLocal() + "rate.csv");

	@Before
	public void noRateFile() {
		rateFile.delete();
		PublicData.isShowGuideActivity = false;
	}

	private static ConnectivityManager network() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Starts the app as its icon does. Robolectric's networks lack the type names a phone gives them. */
	static LauncherActivity launch() {
		for (NetworkInfo info : network().getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		return Robolectric.buildActivity(LauncherActivity.class).setup().get();
	}

	/** The screen the start routes to; the start screen closes. */
	static String routed(LauncherActivity launcher) {
		Intent[] started = new Intent[1];
		waitUntil("routing", () -> (started[0] = shadowOf(launcher).getNextStartedActivity()) != null);
		assertTrue(launcher.isFinishing());
		return started[0].getComponent().getClassName();
	}

	/** The phone is on Wi-Fi. */
	static void wifi() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(network()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(network()).setActiveNetworkInfo(wifi);
	}

	private void installedBefore() {
		SharedPreferencesUtil.putString(app, SETTING, "app_version", DeviceUtil.getAppVersion(app));
	}

	private double hongKongPrice() {
		return RateHelper.getInstance().getRateListMap().get("00852").getPrice();
	}

	@Test
	public void firstStartShowsGuideThenWelcomeWithoutAccount() {
		assertEquals(GuideActivity.class.getName(), routed(launch()));
		// On the mobile network the newer rate file is not fetched: the shipped one is loaded.
		assertFalse(rateFile.exists());
		assertEquals(104, SharedPreferencesUtil.getInt(app, SETTING, "csv_number", 104));
		assertEquals(0.29, hongKongPrice(), 0.001);
		assertEquals(RegisterActivity_2.class.getName(), routed(launch()));
	}

	@Test
	public void savedAccountOpensMainScreen() {
		installedBefore();
		SharedPreferencesUtil.putString(app, SETTING, "login_user", "13900000001");
		SharedPreferencesUtil.putString(app, SETTING, "login_password", "123456");
		assertEquals(MainActivity.class.getName(), routed(launch()));
		assertEquals("13900000001", PublicData.LoginUser);
	}

	@Test
	public void serverDownShowsNetworkErrorAndStillRoutes() throws Exception {
		installedBefore();
		ServerSocket closed = new ServerSocket(0);
		PublicData.PAGE_URL_PREFIX = "http://127.0.0.1:" + closed.getLocalPort() + "/pubapis";
		closed.close();
		assertEquals(RegisterActivity_2.class.getName(), routed(launch()));
		TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.txtMsg);
		assertEquals(app.getString(R.string.network_err_msg), msg.getText().toString());
		assertEquals(0.29, hongKongPrice(), 0.001);
	}

	@Test
	public void newerRateFileIsDownloadedOnWifiAndLoaded() {
		installedBefore();
		wifi();
		assertEquals(RegisterActivity_2.class.getName(), routed(launch()));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.geting_rate_from_netword), shadowOf(progress).getMessage().toString());
		assertFalse(progress.isShowing());
		assertTrue(rateFile.exists());
		assertEquals(server.rateBuild, SharedPreferencesUtil.getInt(app, SETTING, "csv_number", 0));
		assertEquals(0.25, hongKongPrice(), 0.001);
	}

	@Test
	public void sameRateBuildDownloadsNothing() {
		installedBefore();
		wifi();
		SharedPreferencesUtil.putInt(app, SETTING, "csv_number", server.rateBuild);
		assertEquals(RegisterActivity_2.class.getName(), routed(launch()));
		assertFalse(rateFile.exists());
		assertEquals(0.29, hongKongPrice(), 0.001);
	}
}
