/*
 * Gesture mode that accepts a drawing only when it matches a given library with the expected
 * stroke count, then clears or sets the controller's subtitle. The short constructor reads the
 * saved library and count from GestureStore; the long one lets NewGestureMode pass its freshly
 * built library and stroke count for the redraw check.
 */
package elvolia.screen.gesture;

import android.gesture.Gesture;
import android.gesture.GestureLibrary;

class CurrentGestureMode extends GestureMode {
    private int strokeCount;
    private GestureLibrary library;

    public CurrentGestureMode(GestureController controller, GestureCallback gestureCallback) {
        this(controller, gestureCallback, GestureStore.getLibrary(controller.overlay.getContext()), GestureStore.getStrokeCount(controller.overlay.getContext()), "Draw current gesture");
    }

    public CurrentGestureMode(GestureController controller, GestureCallback gestureCallback, GestureLibrary library, int strokeCount, String text) {
        super(controller, gestureCallback);
        if (controller.title != null) {
            controller.title.setText(text);
        }
        this.library = library;
        this.strokeCount = strokeCount;
    }

    @Override
    final boolean matches(Gesture gesture) {
        return GestureStore.matchesGesture(library, strokeCount, gesture);
    }

    @Override
    void saveGesture(Gesture gesture) {
        super.saveGesture(gesture);
        // An empty subtitle clears any earlier error without starting the shake animation.
        this.controller.showSubtitle("");
    }

    @Override
    final void notifyListener() {
        super.notifyListener();
        this.controller.showSubtitle("Wrong gesture, please try again");
    }

    @Override
    int getType() {
        // Type 2 is reported to the callback both on a match and on a failed attempt.
        return 2;
    }
}
