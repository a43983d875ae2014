/*
 * Loading dialog that, when created, inflates a text-and-image layout, spins the image with the
 * R.anim.loading animation and sizes the window to the full screen width and a height given in dp.
 */
package idd.voip.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import idd.app.util.SigbitAppUtil;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

public class LoadingDialog extends BasicAlertDialog{
	
	private TextView messageView;
	private ImageView spinnerView;
	/**
	 * Height in dp, default 160; it is read only in onCreate.
	 */
	private int height=160;
	
	public LoadingDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoadingDialog(Context context) {
		super(context);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.loading_view);
		
		messageView = (TextView)findViewById(R.id.txt1);
		spinnerView = (ImageView)findViewById(R.id.img1);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = PublicData.screenWidth;
		params.height = SigbitAppUtil.dpTopx(getContext(), height);

		//设置旋转
		Animation spinnerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
		spinnerView.startAnimation(spinnerAnimation);
	}
	
	/**
	 * Takes effect only if called before the dialog is first shown, because onCreate converts the
	 * height once.
	 */
	public void setHeight(int height){
		this.height = height;
	}

	/**
	 * Call after show(): messageView is null until onCreate runs.
	 */
	public void setText(String msg){
		messageView.setText(msg);
	}
}
