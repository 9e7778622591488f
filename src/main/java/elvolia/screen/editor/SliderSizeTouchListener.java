/*
 * Changes the slider text size by 1 sp for each step while the increase or decrease button is
 * held. The size is read from preferences on press, applied to the text on screen at each step,
 * and saved only on release; for example, a stored 20 and one tap on increase give 21.
 */
package elvolia.screen.editor;

import android.util.TypedValue;
import android.view.View;

import elvolia.screen.IdRes;

final class SliderSizeTouchListener extends RepeatTouchListener {

	final SliderEditDialog dialog;
	private float size;
	SliderSizeTouchListener(SliderEditDialog dialog){
		this.dialog = dialog;
	}

	@Override
	protected final void onPress(View v) {
		size = EditorPrefs.getSliderSize(dialog.activity);
	}

	@Override
	protected final void onStep(View v) {
		int id = v.getId();
		if (id==IdRes.msg_inc){
			size+=1;
			dialog.sliderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		} else if (id==IdRes.msg_dec){
			size = EditorPrefs.decrementSize(size);
			dialog.sliderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}

	@Override
	protected final void onRelease(View v) {
		EditorPrefs.setFloatPref(dialog.activity,"slider_size",size);
	}
}
