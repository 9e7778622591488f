/*
 * Reads a boolean from the private "ui" preferences file; defaultValue comes back when the key is
 * absent.
 */
package qlocker.common.utils;

import android.content.Context;

public final class PreferenceUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("ui", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
