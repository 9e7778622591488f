/*
 * Shared passcode callbacks for the password activity. A recovery action plays the key sound if
 * sound is on, and a state change plays the error sound when a player exists. Subclasses handle
 * password entry.
 */
package elvolia.screen;

import qlocker.common.passcode.PasscodeListener;
import qlocker.common.passcode.PasscodeState;
import qlocker.common.passcode.PasscodeView;

abstract class PasswordBaseListener implements PasscodeListener {
	final PasswordActivity activity;
	
	PasswordBaseListener(PasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRecoveryAction() {
		if (SettingsSoundActivity.isSoundEnabled(activity)) {
			PasscodeView.playKeySound(activity);
		}
	}
	
	@Override
	public void onPasswordStateChanged(PasscodeState state) {
		if (activity.soundPlayer != null) {
			activity.soundPlayer.play(SettingsSoundActivity.getErrorSoundUri(activity));
		}
	}
}
