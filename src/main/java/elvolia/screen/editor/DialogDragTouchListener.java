/*
 * Moves a PopupDialog window up and down by following the finger's raw screen Y from one touch
 * event to the next.
 */
package elvolia.screen.editor;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class DialogDragTouchListener implements View.OnTouchListener {

	final PopupDialog dialog;
	private int lastRawY;

	DialogDragTouchListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int rawY = (int) event.getRawY();
		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:
			// move the dialog window vertically along with the finger
			int yDiff = lastRawY - rawY;
			WindowManager.LayoutParams layoutParams = dialog
					.getWindow().getAttributes();
			layoutParams.y = layoutParams.y - yDiff;
			dialog.getWindow().setAttributes(layoutParams);
			break;
		}
		// Recorded on every event, including ACTION_DOWN, so the first move is measured from the
		// touch-down point: a last Y of 500 and a current Y of 520 give yDiff -20, which raises
		// the window's y by 20 and moves it down.
		lastRawY = rawY;
		// Returning true consumes the down event, which keeps the later moves coming to this
		// listener.
		return true;
	}

}
