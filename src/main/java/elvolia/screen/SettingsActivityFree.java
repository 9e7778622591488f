/*
 * Settings variant that wraps the preference list in a BannerUtils banner, calls on that banner
 * from the resume, pause and destroy callbacks, opens the matching sound-settings variant, and
 * adds a menu item opening the store page.
 */
package elvolia.screen;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.util.DpUtils;

import qlocker.common.free.BannerUtils;

public class SettingsActivityFree extends SettingsActivity {

    private com.google.android.gms.ads.g adView;

    @Override
    protected final void setupLayout() {
        // Replaces the content view after SettingsActivity has loaded the preferences; each later
        // use of adView checks it for null.
        setContentView(BannerUtils.createContentView(this, "YOUR_SETTINGS_AD_UNIT_ID"));
        adView = BannerUtils.getBanner(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.b();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Runs before super.onDestroy, while the activity is still alive.
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    protected final void openSoundSettings() {
        startActivity(new Intent(this, SettingsSoundActivityFree.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, including ones other than the store link.
        if (item.getItemId() == R.id.pro) {
            DpUtils.openStorePage("elvolia.screen", this);
        }
        return true;
    }

}
