/*
 * Base screen for activities without fragments. It registers with ActivityManager and watches
 * connectivity to show or hide an error bar and a shared top ad. On every resume it checks the
 * session and relaunches the app when the stored login is missing, the language changed, or two
 * hours have passed. When the network returns after a day without a load, LoadTask logs in again
 * and either offers an upgrade dialog or sends the user to LoginActivity. The receiver is live
 * only between onResume and onPause.
 */
package idd.voip.basic;

import android.app.Activity;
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import idd.voip.account.LoginActivity;
import idd.voip.account.LoginHelper;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.GetVersionResponse;
import idd.voip.gson.info.LoginResponse;
import idd.voip.main.PublicData;
import idd.voip.upgrade.UpgradeInstance;

import elrefen.voip.main.R;

import java.util.List;

public class BasicActivity extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener {
	
	public Context context;
	protected boolean bShowLoadingProgress = false;
	protected boolean isMain = false;
	protected ImageButton btnBack;
	/**
	 * Static so UpgradeButtonListener and UpgradeCancelListener can read the isUpdate flag after
	 * LoadTask stores the fetched version.
	 */
	static GetVersionResponse versionResponse;
	private NetworkReceiver networkReceiver;
	private IntentFilter receiverFilter;
	protected static View topAd;
	protected static TextView topAdTxt;
	/**
	 * Never assigned here; while it is null, showLyErrMsg and hiddenLyErrMsg do nothing.
	 */
	protected View lyErrMsg;
	private LoginResponse loginResponse;
	public ScrollView  scroll;
	public GestureDetector detector;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		context = BasicActivity.this;
		networkReceiver = new NetworkReceiver();
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		receiverFilter.addAction("update_broadcast");
		super.onCreate(savedInstanceState);		
		detector = new GestureDetector(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this); 
		if(btnBack == null){
			btnBack = (ImageButton)findViewById(R.id.btnBack);
			if(btnBack != null)
				btnBack.setOnClickListener(new BackClickListener(BasicActivity.this));
		}
			// Registered on every resume and unregistered on every pause, so the pair must stay
			// balanced; unregistering a receiver that is not registered throws.
			registerReceiver(networkReceiver, receiverFilter);
			if(!PublicData.IsConnectInternet)
				showLyErrMsg();
			else {
				hiddenLyErrMsg();
			}			
			// For a session that is neither a first start nor logged out, nothing happens while a
			// user is stored and the system language still matches. Otherwise the launcher intent
			// restarts the app, and every tracked activity is finished before the process is
			// killed.
			if(!PublicData.isFirstStart&&!PublicData.isLogout){
				if(!PublicData.LoginUser.equals("")&&PublicData.getSysLanguage()==PublicData.System_language);
				else {
					Intent intent = getBaseContext().getPackageManager()
		            .getLaunchIntentForPackage(getBaseContext().getPackageName());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					ActivityManager.getInstance().exitApplication();
				}
				   
			}else {
				// 2*60*60*1000 is 7,200,000 ms, so a loginTime 7,300,000 ms in the past triggers
				// the restart.
				if(System.currentTimeMillis()-PublicData.loginTime>2*60*60*1000){//登录时间超过两个小时自动退出重启
					Intent intent = getBaseContext().getPackageManager()
				            .getLaunchIntentForPackage(getBaseContext().getPackageName());
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							ActivityManager.getInstance().exitApplication();
				   }
			}
			
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
			unregisterReceiver(networkReceiver);
	}

	/**
	 * The ad is hidden while the error bar shows, but hiddenLyErrMsg brings it back only when
	 * PublicData.isInMain is set.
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
			// Runs off the UI thread. The first version assignment is overwritten by
			// getVersionResponse, and onPostExecute ignores the null result.
			loginResponse = LoginHelper.login();
			versionResponse = BusinessData.getInstance().getAppInfo();
			versionResponse = BusinessData.getInstance().getVersionResponse();
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A null login response counts as success, just like return code 0.
			if(loginResponse == null || loginResponse.getRetCode() == 0) {
			    PublicData.SettingNeedRefresh = true;
			    PublicData.showBeginTime = System.currentTimeMillis();
			    PublicData.LastLoadTime = System.currentTimeMillis();
			    boolean isBeforeLogin = PublicData.isFirstStart;
			    if (bShowLoadingProgress) {
			        bShowLoadingProgress = false;
				}
			
				// The upgrade prompt appears only for return code 0, isUpdate other than 2 and a
				// nonzero popup. Any exception while building it is swallowed so the screen
				// carries on.
				if(versionResponse != null && versionResponse.getRetCode() == 0 && versionResponse.getIsUpdate() != 2 
			    			&& versionResponse.getPopup() != 0) {
							try {
							UpgradeInstance.getInstance(context).setResponse(versionResponse);
							AlertDialog dialog = UpgradeInstance.getInstance(context).getUpgradeDialog(versionResponse.getFileurl());
							dialog.setOnCancelListener(new UpgradeCancelListener(this));
							UpgradeInstance.getInstance(context);
							UpgradeInstance.btnCancel.setOnClickListener(new UpgradeButtonListener(this,dialog));
							} catch (Exception e) {
							}
				}
			}else{//重登录 如果登录失败，登录提示框
				// Setting -1 also stops the receiver from starting another LoadTask.
				PublicData.MainCurrentPage = -1;
	    		Intent intent = new Intent(context, LoginActivity.class);
	    		startActivity(intent);
	    		finish();
			}
		}
		
	}

	private class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// When the network is usable, the error bar is hidden. If more than 24*3600*1000 =
			// 86,400,000 ms have passed since LastLoadTime and MainCurrentPage is not -1, a fresh
			// LoadTask starts.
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
				// The nested intent comes from the broadcast's "intent" extra and is started only
				// if isLaunchable accepts it.
				Intent upIntent = intent.getParcelableExtra("intent"); 
				if (isLaunchable(upIntent)) {
					startActivity(upIntent);
				}
			}			
		}
	}

	/**
	 * Rejects a null intent, or one that resolves to any non-exported activity of this package. An
	 * intent that matches nothing, or only exported or foreign activities, passes.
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
	        // Every touch goes to the gesture detector built in onCreate, which calls back into
	        // the listener methods below.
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
	    	// A right swipe is one where e2 ends more than 400 px right of e1; for example, 100 to
	    	// 600 gives -500. Every path returns true, so flings are always consumed and none of
	    	// them closes this screen.
	    	if(e1 != null && e2 != null){
	    		if (e1.getX() - e2.getX() < -400) {
	    			if(Math.abs(velocityX)>400);
	    			else return true;
	    		}	    	
	    	}	    
	        return true;
	    }
}
