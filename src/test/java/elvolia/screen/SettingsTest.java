/*
 * Two Robolectric tests cover the settings screen and the resource ids. The first finds the app's
 * launcher activity through the package manager, starts it and checks that each listed preference
 * exists and has a title. The second uses reflection to compare every int constant in the app's
 * own resource classes with the field of the same name in the generated R class, and counts the
 * matches.
 */
package elvolia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void launcherStartsAndShowsItsPreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher, this is null and the next line throws. asSubclass
        // throws ClassCastException when the launcher is not a SettingsActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends SettingsActivity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(SettingsActivity.class);
        SettingsActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        for (String key : new String[]{"enable_locker", "lock", "enable_gesture", "change_gesture", "password",
                "keypad_icon", "show_gesture", "unlock_animation", "notification", "change_background", "tds",
                "sound_settings"}) {
            Preference preference = activity.findPreference(key);
            assertNotNull(key, preference);
            assertNotNull(key, preference.getTitle());
        }
        // The title reads "Add password" while no password is stored, as in a fresh test.
        assertEquals("Add password", activity.findPreference("password").getTitle());
    }

    /**
     * Each constant the code uses by number equals the id aapt gave the resource of that name.
     */
    @Test
    public void resourceConstantsMatchThePackagedIds() throws Exception {
        // Each pair holds the app's constant class first and the R class it must agree with
        // second; ResourceIds is checked against strings and SettingsResourceIds against xml.
        Class<?>[][] pairs = {{IdRes.class, R.id.class}, {LayoutRes.class, R.layout.class},
                {DrawableRes.class, R.drawable.class}, {AnimRes.class, R.anim.class}, {ColorRes.class, R.color.class},
                {IntegerRes.class, R.integer.class}, {MenuRes.class, R.menu.class}, {RawRes.class, R.raw.class},
                {ResourceIds.class, R.string.class}, {SettingsResourceIds.class, R.xml.class}};
        int matched = 0;
        for (Class<?>[] pair : pairs) {
            for (Field packaged : pair[1].getFields()) {
                Field constant;
                try {
                    constant = pair[0].getField(packaged.getName());
                } catch (NoSuchFieldException e) {
                    // An R field with no constant of the same name is skipped, so only names
                    // present on both sides are compared.
                    continue;
                }
                assertEquals(pair[0].getSimpleName() + "." + constant.getName(), constant.getInt(null), packaged.getInt(null));
                matched++;
            }
        }
        // The count fixes how many constants are compared. A constant renamed away from its R name
        // would otherwise be skipped silently; here it fails.
        assertEquals(92, matched);
    }
}
