/*
 * Error message dialog with a custom layout: onCreate inflates the message text and a close button
 * wired to DismissDialogListener, and widens the window to the screen width minus 15dp.
 */
package idd.voip.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import idd.app.util.SigbitAppUtil;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

public class ErrorMsgDialog extends BasicAlertDialog{
	
	private TextView messageView;
	private Button closeButton;
	private int height=300;
	/**
	 * Kept for the dp-to-pixel conversion in onCreate.
	 */
	private Context context;

	public ErrorMsgDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context=context;
	}
	
	public ErrorMsgDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	public ErrorMsgDialog(Context context) {
		super(context);
		this.context=context;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.msg_error_view);
		
		closeButton = (Button)findViewById(R.id.btnClose);
		messageView = (TextView)findViewById(R.id.txtMsg);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Uses the cached PublicData.screenWidth, not the window's own metrics.
		params.width = PublicData.screenWidth - SigbitAppUtil.dpTopx(context, 15.0F);

		closeButton.setOnClickListener(new DismissDialogListener(this));
	}
	
	public void setHeight(int height){
		this.height = height;
	}

	/**
	 * messageView is assigned in onCreate, so call this only after show(); before that it throws
	 * NullPointerException.
	 */
	public void setText(String msg){
		messageView.setText(msg);
	}
}
