/*
 * Finishes the activity with RESULT_OK on any entered password, ignoring the state, and inherits
 * the sound handling.
 */
package elvolia.screen;

import android.app.Activity;

import qlocker.common.passcode.PasscodeState;

final class PasswordConfirmListener extends PasswordBaseListener {
	PasswordConfirmListener(PasswordActivity activity) {
		super(activity);
	}
	
	@Override
	public final void onPasswordEntered(String password, PasscodeState state) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
