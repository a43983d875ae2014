/*
 * The same kind of index strip as QuickAlphabeticBar, but without the "↑" entry and without a
 * listener: 27 labels ("#", A–Z) stacked in equal slots of the height set through setHight. A
 * touch scrolls the ListView to the row mapped to the touched label and highlights that label, and
 * lifting the finger clears the highlight. setHight, setListView and setAlphaIndexer must be set
 * before the first touch. The tasks are posted only once init has created the handler.
 */
package idd.voip.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import elrefen.voip.main.R;

import java.util.HashMap;

public class QuickAlphabeticBarNoTip extends ImageButton {

   
    /**
     * Null until init runs; while it is null the touch handler posts no tasks.
     */
    private Handler handler;


    private ListView listView;
    /**
     * Maps a label to its position in the adapter, not counting header rows; labels that are not
     * in the map leave the list where it is.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Bar height in pixels; the touch mapping and onDraw both divide it by letters.length.
     */
    private float height;

    public QuickAlphabeticBarNoTip(Context context) {
        super(context);
    }

    public QuickAlphabeticBarNoTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickAlphabeticBarNoTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    

    public void init(Activity activity) {

        handler = new Handler();
    }

    /**
     * Index 0 ("#") is the topmost slot.
     */
    private String[] letters = { "#", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    
    Paint paint = new Paint();
    
    public void setListView(ListView listView) {
        this.listView = listView;
       
    }

    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

 
    public void setHight(float height)
    {
        this.height = height ;
    } 
    
    boolean touching = false;
    /**
     * Highlighted slot, or -1 when nothing is highlighted.
     */
    int currentIndex = -1 ;
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int lastIndex = currentIndex; 
        // index of the letter under the touch point
        final int c = (int) (y / (height / letters.length));
        // Example: a height of 540 gives 20 px slots, so y = 130 gives 6.5, which truncates to 6,
        // which is "F". A y just above the bar truncates to 0 ("#"), and a y past the bottom gives
        // c ≥ 27 and is ignored.
        if (c > -1 && c < letters.length) {
            String key = letters[c];
            if (alphaIndexer.containsKey(key)) {
                int position = alphaIndexer.get(key);
                // Header rows precede adapter rows, so the indexer position is offset by their
                // count: position 3 with two headers selects row 5.
                if (listView.getHeaderViewsCount() > 0) {
                    listView.setSelectionFromTop(position + listView.getHeaderViewsCount(), 0);
                } else {
                    listView.setSelectionFromTop(position, 0);
                }
            }
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	touching = true;        	
            if (lastIndex != c) {
                // c > 0 leaves out "#", which still scrolls the list but is never highlighted.
                if (c > 0 && c < letters.length) {
					currentIndex = c;
					invalidate();
                }
            }
            if (handler != null) {
                handler.post(new QuickAlphabeticBarNoTipTask(this));
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (lastIndex != c) {
                if (c > 0 && c < letters.length) {
                    currentIndex = c;
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        	touching = false;
        	// Resetting to -1 drops the highlight and lets the next ACTION_DOWN on the same slot
        	// count as a change.
        	currentIndex = -1;
        	invalidate();
        	if (handler != null) {
        		handler.post(new QuickAlphabeticBarNoTipIdleTask(this));
			}
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
        int barHeight = (int)height;
        int width = getWidth();
        // Must match the touch slot height. Letter i's baseline is at slotHeight * (i + 1).
        int slotHeight = barHeight / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // After paint.reset() at the end of each pass, every label sets its colour, size,
            // typeface and anti-aliasing again, so the highlight colour stays on one label.
            paint.setColor(getResources().getColor(R.color.textcolor_black));

            paint.setTextSize(28);            
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            if(i == currentIndex)
            {                   
                paint.setColor(Color.parseColor("#4fc3f7"));
                paint.setFakeBoldText(true);  
            }
            // Horizontal centring: half the width minus half the measured label width.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            canvas.drawText(letters[i], xPos, slotHeight * i + slotHeight, paint);
            paint.reset();

        }
    }
    
}
