package elvolia.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import elvolia.screen.gesture.GestureStore;

import qlocker.common.LockerService;

/**
 * What the tests do as a user would: click preferences, drag views, and watch the lock window and
 * the sounds played.
 */
final class Ui {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences ui() {
        return app().getSharedPreferences("ui", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock on a frame at a time, so that animations run through.
     */
    static void idleFor(long millis) {
        for (long step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Clicks the preference's row in the activity's list.
     */
    static void click(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListAdapter adapter = activity.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                activity.getListView().performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /**
     * The data source of each sound played from now on.
     */
    static List<DataSource> recordSounds() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        return played;
    }

    static DataSource sound(Uri uri) {
        return DataSource.toDataSource(app(), uri);
    }

    /**
     * Runs the service with the intent the app last started it with.
     */
    static LockerService runStartedService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        return Robolectric.buildService(LockerService.class, intent).create().startCommand(0, 1).get();
    }

    static void screen(boolean on) {
        app().sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        idleFor(50);
    }

    /**
     * The lock screen's window content, or null when none is shown.
     */
    static ViewGroup lockWindow() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(WindowManager.class))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    /**
     * A finger put down at the view's centre, moved by dx in steps, and lifted.
     */
    static void drag(View view, float dx) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /**
     * Draws each stroke (x, y, x, y, ...) with a finger, then waits for the gesture to be done.
     */
    static void draw(View overlay, float[]... strokes) {
        long time = SystemClock.uptimeMillis();
        for (float[] stroke : strokes) {
            long down = time;
            overlay.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, stroke[0], stroke[1], 0));
            for (int i = 2; i < stroke.length; i += 2) {
                for (int step = 1; step <= 10; step++) {
                    float x = stroke[i - 2] + (stroke[i] - stroke[i - 2]) * step / 10;
                    float y = stroke[i - 1] + (stroke[i + 1] - stroke[i - 1]) * step / 10;
                    overlay.dispatchTouchEvent(MotionEvent.obtain(down, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
                }
            }
            float[] end = {stroke[stroke.length - 2], stroke[stroke.length - 1]};
            overlay.dispatchTouchEvent(MotionEvent.obtain(down, time += 10, MotionEvent.ACTION_UP, end[0], end[1], 0));
        }
        idleFor(1000);
    }

    /**
     * Taps the keys with these labels on the passcode keypad inside root.
     */
    static void tap(View root, String... keys) {
        ViewGroup keypad = root.findViewById(IdRes.keypad);
        for (String key : keys) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                if (((TextView) keypad.getChildAt(i)).getText().toString().equals(key)) {
                    keypad.getChildAt(i).performClick();
                }
            }
        }
        idle();
    }

    /**
     * What a new start of the app sees: the stored gesture read again from its files.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(GestureStore.class, "library", null);
        ReflectionHelpers.setStaticField(GestureStore.class, "savedStrokeCount", 0);
    }
}
