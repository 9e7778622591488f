/*
 * First enrolment step: a drawing is accepted only if the bundled library does not recognise it.
 * It is then reported with type 0 and added to that temporary library, and the controller switches
 * to a CurrentGestureMode that checks a redraw against this library and stroke count. A rejected
 * drawing shows an error and leaves this mode in place.
 */
package elvolia.screen.gesture;

import android.gesture.Gesture;
import android.gesture.GestureLibrary;

final class NewGestureMode extends GestureMode {
    private GestureLibrary library;

    public NewGestureMode(GestureController controller, GestureCallback gestureCallback) {
        super(controller, gestureCallback);
        if (controller.title != null) {
            controller.title.setText("Create new gesture");
        }
        controller.showSubtitle("");
        this.library = GestureStore.loadDefaultLibrary(controller.overlay.getContext());
    }

    @Override
    final boolean matches(Gesture gesture) {
        return !GestureStore.isRecognized(this.library, gesture);
    }

    @Override
    final void saveGesture(Gesture gesture) {
        super.saveGesture(gesture);
        GestureStore.addGesture(this.library, gesture);
        this.controller.mode = new CurrentGestureMode(this.controller, this.callback, this.library, gesture.getStrokesCount(), "Redraw new gesture");
    }

    @Override
    final void notifyListener() {
        super.notifyListener();
        this.controller.showSubtitle("Straight line cannot be gesture");
    }

    @Override
    final int getType() {
        return 0;
    }
}
