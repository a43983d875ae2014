/*
 * Drives a dial-pad screen. Keypad presses and deletions edit a shared static StringBuilder that
 * is mirrored into the number field. A list below shows contact log entries merged with stored
 * call history, and six fast-dial slots can be filled, dialled or cleared. onCreateView inflates
 * the layout and wires the listeners through initViews and initFastDialViews; onActivityCreated
 * then looks up tab views that belong to the host activity's layout. onResume re-reads the
 * fast-dial file and, when PublicData.NeedRefreshContactList is set, starts a contact query plus a
 * background task that waits for it, with PublicData flags carrying state between this fragment,
 * its dialog and other screens.
 */
package idd.voip.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import idd.app.util.CSVUtil;
import idd.app.util.FileUtil;
import idd.app.util.ListUtil;
import idd.app.util.LogUtil;
import idd.app.util.SQLiteDBUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.app.util.SigbitAppUtil;
import idd.app.util.ThreadUtil;
import idd.app.util.TimeStrUtil;
import idd.app.util.ViewUtil;
import idd.voip.adapter.ListViewContentAdapter;
import idd.voip.adapter.T9Adapter;
import idd.voip.call.BusinessData;
import idd.voip.call.CallingActivity;
import idd.voip.call.RateHelper;
import idd.voip.contact.ContactHelper;
import idd.voip.content.ContentBean;
import idd.voip.content.ContentHelper;
import idd.voip.fastdial.FastDialConstant;
import idd.voip.fastdial.FastDialInfo;
import idd.voip.fastdial.SelectContactsActivityForFastDial;
import idd.voip.member.MemberShareSMSActivity;
import idd.voip.widget.BasicAlertDialog;
import idd.voip.widget.MyEditText;
import idd.voip.widget.MyTextView;
import idd.voip.widget.SigbitImageButton;
import elrefen.voip.main.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CallViewFragment extends Fragment implements
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
	public static final int NormalFlag = 0;
	public static final int DeleteFlag = 1;
	/**
	 * Static, so normal or delete mode for the fast-dial slots is shared by every instance and
	 * survives view recreation; onClick and onLongClick branch on it.
	 */
	public static int flag = NormalFlag;
	private static CallViewFragment instance = null;
	// 拨号键盘
	private SigbitImageButton dialButton0, dialButton1, dialButton2,
			dialButton3, dialButton4, dialButton5, dialButton6, dialButton7,
			dialButton8, dialButton9, displayButton;
	// 电话号码显示区域
	private MyEditText phoneView;
	public MyEditText getPhoneView() {
		return phoneView;
	}
	/**
	 * 输入的电话号码
	 */
	public static StringBuilder sbInputNum = new StringBuilder();
	/**
	 * Reads the shared builder, so the result reflects edits made by any holder of sbInputNum,
	 * including phoneView.
	 */
	final String getInputNum(){
		return sbInputNum.toString();
	}
	/**
	 * Clears and refills the existing builder instead of assigning a new one, so the reference
	 * handed to phoneView in initViews stays the same object.
	 */
	private void setInputNum(String strNum){
		sbInputNum.delete(0, sbInputNum.length());
		sbInputNum.append(strNum);
	}
	// 删除
	ImageButton deleteNumButton;
	LinearLayout editArea;
	// 拨号页面
	LinearLayout dialArea;
	// 联系人列表
	private ListView contentList;
	List<ContentBean> contentBeans;
	ListViewContentAdapter contentAdapter;
	// 联系人显示区域
	private LinearLayout contactArea;
	private List<ContentBean> callHistory;
	// 查询列表
	ListView queryList;
	T9Adapter t9Adapter;
	private RelativeLayout callingTab, rechargeTab, memberTab;
	private Animation slideInAnimation, slideOutAnimation;
	private MyTextView rateText;
	private RadioGroup radioGroup;
	private MyApplication app;
	private ImageButton backButton;
	private LinearLayout fastContactArea;
	/**
	 * The five fast-dial maps are keyed by each view's tag string, the slot number "1" to "6", so
	 * one key reaches every view of a slot.
	 */
	private HashMap<String, TextView> fastDialNameViews;// 快速拨号（第几个）；
	private HashMap<String, Button> fastDialButtons;// 快速拨号按钮；
	private HashMap<String, RelativeLayout> fastDialLayouts;// 快速拨号控件；
	private HashMap<String, ImageView> fastDialAlphaImages;// 背影；
	private HashMap<String, ImageButton> fastDialDeleteButtons;// 快速拨号删除按钮；
	private android.widget.RadioButton firstTabButton,secondTabButton;
	public CallViewFragment() {
		super();
	}

	/**
	 * Creates the fragment on the first call and returns that same cached object on every later
	 * call.
	 */
	public static CallViewFragment getInstance() {
		if (instance == null) {
			instance = new CallViewFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_call_view, container,
				false);
		// The flag is cleared before the dialog is shown, so the quick-register message appears
		// only once per registration.
		if (PublicData.isQuickRegister) {
			PublicData.isQuickRegister = false;
			ViewUtil.showMsgWithTitile(getActivity(), getActivity()
					.getResources().getString(R.string.qucik_reg_tip), getActivity().getResources().getString(R.string.register_su));
		}
		// Country rates are loaded on a separate thread only when the rate list is missing or
		// empty, so repeated view creation does not reload them.
		if (RateHelper.getInstance().getRateList() == null|| RateHelper.getInstance().getRateList().size() == 0) {
			new RateLoadThread(this).start();// 加载国家费率
		}
		this.initViews(view);
		this.initAnimations();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These views are in the activity's layout, not the fragment's, so showCallingTab and
		// showRechargeMemberTabs depend on this having run first.
		if (getActivity() != null) {
			radioGroup = (RadioGroup) getActivity().findViewById(R.id.radio_rg);
			firstTabButton = (RadioButton) getActivity().findViewById(R.id.tab_rb_a);
			callingTab = (RelativeLayout) getActivity().findViewById(R.id.ry_tab_calling);
			rechargeTab = (RelativeLayout) getActivity().findViewById(R.id.ry_tab_rechage);
			memberTab = (RelativeLayout) getActivity().findViewById(R.id.ry_tab_member);
			firstTabButton.setOnClickListener(this);
		}

	};

	private void initViews(View view) {
		app = (MyApplication) getActivity().getApplication();
		rateText = (MyTextView) view.findViewById(R.id.txt_rate);
		rateText.setOnClickListener(this);
		editArea = (LinearLayout) view.findViewById(R.id.ly_edit_area);
		dialButton1 = (SigbitImageButton)view.findViewById(R.id.dialNum1);
		dialButton2 = (SigbitImageButton)view.findViewById(R.id.dialNum2);
		dialButton3 = (SigbitImageButton)view.findViewById(R.id.dialNum3);
		dialButton4 = (SigbitImageButton)view.findViewById(R.id.dialNum4);
		dialButton5 = (SigbitImageButton)view.findViewById(R.id.dialNum5);
		dialButton6 = (SigbitImageButton)view.findViewById(R.id.dialNum6);
		dialButton7 = (SigbitImageButton)view.findViewById(R.id.dialNum7);
		dialButton8 = (SigbitImageButton)view.findViewById(R.id.dialNum8);
		dialButton9 = (SigbitImageButton)view.findViewById(R.id.dialNum9);
		dialButton0 = (SigbitImageButton)view.findViewById(R.id.dialNum0);
		displayButton = (SigbitImageButton)view.findViewById(R.id.dial_disaplay);
		// The display key is disabled and only shows text: the country name over the current time,
		// built as two HTML spans.
		displayButton.setEnabled(false);
		displayButton.setTextColor(((this.getResources()).getColor(R.color.red)));
		String strCountry = view.getResources().getString( R.string.china);
		String daytime = TimeStrUtil.getNowTime();
		// 设置多行 
		displayButton.setText(Html.fromHtml("<span style='size:15px'>" + strCountry + "</span><br>" + "<span style='size:25px'>" + daytime  + "</span>"));
		phoneView = (MyEditText) view.findViewById(R.id.btn_phone_view);
		// phoneView receives the same static builder that appendDigit, deleteDigit and
		// fillDialNumber write through setInputNum.
		phoneView.setSbInputNum(sbInputNum);
		phoneView.setTextSize(27, 33, 38);
		phoneView.setDeadline(12, 15);
		phoneView.setOnTouchListener(this);
		deleteNumButton = (ImageButton) view.findViewById(R.id.btn_delete_num);
		deleteNumButton.setOnClickListener(this);
		deleteNumButton.setOnLongClickListener(this);
		contentList = (ListView) view.findViewById(R.id.content_list);
		contactArea = (LinearLayout) view.findViewById(R.id.lyContact);
		contentList.setOnItemClickListener(new ContentItemClickListener(this));
		contentList.setOnItemLongClickListener(new ContentItemLongClickListener(this));
		contentList.setOnScrollListener(new ContentScrollListener(this));

		keyboardArea = (LinearLayout) view.findViewById(R.id.ly_keyboard_area);
		dialArea = (LinearLayout) view.findViewById(R.id.lydial);

		// Up to API 10, the null input type keeps the soft keyboard from opening. Later versions instead
		// call setShowSoftInputOnFocus through reflection so the cursor still shows. If the lookup
		// fails, the exception is only printed and the field keeps its default behaviour.
		if (Build.VERSION.SDK_INT <= 10) {
			phoneView.setInputType(InputType.TYPE_NULL);
		} else {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(phoneView, false);// 设置不弹出键盘，并显示光标
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		queryList = (ListView) view.findViewById(R.id.query_list);

		// Every setText call in this class passes through this listener, so programmatic edits
		// trigger it as well as typing.
		phoneView.addTextChangedListener(new DialTextChangeListener(this));
		queryList.setOnItemClickListener(new QueryItemClickListener(this));

		dialButton1.setOnClickListener(this);
		dialButton2.setOnClickListener(this);
		dialButton3.setOnClickListener(this);
		dialButton4.setOnClickListener(this);
		dialButton5.setOnClickListener(this);
		dialButton6.setOnClickListener(this);
		dialButton7.setOnClickListener(this);
		dialButton8.setOnClickListener(this);
		dialButton9.setOnClickListener(this);
		dialButton0.setOnClickListener(this);
		// 快速联系界面
		fastContactArea = (LinearLayout) view.findViewById(R.id.linear_fastcontact);
		initFastDialViews(view);
		backButton = (ImageButton) view.findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
	}

	/**
	 * Indexed by slot tag minus one: tag "2" picks bg_head_yellow. This set marks a filled slot,
	 * and fastDialHeadIds below restores an empty one after deletion.
	 */
	private int[] fastDialBgIds = { R.drawable.bg_head_blue,
			R.drawable.bg_head_yellow, R.drawable.bg_head_gray,
			R.drawable.bg_head_green, R.drawable.bg_head_pink,
			R.drawable.bg_head_red };
	private int[] fastDialHeadIds = { R.drawable.head_blue,
			R.drawable.head_yellow, R.drawable.head_gray,
			R.drawable.head_green, R.drawable.head_pink, R.drawable.head_red };

	private void initFastDialViews(View view) {
		// If either the CSV or the image directory is missing, the directories are created and an
		// empty CSV is written so later parsing finds a file.
		if (!FileUtil.isFileExists(FastDialConstant.fastDialCSVPath)
				|| !FileUtil.isFileExists(FastDialConstant.fastDialImgPath)) {
			FileUtil.createFilePath(FileUtil.getSDCardPath());
			FileUtil.createFilePath(FastDialConstant.fastDialPath);
			FileUtil.createFilePath(FastDialConstant.fastDialImgPath);
			CSVUtil.createCsvFile(FastDialConstant.fastDialCSVPath, null);
		}
		int[] fastDialBtnIds = { R.id.btn_fastdial1, R.id.btn_fastdial2, R.id.btn_fastdial3, R.id.btn_fastdial4, R.id.btn_fastdial5, R.id.btn_fastdial6 };
		int[] fastDialTextIds = { R.id.txt_fastdial1, R.id.txt_fastdial2, R.id.txt_fastdial3, R.id.txt_fastdial4, R.id.txt_fastdial5, R.id.txt_fastdial6 };
		int[] fastDialLayoutIds = { R.id.ly_fastdial1, R.id.ly_fastdial2, R.id.ly_fastdial3, R.id.ly_fastdial4, R.id.ly_fastdial5, R.id.ly_fastdial6 };
		int[] fastDialAlphaIds = { R.id.imgAlpha_1, R.id.imgAlpha_2, R.id.imgAlpha_3, R.id.imgAlpha_4, R.id.imgAlpha_5, R.id.imgAlpha_6 };
		int[] fastDialDeleteIds = { R.id.imgb_delete1, R.id.imgb_delete2, R.id.imgb_delete3, R.id.imgb_delete4,R.id.imgb_delete5, R.id.imgb_delete6 };
		fastDialLayouts = new HashMap<String, RelativeLayout>();
		fastDialAlphaImages = new HashMap<String, ImageView>();
		fastDialNameViews = new HashMap<String, TextView>();
		fastDialButtons = new HashMap<String, Button>();
		fastDialDeleteButtons = new HashMap<String, ImageButton>();
		RelativeLayout tempLayout;
		TextView tempTextView;
		Button tempButton;
		ImageView imageView;
		ImageButton tempImageButton;
		int i;
		// Only the layouts get click listeners; the text, button, overlay and delete views are
		// just recorded so the slot tag can reach them later.
		for (i = 0; i < fastDialLayoutIds.length; i++) {
			tempLayout = (RelativeLayout) view.findViewById(fastDialLayoutIds[i]);
			tempLayout.setOnClickListener(this);
			tempLayout.setOnLongClickListener(this);
			fastDialLayouts.put(tempLayout.getTag().toString(), tempLayout);
		}
		for (i = 0; i < fastDialLayoutIds.length; i++) {
			tempTextView = (TextView) view.findViewById(fastDialTextIds[i]);
			fastDialNameViews.put(tempTextView.getTag().toString(),tempTextView);
		}
		for (i = 0; i < fastDialLayoutIds.length; i++) {
			tempButton = (Button) view.findViewById(fastDialBtnIds[i]);
			fastDialButtons.put(tempButton.getTag().toString(), tempButton);
		}
		for (i = 0; i < fastDialDeleteIds.length; i++) {
			tempImageButton = (ImageButton) view.findViewById(fastDialDeleteIds[i]);
			fastDialDeleteButtons.put(tempImageButton.getTag().toString(),tempImageButton);
		}
		for (i = 0; i < fastDialAlphaIds.length; i++) {
			imageView = (ImageView) view.findViewById(fastDialAlphaIds[i]);
			fastDialAlphaImages.put(imageView.getTag().toString(), imageView);
		}
	}

	private LinearLayout keyboardArea;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// The back button toggles the fast-contact panel; hiding it also leaves delete mode
			// and reloads the slots through changeToNormalFlag.
			if (fastContactArea.getVisibility() == View.GONE) {
				fastContactArea.setVisibility(View.VISIBLE);
			} else {
				changeToNormalFlag();
				fastContactArea.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_delete_num:
			this.deleteDigit();
			break;
		case R.id.dialNum1:
			// The digit inserted is the button's tag string from the layout, not the case label.
			this.appendDigit(v.getTag().toString(), 1);
			break;
		case R.id.dialNum2:
			this.appendDigit(v.getTag().toString(), 2);
			break;
		case R.id.dialNum3:
			this.appendDigit(v.getTag().toString(), 3);
			break;
		case R.id.dialNum4:
			this.appendDigit(v.getTag().toString(), 4);
			break;
		case R.id.dialNum5:
			this.appendDigit(v.getTag().toString(), 5);
			break;
		case R.id.dialNum6:
			this.appendDigit(v.getTag().toString(), 6);
			break;
		case R.id.dialNum7:
			this.appendDigit(v.getTag().toString(), 7);
			break;
		case R.id.dialNum8:
			this.appendDigit(v.getTag().toString(), 8);
			break;
		case R.id.dialNum9:
			this.appendDigit(v.getTag().toString(), 9);
			break;
		case R.id.dialNum0:
			this.appendDigit(v.getTag().toString(), 0);
			break;
		case R.id.ly_fastdial1:
		case R.id.ly_fastdial2:
		case R.id.ly_fastdial3:
		case R.id.ly_fastdial4:
		case R.id.ly_fastdial5:
		case R.id.ly_fastdial6:
			// In normal mode a configured slot fills the number and hides the panel. An empty slot
			// stores its tag in PublicData.FastDialTar and opens the contact picker, which fills
			// that slot.
			if (flag == NormalFlag) {
				if (fastDialTags.contains(v.getTag())) {
					fastContactArea.setVisibility(View.GONE);
					fillDialNumber(fastDialInfos.get(v.getTag()).getNumber());
				} else {
					PublicData.FastDialTar = (String) v.getTag();
					Intent intent = new Intent(this.getActivity(),
							SelectContactsActivityForFastDial.class);
					this.getActivity().startActivity(intent);
				}
			} else if (flag == DeleteFlag) {
				// In delete mode, tapping a configured slot removes its stored entry, resets its
				// views to the "add" look and leaves delete mode. Tapping an empty slot only
				// leaves delete mode.
				if (fastDialTags.contains(v.getTag())) {
					FastDialConstant.getInstance().delConstant(
							(String) v.getTag());
					TextView textView = getFastDialNameView((String) v.getTag());
					ImageButton imageButton = getFastDialDeleteButton((String) v
							.getTag());
					Button fastDialBtn = getFastDialButton((String) v.getTag());
					imageButton.setVisibility(View.GONE);
					textView.setText(this.getActivity().getResources()
							.getString(R.string.add_quick));
					// The tag must parse as 1 to 6; tag "4" restores fastDialHeadIds[3],
					// head_green.
					int i = Integer.valueOf(v.getTag().toString());
					fastDialBtn.setBackgroundDrawable((this.getActivity()
							.getResources().getDrawable(fastDialHeadIds[i - 1])));
					fastDialBtn.setText("");
					fastDialTags.remove(v.getTag());
					this.changeToNormalFlag();
				} else {
					this.changeToNormalFlag();
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete_num:
			// A long press on delete clears the whole number, while a short press removes one
			// digit.
			setInputNum("");
			phoneView.setText("");
			break;
		case R.id.ly_fastdial1:
		case R.id.ly_fastdial2:
		case R.id.ly_fastdial3:
		case R.id.ly_fastdial4:
		case R.id.ly_fastdial5:
		case R.id.ly_fastdial6:
			if (flag == NormalFlag) {
				showFastDialDeleteMode(v);
			}
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	/**
	 * 显示要删除的快速拨号联系人；
	 * 
	 * @param v
	 */
	private void showFastDialDeleteMode(View v) {
		// Delete mode starts only when at least one slot is configured; each configured slot gets
		// a dark overlay and a visible delete button.
		if (fastDialTags != null && fastDialTags.size() > 0) {
			flag = DeleteFlag;
			for (String tag : fastDialTags) {
				ImageView imageView = getFastDialAlphaImage(tag);
				// With 76, none of the thresholds in setAlphaBackground match, so the overlay
				// keeps R.color.black_30.
				this.setAlphaBackground(imageView, 76);
				getFastDialDeleteButton(tag).setVisibility(View.VISIBLE);
			}
		}
	}

	public void changeToNormalFlag() {
		flag = NormalFlag;
		// Setting the refresh flag makes the refreshFastDial call below re-read the file instead
		// of returning early.
		PublicData.FastDialNeedRefresh = true;
		this.hidpClickAlphas();
		this.hidpDeletBtn();
		this.refreshFastDial();
	}

	/**
	 * 遮盖背景影藏。
	 */
	public void hidpClickAlphas() {
		for (ImageView image : fastDialAlphaImages.values()) {
			image.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置删除按钮影藏；
	 */
	public void hidpDeletBtn() {
		for (ImageButton image : fastDialDeleteButtons.values()) {
			image.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置遮盖背景；
	 * 
	 * @param v
	 * @param colorStrongFlag
	 */
	private void setAlphaBackground(View v, int colorStrongFlag) {
		if (v != null) {
			int colorId = R.color.black_30;
			// Picks the overlay color by band: below 30 gives black_70, 30 to 49 gives black_50,
			// 50 to 69 gives black_76, and 70 or more keeps black_30.
			if (colorStrongFlag < 30)
				colorId = R.color.black_70;
			else if (colorStrongFlag < 50)
				colorId = R.color.black_50;
			else if (colorStrongFlag < 70)
				colorId = R.color.black_76;
			v.setBackgroundColor(this.getActivity().getResources().getColor(colorId));
			if (v.getVisibility() != View.VISIBLE)
				v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses the tab views found in onActivityCreated, so calling it earlier touches null fields.
	 */
	final void showCallingTab() {
		callingTab.setVisibility(View.VISIBLE);
		memberTab.setVisibility(View.GONE);
		rechargeTab.setVisibility(View.GONE);
	}

	final void showRechargeMemberTabs(){
		callingTab.setVisibility(View.GONE);
		memberTab.setVisibility(View.VISIBLE);
		rechargeTab.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Looks up the rate by number prefix and stores it in PublicData.CallingRate for the calling
	 * screen. When nothing matches, it falls back to the China rate and the local time.
	 */
	void updateRateDisplay(String inputNum){
		PublicData.CallingRate = RateHelper.getInstance().getRateInfoByNum(inputNum);
		if(PublicData.CallingRate!=null){
			// For code "0086" only the rate text changes; the country and time display keeps
			// whatever it showed before.
			if(PublicData.CallingRate.getCode().equals("0086")){
				rateText.setText(BusinessData.getInstance().getChinaRateStr(this.getActivity(),1));
			}else{
				rateText.setText(BusinessData.getInstance().getRateStrByRate(this.getActivity(),PublicData.CallingRate));
				//用于处理显示区域的时间显示及国家名称
				displayButton.setEnabled(false);
				displayButton.setTextColor(((this.getResources()).getColor(R.color.red)));
				String strKey = PublicData.CallingRate.getCountry();
				// 获取当前时间
				String daytime = TimeStrUtil.getNowTime(PublicData.CallingRate.getGMTAlgorithm(), PublicData.CallingRate.getGMTTimeZone());
				// 设置多行 
				displayButton.setText(Html.fromHtml("<span style='size:15px'>" + strKey + "</span><br>" + "<span style='size:25px'>" + daytime  + "</span>"));
			}
		}else{
			PublicData.CallingRate = RateHelper.getInstance().getChinaRateInfo(PublicData.CallingIsDisplay);
			rateText.setText(BusinessData.getInstance().getChinaRateStr(this.getActivity(),1));
			//用于处理显示区域的时间显示及国家名称
			displayButton.setEnabled(false);
			displayButton.setTextColor(((this.getResources()).getColor(R.color.red)));
			String strKey = this.getResources().getString(R.string.china);
			// 获取当前时间
			String daytime = TimeStrUtil.getNowTime();
			// 设置多行 
			displayButton.setText(Html.fromHtml("<span style='size:15px'>" + strKey + "</span><br>" + "<span style='size:25px'>" + daytime  + "</span>"));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CallViewFragment");
		try {
			this.refreshFastDial();
			// With an empty number the rate text is reset to the China rate.
			if(this.getInputNum().equals("")){
				rateText.setText(BusinessData.getInstance().getChinaRateStr(this.getActivity(),1));
			}
			// 刷新通话历史记录信息
			if (PublicData.NeedRefreshContactList) {
				System.out.println("callback+++++onResume");
				PublicData.NeedRefreshContactList = false;
				PublicData.RefreshContentComple = false;
				// After a call this clears the typed number before the list reloads.
				if(PublicData.CallHistoryNeedRefresh){
					this.setInputNum("");
					phoneView.setText(this.getInputNum());
					PublicData.CallHistoryNeedRefresh = false;
				}
				ContentHelper.getInstance().startQurey(getActivity());
				// 从数据库中提取数据
				callHistory = SQLiteDBUtil.getInstance(this.getActivity()).getCallHistoryInfoList();
				// The task does the waiting and merging off the UI thread; the callHistory read
				// just above is read again inside the task.
				new LoadContentTask().execute();
			}
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			// Any failure in the refresh is logged rather than rethrown, so the screen still
			// resumes.
			LogUtil.getInstance().WriteExceptionLog("MainActivity.onResume" + System.currentTimeMillis(), e);
		}
	}

	private void refreshFastDial() {
		// The flag is cleared before parsing, so one request triggers one reload even if parsing
		// throws.
		if (PublicData.FastDialNeedRefresh) {
			PublicData.FastDialNeedRefresh = false;
			FastDialConstant.getInstance().parseFastDialFile();

			if (FastDialConstant.getInstance().listInfo != null) {
				for (FastDialInfo info : FastDialConstant.getInstance().listInfo) {
					Button btn = getFastDialButton(info.getTag());
					TextView text = getFastDialNameView(info.getTag());
					if (btn != null && text != null) {
						String tag = info.getTag();
						// Entries are only added here; they are removed only by the delete branch
						// of onClick, which also removes the tag.
						fastDialInfos.put(tag, info);
						fastDialTags.add(tag);
						String name = info.getName();
						text.setText(name);
						// The slot button shows only the name's last character, while the full
						// name goes in the text view below it.
						btn.setText(name.substring(name.length() - 1,name.length()));
						// The background is chosen by slot number: tag "1" gives bg_head_blue.
						btn.setBackgroundDrawable((getActivity().getResources().getDrawable(fastDialBgIds[Integer.parseInt(tag) - 1])));
					}
				}
				// 添加首次快速拨号成功后弹框提示：
				if (PublicData.isFristTimeSetFastDial == 1) {
					ViewUtil.showMsg(getActivity(), R.string.fastdail_tip);
					PublicData.isFristTimeSetFastDial = 3;
					SharedPreferencesUtil.putInt(getActivity(), "elrefen_voip_setting", "isfristtime_setfastdial",PublicData.isFristTimeSetFastDial);
				}
			}
		}
	}

	/**
	 * The getters return null for any tag not among the six slots; refreshFastDial checks for this
	 * before using the views.
	 */
	private Button getFastDialButton(String tag) {
		if (fastDialButtons.containsKey(tag)) {
			return fastDialButtons.get(tag);
		}
		return null;
	}

	private TextView getFastDialNameView(String tag) {
		if (fastDialNameViews.containsKey(tag)) {
			return fastDialNameViews.get(tag);
		}
		return null;
	}

	private RelativeLayout getFastDialLayout(String tag) {
		if (fastDialLayouts.containsKey(tag)) {
			return fastDialLayouts.get(tag);
		}
		return null;
	}

	private ImageView getFastDialAlphaImage(String tag) {
		if (fastDialAlphaImages.containsKey(tag)) {
			return fastDialAlphaImages.get(tag);
		}
		return null;
	}

	private ImageButton getFastDialDeleteButton(String tag) {
		if (fastDialDeleteButtons.containsKey(tag)) {
			return fastDialDeleteButtons.get(tag);
		}
		return null;
	}

	/**
	 * Holds the parsed entry for each configured slot, used by onClick to dial the stored number.
	 */
	private HashMap<String, FastDialInfo> fastDialInfos = new HashMap<String, FastDialInfo>();
	/**
	 * Marks which slots are configured; both click handlers and delete mode test membership here.
	 */
	private HashSet<String> fastDialTags = new HashSet<String>();

	@Override
	public  void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CallViewFragment");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch handling to the EditText, so cursor placement still works
		// without the soft keyboard.
		return false;
	}

	private final String logTag = "CallFragment";

	/**
	 * 在拨号文本框中追加号码.
	 * 
	 * @param digit
	 * @param key
	 */
	private void appendDigit(String digit, int key) {
		// Inserts the digit at the cursor rather than at the end, then rebuilds the number from
		// the field's text.
		Editable editable = phoneView.getText();
		int idx = Selection.getSelectionStart(editable);
		// Insertion happens only while the number is under 16 characters; at the limit the text is
		// unchanged but the cursor is still repositioned.
		if(this.getInputNum().length()<16){
			CharSequence data = editable.subSequence(0, idx);
			data = data.toString() + digit
					+ editable.subSequence(idx, editable.length());
			// Spaces are stripped: text "12 34" with cursor 2 and digit 5 becomes "125 34" and
			// then "12534".
			setInputNum(data.toString().replaceAll(" ", ""));
			phoneView.setText(this.getInputNum());
		}
		if ((this.getInputNum().length() > 0)) {
			CharSequence cs = phoneView.getText();
			if (cs instanceof Spannable) {
				Spannable spanText = (Spannable) cs;
				int num = cs.length();
				// Moves the cursor one past the insertion point when it was not near the end;
				// otherwise it puts the cursor at the end of the new text.
				if (((idx < num - 1)) && (editable.length() != num)){
					Selection.setSelection(spanText, idx + 1);
				} else {
					Selection.setSelection(spanText, num);
				}
			}
		}
	}

	private void showDialArea() {
		dialArea.setVisibility(View.VISIBLE);
	}

	final void hideDialArea() {
		dialArea.setVisibility(View.GONE);
	}

	private void initAnimations() {
		// Slides in from one full own height below to its resting place in 200 ms.
		slideInAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, // fromXDelta
				Animation.RELATIVE_TO_SELF, 0f, // toXDelta
				Animation.RELATIVE_TO_SELF, 1f, // fromYDelta
				Animation.RELATIVE_TO_SELF, 0f); // toYDelta
		// Slides down by 73% of its own height, also in 200 ms.
		slideOutAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, // fromXDelta
				Animation.RELATIVE_TO_SELF, 0f, // toXDelta
				Animation.RELATIVE_TO_SELF, 0f, // fromYDelta
				Animation.RELATIVE_TO_SELF, 0.73f); // toYDelta
		slideInAnimation.setDuration(200);
		slideOutAnimation.setDuration(200);
	}

	private class LoadContentTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// 等待内容刷新完成
			while (PublicData.RefreshContentComple == false) {
				ThreadUtil.sleep(250);
			}
			contentBeans = ContentHelper.getInstance().getContentList();
			callHistory = SQLiteDBUtil.getInstance(getActivity())
					.getCallHistoryInfoList();
			// Call history is appended to the contact log entries, or used alone when there are
			// none, and the merged list is sorted descending by getContentData.
			if (callHistory != null && callHistory.size() != 0) {
				if (contentBeans == null) {
					contentBeans = callHistory;
				} else
					contentBeans.addAll(callHistory);
				ListUtil<ContentBean> listUtil = new ListUtil<ContentBean>();
				listUtil.Sort(contentBeans, "getContentData", "desc");
			}
			// A delete-all request overrides the merge: the list becomes null, and onPostExecute
			// hides it.
			if (PublicData.CleanContent) {
				contentBeans = null;
				PublicData.CleanContent = false;
			}
			// Both flags are reset so the next onResume does not reload unless asked again.
			PublicData.NeedRefreshContactList = false;
			PublicData.RefreshContentComple = false;
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Runs on the UI thread: a fresh adapter is built from contentBeans, and a null list
			// hides the ListView.
			if (contentBeans != null) {
				refreshContentList();
				contentList.setVisibility(View.VISIBLE);
			} else
				contentList.setVisibility(ListView.INVISIBLE);
		}
	}

	/**
	 * 删除一位数.
	 */
	private void deleteDigit() {
		// Removes the character before the cursor; with the cursor at 0 the text is left as it is.
		if (getInputNum().length() > 0) {
			Editable editable = phoneView.getText();
			String strNum = getInputNum();
			int idx = Selection.getSelectionStart(editable);
			int len = strNum.length();
			// Example: "12345" with cursor 3 becomes "12" + "45" = "1245", with the cursor at 2;
			// cursor 5 drops the last digit, and cursor 1 drops the first.
			if(idx==len){
				strNum = strNum.substring(0, len-1);
			}else if(idx==0){
			}else if(idx==1){
				strNum = strNum.substring(idx, len);
			}else{
				strNum = strNum.substring(0, idx-1)+strNum.substring(idx, len);
			}
			setInputNum(strNum);
			phoneView.setText(strNum);
			CharSequence cs = phoneView.getText();
			if (cs instanceof Spannable) {
				Spannable spanText = (Spannable) cs;				
				// The new cursor mirrors the deletion: end stays at end, 0 stays at 0, and any
				// other position moves back by one.
				if (idx == len) {
					Selection.setSelection(spanText, cs.length());
				} else if(idx==0){
					Selection.setSelection(spanText, 0);				
				}else{
					Selection.setSelection(spanText, idx-1);				
				}
			}

		}
	}

	/**
	 * A new adapter is created on each refresh instead of updating the old one.
	 */
	private void refreshContentList() {
		contentAdapter = new ListViewContentAdapter(getActivity(), contentBeans);
		contentList.setAdapter(contentAdapter);
		contentAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Long-press menu for a list entry, offering call, share, delete one, delete all and cancel.
	 */
	public class ShowContentDialog extends BasicAlertDialog implements View.OnClickListener{
		private Context context;
		private Button callButton;
		private Button shareButton;
		private Button deleteButton;
		private Button deleteAllButton;
		private Button cancelButton;
		private int defaultWidth = 300; // 默认窗体长度
		private int layoutId = R.layout.show_view_mune;

		private ContentBean contentBean;
		public ShowContentDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}
		public ShowContentDialog(Context context,
				boolean cancelable,
				DialogInterface.OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
			this.context = context;
		}
		/**
		 * Only this constructor sets contentBean, which the call, delete and share buttons read.
		 */
		public ShowContentDialog(Context context, ContentBean contentBean) {
			super(context);
			this.context = context;
			this.contentBean = contentBean;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// layoutId is read here, so setViewBg has to be called before the dialog is first
			// shown.
			setContentView(layoutId);
			callButton = (Button) findViewById(R.id.btn_call);
			shareButton = (Button) findViewById(R.id.btn_share);
			deleteButton = (Button) findViewById(R.id.btn_delete);
			deleteAllButton = (Button) findViewById(R.id.btn_delete_all);
			cancelButton = (Button) findViewById(R.id.btn_cancel);
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			// The width is the screen width minus 60 dp, converted to pixels for this device.
			lp.width = (PublicData.screenWidth - SigbitAppUtil.dpTopx(context, 60f));
			callButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			deleteAllButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}

		public void setViewBg(int layoutId) {
			this.layoutId = layoutId;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_call:
				String strNum = contentBean.getPhoneNum().toString();
				// Numbers shorter than 7 characters are ignored, and the dialog stays open.
				if(strNum.length()>=7){
					PublicData.CallingNum = strNum;
			    	PublicData.CallingName = ContactHelper.getInstance().getNameByNum(strNum);
			    	PublicData.CallingRate = RateHelper.getInstance().getRateInfoByNum(strNum);
					Intent intent = new Intent(context, CallingActivity.class);
					context.startActivity(intent);
					this.dismiss();
				}
				break;
			case R.id.btn_delete:
				String id = contentBean.getContentId();
				// If the stored call history has no row with this id, the entry is removed from
				// the device call log instead.
				if (SQLiteDBUtil.getInstance(context).delCallHistory(id)) {
					this.dismiss();
				} else {
					ContentHelper.getInstance().cleanLogById(context ,id);
					this.dismiss();
				}
				PublicData.NeedRefreshContactList = true;
				PublicData.RefreshContactComple = true;
				PublicData.RefreshContentComple = true;
				// Dialog has no onResume, so this calls the enclosing fragment's onResume. With
				// NeedRefreshContactList set, that reloads the list.
				onResume();
				break;
			case R.id.btn_share:
				
				Intent intentTo = new Intent(context, MemberShareSMSActivity.class);
				intentTo.putExtra("CONTACT_NUM", contentBean.getPhoneNum());
				startActivity(intentTo);
				this.dismiss();
				// 转到发短信到界面
				break;
			case R.id.btn_delete_all:
				ContentHelper.getInstance().cleanCallLog(context);
				SQLiteDBUtil.getInstance(context).delAllCallHistory();
				this.dismiss();
				PublicData.NeedRefreshContactList = true;
				PublicData.RefreshContactComple = true;
				PublicData.RefreshContentComple = true;
				// CleanContent makes LoadContentTask show an empty list, even if the log query
				// still returns entries.
				PublicData.CleanContent = true;
				onResume();
				break;
			case R.id.btn_cancel:
				this.dismiss();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Sets the number used for calling, places the cursor at the end and makes the dial area
	 * visible if it was hidden.
	 */
	final void fillDialNumber(String phoneNumber) {
		PublicData.CallingNum = phoneNumber;
		setInputNum(PublicData.CallingNum);
		phoneView.setText(this.getInputNum());
		CharSequence text = phoneView.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		if (dialArea.getVisibility() == View.GONE) {
			this.showDialArea();
		}
	}

	/**
	 * Switches between the query result list and the contact area; exactly one of them is visible
	 * after either call.
	 */
	final void showQueryList() {
		contactArea.setVisibility(View.GONE);
		queryList.setVisibility(View.VISIBLE);
	}

	final void showContactList() {
		contactArea.setVisibility(View.VISIBLE);
		queryList.setVisibility(View.GONE);
	}
}
