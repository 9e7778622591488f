/*
 * Turns a press into steps: a short tap gives one step, while holding past the long-press timeout
 * repeats the step every 150 ms through RepeatRunnable until release. A subclass gets onPress on
 * touch-down, onStep for each step, and onRelease at the end.
 */
package elvolia.screen.editor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class RepeatTouchListener implements View.OnTouchListener {

	Handler handler = new Handler();
	Runnable repeatRunnable = new RepeatRunnable(this);
	boolean longPressed;
	View pressedView;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Removing the pending runnable first stops any step from firing after release;
			// ACTION_CANCEL is treated the same as a release.
			handler.removeCallbacks(repeatRunnable);
			// a short tap still performs one step
			if (!longPressed) {
				onStep(pressedView);
			}
			onRelease(pressedView);
			v.setPressed(false);
			break;

		case MotionEvent.ACTION_DOWN:
			handler.postDelayed(repeatRunnable,ViewConfiguration.getLongPressTimeout());
			pressedView=v;
			onPress(v);
			v.setPressed(true);
			longPressed=false;
			break;
		}
		// Returning true keeps the rest of the gesture's events coming to this listener.
		return true;
	}

	protected abstract void onRelease(View v);
	protected abstract void onStep(View v);
	protected abstract void onPress(View v);

}
