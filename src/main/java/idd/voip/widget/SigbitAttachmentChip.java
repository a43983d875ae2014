/*
 * An image span aligned to the bottom of its line that also holds a name and a selected flag; it
 * only stores the flag and draws the same way whether or not it is selected.
 */
package idd.voip.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class SigbitAttachmentChip extends ImageSpan {
    private boolean selected = false;
    private CharSequence text;

    public SigbitAttachmentChip(Drawable d, String name) {
        super(d, ALIGN_BOTTOM);
        text = name;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public CharSequence getText() {
        return text;
    }
}
