/*
 * Tells taps and drags apart for touches on an editor item. Every event goes to the
 * GestureDetector first. Raw finger movement then adds up in the activity's shared dragDistance;
 * at 10 pixels the view switches from rule-based placement to explicit margins, follows the finger
 * and is highlighted through PopupDialog. When a touch that became a drag ends, the
 * DragEndListener saves the final margins.
 */
package elvolia.screen.editor;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_VERTICAL;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

final class DragTouchListener implements View.OnTouchListener {
    final EditorActivity activity;
    /**
     * Called only for touches that became drags, never for plain taps.
     */
    private DragEndListener callback;
    private boolean dragging;
    private GestureDetector detector;
    /**
     * Raw screen coordinates of the previous event, updated after every event including
     * ACTION_DOWN, so the first move measures from the touch-down point.
     */
    private int lastX;
    private int lastY;

    public DragTouchListener(EditorActivity editorActivity, GestureDetector gestureDetector, DragEndListener dragEndListener) {
        this.activity = editorActivity;
        this.detector = gestureDetector;
        this.callback = dragEndListener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.detector.onTouchEvent(motionEvent);
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The distance is kept on the activity, not here, so other code holding the
                // activity can read how far the current touch has moved.
                this.activity.dragDistance = 0;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    PopupDialog.setHighlighted(view, false);
                    this.callback.onDragEnd(view);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100, 200) then a move to (104, 207) adds 4 + 7 = 11, which
                // passes the threshold; the margins start shifting only on the following move.
                this.activity.dragDistance += Math.abs(rawX - this.lastX) + Math.abs(rawY - this.lastY);
                if (this.dragging) {
                    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    // Raw deltas go straight into the margins, so the view tracks the finger
                    // one-to-one wherever inside it the touch began.
                    layoutParams.leftMargin += rawX - this.lastX;
                    layoutParams.topMargin += rawY - this.lastY;
                    view.setLayoutParams(layoutParams);
                    break;
                }
                // Dragging starts once the finger has moved far enough
                if (this.activity.dragDistance >= 10) {
                    this.dragging = true;
                    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    int[] rules = layoutParams.getRules();
                    // Replace centering/bottom rules with explicit margins so the view can be moved freely
                    if (!(rules[CENTER_HORIZONTAL] == 0 && rules[CENTER_VERTICAL] == 0 && rules[ALIGN_PARENT_BOTTOM] == 0)) {
                        int[] offset = new int[2];
                        int[] viewLocation = new int[2];
                        view.getLocationOnScreen(viewLocation);
                        int[] parentLocation = new int[2];
                        ((View) view.getParent()).getLocationOnScreen(parentLocation);
                        // The view's screen position minus its parent's gives its offset inside
                        // the parent. For example, a view at x 340 in a parent at x 20 gets
                        // leftMargin 320, so it stays put when the rules are cleared.
                        offset[0] = viewLocation[0] - parentLocation[0];
                        offset[1] = viewLocation[1] - parentLocation[1];
                        layoutParams.addRule(CENTER_HORIZONTAL, 0);
                        layoutParams.addRule(CENTER_VERTICAL, 0);
                        layoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);
                        layoutParams.bottomMargin = 0;
                        layoutParams.leftMargin = offset[0];
                        layoutParams.topMargin = offset[1];
                        view.setLayoutParams(layoutParams);
                    }
                    PopupDialog.setHighlighted(view, true);
                }
                break;
        }
        this.lastX = rawX;
        this.lastY = rawY;
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }
}
