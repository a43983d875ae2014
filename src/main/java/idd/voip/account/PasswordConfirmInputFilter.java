/*
 * Input filter for the confirm-password field that caps the entry at PASSNUM characters, not
 * counting spaces, and inserts a space after the fourth typed character.
 */
package idd.voip.account;

import android.text.InputFilter;
import android.text.Spanned;

class PasswordConfirmInputFilter implements InputFilter {
	final RegisterSetPasswordActivity activity;

	PasswordConfirmInputFilter(RegisterSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (!source.equals("")) {
			String currentString = dest.toString().replace(" ", "");
			// With PASSNUM 6, after "123" the fourth key becomes "4 ", then "56" gives "1234 56",
			// and a seventh key is replaced by "". Deletions have an empty source and pass
			// unchanged.
			if (currentString.length() >= RegisterSetPasswordActivity.PASSNUM) {
				source = "";
			} else if ((currentString.length() + 1) % 4 == 0) {
				source = String.valueOf(source) + " ";
			}
		}
		return source;
	}
}
