/*
 * TextView that, while its animation is on, draws its text through a three-colour linear gradient
 * whose stops move one step on each frame, so a bright band sweeps across the text.
 * setRunLinearGradient starts a GradientAnimThread, which calls postInvalidate every 200 ms. Each
 * onDraw then advances the step, rebuilds the shader and draws the text centred. The thread stops
 * once runLinearGradient is false or it is no longer the current animThread. When the animation is
 * off, onDraw draws nothing, so the text does not appear.
 */
package idd.voip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import idd.app.util.SigbitAppUtil;

public class SigbitTextView extends TextView{
	private boolean runLinearGradient;
	private Rect textBounds;
	/**
	 * Picks which of the 11 stop sets (0 to 10) the next frame uses, and wraps back to 0 after 10.
	 */
	private int step ;
	private float[] gradientPositions;
	private int[] gradientColors;
	private LinearGradient gradient; 
	private Paint paint;
	private String text;
	private GradientAnimThread animThread = null;
	public SigbitTextView(Context context) {
		super(context);
		initView();
	}
	public SigbitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public SigbitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		// A white middle colour between two matching outer colours forms the moving bright band.
		gradientColors = new int[] { Color.parseColor("#6C8172"), 
				Color.parseColor("#FFFFFF"), Color.parseColor("#6C8172") };
		paint = new Paint(); 
		paint.setAntiAlias(true); 
		paint.setStyle(Paint.Style.FILL); 
		// Text is drawn with this paint at 24 sp converted to pixels, not at the TextView's own
		// text size.
		paint.setTextSize(SigbitAppUtil.spTopx(getContext(), 24));
		paint.setShader(gradient);
		textBounds = new Rect(); 
	    step = 0;
	    runLinearGradient = false;
	}
	public boolean getRunLinearGradient() {
		return this.runLinearGradient;
	}

	public void setRunLinearGradient(boolean startTimer) {
		runLinearGradient = startTimer;
		// Dropping the reference stops the old thread: its loop runs only while it is animThread
		// and runLinearGradient is true.
		if(animThread != null){
			animThread = null;
			invalidate();
		}
		if (startTimer) {
			// Each restart of the animation begins again from the first stop set.
			step = 0;
			animThread = new GradientAnimThread();
			animThread.start();
		}
	}	
	private class GradientAnimThread extends Thread{	
		@Override
		public void run() {
			while(runLinearGradient && animThread == this){
				postInvalidate();	
				try{
					// A 200 ms pause gives about five redraws a second.
					Thread.sleep(200);
				}catch(Exception e){					
				}
			}			
		}		
	}		
	@Override 
	protected void onDraw(Canvas canvas) { 
	    // Text is only drawn while the gradient animation runs
	    if (runLinearGradient) { 
	      	advanceGradient(); 
		    // The gradient runs diagonally from the top-left to the bottom-right corner, and
		    // REPEAT tiles it beyond that span.
		    gradient=new LinearGradient(0, 0,getWidth(), getHeight(), gradientColors,gradientPositions, Shader.TileMode.REPEAT); 	
			paint.setShader(gradient); 
	      
			text = getText().toString();       
		    paint.getTextBounds(text, 0, text.length(), textBounds); 
		    // The measured text bounds are centred in the view; for example, a width of 200 with a
		    // bounds centre x of 40 gives x = 60.
		    int x = getWidth() / 2 - textBounds.centerX(); 
		    int y = getHeight() / 2 - textBounds.centerY(); 
		    canvas.drawText(text, x, y, paint); 
	    } 
	} 
	 
	/**
	 * Each step moves all three stops forward by 0.1, and a stop that passes 1.0 wraps to the
	 * start; for example, step 9 gives 0.9, 0.0, 0.2.
	 */
	private void advanceGradient() { 
		
		if(step == 0){
			gradientPositions = new float[] { 0,0.2f,
			    0.4f }; 
		}else if(step == 1){
			gradientPositions = new float[] { 0.1f,0.3f,
			    0.5f }; 
		}else if(step == 2){
			gradientPositions = new float[] { 0.2f,0.4f,
			    0.6f }; 
		}else if(step == 3){
			gradientPositions = new float[] { 0.3f,0.5f,
			    0.7f }; 
		}else if(step == 4){
			gradientPositions = new float[] { 0.4f,0.6f,
			    0.8f }; 
		}else if(step == 5){
			gradientPositions = new float[] { 0.5f,0.7f,
			    0.9f }; 
		}else if(step == 6){
			gradientPositions = new float[] { 0.6f,0.8f,
			    1.0f }; 
		}else if(step == 7){
			gradientPositions = new float[] { 0.7f,0.9f,
			    0.0f }; 
		}else if(step == 8){
			gradientPositions = new float[] { 0.8f,1.0f,
			    0.1f }; 
		}else if(step == 9){
			gradientPositions = new float[] { 0.9f,0.0f,
			    0.2f }; 
		}else if(step == 10){
			gradientPositions = new float[] { 1.0f,0.1f,
			    0.3f }; 
		}

		step++;
		if(step > 10){
			step = 0;
		}
		
	}
	 

}
