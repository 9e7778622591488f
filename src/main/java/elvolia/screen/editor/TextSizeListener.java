/*
 * Resizes the time or date text while one of DateTimeDialog's four size buttons is held. onPress
 * picks the label and its stored size by button id. Each onStep raises the size by one sp, or
 * lowers it through EditorPrefs.decrementSize, and applies it to the label. onRelease saves the
 * result as time_size or date_size.
 */
package elvolia.screen.editor;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import elvolia.screen.IdRes;

final class TextSizeListener extends RepeatTouchListener {
    final DateTimeDialog owner;
    private TextView label;
    private float size;

    TextSizeListener(DateTimeDialog dateTimeDialog) {
        this.owner = dateTimeDialog;
    }

    @Override
    protected final void onPress(View view) {
        int id = view.getId();
        if (id == IdRes.time_dec || id == IdRes.time_inc) {
            this.label = (TextView) this.owner.activity.findViewById(IdRes.time);
            this.size = EditorPrefs.getTimeSize(this.owner.activity);
        } else if (id == IdRes.date_dec || id == IdRes.date_inc) {
            this.label = (TextView) this.owner.activity.findViewById(IdRes.date);
            this.size = EditorPrefs.getDateSize(this.owner.activity);
        }
    }

    @Override
    protected final void onStep(View view) {
        int id = view.getId();
        if (id == IdRes.time_inc || id == IdRes.date_inc) {
            // Increments have no upper limit here; for example, 40 held for five steps becomes 45.
            this.size += 1.0f;
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.size);
        } else if (id == IdRes.time_dec || id == IdRes.date_dec) {
            this.size = EditorPrefs.decrementSize(this.size);
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.size);
        }
    }

    @Override
    protected final void onRelease(View view) {
        // The size is saved once on release, not on every step, and the key follows the button, so
        // a time button never writes date_size.
        int id = view.getId();
        if (id == IdRes.time_inc || id == IdRes.time_dec) {
            EditorPrefs.setFloatPref(this.owner.activity, "time_size", this.size);
        } else if (id == IdRes.date_inc || id == IdRes.date_dec) {
            EditorPrefs.setFloatPref(this.owner.activity, "date_size", this.size);
        }
    }
}
