/*
 * Shows the screen for a placed callback call: the called contact's name and number, and in a
 * slide-out drawer the last call record with its cost, its duration and the remaining balance or
 * package minutes. onCreate fills the header from PublicData and starts a background refresh of
 * balance and packages. The first opening of the drawer locks it and starts CdrLoadTask, which
 * posts a GetCdrRequest as JSON and parses the reply into cdrResponse. Back on the UI thread, the
 * task unlocks the drawer and fills the fields from cdrResponse and BusinessData. The buttons
 * close the screen; recharge first sets PublicData.callBackCharge, and share first opens the SMS
 * share screen for the called number.
 */
package idd.voip.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import idd.app.util.PushMessageUtil;
import idd.app.util.StringHelper;
import idd.app.util.ViewUtil;
import idd.voip.basic.ActivityManager;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.CDRInfo;
import idd.voip.gson.info.GetCdrRequest;
import idd.voip.gson.info.GetCdrResponse;
import idd.voip.gson.info.InfoCurrentSuites;
import idd.voip.member.MemberShareSMSActivity;
import idd.voip.widget.SigbitSlidingDrawer;

import elrefen.voip.main.R;

import java.util.List;

/**
 * Registered with ActivityManager in onCreate and removed again in finish and onDestroy; it
 * handles its own button clicks and the drawer's open event.
 */
public class CallBack extends Activity implements View.OnClickListener, SigbitSlidingDrawer.OnDrawerOpenListener {
	
	private MyApplication app;
	
	private Context context;

	private SigbitSlidingDrawer slidingDrawer;
	private ImageView loadingImage;		
	private LinearLayout infoLayout;
	

	private TextView callerNameText;	
	private TextView callerNumText;		
	private TextView callBackTipText;
	private Button shareButton;
	private Button rechargeButton;

	/**
	 * Set when CdrLoadTask finishes, whether or not the load worked, so the call record is
	 * requested at most once per instance of this screen.
	 */
	private boolean callDataLoaded = false;		
	private TextView callCostText;		
	private TextView callTimeText;		
	private TextView overMinsText;		
	private TextView balanceText;		
	private TextView remainingText;		
	
	private ImageView statusIcon;		
	private ImageView emptyIcon;		
	private TextView infoText;			
	private Button homeButton;
	

