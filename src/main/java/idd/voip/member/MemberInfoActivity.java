/*
 * Fills the member info screen from the global login data and the BusinessData singleton, and
 * copies the invite code on request. onCreate sets the layout, then initViews looks up each view
 * and bindData fills them, so the views must be found before binding. bindData splits the current
 * suites by getIsCli: value 0 feeds the hidden free-minutes and validity views, value 1 feeds the
 * displayed ones. A displayed suite whose name starts with BY, JS or BN shows a named string
 * instead of minutes. onClick handles the copy button and passes every click on to BasicActivity.
 */
package idd.voip.member;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import idd.app.util.ViewUtil;
import idd.voip.basic.BasicActivity;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.InfoCurrentSuites;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

import java.util.List;

/**
 * This class is the activity to control the member info page.
 * 
 */
@SuppressLint("NewApi")
public class MemberInfoActivity extends BasicActivity {

	private TextView userText;
	private TextView inviteCodeText;
	private TextView balanceText;
	private TextView balanceValidDayText;
	private TextView disFreeMinsText;
	private TextView hidFreeMinsText;
	private TextView hidValidText;
	private TextView disValidText;
	
	private LinearLayout noteLayout;

	private Button copyButton;

	private String freeMinsStr;
	private String hidFreeMinsStr;
	
	/**
	 * Read from BusinessData in bindData; when it is null, none of the suite views are set and
	 * they keep their layout text.
	 */
	private List<InfoCurrentSuites> currentSuites;
	
