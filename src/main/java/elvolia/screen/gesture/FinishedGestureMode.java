package elvolia.screen.gesture;

import android.gesture.Gesture;

/**
 * Checks the existing gesture. After a successful match it switches the controller to creating a
 * new gesture.
 */
public final class FinishedGestureMode extends CurrentGestureMode {
    final GestureController controller3;

    public FinishedGestureMode(GestureController controller, GestureCallback gestureCallback) {
        super(controller, gestureCallback);
        this.controller3 = controller;
    }

    @Override
    final void saveGesture(Gesture gesture) {
        // The callback gets type 1 and the subtitle is cleared before the mode changes.
        super.saveGesture(gesture);
        this.controller3.mode = new NewGestureMode(this.controller3, this.callback);
    }

    @Override
    final int getType() {
        return 1;
    }
}
