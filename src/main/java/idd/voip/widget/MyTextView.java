/*
 * TextView that, after each size change, resizes itself to a width-to-height ratio read from the
 * SigbitWidget styleable. Mode 1 keeps the width and derives the height, and mode 2 keeps the
 * height and derives the width.
 */
package idd.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import elrefen.voip.main.R;

/**
 * 功能描述:调整TextView的宽或者高跟随另外一个值变化而变化
 */
public class MyTextView extends TextView{

	/**
	 * 宽高比中的宽
	 */
	private float ratioX;
	
	/**
	 * 宽高比中的高
	 */
	private float ratioY;
	
	/**
	 * 0:不调整,1:按宽调整高,2:按高调整宽
	 */
	private int mode;
	
	/**
	 *  是否工作调整
	 */
	private boolean adjusting;
	
	/**
	 * XML中的属性
	 */
	private AttributeSet attributeSet;
	
	
	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		attributeSet = attrs;
		readAttributes();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attributeSet = attrs;
		readAttributes();
	}

	public MyTextView(Context context) {
		super(context);
		// No XML attributes are passed, so readAttributes runs with a null attribute set.
		readAttributes();
	}

	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		
		super.onSizeChanged(w, h, oldw, oldh);
		
		if(adjusting){
			
			if(mode==1){
				
				ViewGroup.LayoutParams params = this.getLayoutParams(); 
				
				params.width = w;
				
				// Example: ratioX 4, ratioY 3 and width 400 give height 300; the result is
				// truncated to int.
				params.height = (int)(w*ratioY/ratioX);
				
				// New layout params request another layout pass, which may call onSizeChanged
				// again with the adjusted size.
				this.setLayoutParams(params); 
				
			} else if(mode==2){
				
				ViewGroup.LayoutParams params = this.getLayoutParams(); 
				
				params.width = (int)(h*ratioX/ratioY);
				
				params.height = h;
				
				this.setLayoutParams(params); 
				
			}
			
		}
		
	}
	
	/**
	 * 功能描述:读取XML中的属性
	 */
	private void readAttributes(){
		this.adjusting=true;
		TypedArray array =    this.getContext().obtainStyledAttributes(attributeSet,R.styleable.SigbitWidget);
        // Indices 0 to 2 follow the attribute order in R.styleable.SigbitWidget; the ratios are
        // read with getDimension and default to 1.
        this.mode = array.getInt(0, 0);
        this.ratioX=array.getDimension(1, 1);
        this.ratioY=array.getDimension(2, 1);
        array.recycle();
    }
	
}
