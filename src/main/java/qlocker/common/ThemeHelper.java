package qlocker.common;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import qlocker.common.utils.PreferenceUtils;

public final class ThemeHelper {

    /**
     * Call before setContentView: a window without title that fills the screen; the status bar is
     * hidden when show_status_bar is off.
     */
    public static void apply(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!PreferenceUtils.getBoolean(activity, "show_status_bar", true)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
