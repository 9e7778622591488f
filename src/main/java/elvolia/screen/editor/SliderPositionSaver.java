/*
 * Saves a dragged view's left and top margins as msg_x and msg_y and removes the msg_h and msg_v
 * centering flags, so a drag overrides any earlier centering.
 */
package elvolia.screen.editor;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import elvolia.screen.SettingsActivity;

final class SliderPositionSaver implements DragEndListener {

	final EditorActivity activity;
	SliderPositionSaver(EditorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDragEnd(View view) {
		// The cast requires the view to sit in a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		SharedPreferences.Editor editor = SettingsActivity.getUiPreferences(activity).edit();
		editor.putInt("msg_x", params.leftMargin);
		editor.putInt("msg_y", params.topMargin);
		editor.remove("msg_h");
		editor.remove("msg_v");
		editor.commit();
	}

}
