package elvolia.screen;

import android.gesture.Gesture;

import elvolia.screen.gesture.GestureCallback;

/**
 * Finishes with RESULT_OK and the state on any saved gesture, whatever the mode; a mode change
 * only plays the error sound.
 */
public final class GestureFinishListener implements GestureCallback {
	final GestureActivity activity;
	
	public GestureFinishListener(GestureActivity activity) {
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
	}
}
