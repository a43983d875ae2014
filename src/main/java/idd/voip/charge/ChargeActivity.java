/*
 * Shows a top-up screen for a preset amount taken from the launching intent, lets the user pick a
 * package option and a payment route, and posts the matching JSON request to the server. onClick
 * first fixes suiteType from the radio buttons, then opens either a confirm dialog for the Alipay
 * or UnionPay routes or CardChargeDialog for a prepaid card. startCharge shows ChargeDialogLoading
 * and runs a card task. Each task builds its request on a background thread from shared fields
 * (num, suiteType, toObject, payType, cardNo, cardPwd) and stores the parsed response in a field.
 * Its handle method then reads that field on the UI thread to refresh balance data or show an
 * error.
 */
package idd.voip.charge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import idd.app.alipay.AlipayHelper;
import idd.app.util.ImageUtil;
import idd.app.util.MD5Util;
import idd.app.util.PushMessageUtil;
import idd.app.util.SigbitAppUtil;
import idd.app.util.ViewUtil;
import idd.voip.basic.BasicActivity;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.AdInfo;
import idd.voip.gson.info.AlipayRequest;
import idd.voip.gson.info.AlipayResponse;
import idd.voip.gson.info.DdPayRequest;
import idd.voip.gson.info.DdPayResponse;
import idd.voip.gson.info.UnionpayRequest;
import idd.voip.gson.info.UnionpayResponse;
import idd.voip.gson.info.YeepayRequest;
import idd.voip.gson.info.YeepayResponse;
import idd.voip.main.PublicData;
import idd.voip.widget.BasicAlertDialog;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class ChargeActivity extends BasicActivity{

	private AlipayRequest alipayRequest;
	private UnionpayRequest unionpayRequest;
	private YeepayRequest yeepayRequest;
	private DdPayRequest ddPayRequest;
	/**
	 * Response fields are written in doInBackground and read in the matching onPostExecute;
	 * AsyncTask makes the background write visible there, so no locking is used.
	 */
	private AlipayResponse alipayResponse;
	private UnionpayResponse unionpayResponse;
	private YeepayResponse yeepayResponse;
	private DdPayResponse ddPayResponse;
	
	private LinearLayout alipayLayout;
	private LinearLayout unionpayLayout;
	private LinearLayout mobileLayout;
	private LinearLayout unicomLayout;
	private LinearLayout telecomLayout;
	
	private LinearLayout forOtherLayout;
	private TextView numberView;
	private TextView nameView;
	private RadioButton hideRadio;
	private RadioButton disRadio;
	private LinearLayout radioLayout;
	private String num;
	private TextView numView;
	private ChargeDialogLoading loadingDialog;
	/**
	 * Set by showChargeDialog and read afterwards by the length checks, the loading dialog's logo,
	 * startCharge's task choice and the card request, so it always refers to the card dialog
	 * opened last.
	 */
	private int payType;//充值类型
	private static final int TYPE_MOBILE=0;
	private static final int TYPE_UNICOM=1;
	private static final int TYPE_TELECOM=2;
	private static final int TYPE_IDD=4;
	/**
	 * 0 for the "30" amount, otherwise 1 or 2 from the radio buttons; recomputed on every click
	 * and sent in every request.
	 */
	private int suiteType = 0;
	
	private String name = "";
	private String toObject = "";
	/**
	 * Copied in by startCharge on the UI thread before a task starts, then read by
	 * sendYeepayRequest or sendDdPayRequest in the background.
	 */
	private String cardNo = "";
	private String cardPwd = "";
	
	/**
	 * The NUM extra must be present: initViews, updateSuiteType and every request call num.equals
	 * or Float.valueOf(num) without a null check. ToObject and name may be missing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_activity);
		if(getIntent()!=null){
			num = getIntent().getStringExtra("NUM");
			toObject = getIntent().getStringExtra("ToObject");
			name = getIntent().getStringExtra("name");
		}
		initViews();
	}
	
	/**
	 * Only a result carrying data is handled, and it must hold a pay_result extra, compared to
	 * success without regard to case; on success the cached balance and suites are refreshed
	 * before the message is shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data == null){
			return;
		}
		String payResult = data.getExtras().getString("pay_result");
		if(payResult.equalsIgnoreCase("success")){
			BusinessData.getInstance().refreshBalance();
			BusinessData.getInstance().refreshCurrentSuites();
			ViewUtil.showChargeSuccessMsgIDDpay(context,"恭喜你，充值成功。","",getResources().getString(R.string.warm_note2));
		}else{
			ViewUtil.showMsg(context, R.string.fail_to_pay_tip);
		}
	}

	private void initViews(){
		numView = (TextView)findViewById(R.id.txt_num);
		hideRadio = (RadioButton)findViewById(R.id.rb_hide);
		disRadio = (RadioButton)findViewById(R.id.rb_dis);
		radioLayout = (LinearLayout)findViewById(R.id.ly_radio);
		nameView = (TextView)findViewById(R.id.txt_name);
		numberView = (TextView)findViewById(R.id.txt_number);
		
		
		alipayLayout = (LinearLayout)findViewById(R.id.charge_alipay);
		unionpayLayout = (LinearLayout)findViewById(R.id.charge_uuionpay);
		mobileLayout = (LinearLayout)findViewById(R.id.charge_cmoblie);
		unicomLayout = (LinearLayout)findViewById(R.id.charge_cunicom);
		telecomLayout = (LinearLayout)findViewById(R.id.charge_telecom);
		forOtherLayout = (LinearLayout)findViewById(R.id.ly_forother);
		
		// These layouts forward clicks to this activity's onClick, which dispatches by view id.
		alipayLayout.setOnClickListener(this);
		unionpayLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
		unicomLayout.setOnClickListener(this);
		telecomLayout.setOnClickListener(this);
		
		numView.setText(num);
		
		// For "30" the choice row is hidden and hideRadio stays checked, matching updateSuiteType
		// forcing 0; for 50, 100 and 300 both labels get per-amount strings; any other amount
		// keeps the layout's default labels.
		hideRadio.setChecked(true);
		if(num.equals("30")){
			radioLayout.setVisibility(View.GONE);
		}else if(num.equals("50")){
			hideRadio.setText(getResources().getText(R.string.get_hi_package_50));
			disRadio.setText(getResources().getText(R.string.get_dis_package_50));
		}else if(num.equals("100")){
			hideRadio.setText(getResources().getText(R.string.get_hi_package_100));
			disRadio.setText(getResources().getText(R.string.get_dis_package_100));
		}else if(num.equals("300")){
			hideRadio.setText(getResources().getText(R.string.get_hi_package_300));
			disRadio.setText(getResources().getText(R.string.get_dis_package_300));
		}
		// The recipient row appears only for a non-empty ToObject; inside it the name line is
		// hidden when name is empty, so only the number shows.
		if(toObject==null||toObject.equals("")){
			forOtherLayout.setVisibility(View.GONE);
		}else{
			forOtherLayout.setVisibility(View.VISIBLE);
			numberView.setText(toObject);
			if(name==null||name.equals("")){
				nameView.setVisibility(View.GONE);
			}else{
				nameView.setText(name);
				nameView.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * updateSuiteType runs before the switch so every dialog and request opened from here sees the
	 * radio choice made just before the click; other view ids get only the super call and the
	 * suite update.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		updateSuiteType();
		
		switch(v.getId()){
		case R.id.charge_alipay:
			MobclickAgent.onEvent(ChargeActivity.this, "alipayCharge");
			ShowTipDialog alipayDialog = new ShowTipDialog(context);
			alipayDialog.setViewBg(R.layout.charge_alipay_view_1);
			alipayDialog.show();
			alipayDialog.setText(num);
			alipayDialog.setBtn1Listener(new ChargeConfirmClickListener(this,alipayDialog));
			break;
		case R.id.charge_uuionpay:
			MobclickAgent.onEvent(ChargeActivity.this, "bankpayCharge");
			ShowTipDialog unionpayDialog = new ShowTipDialog(context);
			unionpayDialog.setViewBg(R.layout.charge_alipay_view_1);
			unionpayDialog.show();
			unionpayDialog.setText(num,getResources().getString(R.string.unionpay_tip),
					getResources().getString(R.string.unionpay));
			unionpayDialog.setBtn1Listener(new ChargeTaskClickListener(this,unionpayDialog));
			
			break;
		case R.id.charge_cmoblie:
			MobclickAgent.onEvent(ChargeActivity.this, "mobileCharge");
			// Each carrier passes its own hint strings; its type also selects the exact lengths
			// checkLengths will expect.
			showChargeDialog(TYPE_MOBILE,  R.string.cNumLenMO, R.string.cPasLenMO);
			break;
		case R.id.charge_cunicom:
			MobclickAgent.onEvent(ChargeActivity.this, "unicomCharge");
			showChargeDialog(TYPE_UNICOM,  R.string.cNumLenUN, R.string.cPasLenUN);
			break;
		case R.id.charge_telecom:
			MobclickAgent.onEvent(ChargeActivity.this, "TelecomCharge");
			showChargeDialog(TYPE_TELECOM,  R.string.cNumLenNET, R.string.cPasLenNET);
			break;
		}
	}
	
	/**
	 * Runs sendYeepayRequest off the UI thread and hands over to handleYeepayResult, which decides
	 * from the stored yeepayResponse rather than from the Boolean it receives.
	 */
	private class YeepayChargeTask extends AsyncTask<Object, Object, Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(Object... arg0) {
			return sendYeepayRequest(arg0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleYeepayResult(result);
		}

	}
	
	/**
	 * Same pattern as YeepayChargeTask, routed to sendDdPayRequest and handleDdPayResult.
	 */
	private class DdPayChargeTask extends AsyncTask<Object, Object, Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(Object... arg0) {
			return sendDdPayRequest(arg0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleDdPayResult(result);
		}

	}
	
	/**
	 * payType is set first because the length checks and the later loading dialog read it. show
	 * must come before the setters: Dialog runs onCreate on its first show, and only then are
	 * titleView, cardNumberEdit and pinEdit looked up. For TYPE_IDD the number field is hidden but
	 * filled with the login user, and the PIN accepts digits only.
	 */
	private void showChargeDialog(int type,int cNumLen,final int cPasLen){
		payType = type;
		CardChargeDialog dialog = new CardChargeDialog(context);
		dialog.show();

		dialog.setTitleText(getChannelName(payType));
		if(payType==TYPE_IDD){
			dialog.cardNumberEdit.setVisibility(View.GONE);
			dialog.cardNumberEdit.setText(PublicData.LoginUser);
			dialog.cardNumberView.setVisibility(View.GONE);
			dialog.pinEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		dialog.setCardNumberHint(cNumLen);
		dialog.setPinHint(cPasLen);
	}
	
	/**
	 * An unknown type yields an empty title.
	 */
	private String getChannelName(int type){
		String	channelName="";
		switch(type){
		case TYPE_MOBILE:
			channelName=getResources().getString(R.string.china_mobile);
			break;
		case TYPE_UNICOM:
			channelName=getResources().getString(R.string.china_unicom);
			break;
		case TYPE_TELECOM:
			channelName=getResources().getString(R.string.china_telecom);
			break;
		case TYPE_IDD:
			channelName=getResources().getString(R.string.elrefen);
			break;
		}
		return channelName;
	}
	
	/**
	 * Views exist only after onCreate; cardNumberEdit and pinEdit are package-visible so the outer
	 * activity can hide, fill and hint them. Both buttons receive the dialog itself through
	 * ChargeDialogConfirmListener and ChargeDialogCancelListener.
	 */
	class CardChargeDialog extends Dialog{
		final ChargeActivity activity = ChargeActivity.this;
		private Button confirmButton;
		private Button cancelButton;
		
		private TextView titleView;
		private TextView messageView;
		private TextView cardNumberView;
		EditText cardNumberEdit;
		EditText pinEdit;
		
		private View bgView;
		/**
		 * Height in dp, converted to pixels in onCreate.
		 */
		private int height = 400;
		
		private int layoutId = R.layout.charge_card_view_1;
		
		public CardChargeDialog(Context context) {
			super(context);
		}
		
		public CardChargeDialog(Context context, int theme){
			super(context,theme);
		}
		
		public CardChargeDialog(Context context, boolean cancelable,OnCancelListener cancelListener){
			super(context,cancelable,cancelListener);
		}
		
		public void setTitleText(String text){
			titleView.setText(text);
		}
		public void setTexts(String title,String message){
			titleView.setText(title);
			messageView.setText(message);
		}
		private void setCardNumberHint(int stringId){
			cardNumberEdit.setHint(stringId);
		}
		private void setPinHint(int stringId){
			pinEdit.setHint(stringId);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(layoutId);
			confirmButton = (Button)findViewById(R.id.btn1);
			cancelButton = (Button)findViewById(R.id.btn2);
			titleView = (TextView)findViewById(R.id.txt1);
			messageView = (TextView)findViewById(R.id.txt2);
			cardNumberView = (TextView)findViewById(R.id.txt_card_number);
			cardNumberEdit = (EditText)findViewById(R.id.edt1);
			pinEdit = (EditText)findViewById(R.id.edt2);
			
			cardNumberEdit.setFilters(new InputFilter[] {new CardNumberGroupFilter(this)});
			pinEdit.setFilters(new InputFilter[] {new PinGroupFilter(this)});
			
			cardNumberEdit.setFocusable(true);
			bgView = (View)findViewById(R.id.lyBg);
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// A zero colour is fully transparent, so only the layout's own background shows; the
			// width is the screen width less 15 dp and the height is 400 dp, both converted with
			// dpTopx.
			dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
			params.width = PublicData.screenWidth - SigbitAppUtil.dpTopx(ChargeActivity.this.context,15);
			params.height = SigbitAppUtil.dpTopx(getContext(),height);
			confirmButton.setOnClickListener(new ChargeDialogConfirmListener(this));
			cancelButton.setOnClickListener(new ChargeDialogCancelListener(this));
		}
	}
	
	/**
	 * Expected card-number length per type, falling back to 19 for an unknown type; for example
	 * TYPE_UNICOM expects 15 characters.
	 */
	final int getCardNumberLength() {
		switch(payType) {
		case TYPE_MOBILE:
			return 17;
		case TYPE_UNICOM:
			return 15;
		case TYPE_TELECOM:
			return 19;
		case TYPE_IDD:
			return 11;
		default:
			return 19;
		}
	}
	
	/**
	 * Expected PIN length per type, falling back to 18; TYPE_IDD expects 12.
	 */
	final int getPinLength() {
		switch(payType) {
		case TYPE_MOBILE:
			return 18;
		case TYPE_UNICOM:
			return 19;
		case TYPE_TELECOM:
			return 18;
		case TYPE_IDD:
			return 12;
		default:
			return 18;
		}
	}
	
	/**
	 * Both lengths must match exactly, not as minimums. For TYPE_MOBILE a 17-character number with
	 * an 18-character PIN passes, while the same number with a 17-character PIN fails. Neither
	 * argument may be null.
	 */
	final boolean checkLengths(String cardNo, String pin) {
		int c = getCardNumberLength();
		int p = getPinLength();
		if(cardNo.length() == c && pin.length() == p) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Stores the entries in fields before the task starts, since the background request reads them
	 * from there. setTexts follows show because the loading dialog's views exist only after its
	 * onCreate. TYPE_IDD goes through DdPayChargeTask and every other type through
	 * YeepayChargeTask; the matching handler dismisses loadingDialog.
	 */
	final void startCharge(String cardNo, String pin){
		this.cardNo = cardNo;
		this.cardPwd = pin;
		loadingDialog = new ChargeDialogLoading(context);
		loadingDialog.show();
		loadingDialog.setTexts(getChannelName(payType),"");
		if(payType==TYPE_IDD)
		{
			new DdPayChargeTask().execute();
		}
		else
		{
			new YeepayChargeTask().execute();
		}
		
		
	}
	
	/**
	 * Progress dialog for card top-ups: plays a frame animation, shows the logo for the current
	 * payType, and loads an advert image in the background.
	 */
	private class ChargeDialogLoading extends BasicAlertDialog {
		private ImageView frontImage;
		private ImageView adImage;
		private View bgView;
		private ImageView chargeLogo;
		private TextView titleView;
		private TextView messageView;
		private int size = 400;
		private int layoutId = R.layout.charge_card_view_2;

		public ChargeDialogLoading(Context context) {
			super(context);
		}

		public ChargeDialogLoading(Context context, int theme) {
			super(context, theme);
		}

		public ChargeDialogLoading(Context context, boolean cancelable,
				DialogInterface.OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(layoutId);
			titleView = (TextView) findViewById(R.id.txt1);
			messageView = (TextView) findViewById(R.id.txt2);
			frontImage = (ImageView) findViewById(R.id.img1);
			adImage = (ImageView) findViewById(R.id.img2);
			bgView = (View) findViewById(R.id.lyBg);
			frontImage.setImageResource(R.anim.loading_2);
			chargeLogo=(ImageView)findViewById(R.id.charge_img);
			setChargeLogo();
			// The drawable set from R.anim.loading_2 must be an AnimationDrawable, or this cast
			// throws; it does not animate until started.
			AnimationDrawable frameAnimation = (AnimationDrawable)frontImage.getDrawable();  
			frameAnimation.start(); //开始播放动画
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			params.width = PublicData.screenWidth - SigbitAppUtil.dpTopx(ChargeActivity.this.context,15);
			new AdImageTask().execute();
		}
		/**
		 * An unknown payType leaves the logo without a background.
		 */
		private void setChargeLogo(){
			switch(payType){
			case TYPE_MOBILE:
				chargeLogo.setBackgroundDrawable(ChargeActivity.this.getResources().getDrawable(R.drawable.select_recharge_logo_yd));
				break;
			case TYPE_UNICOM:
				chargeLogo.setBackgroundDrawable(ChargeActivity.this.getResources().getDrawable(R.drawable.select_recharge_logo_uc));
				break;
			case TYPE_TELECOM:
				chargeLogo.setBackgroundDrawable(ChargeActivity.this.getResources().getDrawable(R.drawable.select_recharge_logo_celecom));
				break;
			case TYPE_IDD:
				chargeLogo.setBackgroundDrawable(ChargeActivity.this.getResources().getDrawable(R.drawable.select_recharge_logo_idd));
				break;
			}
		}
		public void setTexts(String title, String message) {
			titleView.setText(title);
			messageView.setText(message);
		}

		private class AdImageTask extends AsyncTask<Object, Object, Object> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Object doInBackground(Object... params) {
				return loadAdBitmap(params);
			}

			@Override
			protected void onPostExecute(Object result) {
				showAdBitmap((Bitmap)result);
			}

			/**
			 * Looks up advert type 1 in BusinessData; with no advert info the result is null, and
			 * showAdBitmap then leaves adImage unchanged.
			 */
			protected Bitmap loadAdBitmap(Object... params) {
				AdInfo info = BusinessData.getInstance().getAdInfoByType(1);
				return info != null? ImageUtil.getInternetBitmap(ChargeActivity.this.context,info.getImgurl()):null;
			}

			protected void showAdBitmap(Bitmap bitmap) {
				if (bitmap != null) {
					adImage.setImageBitmap(bitmap);
				}
				super.onPostExecute(bitmap);
			}

		}
	}
	
	/**
	 * Shows the shared loading dialog before the request; handleAlipayResult dismisses it through
	 * ViewUtil on every branch.
	 */
	class AlipayChargeTask extends AsyncTask<Object, Object, Boolean> {

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);

		}

		@Override
		protected Boolean doInBackground(Object... arg0) {
			return sendAlipayRequest(arg0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleAlipayResult(result);
		}

	}
	
	/**
	 * With amount "100" and disRadio checked this gives 2; with "30" it gives 0 whatever is
	 * checked. If neither radio is checked, the previous suiteType is kept.
	 */
	private void updateSuiteType() {
		if (num.equals("30"))
			suiteType = 0;
		else if (hideRadio.isChecked())
			suiteType = 1;
		else if (disRadio.isChecked())
			suiteType = 2;
	}

	/**
	 * Builds the request with type 1 from num, suiteType and toObject; for example num "50"
	 * becomes amount 50.0. It posts the JSON to PAGE_URL_PREFIX in UTF-8 and parses the reply into
	 * alipayResponse. A parse exception returns false and leaves alipayResponse as it was.
	 */
	protected Boolean sendAlipayRequest(Object... params) {
		alipayRequest = new AlipayRequest();
		alipayRequest.setType(1);
		alipayRequest.setAmount(Float.valueOf(num));
		alipayRequest.setSuiteType(suiteType);
		alipayRequest.setTopupto(toObject);
		Gson gson = new Gson();
		String request = gson.toJson(alipayRequest);
		String response = "";
		response = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX,
				request, "UTF-8");
		try {
			gson = new Gson();
			alipayResponse = gson.fromJson(response, AlipayResponse.class);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Same flow as AlipayChargeTask, but it passes itself to handleUnionpayResult so the install
	 * prompt's listener receives the task.
	 */
	class UnionpayChargeTask extends AsyncTask<Object, Object, Boolean> {
		final ChargeActivity activity = ChargeActivity.this;

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);

		}

		@Override
		protected Boolean doInBackground(Object... arg0) {
			return sendUnionpayRequest(arg0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleUnionpayResult(this, result);

		}

	}
	
	/**
	 * Differs from the Alipay request only by having no type field and by parsing into
	 * unionpayResponse.
	 */
	protected Boolean sendUnionpayRequest(Object... params) {
		unionpayRequest = new UnionpayRequest();
		unionpayRequest.setAmount(Float.valueOf(num));
		unionpayRequest.setSuiteType(suiteType);
		unionpayRequest.setTopupto(toObject);
		Gson gson = new Gson();
		String request = gson.toJson(unionpayRequest);
		String response = "";
		response = PushMessageUtil.getPOSTResponse(
				PublicData.PAGE_URL_PREFIX, request, "UTF-8");
		try {
			gson = new Gson();
			unionpayResponse = gson.fromJson(response, UnionpayResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * A null response counts as a network error. Code 0 starts Alipay with the server's order and
	 * notify URL and the amount as a float string, so "50" becomes "50.0". -10005 shows the
	 * idd_charge_err_user tip, and any other code shows the server's exception text.
	 */
	protected void handleAlipayResult(Boolean bSuccess) { // 设置界面显示
		if (alipayResponse == null) {
			ViewUtil.showErrMsg(context, context.getResources().getString(R.string.network_err_msg));
		} else {
			if (alipayResponse.getRetCode() == 0) {
				AlipayHelper.getInstance().startAlipay(context,
						alipayResponse.getOrder(), "支付宝充值", "支付宝充值",
						String.valueOf(Float.valueOf(num)),
						alipayResponse.getNotifyurl());
			} else if (alipayResponse.getRetCode() == -10005) {
				showTip(getResources().getString(R.string.idd_charge_err_user), getResources().getString(R.string.i_know));
			}else{
				ViewUtil.showErrMsg(context, alipayResponse.getException());
			}
		}

		ViewUtil.dismissProgressDialog();
	}

	/**
	 * On code 0, balance, suites and sign are refreshed before a notice that verified card credit
	 * may take up to 24 hours. The loading dialog is dismissed only if it exists and is still
	 * showing.
	 */
	protected void handleYeepayResult(Boolean bSuccess) { // 设置界面显示
		if (yeepayResponse == null) {
			ViewUtil.showErrMsg(context, context.getResources().getString(R.string.network_err_msg));
		} else {
			if (yeepayResponse.getRetCode() == 0) { // 刷新用户数据
				BusinessData.getInstance().refreshBalance();
				BusinessData.getInstance().refreshCurrentSuites();
				BusinessData.getInstance().refreshSign();
				ViewUtil.showChargeSuccessMsg(context, "提示\n你输入的充值卡信息经核对成功后，将会在24小时内到账。若24小时内仍未到账，请重新输入正确的充值卡信息", "",getResources().getString(R.string.warm_note2));
			} else if (yeepayResponse.getRetCode() == -10005) {
				showTip(getResources().getString(R.string.idd_charge_err_user), getResources().getString(R.string.i_know));
			} else {
				ViewUtil.showErrMsg(context, yeepayResponse.getException());
			}
		}
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
	
	/**
	 * Code 0 hands the returned tn to UPPayAssistEx.startPay. When that call reports 2 or -1, a
	 * cancellable one-button dialog offers the install through InstallUnionPayListener, which gets
	 * this task. Error codes are handled as in handleAlipayResult.
	 */
	protected void handleUnionpayResult(UnionpayChargeTask task, Boolean bSuccess) { // 设置界面显示
		if (unionpayResponse == null) {
			ViewUtil.showErrMsg(context, context.getResources().getString(R.string.network_err_msg));
		} else {
			if (unionpayResponse.getRetCode() == 0) {
				int ret = UPPayAssistEx.startPay(ChargeActivity.this, null,
						null, unionpayResponse.getTn(), "00");
				
				// 2 或 -1：未安装银联支付控件，提示用户安装
				if (ret == 2 || ret == -1) {
					ShowTipDialog dialog = new ShowTipDialog(context);
					dialog.show();
					dialog.setText("完成购买需要安装银联支付控件，是否安装？");
					dialog.setBtn2Visibility(View.GONE);
					dialog.setCancelable(true);
					dialog.setBtn1Listener(new InstallUnionPayListener(task,dialog));
				}
				
			}else if (unionpayResponse.getRetCode() == -10005) {
				showTip(getResources().getString(R.string.idd_charge_err_user), getResources().getString(R.string.i_know));
			} else {
				ViewUtil.showErrMsg(context, unionpayResponse.getException());
			}
		}

		ViewUtil.dismissProgressDialog();
	}

	/**
	 * One-button tip dialog with the supplied button text; DismissDialogListener closes it.
	 */
	private void showTip(String msg, String button){
		ShowTipDialog showTipDialog = new ShowTipDialog(context);
		showTipDialog.setViewBg(R.layout.show_view_1);
		showTipDialog.show();
		showTipDialog.setText(msg);
		showTipDialog.setTextBtn1(button);
		showTipDialog.setBtn2Visibility(View.GONE);
		showTipDialog.setBtn1Listener(new DismissDialogListener(this, showTipDialog));
	}

	/**
	 * Sends the card number and PIN stored by startCharge together with the amount, the raw
	 * payType (0, 1 or 2 for the carriers) and suiteType.
	 */
	protected Boolean sendYeepayRequest(Object... params) {
		yeepayRequest = new YeepayRequest();
		yeepayRequest.setCardNo(cardNo);
		yeepayRequest.setCardPwd(cardPwd);
		yeepayRequest.setMoney(Float.valueOf(num));
		yeepayRequest.setPayType(payType);
		yeepayRequest.setSuiteType(suiteType);
		yeepayRequest.setTopupto(toObject);
		Gson gson = new Gson();
		String request = gson.toJson(yeepayRequest);
		String response = "";
		response = PushMessageUtil.getPOSTResponse(
				PublicData.PAGE_URL_PREFIX, request, "UTF-8");
		try {
			gson = new Gson();
			yeepayResponse = gson.fromJson(response, YeepayResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Identifies the account by PublicData.LoginUser and sends only the PIN as card data, with no
	 * amount. The auth value is MD5Util.getAuth over LoginUser followed directly by
	 * PublicData.KEY, so both must be set before this runs.
	 */
	protected Boolean sendDdPayRequest(Object... params) {
		ddPayRequest = new DdPayRequest();
		ddPayRequest.setUser(PublicData.LoginUser);
		ddPayRequest.setPin(cardPwd);
		ddPayRequest.setSuiteType(suiteType);
		ddPayRequest.setTopupto(toObject);
		
		String auth = MD5Util.getAuth(PublicData.LoginUser+PublicData.KEY);
		ddPayRequest.setAuth(auth);
		
		Gson gson = new Gson();
		String request = gson.toJson(ddPayRequest);
		String response = "";
		response = PushMessageUtil.getPOSTResponse(
				PublicData.PAGE_URL_PREFIX, request, "UTF-8");
		try {
			gson = new Gson();
			ddPayResponse = gson.fromJson(response, DdPayResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * There is no separate -10005 branch, so that code shows the server's exception text. On code
	 * 0 the data is refreshed, but the success message appears only when getInfoPay is non-null.
	 */
	protected void handleDdPayResult(Boolean result) {
		if (ddPayResponse == null) {
			ViewUtil.showErrMsg(context, context.getResources().getString(R.string.network_err_msg));
		} else {
			if (ddPayResponse.getRetCode() == 0) { // 刷新用户数据
				BusinessData.getInstance().refreshBalance();
				BusinessData.getInstance().refreshCurrentSuites();
				BusinessData.getInstance().refreshSign();
				if(ddPayResponse.getInfoPay()!=null){
					ViewUtil.showChargeSuccessMsgIDDpay(context,"恭喜你，充值成功。","",getResources().getString(R.string.warm_note2));
				}
			}  else {
				ViewUtil.showErrMsg(context, ddPayResponse.getException());
			}
		}
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

}
