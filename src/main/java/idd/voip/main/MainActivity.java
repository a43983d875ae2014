/*
 * Hosts four tabs (dialer, contacts, recharge, member center) in one container, and on Back moves
 * the app to the background instead of closing. onCreate builds the fragment list, and onResume
 * creates the tab adapter over it and syncs the adapter's current tab with
 * PublicData.MainCurrentPage. onResume also restarts the app when the device country changed and
 * jumps to recharge when PublicData.callBackCharge is set. Results from child screens switch tabs
 * by result code and can copy a chosen number into the dialer.
 */
package idd.voip.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import idd.app.util.SharedPreferencesUtil;
import idd.voip.adapter.FragmentTabAdapter;
import idd.voip.basic.ActivityManager;
import idd.voip.basic.BasicFragmentActivity;

import elrefen.voip.main.R;

import java.util.ArrayList;

public class MainActivity extends BasicFragmentActivity implements View.OnClickListener
{
	private RadioGroup radioGroup;
	private FrameLayout tabContent;// 内容

	private MyApplication app;
	
	private FragmentTransaction transaction;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public static StringBuilder sbInputNum = new StringBuilder();


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Saved fragments are not restored: initTabs builds the tabs anew, and fragments holds them.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		
		app = (MyApplication) getApplication();

		initTabs();
	}

	// 保存 Language 选项
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Stores the current country under the same key that onResume compares against, so saving
		// state alone does not trigger the restart there.
		super.onSaveInstanceState(outState);
		//设置Language
		SharedPreferencesUtil.putString(context, "Language", "elrefen_voip_setting", getResources().getConfiguration().locale.getCountry());
	}

	/**
	 * 初始化组件
	 */
	@SuppressLint("NewApi")
	private void initTabs()
	{
		radioGroup = (RadioGroup) findViewById(R.id.radio_rg);
		tabContent = (FrameLayout) findViewById(R.id.tab_content);
		
		
		fragments.add(new CallViewFragment());
		fragments.add(new ContactListFragment());
		fragments.add(new RechargeFragment());
		fragments.add(new MemberCenterFragment());
		
		// Only the first tab is added here. The adapter built in onResume gets the whole list,
		// indexed 0 dialer, 1 contacts, 2 recharge, 3 member center, which are the indexes
		// showTableByID uses.
		transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.tab_content, fragments.get(0), "call");
		transaction.commit();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
    	// Back in delete mode on page 0 leaves delete mode; otherwise the task moves to the
    	// background. Either way the key is consumed, so Back never finishes this activity.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(CallViewFragment.flag == CallViewFragment.DeleteFlag && PublicData.MainCurrentPage == 0) {
				((CallViewFragment)tabAdapter.getCurrentFragment()).changeToNormalFlag();
			} else {
				this.moveTaskToBack(true);
			}
			return true;
		}

		return super.onKeyDown(keyCode,event);	
	}

	@Override
	public void onBackPressed() {
		this.moveTaskToBack(true);
	}
	
	@Override
	public void onAttachFragment(android.app.Fragment fragment)
	{
		super.onAttachFragment(fragment);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// For example, saved "CN" while the device now reports "US": the new country is saved, the
		// app's launch intent starts with CLEAR_TOP, and all activities exit, so the app restarts
		// in the new language.
		if(!SharedPreferencesUtil.getString(context, "Language", "elrefen_voip_setting", getResources().getConfiguration().locale.getCountry()).equals(getResources().getConfiguration().locale.getCountry())){
			SharedPreferencesUtil.putString(context, "Language", "elrefen_voip_setting", getResources().getConfiguration().locale.getCountry());
			Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ActivityManager.getInstance().exitApplication();
		}
		
		// Built once, here rather than in onCreate, after initTabs has filled fragments and found
		// the radio group.
		if (null == tabAdapter) {
			tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content,radioGroup);
		}
		
		if (FragmentTabAdapter.currentTab != PublicData.MainCurrentPage) {
			FragmentTabAdapter.currentTab = PublicData.MainCurrentPage;
		}
		
		if (PublicData.callBackCharge) {
			tabAdapter.showTableByID(2);
			// Cleared after use, so the recharge tab is forced only once per request.
			PublicData.callBackCharge = false;
		}
	}
	
	@Override
	protected void onPause()
	{
		PublicData.NeedRefreshContactList = true;

		super.onPause();
	}
	
	@Override
	public void onClick(View v)
	{
		v.getId();
	}
	

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent,
			int requestCode) {
		super.startActivityFromFragment(fragment, intent, requestCode);
	}

	
	@Override
	protected void onResumeFragments()
	{
		super.onResumeFragments();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode: 0 returns to the dial tab, 2 to recharge, and
		// any other code does nothing.
		switch (resultCode) {
		case 0: {
			// 首先显示拨号界面
			tabAdapter.showTableByID(0);

			if(data == null)
				return;
			
			// content
			if(data.getSerializableExtra("CONTENT_INFO") != null || data.getSerializableExtra("CONTACT_INFO") != null) {
				// Appends PublicData.CallingNum to the dial buffer and shows it with the cursor at
				// the end. For example, buffer "00" plus "123" shows "00123".
				CallViewFragment.sbInputNum.append(PublicData.CallingNum);
				((CallViewFragment)fragments.get(0)).getPhoneView().setText(CallViewFragment.sbInputNum.toString());
				((CallViewFragment)fragments.get(0)).getPhoneView().setSelection(CallViewFragment.sbInputNum.toString().length());
				
				// 键盘需要切换过来
				tabAdapter.showKeyboard();
			}
		}
			break;

		case 2: // 充值界面
		{
			// 首先显示充值界面
			tabAdapter.showTableByID(2);
		}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onPostResume()
	{
		super.onPostResume();
	}
}
