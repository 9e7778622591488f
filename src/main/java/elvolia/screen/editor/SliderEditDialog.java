/*
 * Popup that edits the slider text shown in EditorActivity: its message, color, centering and
 * size. Each change is applied at once to the activity's slider TextView and saved to the UI
 * preferences; the size buttons work through SliderSizeTouchListener, and colors come back through
 * ColorChangeListener.
 */
package elvolia.screen.editor;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvolia.screen.IdRes;
import elvolia.screen.LayoutRes;
import elvolia.screen.ResourceIds;
import elvolia.screen.SettingsActivity;

public final class SliderEditDialog extends PopupDialog
		implements View.OnClickListener, TextView.OnEditorActionListener {
	
	EditorActivity activity;
	TextView sliderText;

	public SliderEditDialog(EditorActivity context, View anchor) {
		super(context, anchor);
		this.activity = context;
		// Looked up in the activity rather than the dialog, so edits change the slider on screen;
		// the dialog's own EditText reuses the id IdRes.slider inside its own layout.
		sliderText = (TextView) context.findViewById(IdRes.slider);
		// The soft keyboard starts hidden, and the window resizes when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected final View createContentView() {
		View v = View.inflate(activity, LayoutRes.edit_slider, null);

		EditText sliderEdit = (EditText) v.findViewById(IdRes.slider);
		if (SettingsActivity.isGestureEnabled(activity)){
			sliderEdit.setHint(ResourceIds.default_slider_message_gesture);
		} else {
			sliderEdit.setHint(ResourceIds.default_slider_message_slide);
		}
		// Shows the raw stored message, which may be null, while the hint shows the default that
		// is used when the message is empty.
		sliderEdit.setText(EditorPrefs.getSliderMessage(activity));
		sliderEdit.setOnEditorActionListener(this);

		v.findViewById(IdRes.msg_color).setOnClickListener(this);
		v.findViewById(IdRes.msg_center_h).setOnClickListener(this);
		v.findViewById(IdRes.msg_center_v).setOnClickListener(this);
		SliderSizeTouchListener listener = new SliderSizeTouchListener(this);
		v.findViewById(IdRes.msg_dec).setOnTouchListener(listener);
		v.findViewById(IdRes.msg_inc).setOnTouchListener(listener);
		return v;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			EditorPrefs.setStringPref(activity,"slider_message",v.getText().toString());
			// An empty entry is saved as it is, but the default message is displayed, so clearing
			// the field shows the default again.
			sliderText.setText(EditorPrefs.getSliderMessageOrDefault(activity));
		}
		// Returning false leaves the Done action unconsumed, so the text view's default handling
		// still runs.
		return false;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id==IdRes.msg_color){
			// Builds a b with the slider's current text color and the slider_color string, puts a
			// ColorChangeListener in its d field, and shows it.
			net.margaritov.preference.colorpicker.b cp = new net.margaritov.preference.colorpicker.b(activity,
				sliderText.getCurrentTextColor(),activity.getString(ResourceIds.slider_color));
			cp.d=new ColorChangeListener(this);
			cp.show();
		} else if (id==IdRes.msg_center_h){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sliderText.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			sliderText.setLayoutParams(params);
			SharedPreferences.Editor editor = SettingsActivity.getUiPreferences(activity).edit();
			editor.putBoolean("msg_h", true);
			// Removing msg_x replaces a dragged position with horizontal centering;
			// SliderPositionSaver does the reverse, so each axis holds either a centering flag or
			// a coordinate.
			editor.remove("msg_x");
			editor.commit();
		} else if (id==IdRes.msg_center_v){
			EditorPrefs.centerInParent(sliderText);
			SharedPreferences.Editor editor = SettingsActivity.getUiPreferences(activity).edit();
			editor.putBoolean("msg_v", true);
			editor.remove("msg_y");
			editor.commit();
		}
	}

}
