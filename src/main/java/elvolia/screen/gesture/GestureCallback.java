/*
 * Receives mode results; onModeChanged is called when a drawing fails to match.
 */
package elvolia.screen.gesture;

import android.gesture.Gesture;

public interface GestureCallback {
    void onGestureSaved(Gesture gesture, int gestureMode);

    void onModeChanged(int gestureMode);
}
