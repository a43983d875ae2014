/*
 * Recipient box built on comma tokens. Choosing a suggestion goes to RecipientsItemClickListener.
 * populate rebuilds the text with chip spans over finished numbers, while numbers(), and through
 * it getNumberString and getNumberCount, read only the plain text. Chips therefore never change
 * what the box returns.
 */
package idd.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import idd.voip.contact.ContactHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipient box: numbers separated by commas. The text always holds the numbers; populate() draws
 * each finished number as a chip with the contact's name.
 */
public class SigbitRecipientsEditor extends MultiAutoCompleteTextView {

	public SigbitRecipientsEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		setOnItemClickListener(new RecipientsItemClickListener(this));
	}

	/**
	 * Rebuilds the text from the numbers in it. A number followed by a comma becomes a chip; a last
	 * number without one stays plain text to go on typing.
	 */
	public void populate(String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// The -1 keeps a trailing empty part. "a,b," gives a, b and "", so both a and b count as
		// finished, while "a,b" leaves b as plain text.
		String[] parts = text.split(",", -1);
		for (int i = 0; i < parts.length; i++) {
			String num = parts[i].trim();
			// Empty or blank parts, as in ",,a", are dropped, so repeated commas collapse.
			if (num.length() == 0) {
				continue;
			}
			int start = builder.length();
			builder.append(num);
			if (i < parts.length - 1) {
				builder.append(',');
				String name = ContactHelper.getInstance().getNameByNum(num);
				// The span covers the number and its comma. Exclusive at both ends, it does not
				// grow over text typed next to it.
				builder.setSpan(new SigbitAttachmentChip(chipDrawable(name), name), start, builder.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		setText(builder);
		// Caret at the end so typing goes on after the last number.
		setSelection(builder.length());
	}

	/** The numbers joined by commas. */
	public String getNumberString() {
		return TextUtils.join(",", numbers());
	}

	public int getNumberCount() {
		return numbers().size();
	}

	private List<String> numbers() {
		List<String> list = new ArrayList<String>();
		// Without the -1 limit trailing empty parts are dropped, and blank ones are skipped. "138,
		// 139," gives 138 and 139, so getNumberString returns "138,139" and the count is 2.
		for (String part : getText().toString().split(",")) {
			if (part.trim().length() > 0) {
				list.add(part.trim());
			}
		}
		return list;
	}

	private Drawable chipDrawable(String name) {
		TextPaint paint = getPaint();
		// Padding is a third of the text size. With size 30, pad is 10 and the bitmap is the
		// name's width plus 30.
		int pad = (int) (paint.getTextSize() / 3);
		int width = (int) paint.measureText(name) + pad * 3;
		int height = getLineHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
		back.setColor(0xFFCDE3F7);
		// The rounded fill stops pad pixels short of the right edge, leaving a gap before the next
		// chip.
		canvas.drawRoundRect(new RectF(0, 0, width - pad, height), pad, pad, back);
		// ascent is negative, so subtracting ascent and descent from the line height and halving
		// puts the text's middle on the middle of the line.
		canvas.drawText(name, pad, (height - paint.ascent() - paint.descent()) / 2, paint);
		Drawable drawable = new BitmapDrawable(getResources(), bitmap);
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}
}
