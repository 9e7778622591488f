package qlocker.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import elvolia.screen.LayoutRes;
import elvolia.screen.ResourceIds;

import qlocker.common.utils.PreferenceUtils;

/**
 * Shows the lock screen in an overlay window: when the screen turns off while enable_locker is
 * on, and at once on lockNow. The string resource "locker" names the LockerBase class to build.
 */
public class LockerService extends Service {
    private static final String ACTION_LOCK = "qlocker.common.action.LOCK";
    private static final int NOTIFICATION_ID = 1;

    /**
     * The lock screen shown, or null.
     */
    private static LockerBase sLocker;
    /**
     * The unlock animation under way, or null.
     */
    private static UnlockAnimator sAnimator;

    private LockerReceiver mReceiver;

    public static void enable(Context context, boolean byUser) {
        context.startService(new Intent(context, LockerService.class));
    }

    public static void disable(Context context, boolean byUser) {
        context.stopService(new Intent(context, LockerService.class));
    }

    public static void lockNow(Context context) {
        context.startService(new Intent(context, LockerService.class).setAction(ACTION_LOCK));
    }

    /**
     * The broadcast that has the service show or hide its notification, as "notification" says.
     */
    public static String getNotificationAction(Context context) {
        return context.getPackageName() + ".action.NOTIFICATION";
    }

    /**
     * With animate, the locker's unlock animation runs first and ends the window itself.
     */
    public static void unlock(Context context, boolean animate) {
        LockerBase locker = sLocker;
        if (locker == null || animate && sAnimator != null) {
            return;
        }
        if (animate) {
            sAnimator = locker.getUnlockAnimator();
            sAnimator.start();
            return;
        }
        sLocker = null;
        sAnimator = null;
        context.getSystemService(WindowManager.class).removeView(locker.mFrameView);
        locker.recycle();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mReceiver = new LockerReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(getNotificationAction(this));
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        updateNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Restarted by the system, which had stopped the service: lock again, without the
            // lock sound this once.
            getSharedPreferences("ui", MODE_PRIVATE).edit().putLong("restarting_by_system", System.currentTimeMillis()).commit();
            lock();
        } else if (ACTION_LOCK.equals(intent.getAction())) {
            lock();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        // The window does not outlive the service.
        unlock(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void lock() {
        if (sLocker != null) {
            return;
        }
        ViewGroup frame = (ViewGroup) View.inflate(this, LayoutRes.locker, null);
        try {
            sLocker = (LockerBase) Class.forName(getString(ResourceIds.locker))
                    .getConstructor(ViewGroup.class).newInstance(frame);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        getSystemService(WindowManager.class).addView(frame, params);
    }

    final void onScreenOff() {
        // Turning the screen off during the unlock animation keeps the lock screen.
        if (sAnimator != null) {
            sAnimator.cancel();
            sAnimator = null;
        }
        if (sLocker == null && PreferenceUtils.getBoolean(this, "enable_locker", false)) {
            lock();
        }
        if (sLocker != null) {
            sLocker.onScreenOff();
        }
    }

    final void onScreenOn() {
        if (sLocker != null) {
            sLocker.onScreenOn();
        }
    }

    final void updateNotification() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (PreferenceUtils.getBoolean(this, "notification", false)) {
            String name = getString(ResourceIds.app_name);
            manager.createNotificationChannel(new NotificationChannel("locker", name, NotificationManager.IMPORTANCE_LOW));
            manager.notify(NOTIFICATION_ID, new Notification.Builder(this, "locker")
                    .setSmallIcon(android.R.drawable.ic_lock_lock)
                    .setContentTitle(name)
                    .setContentText("The lock screen is on")
                    .setOngoing(true)
                    .build());
        } else {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
