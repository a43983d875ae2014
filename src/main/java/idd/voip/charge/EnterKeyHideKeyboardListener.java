/*
 * Hides the soft keyboard when Enter is pressed in the contact search box of
 * SelectContactsActivityForCharge. onKey always returns false, so the key event is not consumed
 * and the view still handles it as usual.
 */
package idd.voip.charge;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyHideKeyboardListener implements View.OnKeyListener {
    final SelectContactsActivityForCharge activity;

    EnterKeyHideKeyboardListener(SelectContactsActivityForCharge activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window of the currently focused view. With HIDE_NOT_ALWAYS, a keyboard that
            // the user explicitly opened stays visible.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
