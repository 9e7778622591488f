package elvolia.screen;

import android.app.Activity;

import qlocker.common.passcode.PasscodeState;

final class PasswordChangeListener extends PasswordBaseListener {
	final PasswordActivity activity2;

	PasswordChangeListener(PasswordActivity activity) {
		super(activity);
		this.activity2 = activity;
	}

	@Override
	public final void onPasswordEntered(String password, PasscodeState state) {
		// CONFIRM stores the new password before finishing with RESULT_OK.
		if (state == PasscodeState.CONFIRM) {
			SettingsActivity.setPassword(activity2, password);
			activity2.setResult(Activity.RESULT_OK);
			activity2.finish();
		} else if (state == PasscodeState.CHANGE
				&& activity2.gestureButton != null) {
			// Only removes the gesture button if one exists.
			activity2.removeGestureButton();
		}
	}

	@Override
	public final void onPasswordStateChanged(PasscodeState state) {
		super.onPasswordStateChanged(state);
		
		// The gesture button is added at most once, in the CHANGE state, and only when a gesture
		// is enabled.
		if (state == PasscodeState.CHANGE
				&& activity2.gestureButton == null
				&& SettingsActivity.isGestureEnabled(activity2)) {
			activity2.showGestureButton();
		}
	}
}
