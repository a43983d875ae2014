/*
 * Runs app startup. onCreate copies saved settings and device data into the static fields of
 * PublicData, handles a version change, starts the contact and content services, and then checks
 * connectivity. When offline, StartupHandler picks a rate-loading task according to whether a
 * login user is saved. When online, RatesRequestTask asks the server for the latest rate file and
 * then either runs RateDownloadTask on Wi-Fi or goes straight to loading. RateLoadRegisterTask and
 * RateLoadMainTask load rate.csv on a worker thread, then open the guide, register or main screen
 * and finish this activity.
 */
package idd.voip.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import idd.app.util.CSVUtil;
import idd.app.util.DeviceUtil;
import idd.app.util.PushMessageUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.app.util.TestLogUtil;
import idd.app.util.ViewUtil;
import idd.voip.account.RegisterActivity_2;
import idd.voip.call.RateHelper;
import idd.voip.gson.info.GetRatesRequest;
import idd.voip.gson.info.GetRatesResponse;

import elrefen.voip.main.R;

public class LauncherActivity extends Activity 
{
	private GetRatesRequest ratesRequest;
	/**
	 * Written by RatesRequestTask.doInBackground on a worker thread and read in its onPostExecute.
	 * It stays null if the request or parse throws, since nothing else assigns it.
	 */
	private GetRatesResponse ratesResponse;
	
	private Context context;
	
	/**
	 * Created in onCreate on the main thread, so its messages are handled there only after
	 * onCreate returns.
	 */
	private StartupHandler startupHandler;

	private static final String LOG_TAG = "JPush";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//表示开始的时间
		TestLogUtil.logStartTime();
		
