/*
 * Forwards each popup menu item click to EditorActivity.handleMenuItem and always reports the
 * click as handled by returning true.
 */
package elvolia.screen.editor;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.widget.PopupMenu;

@SuppressLint("NewApi")
final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final EditorActivity activity;
	MenuItemClickListener(EditorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		activity.handleMenuItem(item);
		return true;
	}

}
