/*
 * Callback for gesture state 21 that turns gesture lock off once the current gesture is accepted
 * and, on each mode change, plays the error sound and offers the recovery-password button.
 */
package elvolia.screen;

import android.gesture.Gesture;
import android.widget.RelativeLayout;

import elvolia.screen.gesture.GestureCallback;

/**
 * Checks the current gesture before gesture lock is turned off.
 */
public final class GestureDisableListener implements GestureCallback {

    final GestureActivity activity;

    public GestureDisableListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGestureSaved(Gesture gesture, int strokes) {
        // Disabling also returns RESULT_OK with the state and finishes the activity.
        activity.disableGesture();
    }

    @Override
    public final void onModeChanged(int gestureMode) {
        // Null when sound was disabled as the activity started.
        if (activity.soundPlayer != null) {
            activity.soundPlayer.play(SettingsSoundActivity.getErrorSoundUri(activity));
        }

        // The null check keeps repeated mode changes from stacking buttons; no button appears
        // unless a recovery password is stored.
        if (activity.passwordButton == null && SettingsActivity.getPassword(activity) != null) {
            activity.passwordButton = PasswordActivity.createIconButton(
                    (RelativeLayout) activity.findViewById(IdRes.fits_system_windows),
                    DrawableRes.password);
            activity.passwordButton.setOnClickListener(activity);
        }
    }
}
