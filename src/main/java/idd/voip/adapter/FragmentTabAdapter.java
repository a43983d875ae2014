/*
 * Drives the main screen's bottom tab bar: four tab areas and a call area all send their clicks to
 * onClick. onClick recolours the tabs through switchTabColors or highlightTab and swaps the
 * visible fragment through showTabFragment. The selected index is kept in the static currentTab
 * and copied into PublicData.MainCurrentPage. On the dial tab, a repeat tap toggles dialLayout,
 * and a typed number swaps the recharge and member tabs for the call area. The call area stores
 * the number, its contact name and its rate in PublicData and then starts CallingActivity.
 */
package idd.voip.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import idd.voip.call.BusinessData;
import idd.voip.call.CallingActivity;
import idd.voip.call.RateHelper;
import idd.voip.contact.ContactHelper;
import idd.voip.main.CallViewFragment;
import idd.voip.main.MyApplication;
import idd.voip.main.PublicData;
import idd.voip.widget.MyEditText;
import idd.voip.widget.MyTextView;

import elrefen.voip.main.R;

import java.util.List;

public class FragmentTabAdapter implements View.OnClickListener {

	private List<Fragment> fragments;
	public FragmentTransaction ft;
	private RadioGroup radioGroup;
	private FragmentActivity activity;
	private int containerId;
	public RelativeLayout ryTabCallArea;
	private RelativeLayout ryCallTab, ryListTab, ryRechargeTab, ryMemberTab;
	private TextView txtCallTab, txtListTab, txtRechargeTab, txtMemberTab;
	private ImageView imgUpdate;
	private RadioButton rbDial;
	private RadioButton rbList;
	private RadioButton rbRecharge;
	private RadioButton rbMember;
	/**
	 * Pressed backgrounds by tab index 0 to 3, in the same order as rbDial, rbList, rbRecharge and
	 * rbMember; switchTabColors reads from it with pressIndex.
	 */
	private int[] pressDrawables = { R.drawable.btn_dail_press,
			R.drawable.btn_list_press, R.drawable.btn_recharge_press,
			R.drawable.btn_member_press };
	private RgsExtraCheckedChangedListener extraCheckedListener;
	/**
	 * Static, so the selected index is shared by every adapter instance; 0 is the dial tab, and
	 * getCurrentFragment maps -1 to the first fragment.
	 */
	static public int currentTab = 0;
	public LinearLayout dialLayout;
	public MyEditText phone_view;
	public ImageButton btnDeleteNum;
	private MyApplication app;
	private static FragmentTabAdapter instance;

	private MyTextView rateText;

	public FragmentTabAdapter(FragmentActivity fragmentActivity,
			List<Fragment> fragments, int containerId, RadioGroup rgs) {
		this.fragments = fragments;
		this.activity = fragmentActivity;
		this.containerId = containerId;
		this.radioGroup = rgs;
		this.app = (MyApplication) fragmentActivity.getApplication();

		// initViews must run first so the tab views exist and their click listeners are set before
		// anything else uses them.
		initViews(fragmentActivity);

		// The dial widgets are found through the activity of the fragment tagged "call", so that
		// fragment must already be in the fragment manager; otherwise findFragmentByTag returns
		// null and the constructor throws NullPointerException.
		dialLayout = (LinearLayout) activity.getSupportFragmentManager()
				.findFragmentByTag("call").getActivity()
				.findViewById(R.id.lydial);

		phone_view = (MyEditText) activity.getSupportFragmentManager()
				.findFragmentByTag("call").getActivity()
				.findViewById(R.id.btn_phone_view);

		btnDeleteNum = (ImageButton) activity.getSupportFragmentManager()
				.findFragmentByTag("call").getActivity()
				.findViewById(R.id.btn_delete_num);
		
		rateText = (MyTextView)activity.getSupportFragmentManager()
				.findFragmentByTag("call").getActivity()
				.findViewById(R.id.txt_rate);
	}

