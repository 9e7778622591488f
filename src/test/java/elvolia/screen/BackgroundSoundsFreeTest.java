/*
 * Drives the settings screens as a user would and checks what they change elsewhere. A picked
 * picture becomes the background of the lock screen, the editor and the gesture screen. The sound
 * choices decide what plays. The free settings screens carry a banner and an upgrade menu item.
 * Preferences saved under the old file name are read on start. Helpers in Ui lock and run the
 * service, tap views and record the sounds played, and the @After unlock takes the lock window
 * down between tests.
 */
package elvolia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.util.DataSource;

import elvolia.screen.editor.EditorActivity;

import qlocker.common.LockerService;
import qlocker.common.bg.BackgroundActivity;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSoundsFreeTest {

    @After
    public void unlock() {
        // Tests lock the screen, so unlocking here keeps one test's lock window from reaching the
        // next.
        LockerService.unlock(Ui.app(), false);
    }

    /**
     * The background picture of the lock screen, the editor and the gesture screen, in that order.
     */
    private static boolean[] backgroundsShown() {
        // Locking and then running the started service is what puts the lock window up, so
        // Ui.lockWindow has a root to search.
        LockerService.lockNow(Ui.app());
        Ui.runStartedService();
        Activity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        Activity gesture = Robolectric.buildActivity(GestureActivity.class,
                new Intent(Ui.app(), GestureActivity.class).putExtra("extra.GESTURE_STATE", 0)).setup().get();
        boolean[] shown = new boolean[3];
        View[] roots = {Ui.lockWindow(), editor.getWindow().getDecorView(), gesture.getWindow().getDecorView()};
        for (int i = 0; i < 3; i++) {
            // A background counts as shown when the ImageView in that root holds any drawable at
            // all.
            shown[i] = ((ImageView) roots[i].findViewById(IdRes.background)).getDrawable() != null;
        }
        // Unlocks again so that a later call can lock afresh and rebuild the window with the
        // current settings.
        LockerService.unlock(Ui.app(), false);
        return shown;
    }

    @Test
    public void pickedBackgroundShowsBehindTheLockScreenEditorAndGestureScreen() {
        // An all-false array of three means that no screen shows a background before one is
        // picked.
        assertTrue(Arrays.equals(new boolean[3], backgroundsShown()));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Ui.click(settings, "change_background");
        BackgroundActivity picker = Robolectric.buildActivity(BackgroundActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        Uri image = Uri.parse("content://pictures/1");
        // Registers an input stream for the content uri, so the picker reads the bytes of a
        // bundled drawable when it opens the picked image.
        shadowOf(Ui.app().getContentResolver()).registerInputStream(image,
                Ui.app().getResources().openRawResource(DrawableRes.password));
        // RESULT_OK with the image uri as data stands for the user choosing that picture.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(picker.isFinishing());
        // After the pick, all three screens show a drawable, so one choice reaches the lock window
        // and both activities.
        assertTrue(Arrays.equals(new boolean[]{true, true, true}, backgroundsShown()));
    }

    @Test
    public void soundSettingsChooseWhatTheScreensPlay() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Ui.click(settings, "sound_settings");
        SettingsSoundActivity sounds = Robolectric.buildActivity(SettingsSoundActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Sound is on by default, before the test has stored anything.
        assertTrue(((CheckBoxPreference) sounds.findPreference("enable_sound")).isChecked());
        Uri chosen = Uri.parse("content://media/internal/audio/media/3");
        // Each key opens the system ringtone picker for result. The error sound gets a real uri
        // and the lock sound gets null, which is how the picker reports silence.
        for (String key : new String[]{"error_sound", "lock_sound"}) {
            Ui.click(sounds, key);
            Intent picker = shadowOf(sounds).getNextStartedActivityForResult().intent;
            assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
            // The error sound is chosen; the lock sound is set to silence.
            shadowOf(sounds).receiveResult(picker, Activity.RESULT_OK, new Intent()
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, key.equals("error_sound") ? chosen : null));
        }
        // Silence is stored as an empty string; SoundPreference turns "" into a null uri, and
        // SoundPlayer plays nothing for null.
        assertEquals("", Ui.ui().getString("lock_sound", null));

        // Recording starts before locking, so the list would also catch a lock sound if one
        // played.
        List<DataSource> played = Ui.recordSounds();
        LockerService.lockNow(Ui.app());
        Ui.runStartedService();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class,
                new Intent(Ui.app(), PasswordActivity.class).putExtra("extra.PASSWORD_STATE", 0)).setup().get();
        // enable_sound is switched off after the password screen is built, and the expected list
        // below still holds the chosen error sound.
        Ui.ui().edit().putBoolean("enable_sound", false).commit();
        // Eight taps enter 1111 and then 2222, two codes that differ.
        Ui.tap(password.findViewById(IdRes.root), "1", "1", "1", "1", "2", "2", "2", "2");
        // The only sound played is the chosen error sound: the silenced lock sound adds no entry.
        assertEquals(Arrays.asList(Ui.sound(chosen)), played);
    }

    @Test
    public void freeEditionShowsABannerFollowingTheScreenAndOffersThePro() {
        ActivityController<SettingsActivityFree> controller = Robolectric.buildActivity(SettingsActivityFree.class).setup();
        SettingsActivityFree free = controller.get();
        View banner = free.findViewById(IdRes.admob_banner);
        assertNotNull(free.findPreference("enable_locker"));
        // The banner's top lies at or below the list's bottom, so it sits under the settings list
        // and does not cover it.
        assertTrue(banner.getTop() >= free.getListView().getBottom());
        assertTrue(banner.isEnabled());
        // Pausing disables the banner and resuming enables it again, which ties the banner to the
        // activity's lifecycle.
        controller.pause();
        assertFalse(banner.isEnabled());
        controller.resume();
        assertTrue(banner.isEnabled());

        Ui.click(free, "sound_settings");
        Activity sounds = Robolectric.buildActivity(SettingsSoundActivityFree.class,
                shadowOf(free).getNextStartedActivity()).setup().get();
        // The sound settings screen of this edition carries its own banner.
        assertNotNull(sounds.findViewById(IdRes.admob_banner));

        // The upgrade menu item starts a VIEW intent at the store page for this package.
        shadowOf(free).clickMenuItem(R.id.pro);
        Intent store = shadowOf(free).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=elvolia.screen", store.getDataString());

        controller.pause().stop().destroy();
        // After destroy, the banner has been removed from its parent.
        assertNull(banner.getParent());
    }

    @Test
    public void startReportsCrashesAndReadsPreferencesLeftUnderTheOldName() throws Exception {
        // Shared preferences live as XML files in shared_prefs under the data directory. Writing
        // one named after the settings class imitates preferences left under that old name.
        File prefs = new File(Ui.app().getApplicationInfo().dataDir, "shared_prefs");
        prefs.mkdirs();
        try (FileWriter old = new FileWriter(new File(prefs, SettingsActivity.class.getName() + ".xml"))) {
            old.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n"
                    + "<map><boolean name=\"enable_gesture\" value=\"true\" /></map>\n");
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The checkbox and isGestureEnabled both read true from the old file, so its values reach
        // the current preferences on start.
        assertTrue(((CheckBoxPreference) settings.findPreference("enable_gesture")).isChecked());
        assertTrue(SettingsActivity.isGestureEnabled(settings));
        // Exactly one entry is logged under the crash-report tag when the settings screen starts.
        assertEquals(1, ShadowLog.getLogsForTag("Crashlytics").size());
    }
}
