/*
 * Saves the date/time block's position after a drag as dt_x and dt_y from its margins. It also
 * removes the dt_h and dt_v flags so that bindClock restores the dragged coordinates instead of
 * centering.
 */
package elvolia.screen.editor;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import elvolia.screen.SettingsActivity;

final class DateTimePositionSaver implements DragEndListener {
    final EditorActivity activity;

    DateTimePositionSaver(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onDragEnd(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        Editor edit = SettingsActivity.getUiPreferences(this.activity).edit();
        edit.putInt("dt_x", layoutParams.leftMargin);
        edit.putInt("dt_y", layoutParams.topMargin);
        edit.remove("dt_h");
        edit.remove("dt_v");
        edit.commit();
    }
}
