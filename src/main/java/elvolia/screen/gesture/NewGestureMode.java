package elvolia.screen.gesture;

import android.gesture.Gesture;
import android.gesture.GestureLibrary;

/**
 * First step of creating a gesture. It works on a temporary library built from the raw default
 * set, not on the stored gesture file.
 */
final class NewGestureMode extends GestureMode {
    final GestureController controller4;
    private GestureLibrary library;

    public NewGestureMode(GestureController controller, GestureCallback gestureCallback) {
        super(controller, gestureCallback);
        this.controller4 = controller;
        if (controller.title != null) {
            controller.title.setText("Create new gesture");
        }
        controller.showSubtitle("");
        // Overwrites gesture_temp with the default set each time this mode is created.
        this.library = GestureStore.loadDefaultLibrary(controller.overlay.getContext());
    }

    @Override
    final boolean matches(Gesture gesture) {
        GestureLibrary gestureLibrary = this.library;
        this.controller4.overlay.getContext();
        // Single-stroke gestures that score above 5.0 against the default set are rejected.
        // Multi-stroke gestures are always accepted.
        return !GestureStore.isRecognized(gestureLibrary, gesture);
    }

    @Override
    final void saveGesture(Gesture gesture) {
        // The callback receives type 0 before the gesture is added and the mode changes.
        super.saveGesture(gesture);
        GestureLibrary gestureLibrary = this.library;
        // Also saves the temporary library to gesture_temp.
        GestureStore.addGesture(gestureLibrary, gesture);
        GestureController gestureController = this.controller4;
        GestureCallback gestureCallback = this.callback;
        int strokesCount = gesture.getStrokesCount();
        // The next drawing must match this gesture in the temporary library and have the same
        // stroke count.
        gestureController.mode = new CurrentGestureMode(gestureController, gestureCallback, gestureLibrary, strokesCount, "Redraw new gesture");
    }

    @Override
    final void notifyListener() {
        super.notifyListener();
        this.controller4.showSubtitle("Straight line cannot be gesture");
    }

    @Override
    final int getType() {
        return 0;
    }
}