	/**
	 * Of the four radio buttons, only rbDial gets this listener; the other tabs react through
	 * their RelativeLayout areas, as does the call area.
	 */
	private void initViews(FragmentActivity fragmentActivity) {
		rbDial = (RadioButton) fragmentActivity.findViewById(R.id.tab_rb_a);
		rbList = (RadioButton) fragmentActivity.findViewById(R.id.tab_rb_b);
		rbRecharge = (RadioButton) fragmentActivity.findViewById(R.id.tab_rb_c);
		rbMember = (RadioButton) fragmentActivity.findViewById(R.id.tab_rb_d);
		rbDial.setOnClickListener(this);
		ryTabCallArea = (RelativeLayout) fragmentActivity
				.findViewById(R.id.ry_tab_calling);
		txtCallTab = (TextView) fragmentActivity.findViewById(R.id.txt_tab_call);
		ryCallTab = (RelativeLayout) fragmentActivity
				.findViewById(R.id.ry_tab_call);
		txtListTab = (TextView) fragmentActivity.findViewById(R.id.txt_tab_list);
		ryListTab = (RelativeLayout) fragmentActivity
				.findViewById(R.id.ry_tab_list);
		txtRechargeTab = (TextView) fragmentActivity
				.findViewById(R.id.txt_tab_rechage);
		ryRechargeTab = (RelativeLayout) fragmentActivity
				.findViewById(R.id.ry_tab_rechage);
		txtMemberTab = (TextView) fragmentActivity
				.findViewById(R.id.txt_tab_member);
		ryMemberTab = (RelativeLayout) fragmentActivity
				.findViewById(R.id.ry_tab_member);
		imgUpdate = (ImageView) fragmentActivity.findViewById(R.id.imgUpdate_d);

		ryCallTab.setOnClickListener(this);
		ryListTab.setOnClickListener(this);
		ryRechargeTab.setOnClickListener(this);
		ryMemberTab.setOnClickListener(this);

		ryTabCallArea.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every case logs a MobclickAgent event before anything else, so a tap on the tab that is
		// already selected is still counted.
		switch (v.getId()) {
		case R.id.ry_tab_call:
		case R.id.tab_rb_a:
			MobclickAgent.onEvent(activity, "Dial");
			// A repeat tap on the dial tab toggles the pad. If the pad is visible, it is hidden,
			// the tab gets btn_dail2_press and the other tabs come back. If it is hidden, it is
			// shown, and the call area appears when a number is already typed.
			if (currentTab == 0) {
				if (dialLayout.getVisibility() == View.VISIBLE) {
					txtCallTab.setTextColor(activity.getResources().getColor(
							R.color.blue_font));
					rbDial.setBackgroundDrawable(activity.getResources()
							.getDrawable(R.drawable.btn_dail2_press));
					hideKeyboard();

					showOtherTabs();
				} else {
					txtCallTab.setTextColor(activity.getResources().getColor(
							R.color.blue_font));
					rbDial.setBackgroundDrawable(activity.getResources()
							.getDrawable(R.drawable.btn_dail_press));
					showKeyboard();

					if (phone_view.getText().toString().length() > 0) {
						showBtnCall();
					}
				}
			} else {
				// Coming from another tab, the colours are switched before showTabFragment, which
				// reads the old currentTab to pause the fragment being left.
				switchTabColors(currentTab, ryCallTab, rbDial, txtCallTab, 0);
				showKeyboard();
				showTabFragment(0);
				if (phone_view.getText().toString().length() > 0) {
					showBtnCall();
				}
			}
			break;
		case R.id.ry_tab_list:
			MobclickAgent.onEvent(activity, "Contacts");
			// Tapping the tab already shown does nothing beyond logging the event.
			if (currentTab != 1) {
				switchTabColors(currentTab, ryListTab, rbList, txtListTab, 1);
				showTabFragment(1);
			}
			break;
		case R.id.ry_tab_rechage:
			MobclickAgent.onEvent(activity, "Account");
			if (currentTab != 2) {
				switchTabColors(currentTab, ryRechargeTab, rbRecharge,
						txtRechargeTab, 2);
				showTabFragment(2);
			}
			break;
		case R.id.ry_tab_member:
			MobclickAgent.onEvent(activity, "Member");
			if (currentTab != 3) {
				switchTabColors(currentTab, ryMemberTab, rbMember, txtMemberTab,
						3);
				showTabFragment(3);
			}
			break;
		case R.id.ry_tab_calling:
			MobclickAgent.onEvent(activity, "call");
			String phoneNum = phone_view.getText().toString();
			// Inputs shorter than 7 characters start nothing; for example, "12345" is ignored. The
			// name and rate are looked up for the raw typed text and put in PublicData before
			// CallingActivity starts with request code 0.
			if (phoneNum.length() >= 7) {
				PublicData.CallingNum = phoneNum;
				PublicData.CallingName = ContactHelper.getInstance()
						.getNameByNum(phoneNum);
				PublicData.CallingRate = RateHelper.getInstance()
						.getRateInfoByNum(phoneNum);
				Intent in = new Intent(activity, CallingActivity.class);
				activity.startActivityForResult(in, 0);
			}
			break;
		default:
			break;
		}
	}

