/*
 * Opens the dialog with dialogId on a double tap, or on a single tap only if the press was shorter
 * than the tap timeout and the activity's dragDistance is below 10.
 */
package elvolia.screen.editor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final EditorActivity activity;
	private final int dialogId;
	public TapGestureListener(EditorActivity activity, int dialogId){
		this.activity = activity;
		this.dialogId = dialogId;
	}
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (e.getEventTime()-e.getDownTime() < ViewConfiguration.getTapTimeout() 
				&& activity.dragDistance < 10){
			activity.showDialog(dialogId);
		}
		// Returning true marks the tap as consumed.
		return true;
	}
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		activity.showDialog(dialogId);
		return true;
	}
}
