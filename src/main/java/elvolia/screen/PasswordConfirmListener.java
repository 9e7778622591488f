package elvolia.screen;

import android.app.Activity;

import qlocker.common.passcode.PasscodeState;

/**
 * Any password the passcode view accepts finishes with RESULT_OK; the state is ignored.
 */
final class PasswordConfirmListener extends PasswordBaseListener {
	final PasswordActivity activity3;
	
	PasswordConfirmListener(PasswordActivity activity) {
		super(activity);
		activity3 = activity;
	}
	
	@Override
	public final void onPasswordEntered(String password, PasscodeState state) {
		activity3.setResult(Activity.RESULT_OK);
		activity3.finish();
	}
}
