/*
 * Connects a GestureOverlayView to the current GestureMode: each finished drawing is tested with
 * mode.matches, then handed to saveGesture on a match or to notifyListener otherwise. Modes
 * replace the mode field themselves to move the flow on. useNewGestureMode or
 * useCurrentGestureMode must be called before the first drawing, because onGesturePerformed reads
 * mode directly.
 */
package elvolia.screen.gesture;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import elvolia.screen.AnimRes;
import elvolia.screen.IdRes;
import elvolia.screen.SettingsActivity;

public final class GestureController implements GestureOverlayView.OnGesturePerformedListener, GestureOverlayView.OnGesturingListener {
    public GestureMode mode;
    TextView title;
    private TextView subtitle;
    GestureOverlayView overlay;


    public GestureController(View controllerView) {
        title = (TextView) controllerView.findViewById(IdRes.title);
        subtitle = (TextView) controllerView.findViewById(IdRes.subtitle);
        overlay = (GestureOverlayView) controllerView.findViewById(IdRes.gestures_overlay);
        // The stroke colour is read from settings once, here, when the controller is built.
        overlay.setGestureColor(SettingsActivity.getGestureColor(overlay.getContext()));
        overlay.addOnGesturingListener(this);
        overlay.addOnGesturePerformedListener(this);
    }

    @Override
    public final void onGesturingStarted(GestureOverlayView overlay) {
        // Clears the previous error text as soon as a new drawing starts.
        showSubtitle("");
    }

    @Override
    public final void onGesturingEnded(GestureOverlayView overlay) {
    }

    @Override
    public final void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        // mode is read again for each drawing, so a mode swapped in by saveGesture handles the
        // next one.
        if (mode.matches(gesture)) {
            mode.saveGesture(gesture);
        } else {
            mode.notifyListener();
        }
    }

    public final void useNewGestureMode(GestureCallback callback) {
        mode = new NewGestureMode(this, callback);
    }

    public final void useCurrentGestureMode(GestureCallback callback) {
        mode = new CurrentGestureMode(this, callback);
    }

    /**
     * Does nothing when the layout has no subtitle view. Only non-empty text shakes:
     * CycleInterpolator(5.0f) repeats the shake motion five times over the animation's duration,
     * while an empty string just clears the label.
     */
    void showSubtitle(String msg) {
        if (subtitle != null) {
            subtitle.setText(msg);
            if (!msg.isEmpty()) {
                Animation shake = AnimationUtils.loadAnimation(subtitle.getContext(), AnimRes.shake);
                shake.setInterpolator(new CycleInterpolator(5.0f));
                subtitle.startAnimation(shake);
            }
        }
    }
}
