/*
 * A vertical index strip for a ListView: it draws 28 labels ("↑", "#", A–Z) stacked in equal slots
 * of the height given through setHight, and maps each touch's y position to one slot. Touching a
 * slot scrolls the list to the row stored for that label in the alpha indexer, with "↑" jumping to
 * the top, and it highlights the label and reports it to the listener. setHight, setListView and
 * setAlphaIndexer must all be called before the first touch. The tasks are posted only after init
 * has created the handler.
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

public class QuickAlphabeticBar extends ImageButton {

   
    /**
     * Created in init and null until then; while it is null the touch handler skips posting its
     * tasks.
     */
    private Handler handler;

    private ListView listView;
    /**
     * Maps a label to a row position in the list's adapter, not counting header rows; labels
     * missing from the map do not scroll.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Bar height in pixels from setHight; both the touch mapping and onDraw split it into
     * letters.length slots.
     */
    private float height;

    public QuickAlphabeticBar(Context context) {
        super(context);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    

    public void init(Activity activity) {

        handler = new Handler();
    }

    /**
     * Slot order runs from top to bottom, so index 0 ("↑") is the topmost slot.
     */
    private String[] letters = { "↑", "#", "A", "B", "C", "D", "E",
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
     * Slot of the highlighted label, or -1 for none; onDraw paints this one in the accent colour.
     */
    int currentIndex = -1 ;
    public boolean onTouchEvent(MotionEvent event) {
    	final int action = event.getAction();
        final float y = event.getY();
        final int lastIndex = currentIndex;
        final OnTouchingLetterChangedListener current = onTouchingLetterChangedListener;
        // index of the letter under the touch point
        final int c = (int) (y / (height / letters.length));
        // Worked example: a height of 560 gives 20 px slots, so y = 95 gives 4.75, which casts to
        // 4, which is "C". A y slightly above the bar, such as -5, truncates to 0, while a y below
        // the bar gives c ≥ 28 and is ignored.
        if (c > -1 && c < letters.length) {
            String key = letters[c];
            // The indexer lookup below still runs after this jump, so a "↑" key in the map would
            // override the jump to row 0.
            if (key.equals("↑")) {
                listView.setSelectionFromTop(0, 0);
            }
            if (alphaIndexer.containsKey(key)) {
                int position = alphaIndexer.get(key);
                // Header rows come before adapter rows in the ListView, so the position is shifted
                // by their count: position 5 with one header selects row 6.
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
            // Only a change of slot notifies and redraws, and c > 0 leaves out index 0, so "↑"
            // scrolls the list but is never highlighted or reported.
            if (lastIndex != c) {
                if (c > 0 && c < letters.length) {
                	if (current != null) {
                		current.onTouchingLetterChanged(letters[c]);
                	}
					// The listener receives the new label before currentIndex is updated.
					currentIndex = c;
					invalidate();
                }
            }
            if (handler != null) {
                // Runs on the handler's thread after this event returns.
                handler.post(new QuickAlphabeticBarTask(this));
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (lastIndex != c) {
                if (c > 0 && c < letters.length) {
                    if (current != null) {
                        current.onTouchingLetterChanged(letters[c]);
                    }
                    currentIndex = c;
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        	touching = false;
        	// Clearing the index removes the highlight and makes the next ACTION_DOWN count as a
        	// change, even on the same slot.
        	currentIndex = -1;
        	invalidate();
        	if (handler != null) {
        		handler.post(new QuickAlphabeticBarIdleTask(this));
			}
            break;
        default:
            break;
        }
        // The result of ImageButton's own handling decides whether the event counts as consumed.
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	int barHeight = (int)height;
    	int width = getWidth();
    	// Same slot height as the touch mapping, so letter i has its baseline at slotHeight * (i + 1).
    	// Integer division drops the remainder.
    	int slotHeight = barHeight / letters.length;
    	for (int i = 0; i < letters.length; i++) {
    		// The paint is reset at the end of each pass, so every label sets its colour, size,
    		// typeface and anti-aliasing afresh and the highlight does not carry over to the next
    		// label.
    		paint.setColor(getResources().getColor(R.color.textcolor_black));
    		paint.setTextSize(25);    		
    		paint.setTypeface(Typeface.DEFAULT_BOLD);
    		paint.setAntiAlias(true);
    		if(i == currentIndex)
    		{
    			paint.setColor(Color.parseColor("#4fc3f7"));
    			paint.setFakeBoldText(true);  
    		}
    		// Centres the label: half the view width minus half the measured text width.
    		float xPos = width / 2 - paint.measureText(letters[i]) / 2;
    		canvas.drawText(letters[i], xPos, slotHeight * i + slotHeight, paint);
    		paint.reset();

    	}
    }
    
    /**
     * Optional; when it is null the callback is skipped.
     */
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

}
