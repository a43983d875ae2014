/*
 * Fragment-based counterpart of the base screen. It registers with ActivityManager, toggles an
 * error bar and a shared top ad on connectivity changes, and applies the same session checks on
 * resume that restart the app. It also fetches messages on resume while
 * PublicData.SettingNeedRefresh is set, and refreshes the tab adapter after LoadTask or a message
 * fetch. A rightward fling closes the screen. LoadTask sets SettingNeedRefresh, so the next resume
 * pulls new messages.
 */
package idd.voip.basic;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import idd.app.util.ImageUtil;
import idd.app.util.PushMessageUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.account.LoginActivity;
import idd.voip.account.LoginHelper;
import idd.voip.adapter.FragmentTabAdapter;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.AdInfo;
import idd.voip.gson.info.GetVersionResponse;
import idd.voip.gson.info.LoginResponse;
import idd.voip.gson.info.MemberMsgResponse;
import idd.voip.main.PublicData;
import idd.voip.upgrade.UpgradeInstance;

import java.util.List;

public class BasicFragmentActivity extends FragmentActivity implements GestureDetector.OnGestureListener, View.OnClickListener{
	
	protected Context context;
	protected boolean bShowLoadingProgress = false;
	protected boolean isMain = false;
	/**
	 * Static so FragmentUpgradeButtonListener and FragmentUpgradeCancelListener can read isUpdate
	 * after LoadTask stores it.
	 */
	static GetVersionResponse versionResponse;
	private FragmentNetworkReceiver networkReceiver;
	private IntentFilter receiverFilter;
	protected static View topAd;
	protected static TextView topAdTxt;
	protected View lyErrMsg;
	/**
	 * Supplied by subclasses. LoadTask uses it without a null check, while MessageLoadTask checks
	 * for null first.
	 */
	protected FragmentTabAdapter tabAdapter;
	private LoginResponse loginResponse;
	private MemberMsgResponse msgResponse;
	public ScrollView  scroll;
	public GestureDetector detector;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		context = BasicFragmentActivity.this;
		networkReceiver = new FragmentNetworkReceiver();
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		receiverFilter.addAction("update_broadcast");
		super.onCreate(savedInstanceState);
		detector = new GestureDetector(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);        
		// Registered here and unregistered in onPause; the two must stay paired, or unregistering
		// throws.
		registerReceiver(networkReceiver, receiverFilter);
		if(!PublicData.IsConnectInternet)
			showLyErrMsg();
		else {
		    // Runs only when online and after LoadTask has flagged a refresh. The flag is not
		    // cleared here, so every resume while it stays true fetches again.
		    if(PublicData.SettingNeedRefresh){
		        new MessageLoadTask().execute();
		    }
			hiddenLyErrMsg();
		}			
		// Outside a first start or a logout, the app is relaunched and the process killed unless a
		// user is stored and the system language is unchanged.
		if(!PublicData.isFirstStart&&!PublicData.isLogout){
			if(!PublicData.LoginUser.equals("")&&PublicData.getSysLanguage()==PublicData.System_language);
			else {
				Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				ActivityManager.getInstance().exitApplication();
			}
			   
		}else {
			// 7,200,000 ms is two hours, so a loginTime 7,300,000 ms old forces the restart.
			if(System.currentTimeMillis()-PublicData.loginTime>2*60*60*1000){//登录时间超过两个小时自动退出重启
				Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				ActivityManager.getInstance().exitApplication();
			   }
		}
			
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		unregisterReceiver(networkReceiver);
	}

	/**
	 * The ad is hidden while the error bar shows; hiddenLyErrMsg restores it only inside the main
	 * screen.
	 */
	public void showLyErrMsg(){
		if(lyErrMsg != null){
			lyErrMsg.setVisibility(View.VISIBLE);
			if(topAd != null){
				topAd.setVisibility(View.GONE);
			}
		}		
	}
	
	public void hiddenLyErrMsg(){
		if(lyErrMsg != null){
			lyErrMsg.setVisibility(View.GONE);
			if(topAd != null && PublicData.isInMain){
				topAd.setVisibility(View.VISIBLE);
			}
		}		
	}
	
	@Override
	public void finish() {
		ActivityManager.getInstance().delActivity(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().delActivity(this);
		super.onDestroy();
	}

	public class LoadTask extends AsyncTask<Object, Object, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		
		@Override
		protected Boolean doInBackground(Object... params) {
			// Network work on a background thread. The getVersionResponse result replaces the
			// getAppInfo one.
			loginResponse = LoginHelper.login();
			versionResponse = BusinessData.getInstance().getAppInfo();
			versionResponse = BusinessData.getInstance().getVersionResponse();
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A null response is treated the same as return code 0.
			if(loginResponse == null || loginResponse.getRetCode() == 0) {
			    PublicData.SettingNeedRefresh = true;
			    PublicData.showBeginTime = System.currentTimeMillis();
			    PublicData.LastLoadTime = System.currentTimeMillis();
			    // Requires a subclass to have set tabAdapter by now.
			    tabAdapter.refreshCallView();
			    boolean isBeforeLogin = PublicData.isFirstStart;
			    if (bShowLoadingProgress) {
			        bShowLoadingProgress = false;
				}
			
				// The dialog is offered only for return code 0, isUpdate not 2 and a nonzero
				// popup. Failures while building it are silently dropped.
				if(versionResponse != null && versionResponse.getRetCode() == 0 && versionResponse.getIsUpdate() != 2 
		    			&& versionResponse.getPopup() != 0) {
						try {
						UpgradeInstance.getInstance(context).setResponse(versionResponse);
						AlertDialog dialog = UpgradeInstance.getInstance(context).getUpgradeDialog(versionResponse.getFileurl());
						dialog.setOnCancelListener(new FragmentUpgradeCancelListener(this));
						UpgradeInstance.getInstance(context);
						UpgradeInstance.btnCancel.setOnClickListener(new FragmentUpgradeButtonListener(this,dialog));
						} catch (Exception e) {
						}
				}
			} else {//重登录 如果登录失败，登录提示框
				// -1 also keeps the receiver from launching LoadTask again.
				PublicData.MainCurrentPage = -1;
	    		Intent intent = new Intent(context, LoginActivity.class);
	    		startActivity(intent);
	    		finish();
			}
		}
	}

	private class FragmentNetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// On a usable network the error bar is hidden. A LoadTask starts when more than
			// 86,400,000 ms (24 hours) have passed since LastLoadTime and MainCurrentPage is not
			// -1.
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					PublicData.IsConnectInternet = true;
					hiddenLyErrMsg();
					if((System.currentTimeMillis()-PublicData.LastLoadTime) >24*3600*1000){
				            if(PublicData.MainCurrentPage != -1){
				                new LoadTask().execute();
		                    }
			        }
					String name = networkInfo.getTypeName();
					if (name.equals("WIFI")) {
					}
				} else {
					PublicData.IsConnectInternet = false;
					showLyErrMsg();
				}
			}			
			else if(action.equals("update_broadcast")) {
				// Launches the intent carried in the "intent" extra only when isLaunchable allows
				// it.
				Intent upIntent = intent.getParcelableExtra("intent"); 
				if (isLaunchable(upIntent)) {
					startActivity(upIntent);
				}
			}			
		}
	}

	/**
	 * Returns false for null, or when any matching activity of this package is non-exported. An
	 * intent with no matches returns true.
	 */
	private boolean isLaunchable(Intent target) {
		if (target == null) {
			return false;
		}
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(target, 0);
		for (ResolveInfo match : matches) {
			ActivityInfo info = match.activityInfo;
			if (info != null && !info.exported && getPackageName().equals(info.packageName)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		
		
	}

	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // Touches are routed to the detector, which drives onFling below.
	        return detector.onTouchEvent(event);
	    }
	   
	    @Override
	    public boolean onDown(MotionEvent e) {
	        return false;
	    }

	    @Override
	    public void onShowPress(MotionEvent e) {

	    }

	    @Override
	    public boolean onSingleTapUp(MotionEvent e) {
	        return false;
	    }

	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	            float distanceY) {
	        return false;
	    }

	    @Override
	    public void onLongPress(MotionEvent e) {

	    }

	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	            float velocityY) {
	    	// Closes the screen on a right swipe where e1.x minus e2.x is below -400 px and the
	    	// horizontal speed is nonzero. For example, 100 to 600 gives -500 and finishes. Every
	    	// fling returns true.
	    	if(e1 != null && e2 != null){
	    		if (e1.getX() - e2.getX() < -400) {
		    		if (Math.abs(velocityX)>0) {
		    			finish();
		    		}
	    		}	    	
	    	}
	        return true;
	    }
	    
	    private class MessageLoadTask extends AsyncTask<Object, Object, Boolean> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Boolean doInBackground(Object... params) {
				// Reads the last message id from the "elrefen_voip_setting" preferences,
				// defaulting to 0, which gives the query "?id=0".
				int lastMsgId = SharedPreferencesUtil.getInt(context, "elrefen_voip_setting", "lastMsgID",
				        0);
				String reqparam = "?id=" + lastMsgId;
				String jsonStr;
				// Any network or parse failure returns false, so onPostExecute keeps the old
				// message info.
				try {
					jsonStr = PushMessageUtil.sendGetResponse(PublicData.PAGE_URL_MSG, reqparam, "UTF-8");
					msgResponse = new Gson().fromJson(jsonStr, MemberMsgResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}			
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The tab view is refreshed even when the fetch failed.
				if(result){
				BusinessData.getInstance().setMsgInfo(msgResponse);}
				if(tabAdapter != null){
				tabAdapter.refreshView();}
			}
		}
	    
	/**
	 * Refreshes ad data off the UI thread and preloads images only for push types 0 and 1 that
	 * have a non-null image url. Nothing happens afterwards.
	 */
	private class AdLoadTask extends AsyncTask<Object, Object, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			BusinessData.getInstance().refreshAdInfo();
			List<AdInfo> adinfo = BusinessData.getInstance().getAdinfo();
			if (adinfo != null && adinfo.size() > 0) {
				for(AdInfo info : adinfo){
				    if (info.getPushtype()==0 || info.getPushtype()==1) {
    					if(info.getImgurl() != null){
    						ImageUtil.getInternetBitmap(context, info.getImgurl());
    						
    					}
				    }
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
	
		}
	}
}