		Log.d(LOG_TAG, "[ExampleApplication] onCreate");		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_activity);
		
		this.context = this;
		String loginUser;

		// 去除友盟多余重复点击页面日志
		MobclickAgent.openActivityDurationTrack(false);

		String strVersion = DeviceUtil.getAppVersion(this);
		// Empty when no version was ever saved, which the check below treats as a first install.
		String strVersionOld = SharedPreferencesUtil.getString(this, "elrefen_voip_setting", "app_version", "");
		//保存语言
		SharedPreferencesUtil.putString(context, "Language", "elrefen_voip_setting", getResources().getConfiguration().locale.getCountry());

		
		//从SharedPreference中获取用户名/密码和其他信息
		PublicData.LoginUser = SharedPreferencesUtil.getString(context, "elrefen_voip_setting", "login_user", "");
		PublicData.LoginPassword = SharedPreferencesUtil.getString(context, "elrefen_voip_setting", "login_password", "");
		PublicData.AppVersion = DeviceUtil.getAppVersion(context);
		PublicData.PhoneIMEI = DeviceUtil.getPhoneIMEI(context);
		PublicData.MacAddress = DeviceUtil.getMacAddress(context);
		PublicData.loginTime = System.currentTimeMillis();
		
		// The current PublicData values serve as defaults, so a stored number replaces them only
		// if one was saved earlier.
		PublicData.ServerSmsNum = SharedPreferencesUtil.getString(context, "elrefen_voip_setting", "serverSmsNum", PublicData.ServerSmsNum);
		PublicData.QuickSmsRegisterNum = SharedPreferencesUtil.getString(context, "elrefen_voip_setting", "quickSmsRegisterNum", PublicData.QuickSmsRegisterNum);

		// 获得费率文件号
		PublicData.buildNumberRate = SharedPreferencesUtil.getInt(context, "elrefen_voip_setting", "csv_number", 104);
		// 获得费率URL
		PublicData.rateFileUrl = SharedPreferencesUtil.getString(context, "elrefen_voip_setting", "csv_fileurl", "");

		//获取邀请码
		PublicData.inviteCode = SharedPreferencesUtil.getString(context, "elrefen_voip_setting", "invite_code", "");

		// The rate build number read just above defaults to 104 when none was saved, and that
		// value is sent in RatesRequestTask.
		PublicData.isFristTimeSetFastDial = SharedPreferencesUtil.getInt(context,
				"elrefen_voip_setting", "isfristtime_setfastdial", 0);
		
		//如果版本不一样，保存新版本号；首次安装时转到使用导航界面
		if (!strVersion.equals(strVersionOld)) {
			// On any version change, first install included, the new version is stored and the
			// local rate.csv is removed, so no rate file is kept across upgrades.
			SharedPreferencesUtil.putString(this,"elrefen_voip_setting", "app_version", strVersion);
			// An empty old version means nothing was stored before. In that case both guide flags
			// are set, while an upgrade between two stored versions skips them.
			if (strVersionOld.equals("")) {
				//"首次安装应用程序";
				PublicData.isShowGuideActivity = true;
				PublicData.isShowGuideImage = true;
			}
			//删除当前的rate.csv
			CSVUtil.getInstance().deleteFolder(PublicData.getAppPathLocal()+"rate.csv");
		}		
		
		//以下获得屏幕大小信息
		DisplayMetrics dm = getResources().getDisplayMetrics();
		PublicData.screenWidth = dm.widthPixels;
		PublicData.screenHeight = dm.heightPixels;
	
		this.startupHandler = new StartupHandler();
		loginUser = PublicData.LoginUser;
		
		//是否已经获取或拒绝允许读取联系人
		PublicData.IsAuthorizeReadContact = SharedPreferencesUtil.getBoolean(this, "elrefen_voip_setting", "authorize_contact", false);
		//授权读取的次数
		PublicData.AuthorizeCount = SharedPreferencesUtil.getInt(this, "elrefen_voip_setting", "authorize_count", 0);
		
		//启动T9，Content服务 
		MyApplication myApplication = (MyApplication) getApplication();
		myApplication.startT9Service();
		myApplication.startContentService();
		
		// Sets PublicData.IsConnectInternet, which picks the branch below and is read again in
		// RatesRequestTask.onPostExecute.
		checkNetwork();

		if (!PublicData.IsConnectInternet) {
			//如果手机没有网络，直接打开注册或主界面  rate.csv文件直接使用，对手机内的csv文件不进行更新
			if (loginUser.equals("")) {
				PublicData.isFirstStart = true;
				// Message 0 means no saved login user and leads to the guide or register screen;
				// message 1 leads to the guide or main screen.
				startupHandler.sendEmptyMessage(0);
			}
			else {
				startupHandler.sendEmptyMessage(1);
			}
		}
		else
		{
			//如果手机连上网络，启动获取费率请求
			// Every outcome of this task also ends in one of the two rate-loading tasks, so
			// startup always moves on.
			new RatesRequestTask().execute();
		}
	}

	/**
	 * Ignoring Back keeps startup from being cut off before the next screen opens.
	 */
	@Override
	public void onBackPressed()
	{
		// 禁用掉返回键
	}

	/**
	 * Each open method calls finish, so the launcher is not left in the back stack behind the next
	 * screen.
	 */
	private void openRegister() {
		Intent intent = new Intent(this, RegisterActivity_2.class);
		startActivity(intent);
		finish();
	}
	
	private void openGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void openMain() {
		//进入主界面
		Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void checkNetwork()
	{
		// Online means an active network exists and reports itself available. A null active
		// network counts as offline, and no server is contacted here.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			PublicData.IsConnectInternet = true;
		}
		else {
			PublicData.IsConnectInternet = false;
		}
	}

	
	//启动handler，根据相应的消息来继续做下一步操作
	private class StartupHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only 0 and 1 are sent, from onCreate; any other value is ignored.
			switch (msg.what) {
			case 0:
				//如果isFirstStart为true，则说明没有账号启动应用程序，载入汇率后进入注册界面
				new RateLoadRegisterTask().execute();
				break;
			case 1:
				//登陆
				new RateLoadMainTask().execute();
				break;
			default:
				break;
			}
		}
	}

	
	@Override
	public void finish()
	{
		super.finish();
	}

	/**
	 * 界面OnResume
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName()); // 手动统计页面
		MobclickAgent.onResume(this);
	}

	/**
	 * 界面onPause
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName()); // 手动统计页面
		MobclickAgent.onPause(this);
	}

	/**
	 * 读取费率信息后，第一次打开应用时进入导航界面，否则进入注册界面
	 */
	private class RateLoadRegisterTask extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		/**
		 * loadRateCsv runs off the UI thread, and the screen switch in onPostExecute waits for it
		 * to return.
		 */
		@Override
		protected Object doInBackground(Object... params)
		{
			// 从rate.csv载入信息
			RateHelper.getInstance().loadRateCsv(context);
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			// Closes the progress dialog that RateDownloadTask shows when a download ran.
			ViewUtil.dismissProgressDialog();
			// 如果应用程序是第一次打开的话，跳转到导航页面
			if (PublicData.isShowGuideActivity) {
				// Cleared before opening the guide, so the guide appears once per first install in
				// this process.
				PublicData.isShowGuideActivity = false;
				openGuide();
			}
			else
			{
				openRegister();
			}
		}
	}

	/**
	 * 读取费率信息后，第一次打开应用时进入导航界面，否则进入主界面
	 */
	private class RateLoadMainTask extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... params)
		{
			return loadRates(params);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		protected Boolean loadRates(Object... params)
		{
			RateHelper.getInstance().loadRateCsv(context);
			// The null result is ignored; onPostExecute branches on isShowGuideActivity alone.
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			ViewUtil.dismissProgressDialog();

			if (PublicData.isShowGuideActivity) {
				//如果app是第一次打开，跳转到导航界面
				PublicData.isShowGuideActivity = false;
				openGuide();
			}
			else
			{
				//登陆
				openMain();
			}
		}
	}

	private class RateDownloadTask extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... params)
		{
			return downloadRates(params);
		}

		protected Boolean downloadRates(Object... params)
		{
			// The argument is not read. Publishing only makes onProgressUpdate show the progress
			// dialog on the UI thread before the blocking download starts.
			publishProgress(false); // 提示显示

			// Downloads from the URL that RatesRequestTask just stored into the local app folder.
			// The outcome is not checked, and the task returns true either way.
			CSVUtil.getInstance().download(PublicData.rateFileUrl, PublicData.getAppPathLocal());

			return true;
		}

		@Override
		protected void onProgressUpdate(Object... values)
		{
			ViewUtil.showProgressDialog(context, null, context.getResources().getString(R.string.geting_rate_from_netword), true, true);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			// Same split as in onCreate: with no saved user the register path runs, otherwise the
			// main path.
			if (PublicData.LoginUser.equals("")) {
				PublicData.isFirstStart = true;
				new RateLoadRegisterTask().execute();
			} else {
				//登陆主界面
				new RateLoadMainTask().execute();
			}
		}
	}

	// 根据 RateRequest 的属性，请求费率的最新状态
	private class RatesRequestTask extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// The request carries PublicData.typeNumber, the build number read in onCreate and
			// rate group "1". It is serialized with Gson and posted to PublicData.PAGE_URL_PREFIX
			// as UTF-8.
			ratesRequest = new GetRatesRequest();
			ratesRequest.setType(PublicData.typeNumber);
			ratesRequest.setBuildNumber(PublicData.buildNumberRate);
			ratesRequest.setRateGroup("1");
			Gson gson = new Gson();
			String jsonRequest = gson.toJson(ratesRequest);
			String jsonResponse = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, jsonRequest, "UTF-8");

			try
			{
				System.out.println("----------request of reates---" + jsonRequest);
				System.out.println("----------response of reates--" + jsonResponse);
				// If this throws, ratesResponse stays null and onPostExecute treats that as a
				// network error. The boolean returned here is not read there.
				ratesResponse = new Gson().fromJson(jsonResponse, GetRatesResponse.class);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			// 如果网络不可用，使用原来的本地 rate.csv
			if (!PublicData.IsConnectInternet) {
				if (PublicData.LoginUser.equals("")) {
					PublicData.isFirstStart = true;
					new RateLoadRegisterTask().execute();
				} else {
					// 登陆主界面
					new RateLoadMainTask().execute();
				}
			}
			// 如果网络可用
			else {
				// 如果费率返回消息为空时
				if (ratesResponse == null) {
					// A null response shows the network error message but still continues with the
					// local rate file.
					ViewUtil.showErrMsg(context,
							context.getResources().getString(R.string.network_err_msg));
					if (PublicData.LoginUser.equals("")) {
						PublicData.isFirstStart = true;
						new RateLoadRegisterTask().execute();
					} else {
						// 登陆主界面
						new RateLoadMainTask().execute();
					}
				}
				// 如果费率返回消息状态为成功且返回文件地址非空时
				else if (ratesResponse.getRetCode() == 0
						&& ratesResponse.getFileurl() != null) {
					// 如果 Wifi 已连接
					if (isWifiConnected(context)) {
						// 将费率文件号保存到 Shared
						SharedPreferencesUtil.putInt(context,
								"elrefen_voip_setting", "csv_number",
								ratesResponse.getBuildNumber());
						// 将费率下载地址保存到 Shared
						SharedPreferencesUtil.putString(context,
								"elrefen_voip_setting", "csv_fileurl",
								ratesResponse.getFileurl());
						// Preferences and PublicData are both updated before the download starts,
						// so the next startup sends the new build number even though the download
						// result is not checked.
						PublicData.buildNumberRate = ratesResponse
								.getBuildNumber();
						PublicData.rateFileUrl = ratesResponse.getFileurl();

						// 启动下载费率任务
						new RateDownloadTask().execute();
					} else {
						// 如果未连接 Wifi，用原有费率信息
						if (PublicData.LoginUser.equals("")) {
							// Not on Wi-Fi, the new build number is not saved, so the next startup
							// asks again with the old one. For example, retCode 0 with a file URL
							// on mobile data downloads nothing and loads the existing rates.
							PublicData.isFirstStart = true;
							new RateLoadRegisterTask().execute();
						} else {
							// 登陆主界面
							new RateLoadMainTask().execute();
						}
					}
				}
				// 如果费率返回消息状态不成功或返回文件地址为空时
				else {
					// A non-zero retCode or a null file URL means there is no file to fetch. The
					// local rates are used without an error message.
					if (PublicData.LoginUser.equals("")) {
						PublicData.isFirstStart = true;
						new RateLoadRegisterTask().execute();
					} else {
						// 登陆主界面
						new RateLoadMainTask().execute();
					}
				}
			}
		}
	}

	private boolean isWifiConnected(Context mContext)
	{
		// True when any network the manager lists has type name "WIFI" and is connected, even if
		// it is not the active one. False when the manager or the list is null.
		Context context = mContext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected())
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
}
