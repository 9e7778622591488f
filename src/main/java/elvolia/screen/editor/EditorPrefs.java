/*
 * Reads and writes the editor's UI preferences through SettingsActivity.getUiPreferences and fills
 * in defaults for values that are absent. The size getters share one helper that falls back to
 * integer resources, and each setter commits synchronously. Two layout helpers for the slider sit
 * alongside: a size decrement that stays above zero and a vertical centering rule.
 */
package elvolia.screen.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import elvolia.screen.IntegerRes;
import elvolia.screen.ResourceIds;
import elvolia.screen.SettingsActivity;

final class EditorPrefs {
	
	public static boolean isTimeFormat(Context context){
		SharedPreferences sp = SettingsActivity.getUiPreferences(context);
		return sp.getBoolean("time_format", true);
	}
	
	public static float getTimeSize(Context context){
		return getSizePref(context,"time_size",IntegerRes.default_time_size);
	}
	
	/**
	 * A stored value of -1 marks a size that was never set, and any negative value is replaced by
	 * the integer resource resId; for example, with no time_size stored the result is
	 * default_time_size.
	 */
	private static float getSizePref(Context context, String pref, int resId) {
		SharedPreferences sp = SettingsActivity.getUiPreferences(context);
		float size = sp.getFloat(pref,-1);
		if (size < 0){
			size = context.getResources().getInteger(resId);
		}
		return size;
	}

	/**
	 * Steps down by one only while the result stays positive: 3.0 gives 2.0, but 1.0 and 0.5 come
	 * back unchanged, so holding the decrease button stops at the smallest positive size.
	 */
	public static float decrementSize(float size) {
		float newSize = size - 1.0f;
		if (newSize > 0){
			size = newSize;
		}
		return size;
	}
	
	public static String getDateFormat(Context context){
		SharedPreferences sp = SettingsActivity.getUiPreferences(context);
		return sp.getString("date_format2", "0");
	}

	public static float getDateSize(Context context) {
		return getSizePref(context,"date_size",IntegerRes.default_date_size);
	}

	public static String getSliderMessageOrDefault(Context context) {
		String sliderMessage = getSliderMessage(context);
		// A missing message and an empty one both fall back to a default string, chosen by whether
		// gestures are enabled.
		if (sliderMessage==null || sliderMessage.isEmpty()){
			int id = SettingsActivity.isGestureEnabled(context)
					? ResourceIds.default_slider_message_gesture
					: ResourceIds.default_slider_message_slide;
			sliderMessage = context.getString(id);
		}
		return sliderMessage;
	}

	public static String getSliderMessage(Context context) {
		SharedPreferences sp = SettingsActivity.getUiPreferences(context);
		return sp.getString("slider_message", null);
	}
	
	public static float getSliderSize(Context context) {
		return getSizePref(context, "slider_size", IntegerRes.default_slider_size);
	}

	public static boolean isShowBattery(Context context) {
		SharedPreferences sp = SettingsActivity.getUiPreferences(context);
		return sp.getBoolean("show_battery", true);
	}
	
	public static float getBatterySize(Context context) {
		return getSizePref(context, "battery_size", IntegerRes.default_battery_size);
	}
	
	static void centerInParent(View v) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Passing 0 clears ALIGN_PARENT_BOTTOM, which would otherwise keep pinning the view to the
		// bottom alongside the new vertical centering.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
		v.setLayoutParams(params);
	}

	static void setBooleanPref(Context context, String pref, boolean value) {
		SharedPreferences.Editor editor = SettingsActivity.getUiPreferences(context).edit();
		editor.putBoolean(pref, value);
		// commit() writes synchronously before it returns, so a read right after it sees the new
		// value; the other setters below work the same way.
		editor.commit();
	}

	static void setIntPref(Context context, String prefName, int value) {
		SharedPreferences.Editor editor = SettingsActivity.getUiPreferences(context).edit();
		editor.putInt(prefName, value);
		editor.commit();
	}

	static void setFloatPref(Context context, String prefName, float value) {
		SharedPreferences.Editor editor = SettingsActivity.getUiPreferences(context).edit();
		editor.putFloat(prefName, value);
		editor.commit();
	}

	static void setStringPref(Context context, String prefName, String value) {
		SharedPreferences.Editor editor = SettingsActivity.getUiPreferences(context).edit();
		editor.putString(prefName, value);
		editor.commit();
	}

}