	private void setInputNum(String num) {
		CallViewFragment.sbInputNum.delete(0, CallViewFragment.sbInputNum
				.length());
		CallViewFragment.sbInputNum.append(num);
	}

	/**
	 * 选中某个tab后的颜色切换
	 * 
	 * @param selectedTab
	 *            切换前的tab索引
	 * 
	 * @param selectedLayout
	 *            被选中的选项卡区域
	 * @param selectRadioButton
	 *            被选中区域对应的单选按钮
	 * @param selectTextView
	 *            被选中的showbar文本区域
	 * @param pressIndex
	 *            按下状态背景在数组中的索引
	 */
	private void switchTabColors(int selectedTab,
			RelativeLayout selectedLayout, RadioButton selectRadioButton,
			TextView selectTextView, int pressIndex) {
		// All four tabs are reset to the normal look first, so exactly one is left highlighted;
		// pressIndex must be 0 to 3.
		rbDial.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.btn_dail_normal));
		txtCallTab.setTextColor(activity.getResources().getColor(
				R.color.black_font));

		rbList.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.btn_list_normal));
		txtListTab.setTextColor(activity.getResources().getColor(
				R.color.black_font));

		rbRecharge.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.btn_recharge_normal));
		txtRechargeTab.setTextColor(activity.getResources().getColor(
				R.color.black_font));

		rbMember.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.btn_member_normal));
		txtMemberTab.setTextColor(activity.getResources().getColor(
				R.color.black_font));

		// The drawable is chosen by pressIndex but the colour goes to the view passed in, so both
		// must name the same tab, for example 2 together with rbRecharge and txtRechargeTab.
		selectRadioButton.setBackgroundDrawable(activity.getResources()
				.getDrawable(pressDrawables[pressIndex]));
		selectTextView.setTextColor(activity.getResources().getColor(
				R.color.blue_font));

	}

	/**
	 * Does the same reset as switchTabColors but chooses the tab by index; any value outside 0 to
	 * 3 falls to default and leaves all four tabs unhighlighted.
	 */
	private void highlightTab(int selectedTab) {

		rbDial.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.btn_dail_normal));
		txtCallTab.setTextColor(activity.getResources().getColor(
				R.color.black_font));

		rbList.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.btn_list_normal));
		txtListTab.setTextColor(activity.getResources().getColor(
				R.color.black_font));

		rbRecharge.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.btn_recharge_normal));
		txtRechargeTab.setTextColor(activity.getResources().getColor(
				R.color.black_font));

		rbMember.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.btn_member_normal));
		txtMemberTab.setTextColor(activity.getResources().getColor(
				R.color.black_font));

		switch (selectedTab) {
		case 0:
			rbDial.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.btn_dail_press));
			txtCallTab.setTextColor(activity.getResources().getColor(
					R.color.blue_font));
			break;
		case 1:
			rbList.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.btn_list_press));
			txtListTab.setTextColor(activity.getResources().getColor(
					R.color.blue_font));
			break;
		case 2:
			rbRecharge.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.btn_recharge_press));
			txtRechargeTab.setTextColor(activity.getResources().getColor(
					R.color.blue_font));
			break;
		case 3:
			rbMember.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.btn_member_press));
			txtMemberTab.setTextColor(activity.getResources().getColor(
					R.color.blue_font));
			break;
		default:
			break;
		}

	}

	/**
	 * 获取当前Tab索引
	 */
	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * 获取当前Fragment
	 */
	public Fragment getCurrentFragment() {
		// Called before currentTab changes, so showTabFragment gets the fragment being left.
		return (currentTab != -1) ? fragments.get(currentTab) : fragments
				.get(0);
	}

	/**
	 * 获取TabButton全局监听器
	 */
	public RgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
		return extraCheckedListener;
	}

	/**
	 * 设置TabButton全局监听器
	 */
	public void setOnRgsExtraCheckedChangedListener(
			RgsExtraCheckedChangedListener extraCheckedChangedListener) {
		extraCheckedListener = extraCheckedChangedListener;
	}

	/**
	 * Its only method has an empty body, so a caller must override it to get any effect; in this
	 * class the listener is only stored and returned.
	 */
	static class RgsExtraCheckedChangedListener {

		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
				int checkedId, int index) {
		}

	}

	public void showKeyboard() {
		// Only changes the visibility of dialLayout; no system soft keyboard is involved.
		dialLayout.setVisibility(View.VISIBLE);
	}

	private void hideKeyboard() {
		dialLayout.setVisibility(View.GONE);
	}

	/**
	 * The leaving fragment's onPause and, if the target is already added, its onResume are called
	 * as plain methods, outside the framework's own lifecycle calls. A target that is not yet
	 * added is added in ft. showOnlyTab then commits its own show and hide transactions before ft
	 * itself is committed.
	 */
	private void showTabFragment(int index) {
		Fragment fragment = fragments.get(index);
		ft = activity.getSupportFragmentManager().beginTransaction();
		getCurrentFragment().onPause(); // 暂停当前tab
		if (fragment.isAdded()) {
			fragment.onResume(); // 启动目标tab的onResume()
		} else {
			ft.add(containerId, fragment);
		}
		showOnlyTab(index);
		ft.commit();
	}

	/** 只显示指定的Fragment，隐藏其余的。 */
	private void showOnlyTab(int currentTabIndex) {
		// One transaction per fragment, each committed at once; for example, index 2 of four shows
		// fragment 2 and hides fragments 0, 1 and 3.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = activity.getSupportFragmentManager()
					.beginTransaction();
			if (currentTabIndex == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		// Both stores are set together, so currentTab and PublicData.MainCurrentPage stay equal
		// after every switch.
		currentTab = currentTabIndex;
		PublicData.MainCurrentPage = currentTabIndex;
	}

	/** 显示拨打电话选项卡 */
	public void showBtnCall() {
		// The call area takes the place of the recharge and member tabs; showOtherTabs reverses
		// exactly these three changes.
		ryTabCallArea.setVisibility(View.VISIBLE);
		ryRechargeTab.setVisibility(View.GONE);
		ryMemberTab.setVisibility(View.GONE);
	}

	/** 显示其它选项卡 */
	private void showOtherTabs() {
		ryTabCallArea.setVisibility(View.GONE);
		ryRechargeTab.setVisibility(View.VISIBLE);
		ryMemberTab.setVisibility(View.VISIBLE);
	}

	/**
	 * 根据传入的索引显示Tab
	 * */

	public void showTableByID(int tableID) {
		// Switches tabs from code: the tab is highlighted by index, and unlike onClick, no
		// analytics event is logged and the dial pad is left alone.
		highlightTab(tableID);
		showTabFragment(tableID);
	}

	/**
	 * Its body differs from showTableByID only in calling showTabWithHandler, whose steps, like
	 * those of showOnlyTabQuiet, match showTabFragment and showOnlyTab as written.
	 */
	public void showTableByIDHandler(int tableID) {
		highlightTab(tableID);
		showTabWithHandler(tableID);
	}

	/** 只显示指定的Fragment，隐藏其余的。 */
	private void showOnlyTabQuiet(int currentTabIndex) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = activity.getSupportFragmentManager()
					.beginTransaction();
			if (currentTabIndex == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentTab = currentTabIndex;
		PublicData.MainCurrentPage = currentTabIndex;
	}

	private void showTabWithHandler(int index) {
		Fragment fragment = fragments.get(index);
		ft = activity.getSupportFragmentManager().beginTransaction();
		getCurrentFragment().onPause(); // 暂停当前tab
		if (fragment.isAdded()) {
			fragment.onResume(); // 启动目标tab的onResume()
		} else {
			ft.add(containerId, fragment);
		}
		showOnlyTabQuiet(index);
		ft.commit();
	}

	/**
	 * 重置设置刷新标志
	 */
	public void refreshView() {

		// Only clears the PublicData.SettingNeedRefresh flag; no view is redrawn here.
		if (PublicData.SettingNeedRefresh == true) {
			PublicData.SettingNeedRefresh = false;
		}
	}
	
	
	public void refreshCallView(){
		// Replaces the rate text on the dial screen with the string that
		// BusinessData.getChinaRateStr returns for argument 1.
		rateText.setText(BusinessData.getInstance().getChinaRateStr(activity, 1));
	}

}
