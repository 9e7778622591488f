package elvolia.screen.editor;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import elvolia.screen.SettingsActivity;

/**
 * Saves the dragged battery margins. Once battery_y exists, addBatteryView stops bottom-aligning
 * the battery and uses the stored top margin.
 */
final class BatteryPositionSaver implements DragEndListener {
    final EditorActivity activity;

    BatteryPositionSaver(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onDragEnd(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        EditorActivity editorActivity = this.activity;
        int i = layoutParams.leftMargin;
        int i2 = layoutParams.topMargin;
        Editor edit = SettingsActivity.getUiPreferences(editorActivity).edit();
        edit.putInt("battery_x", i);
        edit.putInt("battery_y", i2);
        edit.commit();
    }
}
