/*
 * Saves the battery view's position when a drag ends: the left and top margins that
 * DragTouchListener adjusted are committed as battery_x and battery_y, which addBatteryView reads
 * back.
 */
package elvolia.screen.editor;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import elvolia.screen.SettingsActivity;

final class BatteryPositionSaver implements DragEndListener {
    final EditorActivity activity;

    BatteryPositionSaver(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onDragEnd(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        Editor edit = SettingsActivity.getUiPreferences(this.activity).edit();
        edit.putInt("battery_x", layoutParams.leftMargin);
        edit.putInt("battery_y", layoutParams.topMargin);
        edit.commit();
    }
}
