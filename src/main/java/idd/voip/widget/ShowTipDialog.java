/*
 * An alert dialog with up to three text lines and two buttons, whose layout is inflated in
 * onCreate from layoutId, so setViewBg must run before the dialog is first shown. The button and
 * text setters reach views that are found in onCreate, so their fields stay null until it has run.
 */
package idd.voip.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import idd.app.util.SigbitAppUtil;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

public class ShowTipDialog extends BasicAlertDialog {
	private TextView text1;
	private TextView text2;
	private TextView text3;

	private Button button1;
	private Button button2;
	private int height = 400;
	private Context mContext;

	/**
	 * The layout inflated in onCreate; setViewBg replaces it.
	 */
	private int layoutId = R.layout.show_view_1;

	public ShowTipDialog(Context context) {
		super(context);
		mContext = context;
	}

	public ShowTipDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public ShowTipDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutId);
		// button1 is used below without a check, so the layout needs btn1; btn2 may be missing,
		// hence the null check.
		button1 = (Button) this.findViewById(R.id.btn1);
		button2 = (Button) this.findViewById(R.id.btn2);
		text1 = (TextView) this.findViewById(R.id.txt1);

		text2 = (TextView) this.findViewById(R.id.txt2);
		text3 = (TextView) this.findViewById(R.id.txt3);

		// Makes the window as wide as the screen minus 15 dp, converted to pixels.
		getWindow().getAttributes().width = PublicData.screenWidth
				- SigbitAppUtil.dpTopx(mContext, 15);
		
		// Default click handlers; setBtn1Listener and setBtn2Listener replace them.
		button1.setOnClickListener(new ShowTipDismissListener(this));
		if(button2 != null){
			button2.setOnClickListener(new ShowTipCloseListener(this));
		}

	}

	/**
	 * Has an effect only on a dialog that has not yet been created, because the layout is read in
	 * onCreate.
	 */
	public void setViewBg(int viewBg) {
		this.layoutId = viewBg;
	}

	public void setBtn1Listener(View.OnClickListener btn1Listener) {
		this.button1.setOnClickListener(btn1Listener);
	}

	public void setBtn2Listener(View.OnClickListener btn2Listener) {
		this.button2.setOnClickListener(btn2Listener);
	}

	public void setTextBtn1(String btn1) {
		this.button1.setText(btn1);

	}

	public void setTextBtn2(String btn2) {
		this.button2.setText(btn2);
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setBtn2Visibility(int value) {
		this.button2.setVisibility(value);
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * The setText overloads fill text1, then text2, then text3 in order, leaving the remaining
	 * lines unchanged.
	 */
	public void setText(String text) {
		this.text1.setText(text);
	}

	public void setText(Spanned text) {	
		this.text1.setText(text);
	}

	public void setText(String text1, String text2) {
		this.text1.setText(text1);
		this.text2.setText(text2);
	}

	public void setText(String text1, String text2, String text3) {
		this.text1.setText(text1);
		this.text2.setText(text2);
		this.text3.setText(text3);
	}

	public void setText(Spanned text1, String text2, String text3) {
		this.text1.setText(text1);
		this.text2.setText(text2);
		this.text3.setText(text3);

	}

}
