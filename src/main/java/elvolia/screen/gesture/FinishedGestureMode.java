/*
 * Checks drawings against the saved gesture as its parent does, but reports type 1, and after a
 * match switches the controller to NewGestureMode so a replacement can be drawn.
 */
package elvolia.screen.gesture;

import android.gesture.Gesture;

public final class FinishedGestureMode extends CurrentGestureMode {
    public FinishedGestureMode(GestureController controller, GestureCallback gestureCallback) {
        super(controller, gestureCallback);
    }

    @Override
    final void saveGesture(Gesture gesture) {
        super.saveGesture(gesture);
        this.controller.mode = new NewGestureMode(this.controller, this.callback);
    }

    @Override
    final int getType() {
        return 1;
    }
}
