package elvolia.screen.editor;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import elvolia.screen.SettingsActivity;

/**
 * Saves the dragged margins of the time/date block as dt_x and dt_y.
 */
final class DateTimePositionSaver implements DragEndListener {
    final EditorActivity activity;

    DateTimePositionSaver(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onDragEnd(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        EditorActivity editorActivity = this.activity;
        int i = layoutParams.leftMargin;
        int i2 = layoutParams.topMargin;
        Editor edit = SettingsActivity.getUiPreferences(editorActivity).edit();
        edit.putInt("dt_x", i);
        edit.putInt("dt_y", i2);
        // The centering flags are dropped so the stored coordinates alone decide the position.
        edit.remove("dt_h");
        edit.remove("dt_v");
        edit.commit();
    }
}
