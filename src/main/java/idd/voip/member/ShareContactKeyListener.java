/*
 * Hides the soft keyboard when Enter is pressed in the contact search field, returning false so
 * the key still reaches its normal handler.
 */
package idd.voip.member;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 实时搜索的时候，点击软键盘的回车按钮隐藏软键盘 */
class ShareContactKeyListener implements View.OnKeyListener {
	final ShareSelectContactsActivity activity;

	ShareContactKeyListener(ShareSelectContactsActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Matches both the press and the release of Enter.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) activity.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}
}
