/*
 * Any saved gesture finishes the activity with its state. Any mode change plays the error sound
 * and shows the password button once, when a password is stored; the preview listener, by
 * contrast, checks for mode 1.
 */
package elvolia.screen;

import android.gesture.Gesture;

import elvolia.screen.gesture.GestureCallback;

public final class GestureRetryListener implements GestureCallback {
	final GestureActivity activity;
	
	public GestureRetryListener(GestureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGestureSaved(Gesture gesture, int mode) {
		activity.finishWithState();
	}
	
	@Override
	public final void onModeChanged(int mode) {
		if (activity.soundPlayer != null) {
			activity.soundPlayer.play(SettingsSoundActivity.getErrorSoundUri(activity));
		}
		
		if (activity.passwordButton == null
				&& SettingsActivity.getPassword(activity) != null) {
			activity.showPasswordButton();
		}
	}
}
