/*
 * Registers itself for the sticky battery broadcast in start, passes each broadcast to its
 * BatteryView as a percentage and a charging flag, and unregisters in stop. mStarted makes a
 * repeated start or stop do nothing.
 */
package qlocker.common.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Keeps a BatteryView current from ACTION_BATTERY_CHANGED between start and stop.
 */
public final class BatteryWidget extends BroadcastReceiver {
    public final BatteryView view;
    private boolean mStarted;

    public BatteryWidget(BatteryView view) {
        this.view = view;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            Context context = view.getContext();
            Intent current = context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                    Context.RECEIVER_NOT_EXPORTED);
            // registerReceiver returns the last sticky battery intent, or null if there is none,
            // so the view is filled at once without waiting for the next change.
            if (current != null) {
                onReceive(context, current);
            }
        }
    }

    public void stop() {
        if (mStarted) {
            mStarted = false;
            view.getContext().unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The level is multiplied by 100 before the division, e.g. level 45 on scale 50 gives 4500
        // / 50 = 90. Integer division truncates.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Any nonzero plug type is shown as charging.
        view.setLevel(level, intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
    }
}
