/*
 * Builds and shows a single, non-cancelable upgrade prompt from a GetVersionResponse. getInstance
 * reuses one instance and swaps in the latest Context. setResponse must be called before
 * getUpgradeDialog, which reads the response's description and isUpdate flag. Showing the dialog
 * runs UpgradeDialog.onCreate, which stores its buttons, progress bar and text view in static
 * fields that getUpgradeDialog and UpgradeClickListener then use.
 */
package idd.voip.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import idd.voip.gson.info.GetVersionResponse;

import elrefen.voip.main.R;

import java.io.File;

public class UpgradeInstance {
	
	public Context context;
	public File apkfile;
	public View upgradeView; 
	private GetVersionResponse response;
	
	/**
	 * Static so UpgradeClickListener can dismiss it; each getUpgradeDialog call replaces it with a
	 * new dialog.
	 */
	public static AlertDialog dialog;
	public static Button btnUpgrade;
	public static Button btnCancel;
	public static ProgressBar pbUpgrade;
	public static TextView txtDetail;
	
	private static UpgradeInstance instance;

	public static UpgradeInstance getInstance(Context context) {
		if (null == instance) {
			instance = new UpgradeInstance();
		}
		instance.setContext(context);
		return instance;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setResponse(GetVersionResponse response) {
		this.response = response;
	}
	
	public AlertDialog getUpgradeDialog(String url) {
		dialog = new UpgradeDialog(context); 
		// show() must come first: it triggers onCreate, which assigns txtDetail and the buttons
		// used below.
		dialog.show();
		dialog.setCancelable(false);
		// Windows line breaks become <br> so Html.fromHtml keeps them; a response without a
		// description throws NullPointerException here.
		String note = response.getDescription().replace("\r\n", "<br>");
		txtDetail.setText(Html.fromHtml(note));
		if (response.getIsUpdate() == 1) {
			btnCancel.setText(context.getResources().getString(R.string.exit));
		}
		btnUpgrade.setOnClickListener(new UpgradeClickListener(this, url));
		return dialog;
	}
	
	private class UpgradeDialog extends AlertDialog {

		public UpgradeDialog(Context context) {
			super(context);
		}

		public UpgradeDialog(Context context, int theme) {
			super(context, theme);
		}

		public UpgradeDialog(Context context, boolean cancelable,
				OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.upgrade_dialog);
			btnUpgrade = (Button) findViewById(R.id.btnUpgrade);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			pbUpgrade = (ProgressBar) findViewById(R.id.pbUpgrade);
			txtDetail = (TextView) findViewById(R.id.txtDetail);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = context.getResources().getDisplayMetrics().widthPixels;
		}
	}

}
