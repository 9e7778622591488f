/*
 * Base dialog for editor popups: a subclass supplies the content, and this class makes it full
 * width and draggable and places it next to an anchor view when shown. The dialog registers itself
 * as its own show and dismiss listener, so the anchor is highlighted while the dialog is showing
 * and reset on dismiss.
 */
package elvolia.screen.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import elvolia.screen.DrawableRes;
import qlocker.common.utils.PreferenceUtils;

/**
 * Popup window shown on top of the EditorActivity window.
 * 
 */
public abstract class PopupDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
	View anchor;

	public PopupDialog(Context context, View anchor) {
		super(context);
		// The title feature has to be requested before any content is set, and the content is only
		// set later in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
		setCanceledOnTouchOutside(true);
		setOnShowListener(this);
		setOnDismissListener(this);
		this.anchor = anchor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = createContentView();
		content.setOnTouchListener(new DialogDragTouchListener(this));
		setContentView(content);
		LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width=LayoutParams.MATCH_PARENT;
		layoutParams.height=LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutParams);
	}

	protected abstract View createContentView();

	@Override
	public void onShow(DialogInterface dialog) {
		setHighlighted(anchor, true);
		if (null != anchor){
			getWindow().setGravity(Gravity.TOP);
			LayoutParams layoutParams = getWindow().getAttributes();
			// place the dialog below the anchor if there is more room there, else above it
			if (((View) anchor.getParent()).getHeight() - anchor.getBottom() >= anchor.getTop()){
				layoutParams.y=anchor.getBottom();
			} else {
				layoutParams.y=anchor.getTop()-getWindow().getDecorView().getHeight();
			}
			// Since && binds tighter than ||, this runs on KitKat and later, or on Jelly Bean and
			// later when show_status_bar is false; it lifts the dialog by the status bar height,
			// or by 0 if that dimen isn't found.
			if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT ||
				Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT
				&& !PreferenceUtils.getBoolean(getContext(),"show_status_bar",true)){
				Resources resources = getContext().getResources();
		        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		        int result = 0;
		        if (resourceId > 0) {
		            result = resources.getDimensionPixelSize(resourceId);
		        }
		        layoutParams.y -= result;
			}
			getWindow().setAttributes(layoutParams);
		}
	}

	public static void setHighlighted(View v, boolean highlighted) {
		if (v!=null){
			if (highlighted) {
				v.setBackgroundResource(DrawableRes.highlight);
			} else {
				v.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		setHighlighted(anchor, false);
	}
}
