/*
 * Phone-number entry field that shrinks its text as more characters are typed and filters pasting.
 * Each text change picks one of three sizes by comparing the character count against two
 * thresholds. Paste accepts only clipboard text made of digits, '*', '#' and spaces that is under
 * 16 characters long. It strips the spaces, replaces the whole field with the result and mirrors
 * it into the StringBuilder supplied through setSbInputNum.
 */
package idd.voip.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText{
	
	private float minTextSize;
	private float midTextSize;
	private float maxTextSize;
	
	/**
	 * Character-count thresholds: more than upperDeadline uses minTextSize, more than
	 * lowerDeadline uses midTextSize, otherwise maxTextSize.
	 */
	private float lowerDeadline = 3;
	private float upperDeadline = 6;
	
	private static float defaultMinSize = 18;
	private static float defaultMidSize = 20;
	private static float defaultMaxSize = 24;
	
	private Paint paint;
	
	//输入号码
	private StringBuilder sbInputNum;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setMaxTextSize(int textSize){
		maxTextSize = textSize;
	}
	
	public void setMinTextSize(int textSize){
		minTextSize = textSize;
	}
	
	public void setMidTextSize(int textSize){
		midTextSize = textSize;
	}
	
	public void setTextSize(int minTextSize, int midTextSize, int maxTextSize){
		setMinTextSize(minTextSize);
		setMidTextSize(midTextSize);
		setMaxTextSize(maxTextSize);
	}
	
	public void setDeadline(int lowerDeadline, int upperDeadline){
		this.lowerDeadline = lowerDeadline;
		this.upperDeadline = upperDeadline;
	}
	
	private void init(){
		
		paint = new Paint();
		paint.set(getPaint());
		
		maxTextSize = defaultMaxSize;
		minTextSize = defaultMinSize;
		midTextSize = defaultMidSize;
	}
	
	/**
	 * textWidth is the character count passed from onTextChanged; example: 5 characters exceed 3
	 * but not 6, so the default mid size 20 is used.
	 */
	private void updateTextSize(String text, int textWidth){
		// Empty text leaves the current size unchanged.
		if(textWidth > 0){
			float trySize = maxTextSize;
			
			if(textWidth > upperDeadline){
				trySize = minTextSize;
			}else if(textWidth > lowerDeadline){
				trySize = midTextSize;
			}
			
			paint.setTextSize(trySize);
			setTextSize(trySize);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		
		updateTextSize(text.toString(), text.toString().length());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		
		final Editable editable = super.getEditableText();  
	    // Current length, so the replace below overwrites the whole content rather than inserting
	    // at the cursor.
	    int start = editable.length();  
	    boolean ret = true;				
	      
	    if (id == android.R.id.paste)   //"粘贴"  
	    {  
	        //从系统剪切板拿数据  
	        ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);  
	        CharSequence clipSequence = clipboard.getText();  
	          
	        //判断剪切板里面数据格式是否是 手机号码形式   
	        String phoneExp = "[0-9*# ]+";  
	        // Clipboard text that fails the check is dropped while the method still returns true,
	        // so nothing is pasted.
	        if(clipSequence.toString().matches(phoneExp) && clipSequence.length() < 16)  
	        {  
	            // Requires setSbInputNum to have been called first, otherwise this throws
	            // NullPointerException; clearing keeps the builder equal to the field.
	            sbInputNum.delete(0, sbInputNum.length());

	        	//去除空格
	        	String clipString = clipSequence.toString().replaceAll(" ", "");
	        	// Example: "12 34*" matches the pattern and is stored and shown as "1234*".
	        	sbInputNum.append(clipString);
	        	editable.replace(0, start, clipString);
    	
	        }  
	    }
	    else  
	    {   //否则就调用父类方法  
	        ret = super.onTextContextMenuItem(id);  
	    }  
		
		return ret;
	}

	public StringBuilder getSbInputNum() {
		return sbInputNum;
	}

	public void setSbInputNum(StringBuilder sbInputNum) {
		this.sbInputNum = sbInputNum;
	}
	
}
