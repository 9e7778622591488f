/*
 * Exercises the gesture screen in each of its states: creating a gesture by drawing it twice,
 * changing it, disabling it, and checking it for other screens. It also covers the lock screen's
 * gesture and passcode unlock. Each state travels in extra.GESTURE_STATE, and a finished check
 * returns the same state with RESULT_OK. The settings screen starts the gesture screen for result,
 * and returnResult carries that result back. Shapes are drawn as point lists through Ui.draw, and
 * Ui.recordSounds catches the error sounds.
 */
package elvolia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.storage.files.FileStore;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import qlocker.common.LockerService;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    /**
     * Each array lists x,y pairs in window pixels: LINE is one straight stroke, ZED has four
     * points and VEE has three.
     */
    private static final float[] LINE = {40, 200, 280, 200};
    private static final float[] ZED = {40, 100, 280, 100, 40, 300, 280, 300};
    private static final float[] VEE = {40, 100, 160, 300, 280, 100};
    /**
     * The same uri as SoundPreference's default error sound, which plays when no error sound has
     * been chosen.
     */
    private static final Uri ERROR_SOUND = Uri.parse("file:///system/media/audio/ui/KeypressInvalid.ogg");

    @Before
    public void newProcess() {
        Ui.newProcess();
    }

    @After
    public void unlock() {
        LockerService.unlock(Ui.app(), false);
    }

    private static GestureActivity open(Intent intent) {
        return Robolectric.buildActivity(GestureActivity.class, intent).setup().get();
    }

    private static GestureActivity open(int state) {
        return open(new Intent(Ui.app(), GestureActivity.class).putExtra("extra.GESTURE_STATE", state));
    }

    private static void draw(Activity activity, float[] shape) {
        Ui.draw(activity.findViewById(IdRes.gestures_overlay), shape);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertFinishedWith(Activity activity, int state) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A finished check must report RESULT_OK and return the requested state in the same extra.
        assertEquals(state, shadowOf(activity).getResultIntent().getIntExtra("extra.GESTURE_STATE", -1));
    }

    /**
     * Hands the gesture screen the settings screen started its result back.
     */
    private static void returnResult(Activity caller, Activity started) {
        // Delivers the started activity's result code and intent to the caller, as the system
        // would when that activity finishes.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private static void createGesture(float[] shape) {
        GestureActivity activity = open(0);
        // The first drawing sets the new gesture and the second confirms it; an identical shape
        // finishes the activity.
        draw(activity, shape);
        draw(activity, shape);
        assertFinishedWith(activity, 0);
    }

    @Test
    public void firstStartAsksForAGesture() {
        // Both dialog buttons are tried: the negative one starts nothing, and the positive one
        // starts the gesture screen for result in state 0.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Please create your first gesture to enable gesture lock.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(button).performClick();
            Ui.idle();
            ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertNull(started);
            } else {
                assertEquals(512011, started.requestCode);
                assertEquals(0, started.intent.getIntExtra("extra.GESTURE_STATE", -1));
            }
        }
    }

    @Test
    public void enablingRefusesLinesAndStoresARedrawnGesture() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Ui.click(settings, "enable_gesture");
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("enable_gesture");
        // The box stays unchecked until the gesture screen returns a result.
        assertFalse(box.isChecked());
        GestureActivity activity = open(shadowOf(settings).peekNextStartedActivityForResult().intent);
        List<DataSource> played = Ui.recordSounds();

        // A straight stroke is refused with a subtitle and exactly one error sound.
        draw(activity, LINE);
        assertEquals("Straight line cannot be gesture", text(activity, IdRes.subtitle));
        assertEquals(Arrays.asList(Ui.sound(ERROR_SOUND)), played);
        draw(activity, ZED);
        assertEquals("Redraw new gesture", text(activity, IdRes.title));
        assertNotNull(activity.findViewById(IdRes.new_gesture_preview));
        // A shape that differs from the first drawing is refused as a wrong redraw, and the screen
        // keeps waiting.
        draw(activity, VEE);
        assertEquals("Wrong gesture, please try again", text(activity, IdRes.subtitle));
        draw(activity, ZED);
        assertFinishedWith(activity, 0);

        returnResult(settings, activity);
        assertTrue(box.isChecked());
        // After a fresh process, a check in state 23 accepts the stored ZED, so the gesture was
        // saved outside memory.
        Ui.newProcess();
        GestureActivity check = open(23);
        draw(check, ZED);
        assertTrue(check.isFinishing());
    }

    @Test
    public void deleteButtonStartsOverAndBackDiscardsTheTemporaryLibrary() {
        GestureActivity activity = open(0);
        draw(activity, ZED);
        // Retry drops the first drawing, so two VEE drawings afterwards complete a new gesture.
        activity.retryButton.performClick();
        assertNull(activity.findViewById(IdRes.new_gesture_preview));
        assertEquals("Create new gesture", text(activity, IdRes.title));
        draw(activity, VEE);
        draw(activity, VEE);
        assertFinishedWith(activity, 0);

        activity = open(0);
        // Opening in state 0 creates the temporary gesture file, and going back deletes it.
        assertTrue(FileStore.getFile("gesture_temp", activity).exists());
        activity.onBackPressed();
        assertFalse(FileStore.getFile("gesture_temp", activity).exists());
    }

    @Test
    public void changingNeedsTheCurrentGestureOrThePassword() {
        createGesture(ZED);
        SettingsActivity.setPassword(Ui.app(), "1234");
        GestureActivity activity = open(1);
        assertEquals("Draw current gesture", text(activity, IdRes.title));
        // A wrong current gesture shows the password button; the right one hides it and moves on
        // to creating the new gesture.
        draw(activity, VEE);
        assertNotNull(activity.passwordButton);
        draw(activity, ZED);
        assertNull(activity.passwordButton);
        assertEquals("Create new gesture", text(activity, IdRes.title));

        activity = open(1);
        draw(activity, VEE);
        activity.passwordButton.performClick();
        Intent password = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The button asks the password screen for state 21, and a RESULT_OK reply with no data
        // counts as a correct password.
        assertEquals(21, password.getIntExtra("extra.PASSWORD_STATE", -1));
        shadowOf(activity).receiveResult(password, Activity.RESULT_OK, null);
        assertNull(activity.passwordButton);
        draw(activity, VEE);
        draw(activity, VEE);
        // The new VEE replaces ZED: it finishes state 1 and later passes a state 23 check.
        assertFinishedWith(activity, 1);
        GestureActivity check = open(23);
        draw(check, VEE);
        assertTrue(check.isFinishing());
    }

    @Test
    public void disablingNeedsTheCurrentGestureOrThePassword() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("enable_gesture");
        createGesture(ZED);
        // The box is checked by hand, so the click below asks to turn gesture lock off.
        box.setChecked(true);
        Ui.click(settings, "enable_gesture");
        GestureActivity activity = open(shadowOf(settings).peekNextStartedActivityForResult().intent);
        draw(activity, ZED);
        assertFinishedWith(activity, 21);
        returnResult(settings, activity);
        assertFalse(box.isChecked());
        // Disabling with the current gesture returns state 21, unchecks the box and deletes the
        // stored gesture file.
        assertFalse(FileStore.getFile("gesture", settings).exists());

        createGesture(ZED);
        SettingsActivity.setPassword(Ui.app(), "1234");
        activity = open(21);
        draw(activity, VEE);
        activity.passwordButton.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The password route also finishes state 21 and turns gesture lock off.
        assertFinishedWith(activity, 21);
        assertFalse(SettingsActivity.isGestureEnabled(activity));
    }

    @Test
    public void checksForOtherScreensReturnTheirState() {
        createGesture(ZED);
        GestureActivity activity = open(23);
        draw(activity, ZED);
        assertFinishedWith(activity, 23);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBoxPreference locker = (CheckBoxPreference) settings.findPreference("enable_locker");
        locker.setChecked(true);
        // Clicking a checked enable_locker asks for the gesture first, and that check returns
        // state 24.
        Ui.click(settings, "enable_locker");
        activity = open(shadowOf(settings).peekNextStartedActivityForResult().intent);
        draw(activity, ZED);
        assertFinishedWith(activity, 24);
        // Clearing the started services leaves only what returning the result does, so the next
        // stopped service must come from it.
        shadowOf(Ui.app()).clearStartedServices();
        returnResult(settings, activity);
        assertFalse(locker.isChecked());
        assertEquals(LockerService.class.getName(), shadowOf(Ui.app()).getNextStoppedService().getComponent().getClassName());

        activity = open(5);
        // An unknown state such as 5 finishes at once with RESULT_CANCELED.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void lockScreenUnlocksWithTheGestureOrTheRecoveryPassword() {
        createGesture(ZED);
        // Turns off the drawn trail and the keypad icon so that the overlay shows no stroke.
        Ui.ui().edit().putBoolean("show_gesture", false).putBoolean("keypad_icon", false).commit();
        LockerService.lockNow(Ui.app());
        Ui.runStartedService();
        Ui.idle();
        GestureOverlayView overlay = Ui.lockWindow().findViewById(IdRes.gestures_overlay);
        assertFalse(overlay.isGestureVisible());
        draw(overlay, ZED);
        // The unlock completes after a short delay, so the test waits 400 ms before expecting the
        // lock window gone.
        Ui.idleFor(400);
        assertNull(Ui.lockWindow());

        SettingsActivity.setPassword(Ui.app(), "1234");
        LockerService.lockNow(Ui.app());
        Ui.runStartedService();
        Ui.idle();
        // With a password set, the lock window's first child holds the gesture overlay, the
        // passcode pad and the toggle.
        ViewGroup root = (ViewGroup) Ui.lockWindow().getChildAt(0);
        overlay = root.findViewById(IdRes.gestures_overlay);
        List<DataSource> played = Ui.recordSounds();
        draw(overlay, VEE);
        draw(overlay, VEE);
        // Each wrong drawing plays the default error sound once.
        assertEquals(Arrays.asList(Ui.sound(ERROR_SOUND), Ui.sound(ERROR_SOUND)), played);
        // The toggle is the last child and the passcode pad the one before it; each toggle click
        // swaps which of the two is shown.
        ImageView toggle = (ImageView) root.getChildAt(root.getChildCount() - 1);
        assertNull(toggle.getDrawable());
        View passcode = root.getChildAt(root.getChildCount() - 2);
        toggle.performClick();
        assertEquals(View.VISIBLE, passcode.getVisibility());
        assertEquals(View.GONE, ((View) overlay.getParent()).getVisibility());
        toggle.performClick();
        assertEquals(View.GONE, passcode.getVisibility());
        toggle.performClick();
        // After the third click the pad shows again, and entering the recovery password 1234
        // unlocks.
        Ui.tap(passcode, "1", "2", "3", "4");
        Ui.idleFor(400);
        assertNull(Ui.lockWindow());
    }

    private static void draw(View overlay, float[] shape) {
        Ui.draw(overlay, shape);
    }
}
