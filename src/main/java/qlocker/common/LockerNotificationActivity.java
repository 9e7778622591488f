/*
 * Shows a yes/no dialog as soon as it is created. Yes hides the notification through
 * NotificationUtils and sends LockerService's notification action, which a running LockerService
 * listens for to update its notification. Any dismissal finishes the activity.
 */
package qlocker.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import qlocker.common.utils.NotificationUtils;

/**
 * Asks before the service's notification is hidden, and finishes either way.
 */
public class LockerNotificationActivity extends Activity
        implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("Hide the notification?")
                .setMessage("Without its notification the system may stop the lock screen sooner.")
                .setPositiveButton(android.R.string.yes, this)
                .setNegativeButton(android.R.string.no, this)
                .setOnDismissListener(this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only yes acts. No changes nothing, and the dismiss that follows either button ends the
        // activity.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            NotificationUtils.setVisible(this, false);
            sendBroadcast(new Intent(LockerService.getNotificationAction(this)));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishing here rather than in onClick also covers back presses and outside touches,
        // which dismiss the dialog without a click.
        finish();
    }
}
