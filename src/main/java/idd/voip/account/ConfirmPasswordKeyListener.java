/*
 * Reuses PasswordKeyListener unchanged for a second field, holding the same activity reference.
 */
package idd.voip.account;

/**
 * The confirm field takes the same keys as the password field.
 */
class ConfirmPasswordKeyListener extends PasswordKeyListener {

	ConfirmPasswordKeyListener(RegisterSetPasswordActivity activity) {
		super(activity);
	}
}
