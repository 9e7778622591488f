/*
 * Forwards screen off and screen on broadcasts to the matching LockerService methods, and treats
 * any other action as a request to refresh the notification.
 */
package qlocker.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the screen and notification broadcasts to the service.
 */
final class LockerReceiver extends BroadcastReceiver {
    final LockerService service;

    LockerReceiver(LockerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.onScreenOn();
        } else {
            // With the three-action filter LockerService registers, only the notification action
            // reaches this branch.
            service.updateNotification();
        }
    }
}
