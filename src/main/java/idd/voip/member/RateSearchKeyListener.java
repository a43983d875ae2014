/*
 * Key listener for the rate search field: records an analytics event on each key release and hides
 * the soft keyboard on Enter, leaving every key to normal handling.
 */
package idd.voip.member;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

/** 实时搜索的时候，点击软键盘的回车按钮隐藏软键盘 */
class RateSearchKeyListener implements View.OnKeyListener {
	final RateInfoActivity.LoadRateListTask task;

	RateSearchKeyListener(RateInfoActivity.LoadRateListTask task) {
		this.task = task;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Logged once per key press, on its release.
		if (event.getAction() == KeyEvent.ACTION_UP)
			MobclickAgent.onEvent(task.activity.context, "idd rate search");
		// Matches both the down and up Enter events, so the hide request can run twice per press.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) task.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(task.activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Returning false lets the text field still process the key.
		return false;
	}
}