	/**
	 * Set in the multi-suite loop of bindData when an isCli 1 suite name starts with that prefix;
	 * together they decide whether a package name replaces the summed minutes.
	 */
	private boolean hasBy = false;
	private boolean hasJs = false;
	private boolean hasBn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_info_activity);

		initViews();
		bindData();
	}

	/**
	 * This method initializes the views in the page including text views and
	 * buttons.
	 */
	private void initViews() {

		userText = (TextView) super.findViewById(R.id.txt_user);
		inviteCodeText = (TextView) super.findViewById(R.id.txt_invitecode);
		balanceText = (TextView) super.findViewById(R.id.txt_balance);

		balanceValidDayText = (TextView) super.findViewById(R.id.txt_balance_valid_day);
		disFreeMinsText = (TextView) super.findViewById(R.id.txt_dis_freemins);
		hidFreeMinsText = (TextView) super.findViewById(R.id.txt_hid_freemins);
		hidValidText = (TextView) super.findViewById(R.id.txt_hid_valid);
		disValidText = (TextView) super.findViewById(R.id.txt_dis_valid);

		noteLayout = (LinearLayout) super.findViewById(R.id.ly_note);

		copyButton = (Button) super.findViewById(R.id.btn_copy);
		// The activity itself receives the click through its onClick override below.
		copyButton.setOnClickListener(this);
	}

	/**
	 * This method binds the data from global variables to views.
	 */
	private void bindData() {
		
		userText.setText(PublicData.LoginUser);
		inviteCodeText.setText(PublicData.inviteCode);
		balanceText.setText(BusinessData.getInstance().getBalanceStr_RMB());

		balanceValidDayText.setText(BusinessData.getInstance().getValidTime());
		
		currentSuites = BusinessData.getInstance().getInfoCurrentSuites();
		
		if (currentSuites != null) {
			// With one suite, its isCli value chooses which pair of views gets its minutes and
			// expire time, and the other pair keeps its layout text.
			if (currentSuites.size() == 1) {
				if (currentSuites.get(0).getIsCli() == 0) {
					hidFreeMinsStr = String.valueOf(currentSuites.get(0).getInfoGitTimesGiftTime()) + getResources().getString(R.string.min);
					hidFreeMinsText.setText(hidFreeMinsStr);
					hidValidText.setText(currentSuites.get(0).getExpireTime());
				}else {
					freeMinsStr = String.valueOf(currentSuites.get(0).getInfoGitTimesGiftTime()) + getResources().getString(R.string.min);
					
					// A name can start with only one of these prefixes, so at most one check
					// replaces the minutes text; with none, the minutes stay.
					if (currentSuites.get(0).getSuitesName().startsWith("BY")) {
						freeMinsStr = getResources().getString(R.string.idd_by);
					}
					if (currentSuites.get(0).getSuitesName().startsWith("JS")) {
						freeMinsStr = getResources().getString(R.string.idd_js);
					}
					if (currentSuites.get(0).getSuitesName().startsWith("BN")) {
						freeMinsStr = getResources().getString(R.string.idd_bn);
					}
					
					disFreeMinsText.setText(freeMinsStr);
					disValidText.setText(currentSuites.get(0).getExpireTime());
				}
			}else if (currentSuites.size() >= 2) {
				
				String disDate = "";
				String disDateBy = "";
				String disDateJs = "";
				String disDateBn = "";
				// The totals are Double, so String.valueOf gives a decimal: gift times 10 and 20
				// sum to 30.0 and show as "30.0min", with a literal min rather than the
				// R.string.min used for a single suite.
				Double freeMinDis = 0.0;
				Double freeMinHid = 0.0;
				
				for (int i = 0; i < currentSuites.size(); i++) {
					InfoCurrentSuites suites = currentSuites.get(i);
					// Suites with an isCli value other than 0 or 1 are skipped entirely.
					if (suites.getIsCli() == 1) {
						freeMinDis = freeMinDis + suites.getInfoGitTimesGiftTime();
						if (suites.getSuitesName().startsWith("BY")) {
							hasBy = true;
							disDateBy = suites.getExpireTime();
						}
						if (suites.getSuitesName().startsWith("JS")) {
							hasJs = true;
							disDateJs = suites.getExpireTime();
						}
						if (suites.getSuitesName().startsWith("BN")) {
							hasBn = true;
							disDateBn = suites.getExpireTime();
						}
						// disDate ends as the expire time of the last isCli 1 suite, and only the
						// no-package branch below writes it to disValidText.
						disDate = suites.getExpireTime();
					}else if (suites.getIsCli() == 0) {
						freeMinHid = freeMinHid + suites.getInfoGitTimesGiftTime();
						// Each isCli 0 suite overwrites the hidden validity text, so the last one
						// in the list is what shows.
						hidValidText.setText(suites.getExpireTime());
					}
				}

				// Only this branch sets the hidden minutes text; when a package exists,
				// hidFreeMinsText keeps its layout text.
				if(!hasBy && !hasJs && !hasBn) {
					hidFreeMinsStr = String.valueOf(freeMinHid) + "min";
					hidFreeMinsText.setText(hidFreeMinsStr);
					disValidText.setText(disDate);
					freeMinsStr = String.valueOf(freeMinDis) + "min";
					disFreeMinsText.setText(freeMinsStr);
				}else {
					// Priority is BY, then JS, then BN: only one package name and its own expire
					// time are shown, even when several packages are present.
					if (hasBy) {
						disFreeMinsText.setText(getResources().getString(R.string.idd_by));
						disValidText.setText(disDateBy);
					}else if(hasJs){
						disFreeMinsText.setText(getResources().getString(R.string.idd_js));
						disValidText.setText(disDateJs);
					}else if(hasBn) {
						disFreeMinsText.setText(getResources().getString(R.string.idd_bn));
						disValidText.setText(disDateBn);
					}
				}
			}
		}
	}

	/**
	 * Function to copy invite code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_copy:
			MobclickAgent.onEvent(context, "copy code 2");
			if (!PublicData.inviteCode.equals("")) {
				// Copy the invite code to clip board.
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// The clipboard gets the trimmed code, while the message shows it untrimmed.
				clipboard.setText(PublicData.inviteCode.trim());
				ViewUtil.showErrMsg(context, "复制成功\n您的邀请码是：" + PublicData.inviteCode + "\n您可以直接粘贴推荐您的朋友使用畅聊，谢谢！");
			} else {
				ViewUtil.showErrMsg(context, "您的邀请码为空");
			}

			break;
		default:
			break;
		}
		// BasicActivity's onClick runs after every click, including btn_copy.
		super.onClick(v);
	}
}
