/*
 * Limits a password field to the characters getAcceptedChars returns and asks for a numeric
 * keyboard in password mode; the activity is kept for subclasses and is not read here.
 */
package idd.voip.account;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Digits, and the space that the password filters put between groups, on a numeric password keyboard.
 */
class PasswordKeyListener extends NumberKeyListener {
	final RegisterSetPasswordActivity activity;

	PasswordKeyListener(RegisterSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected char[] getAcceptedChars() {
		// NumberKeyListener drops any typed character not in this set.
		return "0123456789 ".toCharArray();
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
	}
}