	/**
	 * Written on the worker thread in CdrLoadTask.doInBackground and read in onPostExecute;
	 * cdrResponse stays null when the request or the parse fails, and onPostExecute shows that as
	 * a network error.
	 */
	private GetCdrRequest cdrRequest;
	private GetCdrResponse cdrResponse;
	
	
	private int retryCount = 0;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_back);
		
		context = this;
		ActivityManager.getInstance().addActivity(this);
		
		app = (MyApplication)getApplication();
		
		initViews();
		// The two fields are compared by reference, so the name is set only when they are not the
		// same String object; the number is always shown, formatted by StringHelper.
		if (PublicData.CallingName != PublicData.CallingNum) {
			callerNameText.setText(PublicData.CallingName);
		}
		callerNumText.setText(StringHelper.formatPhoneNumString(PublicData.CallingNum));
		
		// Only warms BusinessData; nothing on screen changes when this task ends, and the values
		// are read later when the drawer content is built.
		new BalanceRefreshTask().execute();
	}
	
	private void initViews() {
		slidingDrawer = (SigbitSlidingDrawer)findViewById(R.id.slidingDrawer);
		loadingImage = (ImageView)findViewById(R.id.imgLoad);
		infoLayout = (LinearLayout)findViewById(R.id.lyInfo);
		
	
		callerNameText = (TextView)findViewById(R.id.txtName);
		callerNumText = (TextView)findViewById(R.id.txtNum);
		callBackTipText = (TextView)findViewById(R.id.txtCallBackTip);
		shareButton = (Button)findViewById(R.id.btn_share_contact);
		rechargeButton = (Button)findViewById(R.id.btn_callback_recharge);
		
		
		callCostText = (TextView)findViewById(R.id.txtCallCost);
		callTimeText = (TextView)findViewById(R.id.txtCallTime);
		overMinsText = (TextView)findViewById(R.id.txt_over_mins);
		balanceText = (TextView)findViewById(R.id.txt_balance);
		remainingText = (TextView)findViewById(R.id.txt_remaining);
		
		
		homeButton = (Button)findViewById(R.id.imgBtnHome);
		
		homeButton.setOnClickListener(this);

		shareButton.setOnClickListener(this);
		slidingDrawer.setOnDrawerOpenListener(this);
		rechargeButton.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void finish() {
		// Removal happens here and in onDestroy, so the activity leaves ActivityManager whether it
		// closes itself or is destroyed by the system.
		ActivityManager.getInstance().delActivity(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().delActivity(this);
		super.onDestroy();
	}
	
	/**
	 * Runs both BusinessData refreshes off the UI thread and raises SettingNeedRefresh; it has no
	 * onPostExecute, so it never touches the views.
	 */
	class BalanceRefreshTask extends AsyncTask {


		@Override
		protected Object doInBackground(Object... params) {
			PublicData.SettingNeedRefresh = true;
			BusinessData.getInstance().refreshBalance();
			BusinessData.getInstance().refreshCurrentSuites();
			return null;
		}
		
		
	}
	
	@Override
	public void onDrawerOpened() {
		// callDataLoaded limits the load to the first opening, and the drawer stays locked until
		// CdrLoadTask.onPostExecute unlocks it.
		if (!callDataLoaded) {
			MobclickAgent.onEvent(context,"bill");
			slidingDrawer.lock();
			new CdrLoadTask().execute();
		}
	}
	


	@Override
	public void onClick(View v) {

		switch(v.getId())
		{
			case R.id.imgBtnHome:
				
				finish(); 
				break;
			case R.id.btn_callback_recharge:
				 
				// The flag is only set here; no code in this class reads it back or clears it.
				PublicData.callBackCharge = true;
				finish();
				break;
			case R.id.btn_share_contact:
				MobclickAgent.onEvent(context,"message invite");
				Intent intent = new Intent(context, MemberShareSMSActivity.class);
				intent.putExtra("CONTACT_NUM", PublicData.CallingNum);
				startActivity(intent);
				
				// The share screen is started before finish, so it stays open after this screen
				// closes.
				finish();
			break;
		default:
			break;
		}
		
	}
	

	class CdrLoadTask extends AsyncTask<Object, Object, Object>{

		@Override
		protected void onPreExecute() {
			// The tip is swapped for a spinning loading image that onPostExecute stops and hides.
			callBackTipText.setVisibility(View.GONE);
			
			loadingImage.setVisibility(View.VISIBLE);
			
			Animation animation = AnimationUtils.loadAnimation(CallBack.this, R.anim.loading);
			loadingImage.startAnimation(animation);
		}

		@Override
		protected Object doInBackground(Object... params) {
			Object result = null;
			
			// The refreshes run first so that onPostExecute reads up-to-date balance and package
			// data from BusinessData.
			BusinessData.getInstance().refreshBalance();
			BusinessData.getInstance().refreshCurrentSuites();
			PublicData.SettingNeedRefresh = true;
			
			
			// result is null when building or sending the request throws, false when the JSON
			// cannot be parsed and true otherwise; onPostExecute ignores it and checks cdrResponse
			// instead.
			try {
				cdrRequest = new GetCdrRequest();
				cdrRequest.setType(0);
				String reqText = new Gson().toJson(cdrRequest);					
				String CdrResStr = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, reqText, "UTF-8");
				
				try{
					cdrResponse = new Gson().fromJson(CdrResStr, GetCdrResponse.class);
					result = true;
					System.out.println(CdrResStr);
				}
				catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
			} catch (Exception e) {
				
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			
			
			// Marking the load done and unlocking the drawer come before every early return below,
			// so a failed load still frees the drawer.
			callDataLoaded = true;
			
			slidingDrawer.unlock();
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			
			
			// A null response shows the network error, a nonzero code shows the server's exception
			// text in red, and a missing last record leaves the fields as laid out.
			if(cdrResponse==null)
			{
				ViewUtil.showErrMsg(context,R.string.network_err_msg);
				return;
			}
			if(cdrResponse.getRetCode()!=0)
			{
				ViewUtil.showErrMsg_Red(context,cdrResponse.getException());
				return;
			}
			
			CDRInfo lastCdr = cdrResponse.getLastCdr();
			if(lastCdr==null) return;
			
			callTimeText.setText(lastCdr.getHoldTime());
			callCostText.setText(StringHelper.getBalanceStr_RMB(lastCdr.getFee()));
			
			// A SuiteFeeTime starting with "0" shows 0 remaining minutes and the balance; any
			// other value lets the package list decide what is shown.
			if (!lastCdr.getSuiteFeeTime().startsWith("0")) {

				List<InfoCurrentSuites> suitesList = BusinessData.getInstance().getInfoCurrentSuites();
				// With no packages the method returns here and leaves the minutes and balance
				// fields unset.
				if(suitesList==null || suitesList.size()==0) return;
				
				boolean bySuite_flag = false;
				boolean jssuite_flag = false;
				boolean bnsuite_flag = false;
				int by_i = 0;
				int js_i = 0;
				int bn_i = 0;
				// Each prefix keeps the index of its last match; for names [JS1, BY1, JS2], by_i
				// is 1 and js_i is 2, and BY then wins the display.
				for(int j=0; j<suitesList.size(); j++) {
					InfoCurrentSuites tmpInfoCurrentSuites = suitesList.get(j);
					if (tmpInfoCurrentSuites.getSuitesName().startsWith("BY")) {
						bySuite_flag = true;
						by_i = j;
						
					}
					if (tmpInfoCurrentSuites.getSuitesName().startsWith("JS")) {
						jssuite_flag = true;
						js_i = j;
					}
					if (tmpInfoCurrentSuites.getSuitesName().startsWith("BN")) {
						bnsuite_flag = true;
						bn_i = j;
						
					}				
				}

				if (!bySuite_flag && !jssuite_flag && !bnsuite_flag) {
					InfoCurrentSuites infoCurrentSuites = suitesList.get(0);
				
					// Remaining minutes = gift time minus the call's suite minutes with
					// apostrophes removed; gift 100 and "12'" give "88". A value that is still not
					// an integer makes Integer.valueOf throw NumberFormatException.
					String remainingMins = (String.valueOf((int)(infoCurrentSuites.getInfoGitTimesGiftTime() - Integer.valueOf(lastCdr.getSuiteFeeTime().replace("'", "")))));
					overMinsText.setText(remainingMins+getResources().getString(R.string.min));
					balanceText.setText(BusinessData.getInstance().getBalanceStr_RMB());
				} else {
					
					balanceText.setText(BusinessData.getInstance().getBalanceStr_RMB());
					// Priority is BY, then JS, then BN; BY and BN put the expiry time in the
					// minutes field, while JS shows its gift minutes without subtracting this
					// call.
					if (bySuite_flag) {
						remainingText.setText(getResources().getString(R.string.idd_by));
						overMinsText.setText(suitesList.get(by_i).getExpireTime());
					} else if(jssuite_flag) {
						remainingText.setText(getResources().getString(R.string.idd_js_shengyu));
						int remainingMins = (int)suitesList.get(js_i).getInfoGitTimesGiftTime();
						overMinsText.setText(remainingMins+getResources().getString(R.string.min));
					} else if(bnsuite_flag) {
						remainingText.setText(getResources().getString(R.string.idd_bn));
						overMinsText.setText(suitesList.get(bn_i).getExpireTime());
					}
					
				}
			} else {
				
				// No package minutes were used, so the field shows zero minutes next to the money
				// balance.
				overMinsText.setText("0"+getResources().getString(R.string.min));
				balanceText.setText(BusinessData.getInstance().getBalanceStr_RMB());
			}


		}	
	}

}
