/*
 * An entry in CONFIRM state saves the password and finishes with RESULT_OK. In CHANGE state, an
 * entry removes the gesture button. A CHANGE state change plays the base error sound and then
 * shows that button when gestures are enabled and it isn't already shown.
 */
package elvolia.screen;

import android.app.Activity;

import qlocker.common.passcode.PasscodeState;

final class PasswordChangeListener extends PasswordBaseListener {
	PasswordChangeListener(PasswordActivity activity) {
		super(activity);
	}

	@Override
	public final void onPasswordEntered(String password, PasscodeState state) {
		if (state == PasscodeState.CONFIRM) {
			SettingsActivity.setPassword(activity, password);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (state == PasscodeState.CHANGE
				&& activity.gestureButton != null) {
			activity.removeGestureButton();
		}
	}

	@Override
	public final void onPasswordStateChanged(PasscodeState state) {
		super.onPasswordStateChanged(state);
		
		if (state == PasscodeState.CHANGE
				&& activity.gestureButton == null
				&& SettingsActivity.isGestureEnabled(activity)) {
			activity.showGestureButton();
		}
	}
}
