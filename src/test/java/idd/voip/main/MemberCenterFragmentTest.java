/*
 * Checks the member tab: each row opens its own screen, the sign-in row passes MEMBER_SIGN = 1,
 * and the update dot follows the isUpdate value that BusinessData holds when the tab is refreshed.
 * A sign-in result of 2 sends the main screen to the recharge tab.
 */
package idd.voip.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import idd.voip.AppTestSupport;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.GetVersionResponse;
import idd.voip.member.MemberInfoActivity;
import idd.voip.member.MemberMsgActivity;
import idd.voip.member.MemberSettingActivity;
import idd.voip.member.MemberSignActivity;
import idd.voip.member.RateInfoActivity;
import idd.voip.setting.InquiryCostActivity;

import elrefen.voip.main.R;

public class MemberCenterFragmentTest extends AppTestSupport {

	/**
	 * Taps a view and returns the intent of the activity it started, for checking the target class
	 * or its extras.
	 */
	private Intent clickAndNext(MainActivity main, int id) {
		click(main.findViewById(id));
		return shadowOf(main).getNextStartedActivity();
	}

	/** Each row of the member tab opens its screen; the update dot follows the version check. */
	@Test
	public void rowsOpenTheirScreens() {
		loggedIn("13900000201", "pw201", 3);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		GetVersionResponse latest = new GetVersionResponse();
		// With isUpdate set to 2, the dot stays GONE once the member tab opens.
		latest.setIsUpdate(2);
		BusinessData.getInstance().setAppInfo(latest);
		click(main.findViewById(R.id.ry_tab_member));
		View dot = main.findViewById(R.id.imgUpdate_setting);
		assertEquals(View.GONE, dot.getVisibility());

		assertEquals(MemberInfoActivity.class.getName(), clickAndNext(main, R.id.rl_member_info).getComponent().getClassName());
		Intent sign = clickAndNext(main, R.id.rl_member_sign);
		assertEquals(MemberSignActivity.class.getName(), sign.getComponent().getClassName());
		// The sign-in screen is opened with MEMBER_SIGN = 1; 0 is only the fallback in case the
		// extra is missing.
		assertEquals(1, sign.getIntExtra("MEMBER_SIGN", 0));
		assertEquals(InquiryCostActivity.class.getName(), clickAndNext(main, R.id.btn_balancelist).getComponent().getClassName());
		assertEquals(RateInfoActivity.class.getName(), clickAndNext(main, R.id.btn_rate_info).getComponent().getClassName());
		assertEquals(MemberMsgActivity.class.getName(), clickAndNext(main, R.id.rl_member_msg).getComponent().getClassName());
		assertEquals(MemberSettingActivity.class.getName(), clickAndNext(main, R.id.btnSet).getComponent().getClassName());

		GetVersionResponse newer = new GetVersionResponse();
		newer.setIsUpdate(0);
		BusinessData.getInstance().setAppInfo(newer);
		// The dot is read again when the screen resumes, so after isUpdate changes to 0 the pause
		// and resume make it VISIBLE.
		c.pause().resume();
		assertEquals(View.VISIBLE, dot.getVisibility());

		// "Go to recharge" on the sign-in screen brings up the recharge tab.
		shadowOf(main).receiveResult(sign, 2, sign);
		assertEquals(2, PublicData.MainCurrentPage);
	}
}
