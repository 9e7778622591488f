/*
 * Handles gesture controller callbacks according to the integer mode. Mode 2 stores the gesture
 * and finishes with RESULT_OK, mode 1 drops the password button, and mode 0 shows the drawn
 * gesture as a small preview with a clear button. A mode change plays the error sound and, in mode
 * 1, offers the password button when a password is stored.
 */
package elvolia.screen;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.util.DpUtils;

import elvolia.screen.gesture.GestureCallback;

final class GesturePreviewListener implements GestureCallback {
	final GestureActivity activity;
	
	GesturePreviewListener(GestureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGestureSaved(Gesture gesture, int mode) {
		if (mode == 2) {
			SettingsActivity.enableGesture(activity, gesture);
			
			Intent result = new Intent();
			// The caller gets back the activity's current gesture state.
			result.putExtra("extra.GESTURE_STATE", activity.gestureState);
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
		} else if (mode == 1 && activity.passwordButton != null) {
			activity.removePasswordButton();
		} else if (mode == 0) {
			RelativeLayout root = (RelativeLayout) activity.findViewById(IdRes.fits_system_windows);
			
			// The preview and the button are both 48dp squares. The preview bitmap keeps an 8dp
			// inset and is drawn in the configured gesture color.
			int size = (int) DpUtils.dpToPx(48.0f, activity);
			LayoutParams retryParams = new LayoutParams(size, size);
			retryParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			activity.retryView = new ImageView(activity);
			activity.retryView.setId(IdRes.new_gesture_preview);
			activity.retryView.setImageBitmap(
					gesture.toBitmap(size, size, (int) DpUtils.dpToPx(8.0f, activity), SettingsActivity.getGestureColor(activity)));
			root.addView(activity.retryView, retryParams);
			
			LayoutParams clearParams = new LayoutParams(size, size);
			// Placed right of the preview and aligned with its top, which is why the preview gets
			// a fixed id first.
			clearParams.addRule(RelativeLayout.RIGHT_OF, IdRes.new_gesture_preview);
			clearParams.addRule(RelativeLayout.ALIGN_TOP, IdRes.new_gesture_preview);
			activity.retryButton = new ImageView(activity);
			activity.retryButton.setImageResource(DrawableRes.delete);
			activity.retryButton.setOnClickListener(activity);
			root.addView(activity.retryButton, clearParams);
		}
	}
	
	@Override
	public final void onModeChanged(int mode) {
		if (activity.soundPlayer != null) {
			activity.soundPlayer.play(SettingsSoundActivity.getErrorSoundUri(activity));
		}
		
		if (mode == 1
				&& activity.passwordButton == null
				&& SettingsActivity.getPassword(activity) != null) {
			activity.showPasswordButton();
		}
	}
}
