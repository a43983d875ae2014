/*
 * Hides the soft keyboard when Enter is pressed in the picker's search box, and lets the key
 * through to the field.
 */
package idd.voip.fastdial;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {

    final SelectContactsActivityForFastDial activity;

    EnterKeyListener(SelectContactsActivityForFastDial activity) {
        super();
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) { // 修改回车键功能
            // 先隐藏键盘
            InputMethodManager imm = (InputMethodManager) activity.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the currently focused view, which is the search field
            // while it is receiving keys.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the event unconsumed, so the field still does its default Enter
        // handling. onKey fires for both key down and key up.
        return false;
    }
}
