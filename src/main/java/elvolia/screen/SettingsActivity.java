/*
 * Main settings screen whose preferences live in the "ui" shared-preferences file, which the
 * static helpers here also read and write for the locker, gesture, password and sound screens.
 * Clicks on gesture, locker and password entries start GestureActivity or PasswordActivity with a
 * state number, and onActivityResult uses the returned state to bring checkboxes, the password
 * title and the keypad-icon entry back in line with stored values. Dialogs prompt for a first
 * gesture and, while gesture lock is on without any password ever set, for a recovery password.
 * setupLayout and openSoundSettings are hooks a subclass overrides.
 */
package elvolia.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.crashlytics.android.Crashlytics;

import java.io.File;

import elvolia.screen.editor.EditorActivity;
import elvolia.screen.gesture.GestureStore;

import qlocker.common.LockerNotificationActivity;
import qlocker.common.LockerService;
import qlocker.common.bg.BackgroundActivity;
import qlocker.common.utils.NotificationUtils;
import qlocker.common.utils.PreferenceUtils;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only an instance that is the root of its task stays open; any other closes itself at
        // once.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // move preferences from the old file name to ui.xml
        File sharedPrefs = new File(getApplicationInfo().dataDir, "shared_prefs");
        if (sharedPrefs.exists()) {
            File oldSharedPrefsFile = new File(sharedPrefs, SettingsActivity.class.getName() + ".xml");
            // The rename runs only while the old file still exists, so later launches skip it.
            if (oldSharedPrefsFile.exists()) {
                File newSharedPrefsFile = new File(sharedPrefs, "ui.xml");
                oldSharedPrefsFile.renameTo(newSharedPrefsFile);
            }
        }

        a.a.a.a.f.a(this, new Crashlytics());

        // Must precede addPreferencesFromResource so the entries bind to "ui" and match the static
        // getters.
        getPreferenceManager().setSharedPreferencesName("ui");
        addPreferencesFromResource(SettingsResourceIds.settings);
        // Runs after the preferences are added, so a subclass can replace the content view here.
        setupLayout();

        CheckBoxPreference lockerPref = (CheckBoxPreference) findPreference("enable_locker");
        // Re-applies the checkbox value to LockerService on each creation so the service follows
        // the stored setting.
        if (lockerPref.isChecked()) {
            LockerService.enable(this, false);
        } else {
            LockerService.disable(this, false);
        }
        lockerPref.setOnPreferenceClickListener(this);
        findPreference("lock").setOnPreferenceClickListener(this);
        findPreference("enable_gesture").setOnPreferenceClickListener(this);
        findPreference("change_gesture").setOnPreferenceClickListener(this);
        findPreference("password").setOnPreferenceClickListener(this);
        findPreference("notification").setOnPreferenceClickListener(this);
        findPreference("change_background").setOnPreferenceClickListener(this);
        findPreference("tds").setOnPreferenceClickListener(this);
        findPreference("sound_settings").setOnPreferenceClickListener(this);

        // Both refreshes read stored values, so they follow the preference setup.
        updatePasswordTitle();
        updateKeypadIconState();

        // dialog box asking for the user to create a gesture
        if (!getSharedPreferences("ui", MODE_PRIVATE).getBoolean("gesture_created_ever", false)) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("Create your first gesture");
            adb.setMessage("Please create your first gesture to enable gesture lock.");
            SettingsGestureClickListener listener = new SettingsGestureClickListener(
                    this);
            adb.setPositiveButton(android.R.string.ok, listener);
            adb.setNegativeButton(android.R.string.cancel, listener);
            adb.show();
        }

        showRecoveryPasswordDialog();
    }

    /**
     * Empty hook called from onCreate once the preferences are loaded.
     */
    protected void setupLayout() {
    }

    private void showRecoveryPasswordDialog() {
        // setPassword sets password_created_ever, so once any password has been saved this prompt
        // stays away.
        if (isGestureEnabled(this)
                && !getSharedPreferences("ui", MODE_PRIVATE).getBoolean(
                "password_created_ever", false)) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("Add recovery password");
            adb.setMessage("Add a recovery password to regain access to your phone if you forget your gesture and are locked out.");
            SettingsPasswordClickListener listener = new SettingsPasswordClickListener(
                    this);
            adb.setPositiveButton(android.R.string.ok, listener);
            adb.setNegativeButton(android.R.string.cancel, listener);
            adb.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes act only on RESULT_OK; a cancelled screen leaves every entry as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 512011) {
                // The state is the one this screen sent: 0 new gesture, 1 change, 21 disable, 24
                // locker off.
                int mode = data.getIntExtra("extra.GESTURE_STATE", -1);
                // onPreferenceClick reverted the box, so it is set here from the stored flag. For
                // example, after state 21 succeeds the flag is false and the box clears.
                if (mode == 0 || mode == 21) {
                    ((CheckBoxPreference) findPreference("enable_gesture"))
                            .setChecked(isGestureEnabled(this));
                    updateKeypadIconState();
                } else if (mode == 24) {
                    LockerService.disable(this, true);
                    ((CheckBoxPreference) findPreference("enable_locker"))
                            .setChecked(false);
                }

                // After a new or changed gesture, offer a recovery password if none was ever made.
                if (mode == 0
                        || mode == 1) {
                    showRecoveryPasswordDialog();
                }
            } else if (requestCode == 512012) {
                updatePasswordTitle();
                updateKeypadIconState();
            }
        }
    }

    /**
     * The title reads "add" while no password is stored and "change" once one exists.
     */
    private void updatePasswordTitle() {
        findPreference("password").setTitle(getString(
                getPassword(this) == null ? ResourceIds.add_password : ResourceIds.change_password));
    }

    /**
     * The keypad icon entry is enabled only when both a gesture lock and a recovery password
     * exist.
     */
    private void updateKeypadIconState() {
        findPreference("keypad_icon")
                .setEnabled(isGestureEnabled(this) && getPassword(this) != null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A CheckBoxPreference has already flipped its checked state when this runs, so isChecked
        // below is the new value.
        String key = preference.getKey();
        if ("enable_locker".equals(key)) {
            CheckBoxPreference cb = (CheckBoxPreference) preference;
            if (cb.isChecked()) {
                LockerService.enable(this, true);
            } else if (isGestureEnabled(this)) {
                cb.setChecked(true);
                Intent intent = new Intent(this, GestureActivity.class);
                intent.putExtra("extra.GESTURE_STATE", 24);
                startActivityForResult(intent, 512011);
            } else {
                LockerService.disable(this, true);
            }
        } else if ("lock".equals(key)) {
            LockerService.lockNow(this);
        } else if ("enable_gesture".equals(key)) {
            CheckBoxPreference cb = (CheckBoxPreference) preference;
            // Undo the click's toggle so the box shows the stored state until GestureActivity
            // succeeds; the old value then picks the state, checked sending 21 to verify and
            // disable, unchecked sending 0 to draw a new gesture.
            cb.setChecked(!cb.isChecked());
            Intent intent = new Intent(this, GestureActivity.class);
            intent.putExtra("extra.GESTURE_STATE",
                    cb.isChecked() ? 21 : 0);
            startActivityForResult(intent, 512011);
        } else if ("change_gesture".equals(key)) {
            Intent intent = new Intent(this, GestureActivity.class);
            intent.putExtra("extra.GESTURE_STATE",
                    1);
            startActivityForResult(intent, 512011);
        } else if ("password".equals(key)) {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("extra.PASSWORD_STATE",
                    getPassword(this) == null ? 0 : 1);
            startActivityForResult(intent, 512012);
        } else if ("notification".equals(key)) {
            CheckBoxPreference cb = (CheckBoxPreference) preference;
            // Turning the notification on takes effect at once; turning it off is reverted and
            // left to LockerNotificationActivity, and onResume re-reads the stored value on
            // return.
            if (cb.isChecked()) {
                sendBroadcast(new Intent(LockerService.getNotificationAction(this)));
                NotificationUtils.setVisible(this, true);
            } else {
                cb.setChecked(true);
                startActivity(new Intent(this,
                        LockerNotificationActivity.class));
            }
        } else if ("change_background".equals(key)) {
            startActivity(new Intent(this, BackgroundActivity.class));
        } else if ("tds".equals(key)) {
            startActivity(new Intent(this, EditorActivity.class));
        } else if ("sound_settings".equals(key)) {
            openSoundSettings();
        }
        // Every click is reported as handled.
        return true;
    }

    /**
     * Hook so a subclass can open a different sound screen.
     */
    protected void openSoundSettings() {
        startActivity(new Intent(this, SettingsSoundActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CheckBoxPreference) findPreference("notification"))
                .setChecked(PreferenceUtils.getBoolean(this, "notification", false));
    }

    public static String getUnlockAnimation(Context context) {
        String unlockAnimationKey = "unlock_animation";
        String unlockAnimation = context.getSharedPreferences("ui", Context.MODE_PRIVATE).getString(unlockAnimationKey, null);
        // An unset value falls back to the default animation name in resources.
        if (unlockAnimation == null) {
            unlockAnimation = context.getString(ResourceIds.default_unlock_animation);
        }
        return unlockAnimation;
    }

    public static SharedPreferences getUiPreferences(Context context) {
        return context.getSharedPreferences("ui", Context.MODE_PRIVATE);
    }

    public static boolean isGestureEnabled(Context context) {
        return context.getSharedPreferences("ui", Context.MODE_PRIVATE).getBoolean("enable_gesture", false);
    }

    /**
     * Both flags are committed before the gesture is saved; gesture_created_ever stops the
     * first-gesture prompt.
     */
    public static void enableGesture(Context context, Gesture gesture) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ui", Context.MODE_PRIVATE).edit();
        editor.putBoolean("enable_gesture", true);
        editor.putBoolean("gesture_created_ever", true);
        editor.commit();
        GestureStore.saveGesture(context, gesture);
    }

    /**
     * Clears the flag and then the stored gestures; gesture_created_ever stays set.
     */
    public static void disableGesture(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ui", Context.MODE_PRIVATE).edit();
        editor.putBoolean("enable_gesture", false);
        editor.commit();
        GestureStore.clearGestures(context);
    }

    /**
     * Null means no recovery password; callers use that to choose add or change and to decide on
     * the password button.
     */
    public static String getPassword(Context context) {
        return context.getSharedPreferences("ui", Context.MODE_PRIVATE).getString("password", null);
    }

    public static void setPassword(Context context, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ui", Context.MODE_PRIVATE).edit();
        editor.putString("password", password);
        // Marks that a password existed, so showRecoveryPasswordDialog does not prompt again.
        editor.putBoolean("password_created_ever", true);
        editor.commit();
    }

    public static void setPasswordLength(int len, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ui", Context.MODE_PRIVATE).edit();
        editor.putInt("password_length", len);
        editor.commit();
    }

    /**
     * Defaults to 4, the shortest length offered in PasswordActivity's dialog.
     */
    public static int getPasswordLength(Context context) {
        return context.getSharedPreferences("ui", Context.MODE_PRIVATE).getInt("password_length", 4);
    }

    public static boolean isKeypadIconEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ui", Context.MODE_PRIVATE);
        return sp.getBoolean("keypad_icon", true);
    }

    public static int getGestureColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ui", Context.MODE_PRIVATE);
        String key = "gesture_color";
        // The stored value is used only when the key exists, so a stored 0 is kept; otherwise the
        // resource color applies.
        return prefs.contains(key) ?
                prefs.getInt(key, 0) :
                context.getResources().getColor(ColorRes.default_gesture_color);
    }

    /**
     * Defaults to true when never set.
     */
    public static boolean isShowGesture(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ui", Context.MODE_PRIVATE);
        return prefs.getBoolean("show_gesture", true);
    }

}
