/*
 * Applies an int color to the dialog's slider text and then saves it as the slider_color
 * preference.
 */
package elvolia.screen.editor;

final class ColorChangeListener implements net.margaritov.preference.colorpicker.d {
	final SliderEditDialog dialog;
	ColorChangeListener(SliderEditDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void a(int color) {
		dialog.sliderText.setTextColor(color);
		EditorPrefs.setIntPref(dialog.activity, "slider_color", color);
	}
}
