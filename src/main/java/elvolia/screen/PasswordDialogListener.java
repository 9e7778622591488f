/*
 * Applies a password length chosen from a dialog list, storing it and resizing the current input.
 */
package elvolia.screen;

import android.content.DialogInterface;

final class PasswordDialogListener implements DialogInterface.OnClickListener {
	final PasswordActivity activity;

	PasswordDialogListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// the first choice is a length of 4
		int passwordLength = which + 4;
		// For example, the third choice (which 2) gives a length of 6.
		SettingsActivity.setPasswordLength(passwordLength, activity);
		activity.passcodeController.input.setLength(passwordLength);
	}
}
