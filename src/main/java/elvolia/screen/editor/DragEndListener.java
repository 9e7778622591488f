/*
 * Callback that receives the view once a drag of it has ended.
 */
package elvolia.screen.editor;

import android.view.View;

interface DragEndListener {
	
	public void onDragEnd(View v);
	
}
