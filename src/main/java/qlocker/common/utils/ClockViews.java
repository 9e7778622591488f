/*
 * Fills a time view and a date view from the current clock. Between start and stop it also listens
 * for the minute tick, time-set and time-zone broadcasts, and each one redraws both views. The
 * format setters redraw at once. The receiver is registered through the time view's context, so
 * start and stop both go through that same context.
 */
package qlocker.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import java.util.Date;

/**
 * Shows the time and the date, and keeps them current each minute between start and stop.
 */
public final class ClockViews extends BroadcastReceiver {
    private final TextView mTime;
    private final TextView mDate;
    private boolean m24Hour;
    private int mDateFormat;
    private boolean mStarted;

    public ClockViews(TextView time, boolean is24Hour, TextView date, String dateFormatIndex) {
        mTime = time;
        mDate = date;
        m24Hour = is24Hour;
        // The index comes as a string, so a non-numeric value makes parseInt throw; an index past
        // the list makes FontUtils fall back to the first pattern.
        mDateFormat = Integer.parseInt(dateFormatIndex);
        update();
    }

    public void start() {
        // Redraws right away, since the next minute tick can be almost a minute off.
        update();
        // mStarted stops a second start from registering twice, and lets stop skip
        // unregisterReceiver, which throws for a receiver that is not registered.
        if (!mStarted) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            mTime.getContext().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            mStarted = true;
        }
    }

    public void stop() {
        if (mStarted) {
            mTime.getContext().unregisterReceiver(this);
            mStarted = false;
        }
    }

    public void setTimeFormat(boolean is24Hour) {
        m24Hour = is24Hour;
        update();
    }

    public void setDateFormat(String dateFormatIndex) {
        mDateFormat = Integer.parseInt(dateFormatIndex);
        update();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update();
    }

    private void update() {
        Date now = new Date();
        Context context = mTime.getContext();
        mTime.setText(FontUtils.format(m24Hour ? "HH:mm" : "h:mm", now, context));
        mDate.setText(FontUtils.formatDate(mDateFormat, now, context));
    }
}
