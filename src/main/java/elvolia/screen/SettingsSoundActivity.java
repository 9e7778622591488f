/*
 * Sound settings screen that binds its preferences to the shared "ui" file, plus static helpers
 * other screens call to learn whether sound is on and which Uri to play for lock, unlock and error
 * events. Each helper passes the stored string, or null when unset, to SoundPreference to build
 * the Uri.
 */
package elvolia.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import qlocker.common.utils.SoundPreference;

public class SettingsSoundActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before loading the preference resource so entries read and write "ui", the file the
        // static helpers use.
        getPreferenceManager().setSharedPreferencesName("ui");
        addPreferencesFromResource(SettingsResourceIds.settings_sound);
        setupLayout();
    }

    protected void setupLayout() {
    }

    public static boolean isSoundEnabled(Context context) {
        // Defaults to true, so sound is on until switched off.
        return context.getSharedPreferences("ui", Context.MODE_PRIVATE).getBoolean("enable_sound", true);
    }

    public static Uri getLockSoundUri(Context context) {
        // Lock and unlock keys come from string resources, while the error key is the literal
        // "error_sound".
        String key = context.getString(ResourceIds.lock_sound_key);
        String soundUri = context.getSharedPreferences("ui", Context.MODE_PRIVATE).getString(key, null);
        return SoundPreference.lockSoundUri(soundUri);
    }

    public static Uri getUnlockSoundUri(Context context) {
        String key = context.getString(ResourceIds.unlock_sound_key);
        String soundUri = context.getSharedPreferences("ui", Context.MODE_PRIVATE).getString(key, null);
        return SoundPreference.unlockSoundUri(soundUri);
    }

    public static Uri getErrorSoundUri(Context context) {
        String key = "error_sound";
        String soundUri = context.getSharedPreferences("ui", Context.MODE_PRIVATE).getString(key, null);
        return SoundPreference.errorSoundUri(soundUri);
    }

}
