/*
 * Robolectric tests of PasswordActivity in the states picked by the extra.PASSWORD_STATE number:
 * adding, changing with the current password or a gesture, and checking. They also cover the
 * length dialog, the recovery prompt in settings and the key sounds. open starts and resumes the
 * activity from an intent. type splits a password into one-character labels and taps each one on
 * the keypad. assertStored checks the three signs of success together: the activity is finishing,
 * the result is RESULT_OK, and the password is stored in settings.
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
import android.net.Uri;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The error sound is expected after a wrong entry, and the tick after each key press while
     * sound is on.
     */
    private static final Uri ERROR_SOUND = Uri.parse("file:///system/media/audio/ui/KeypressInvalid.ogg");
    private static final Uri KEY_SOUND = Uri.parse("file:///system/media/audio/ui/Effect_Tick.ogg");

    private static PasswordActivity open(Intent intent) {
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    private static PasswordActivity open(int state) {
        // Builds an intent that carries only the state extra; the other overload takes an intent
        // that settings actually started.
        return open(new Intent(Ui.app(), PasswordActivity.class).putExtra("extra.PASSWORD_STATE", state));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, String password) {
        // "1234".split("") gives "1", "2", "3" and "4", so there is one tap per character.
        Ui.tap(activity.findViewById(IdRes.root), password.split(""));
    }

    private static void assertStored(PasswordActivity activity, String password) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(password, SettingsActivity.getPassword(activity));
    }

    @Test
    public void addingStoresThePasswordOnceItIsEnteredTwice() {
        Ui.ui().edit().putBoolean("enable_gesture", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // keypad_icon stays disabled while no password is stored.
        assertFalse(settings.findPreference("keypad_icon").isEnabled());
        Ui.click(settings, "password");
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        PasswordActivity activity = open(request.intent);
        // Recording starts only after the activity has opened.
        List<DataSource> played = Ui.recordSounds();

        assertEquals("Enter your new password", text(activity, IdRes.title));
        type(activity, "1234");
        assertEquals("Re-enter your new password", text(activity, IdRes.title));
        type(activity, "5678");
        // A second entry that differs shows "Wrong password" and plays the error sound. After
        // that, two more 1234 entries are enough to store it.
        assertEquals("Wrong password", text(activity, IdRes.subtitle));
        assertTrue(played.contains(Ui.sound(ERROR_SOUND)));
        type(activity, "1234");
        type(activity, "1234");
        assertStored(activity, "1234");

        // Handing the result back to settings renames the preference and enables keypad_icon.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("Change password", settings.findPreference("password").getTitle());
        assertTrue(settings.findPreference("keypad_icon").isEnabled());
    }

    @Test
    public void changingChecksTheCurrentPasswordOrTheGesture() {
        SettingsActivity.setPassword(Ui.app(), "1234");
        // State 1 asks for the current password first. Once that is right, the new one is typed
        // twice.
        PasswordActivity activity = open(1);
        assertEquals("Enter your current password", text(activity, IdRes.title));
        type(activity, "1234");
        type(activity, "5678");
        type(activity, "5678");
        assertStored(activity, "5678");

        Ui.ui().edit().putBoolean("enable_gesture", true).commit();
        activity = open(1);
        List<DataSource> played = Ui.recordSounds();
        type(activity, "9999");
        assertEquals("Wrong password", text(activity, IdRes.subtitle));
        assertTrue(played.contains(Ui.sound(ERROR_SOUND)));
        // With enable_gesture on, after a wrong current password the gesture button opens the
        // gesture screen for a result.
        activity.gestureButton.performClick();
        Intent gesture = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(23, gesture.getIntExtra("extra.GESTURE_STATE", -1));
        // A RESULT_OK from the gesture screen replaces the current password: gestureButton becomes
        // null and the title asks for the new password.
        shadowOf(activity).receiveResult(gesture, Activity.RESULT_OK, new Intent().putExtra("extra.GESTURE_STATE", 23));
        assertNull(activity.gestureButton);
        assertEquals("Enter your new password", text(activity, IdRes.title));
        type(activity, "2468");
        type(activity, "2468");
        assertStored(activity, "2468");
    }

    @Test
    public void checkAcceptsOnlyTheStoredPassword() {
        SettingsActivity.setPassword(Ui.app(), "1234");
        PasswordActivity activity = open(21);
        // A wrong entry in this state leaves the activity open.
        type(activity, "4321");
        assertFalse(activity.isFinishing());
        type(activity, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // An activity opened with state 7 finishes at once with RESULT_CANCELED.
        activity = open(7);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void lengthDialogStoresTheLengthAndAppliesItAtOnce() {
        PasswordActivity activity = open(0);
        activity.findViewById(IdRes.settings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Five lengths are offered and row 4 is "8". Picking row 2 stores 6, so the rows run from
        // 4 to 8.
        assertEquals(5, dialog.getListView().getCount());
        assertEquals("8", dialog.getListView().getAdapter().getItem(4));
        dialog.getListView().performItemClick(null, 2, 2);
        Ui.idle();
        assertEquals(6, SettingsActivity.getPasswordLength(activity));
        // The indicator shows six marks, one per digit of the new length.
        assertEquals("\u25CB\u25CB\u25CB\u25CB\u25CB\u25CB", text(activity, IdRes.indicator));
        // Five digits are not yet an entry; the sixth completes it and moves on to re-entry.
        type(activity, "12345");
        assertEquals("Enter your new password", text(activity, IdRes.title));
        type(activity, "6");
        assertEquals("Re-enter your new password", text(activity, IdRes.title));
    }

    @Test
    public void recoveryPromptShowsWhileGestureLockHasNoPassword() {
        Ui.ui().edit().putBoolean("enable_gesture", true).putBoolean("gesture_created_ever", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With a gesture lock and no password, settings shows the recovery prompt as soon as it
        // opens.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        // The negative button closes the prompt without starting any screen.
        assertNull(shadowOf(settings).getNextStartedActivityForResult());

        // After a gesture is changed it asks again; OK opens the new password screen.
        Ui.click(settings, "change_gesture");
        Intent gesture = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A changed gesture comes back with RESULT_OK and brings up a new prompt.
        shadowOf(settings).receiveResult(gesture, Activity.RESULT_OK, new Intent().putExtra("extra.GESTURE_STATE", 1));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != prompt && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(512012, request.requestCode);
        // The positive button starts PasswordActivity in state 0, the state that shows "Enter your
        // new password".
        assertEquals(0, request.intent.getIntExtra("extra.PASSWORD_STATE", -1));
    }

    @Test
    public void everyKeyPlaysTheKeySoundWhenSoundIsOn() {
        List<DataSource> played = Ui.recordSounds();
        type(open(0), "1");
        // Del is a key label too. Each of the two taps, made on separate activities, plays one
        // tick.
        Ui.tap(open(0).findViewById(IdRes.root), "Del");
        assertEquals(Arrays.asList(Ui.sound(KEY_SOUND), Ui.sound(KEY_SOUND)), played);

        played.clear();
        Ui.ui().edit().putBoolean("enable_sound", false).commit();
        type(open(0), "1");
        assertEquals(Collections.emptyList(), played);
    }
}
