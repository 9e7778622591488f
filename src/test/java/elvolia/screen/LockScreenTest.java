/*
 * Robolectric tests drive the settings screen and the locker service the way a user would, through
 * the Ui helpers, and check the lock window, its pager, the unlock animations, the sounds, the
 * clock and battery receivers and the ongoing notification. Each test gets a resumed
 * SettingsActivity from the field initializers, and the @After method takes down any lock that is
 * left up. Robolectric only records a started service, so lockNow clicks "lock" and then runs the
 * service that the click started. Tests that check an animation part way through call pauseFrames
 * first, so that frames advance only as Ui.idleFor moves the clock.
 */
package elvolia.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import qlocker.common.LockerNotificationActivity;
import qlocker.common.LockerService;
import qlocker.common.battery.BatteryView;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * These are the lock and unlock sounds expected when no sound is chosen, compared with what
     * was played through Ui.sound.
     */
    private static final Uri LOCK_SOUND = Uri.parse("file:///system/media/audio/ui/Lock.ogg");
    private static final Uri UNLOCK_SOUND = Uri.parse("file:///system/media/audio/ui/Unlock.ogg");

    /**
     * setup() takes the activity through create, start and resume, so its preference list can be
     * clicked at once; the controller is kept so a test can pause and resume the screen later.
     */
    private final ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    private final SettingsActivity settings = controller.get();

    @After
    public void unlock() {
        // Takes down any lock a test left up, so the next test starts with no lock window.
        LockerService.unlock(Ui.app(), false);
    }

    /**
     * True while the app has a receiver registered for this action; the tests use it to see
     * whether the time-tick and battery listeners are running.
     */
    private static boolean updating(String action) {
        return shadowOf(Ui.app()).hasReceiverForIntent(new Intent(action));
    }

    private static ViewPager pager() {
        // The time and date view's parent is a page and the page's parent is the pager. This only
        // works while a lock window is shown; with none, lockWindow returns null and this line
        // throws.
        ViewGroup page = (ViewGroup) Ui.lockWindow().findViewById(IdRes.dt).getParent();
        return (ViewPager) page.getParent();
    }

    private void lockNow() {
        Ui.click(settings, "lock");
        Ui.runStartedService();
        // idleFor(50) runs four 16 ms steps, 64 ms in all, which gives the lock window time to be
        // added and laid out before the test reads it.
        Ui.idleFor(50);
    }

    /**
     * From now on frames run only as the clock moves on, so an animation can be seen half way.
     */
    private static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void enabledLockerShowsTheLockScreenWhenTheScreenTurnsOff() {
        // Enabling only starts the service, so no lock window shows until the screen-off broadcast
        // below.
        Ui.click(settings, "enable_locker");
        Ui.runStartedService();
        assertNull(Ui.lockWindow());

        Ui.screen(false);
        ViewGroup window = Ui.lockWindow();
        assertNotNull(window);
        // The time must read like 9:05 or 12:30, with one or two hour digits and two minute
        // digits.
        assertTrue(((TextView) window.findViewById(IdRes.time)).getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertTrue(((TextView) window.findViewById(IdRes.date)).length() > 0);
        assertEquals("Swipe to unlock", ((TextView) window.findViewById(IdRes.slider)).getText().toString());
        // The battery view is the second child of the window's first child.
        assertTrue(((ViewGroup) window.getChildAt(0)).getChildAt(1) instanceof BatteryView);
    }

    @Test
    public void lockPreferenceShowsTheLockScreenAtOnce() {
        lockNow();
        assertNotNull(Ui.lockWindow());
    }

    @Test
    public void swipingToASidePageUnlocksAfterTheAnimation() {
        lockNow();
        pauseFrames();
        ViewPager pager = pager();
        // The finger moves right by twice the pager's width, which swipes away from the middle
        // page and starts the unlock animation.
        Ui.drag(pager, 2 * pager.getWidth());
        assertEquals(0, pager.getScrollX());

        // While the animation runs the pager takes no touches.
        Ui.idleFor(100);
        assertNotNull(Ui.lockWindow());
        // This drag in the other direction comes 100 ms into the animation; scrollX staying at 0
        // shows that the pager ignored it.
        Ui.drag(pager, -2 * pager.getWidth());
        assertEquals(0, pager.getScrollX());

        // Another 400 ms lets the animation finish. After that the window is gone and both
        // receivers are unregistered.
        Ui.idleFor(400);
        assertNull(Ui.lockWindow());
        assertFalse(updating(Intent.ACTION_TIME_TICK));
        assertFalse(updating(Intent.ACTION_BATTERY_CHANGED));
    }

    @Test
    public void screenOffDuringTheAnimationKeepsTheLockScreenAndGivesTouchesBack() {
        lockNow();
        pauseFrames();
        ViewGroup window = Ui.lockWindow();
        // The swipe goes the other way here. 100 ms into the animation the screen turns off, which
        // must cancel the unlock.
        Ui.drag(pager(), -2 * pager().getWidth());
        Ui.idleFor(100);
        Ui.screen(false);
        Ui.idleFor(400);
        // The same window stays, fully opaque again, with the pager back on item 1.
        assertEquals(window, Ui.lockWindow());
        assertEquals(1f, window.getAlpha(), 0);
        assertEquals(1, pager().getCurrentItem());
        // The pager shows the middle page, with the time and date, again.
        assertEquals(((View) window.findViewById(IdRes.dt).getParent()).getLeft(), pager().getScrollX());

        // Once the screen is back on, the same swipe unlocks, which shows that touches are taken
        // again.
        Ui.screen(true);
        Ui.drag(pager(), -2 * pager().getWidth());
        Ui.idleFor(400);
        assertNull(Ui.lockWindow());
    }

    @Test
    public void unlockAnimationSettingPicksTheAnimation() {
        ListPreference animations = (ListPreference) settings.findPreference("unlock_animation");
        // The three values come in this order, so the loop's i = 0, 1, 2 picks fade, slide and
        // zoom.
        assertArrayEquals(new CharSequence[]{"fade", "slide", "zoom"}, animations.getEntryValues());
        assertEquals(settings.getString(ResourceIds.default_unlock_animation), animations.getValue());

        for (int i = 0; i < 3; i++) {
            Ui.click(settings, "unlock_animation");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
            Ui.idle();
            lockNow();
            pauseFrames();
            View window = Ui.lockWindow();
            Ui.drag(pager(), 2 * pager().getWidth());
            // At 150 ms, with frames paused, the window is caught part way. Slide moves it up
            // (negative translationY), zoom scales it above 1, and every animation except slide
            // lowers alpha. Each assertion uses the animation's name as its message.
            Ui.idleFor(150);
            String name = animations.getValue();
            assertEquals(name, "slide".equals(name), window.getTranslationY() < 0);
            assertEquals(name, "zoom".equals(name), window.getScaleX() > 1);
            assertEquals(name, !"slide".equals(name), window.getAlpha() < 1);
            Ui.idleFor(400);
            assertNull(Ui.lockWindow());
        }
    }

    @Test
    public void uncheckingTheLockerStopsItOrFirstAsksForTheGesture() {
        CheckBoxPreference locker = (CheckBoxPreference) settings.findPreference("enable_locker");
        // The settings screen brought the stopped service in line when it started.
        shadowOf(Ui.app()).getNextStoppedService();
        // The first click checks the box and the second unchecks it; with gesture off, unchecking
        // keeps it off and stops LockerService.
        Ui.click(settings, "enable_locker");
        Ui.click(settings, "enable_locker");
        assertFalse(locker.isChecked());
        assertEquals(LockerService.class.getName(), shadowOf(Ui.app()).getNextStoppedService().getComponent().getClassName());

        Ui.click(settings, "enable_locker");
        Ui.ui().edit().putBoolean("enable_gesture", true).commit();
        // With enable_gesture on, unchecking instead opens GestureActivity for a result, leaves
        // the box checked and queues no service stop.
        Ui.click(settings, "enable_locker");
        assertTrue(locker.isChecked());
        Intent gesture = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(GestureActivity.class.getName(), gesture.getComponent().getClassName());
        assertEquals(24, gesture.getIntExtra("extra.GESTURE_STATE", -1));
        assertNull(shadowOf(Ui.app()).getNextStoppedService());
    }

    @Test
    public void screenOffStopsTheClockAndBatteryAndScreenOnStartsThem() {
        Ui.click(settings, "enable_locker");
        Ui.runStartedService();
        Ui.screen(false);
        assertFalse(updating(Intent.ACTION_TIME_TICK));
        assertFalse(updating(Intent.ACTION_BATTERY_CHANGED));
        Ui.screen(true);
        assertTrue(updating(Intent.ACTION_TIME_TICK));
        assertTrue(updating(Intent.ACTION_BATTERY_CHANGED));
    }

    @Test
    public void lockAndUnlockPlayTheirSounds() {
        // Recording starts before the lock so that the lock sound is caught; the expected order is
        // lock, then unlock.
        List<DataSource> played = Ui.recordSounds();
        lockNow();
        Ui.drag(pager(), 2 * pager().getWidth());
        Ui.idleFor(400);
        assertEquals(Arrays.asList(Ui.sound(LOCK_SOUND), Ui.sound(UNLOCK_SOUND)), played);

        // Chosen sounds, the unlock one silent.
        played.clear();
        Uri chosen = Uri.parse("content://media/internal/audio/media/7");
        // An empty unlock_sound plays nothing, so only the chosen lock sound is recorded.
        Ui.ui().edit().putString("lock_sound", chosen.toString()).putString("unlock_sound", "").commit();
        lockNow();
        Ui.drag(pager(), 2 * pager().getWidth());
        Ui.idleFor(400);
        assertEquals(Arrays.asList(Ui.sound(chosen)), played);

        played.clear();
        // With enable_sound false, neither the lock sound nor the unlock sound is played.
        Ui.ui().edit().putBoolean("enable_sound", false).commit();
        lockNow();
        Ui.drag(pager(), 2 * pager().getWidth());
        Ui.idleFor(400);
        assertTrue(played.isEmpty());
    }

    @Test
    public void restartBySystemLocksAgainWithoutTheLockSoundOnce() {
        List<DataSource> played = Ui.recordSounds();
        LockerService service = Robolectric.buildService(LockerService.class).create().get();
        // A null intent is what Android passes when it restarts a service. That start locks but
        // plays no lock sound.
        service.onStartCommand(null, 0, 1);
        assertNotNull(Ui.lockWindow());
        assertTrue(played.isEmpty());
        // restarting_by_system reads 0 after the restart. The next lockNow plays LOCK_SOUND again,
        // so only that one lock is silent.
        assertEquals(0, Ui.ui().getLong("restarting_by_system", -1));

        LockerService.unlock(Ui.app(), false);
        lockNow();
        assertEquals(Arrays.asList(Ui.sound(LOCK_SOUND)), played);
    }

    @Test
    public void notificationShowsAndHidesAfterConfirming() {
        Ui.click(settings, "enable_locker");
        Ui.runStartedService();
        NotificationManager notifications = Ui.app().getSystemService(NotificationManager.class);
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("notification");

        // The first click turns the notification on and posts exactly one notification with
        // FLAG_ONGOING_EVENT set.
        Ui.click(settings, "notification");
        assertEquals(1, shadowOf(notifications).size());
        assertTrue((shadowOf(notifications).getAllNotifications().get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Turning the notification off goes through LockerNotificationActivity's dialog. Negative
        // runs first and keeps both the box and the notification; positive then clears both.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Ui.click(settings, "notification");
            Intent confirm = shadowOf(settings).getNextStartedActivity();
            LockerNotificationActivity activity =
                    Robolectric.buildActivity(LockerNotificationActivity.class, confirm).setup().get();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            Ui.idle();
            assertTrue(activity.isFinishing());
            // The settings screen is paused and resumed, as it would be when the confirm activity
            // covers it and then closes, before the box is read.
            controller.pause().resume();
            boolean kept = button == DialogInterface.BUTTON_NEGATIVE;
            assertEquals(kept, box.isChecked());
            assertEquals(kept ? 1 : 0, shadowOf(notifications).size());
        }
    }
}
