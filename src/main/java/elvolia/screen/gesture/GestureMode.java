/*
 * Base for the gesture steps: subclasses supply matches and getType, while saveGesture and
 * notifyListener report that type to the callback; subclasses extend both to update the subtitle
 * or switch modes.
 */
package elvolia.screen.gesture;

import android.gesture.Gesture;

public abstract class GestureMode {
    final GestureController controller;
    protected GestureCallback callback;

    public GestureMode(GestureController controller, GestureCallback gestureCallback) {
        this.controller = controller;
        this.callback = gestureCallback;
    }

    abstract boolean matches(Gesture gesture);

    void saveGesture(Gesture gesture) {
        callback.onGestureSaved(gesture, getType());
    }

    void notifyListener() {
        callback.onModeChanged(getType());
    }

    abstract int getType();
}
