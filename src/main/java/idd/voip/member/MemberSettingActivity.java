/*
 * Settings screen of the member tab. onCreate wires every row to the activity's own onClick. Rows
 * that lead to another screen build an intent that is started once the switch ends. The city-code
 * row opens SetCodeDialog, the version row runs VersionCheckTask, and the exit button opens a
 * confirmation tip. VersionCheckTask fills versionResponse on a worker thread and reads it back on
 * the UI thread. logOut clears the saved and in-memory login together, so the two never disagree.
 */
package idd.voip.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import idd.app.util.SharedPreferencesUtil;
import idd.app.util.ViewUtil;
import idd.voip.basic.BasicActivity;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.GetVersionResponse;
import idd.voip.main.PublicData;
import idd.voip.setting.HelpActivity;
import idd.voip.setting.YourCommentsActivity;
import idd.voip.upgrade.UpgradeInstance;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

/**
 * Settings page of the member tab: change password, city code, comments, version check, about,
 * help and logout.
 */
public class MemberSettingActivity extends BasicActivity {

	/**
	 * Written by VersionCheckTask.doInBackground and read in onPostExecute; it holds the latest
	 * answer, or null after a network failure.
	 */
	GetVersionResponse versionResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_setting_activity);

		findViewById(R.id.rel_change_pw).setOnClickListener(this);
		findViewById(R.id.rel_area_code).setOnClickListener(this);
		findViewById(R.id.rel_your_comments).setOnClickListener(this);
		findViewById(R.id.rel_new_version).setOnClickListener(this);
		findViewById(R.id.rel_about_elrefen).setOnClickListener(this);
		findViewById(R.id.rel_help).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);

		((TextView) findViewById(R.id.txtAppVersion)).setText(PublicData.AppVersion);
		// The red dot shows while the version info from the last login offers an update.
		findViewById(R.id.img_update).setVisibility(BusinessData.getInstance().isHasUpdate() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the dialog, version-check and exit rows, so only the screen-opening rows
		// reach startActivity below.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rel_change_pw:
			intent = new Intent(context, PassWordChangeActivity.class);
			break;
		case R.id.rel_area_code:
			new SetCodeDialog(context).show();
			break;
		case R.id.rel_your_comments:
			intent = new Intent(context, YourCommentsActivity.class);
			break;
		case R.id.rel_new_version:
			new VersionCheckTask().execute();
			break;
		case R.id.rel_about_elrefen:
			intent = new Intent(context, AboutIddActivity.class);
			break;
		case R.id.rel_help:
			intent = new Intent(context, HelpActivity.class);
			break;
		case R.id.btn_exit:
			// The text is set after show() because a Dialog's onCreate only runs on its first
			// show. Keep that order if ShowTipDialog finds its views there.
			ShowTipDialog dialog = new ShowTipDialog(context);
			dialog.show();
			dialog.setText("确定要退出当前账号吗？");
			dialog.setBtn1Listener(new LogoutClickListener(this, dialog));
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
		// Every click, handled here or not, is also passed to BasicActivity.
		super.onClick(v);
	}

	/**
	 * Forgets the saved account, so the next start goes to the welcome screen.
	 */
	void logOut() {
		// Empty strings, not removed keys, mark the account as gone in the preferences file.
		SharedPreferencesUtil.putString(context, PublicData.SHARED_PREFERENCES_NAME, "login_user", "");
		SharedPreferencesUtil.putString(context, PublicData.SHARED_PREFERENCES_NAME, "login_password", "");
		SharedPreferencesUtil.putString(context, PublicData.SHARED_PREFERENCES_NAME, "invite_code", "");
		PublicData.LoginUser = "";
		PublicData.LoginPassword = "";
		PublicData.inviteCode = "";
		// Both the static fields and the preferences are reset, so the running process and the
		// next start see the same logged-out state.
		PublicData.isLogout = true;
		PublicData.setIsLogin(false);
	}

	/**
	 * Edits the city code that PublicData.getCityCode reads; SetCodeConfirmListener stores it.
	 */
	class SetCodeDialog extends Dialog {
		final MemberSettingActivity activity = MemberSettingActivity.this;
		EditText codeEdit;
		/**
		 * The city code as it was when the dialog opened.
		 */
		String code;

		SetCodeDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setTitle(R.string.set_area_code);
			setContentView(R.layout.setting_set_citycode);
			codeEdit = (EditText) findViewById(R.id.edt_code);
			code = PublicData.getCityCode(activity.context);
			codeEdit.setText(code);
			// Puts the caret after the current code so typing appends to it.
			codeEdit.setSelection(codeEdit.length());
			findViewById(R.id.btn_code).setOnClickListener(new SetCodeClearListener(this));
			findViewById(R.id.btn_confirm).setOnClickListener(new SetCodeConfirmListener(this));
			findViewById(R.id.btn_cancel).setOnClickListener(new SetCodeCancelListener(this));
		}
	}

	/**
	 * Asks the server for the newest version; offers the upgrade dialog when there is one.
	 */
	class VersionCheckTask extends AsyncTask<Object, Object, Object> {
		final MemberSettingActivity activity = MemberSettingActivity.this;

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The request runs here, off the UI thread; the result goes to the outer field, not
			// the return value.
			versionResponse = BusinessData.getInstance().getVersionResponse();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			ViewUtil.dismissProgressDialog();
			// Checks run in order: no response means a network error, a non-zero retCode shows the
			// server's exception text, isUpdate 2 means up to date. Any other isUpdate, for
			// example retCode 0 and isUpdate 1, offers the upgrade.
			if (versionResponse == null) {
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			} else if (versionResponse.getRetCode() != 0) {
				ViewUtil.showErrMsg_Red(context, versionResponse.getException());
			} else if (versionResponse.getIsUpdate() == 2) {
				ViewUtil.showMsg(context, R.string.you_ve_updated_to_the_latest_version);
			} else {
				// The response is handed over before the dialog is built from its file URL.
				UpgradeInstance.getInstance(context).setResponse(versionResponse);
				AlertDialog dialog = UpgradeInstance.getInstance(context).getUpgradeDialog(versionResponse.getFileurl());
				dialog.setOnCancelListener(new SettingCancelListener(this));
				// The cancel button is reached through the static UpgradeInstance.btnCancel only
				// after getUpgradeDialog has returned.
				UpgradeInstance.btnCancel.setOnClickListener(new UpdateDialogClickListener(this, dialog));
			}
		}
	}
}
