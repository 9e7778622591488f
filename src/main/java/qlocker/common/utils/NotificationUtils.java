package qlocker.common.utils;

import android.content.Context;

public final class NotificationUtils {

    /**
     * Stores whether LockerService shows its ongoing notification.
     */
    public static void setVisible(Context context, boolean visible) {
        context.getSharedPreferences("ui", Context.MODE_PRIVATE).edit().putBoolean("notification", visible).commit();
    }
}
