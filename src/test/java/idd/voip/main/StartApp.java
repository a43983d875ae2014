/*
 * Opens the app's start path on Wi-Fi and prints each screen it reaches with the visible text on
 * it, so the start can be followed as console output. It runs the launcher, walks through the
 * three guide pages, presses start, and waits for the SMS numbers before showing the welcome
 * screen. It then starts the launcher twice more, once without an account and once with a saved
 * one.
 */
package idd.voip.main;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.account.RegisterActivity_2;
import idd.voip.call.RateHelper;

/**
 * The app's start as a user sees it, on a phone on Wi-Fi, against the stand-in server:
 * mvn -q -B test -Dtest=StartApp. Prints each screen it opens and the texts on it.
 */
public class StartApp extends AppTestSupport {

	@Test
	public void start() {
		wifi();
		say("First start after install");
		// On Wi-Fi the first start also fetches and loads the rate file, so the rate count and
		// build are printed once the guide is reached.
		GuideActivity guide = next(open(LauncherActivity.class, null), GuideActivity.class);
		say("rates loaded: " + RateHelper.getInstance().getRateListMap().size() + " codes, rate file build " + PublicData.buildNumberRate);
		ViewPager pager = guide.findViewById(R.id.vpMain);
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i, false);
			show(guide, "page " + (i + 1));
		}
		say("Pressing the start button");
		click(guide.findViewById(R.id.btn_start_foot_3));
		RegisterActivity_2 welcome = next(guide, RegisterActivity_2.class);
		// The welcome screen fills the SMS numbers after it opens, so its text is printed only
		// once they have arrived.
		waitUntil("the SMS numbers", () -> PublicData.ServerSmsNum.startsWith("106"));
		show(welcome, "");
		say("SMS numbers from the server: serverSmsNum " + PublicData.ServerSmsNum + ", quickSmsRegisterNum " + PublicData.QuickSmsRegisterNum);

		say("Later start, no account yet");
		show(next(open(LauncherActivity.class, null), RegisterActivity_2.class), "");
		say("Later start with a saved account");
		loggedIn("13800138000", "123456", 20);
		show(next(open(LauncherActivity.class, null), MainActivity.class), "");
	}

	private static void say(String line) {
		System.out.println(">> " + line);
	}

	private static void show(Activity screen, String part) {
		// Goes through waitUntil with a condition that always holds before reading the screen.
		waitUntil("layout", () -> true);
		say("Screen " + screen.getClass().getSimpleName() + " " + part);
		texts(screen.getWindow().getDecorView());
	}

	private static void texts(View v) {
		// Views that are hidden or have no visible area on screen are skipped together with all
		// their children.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("     " + ((TextView) v).getText().toString().replace("\n", "\n     "));
		// The instanceof test in the loop condition makes plain views end the recursion with no
		// iterations.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			texts(((ViewGroup) v).getChildAt(i));
	}
}
