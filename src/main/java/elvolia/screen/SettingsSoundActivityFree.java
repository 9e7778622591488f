/*
 * Sound settings variant that wraps the screen in a BannerUtils banner and calls on it from the
 * resume, pause and destroy callbacks when one was found.
 */
package elvolia.screen;

import qlocker.common.free.BannerUtils;

public class SettingsSoundActivityFree extends SettingsSoundActivity {

    private com.google.android.gms.ads.g adView;

    @Override
    protected final void setupLayout() {
        // Runs once the sound preferences are loaded, replacing the content view with the banner
        // layout.
        setContentView(BannerUtils.createContentView(this, "YOUR_SOUND_SETTINGS_AD_UNIT_ID"));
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
        // Runs before super.onDestroy, while the activity is still alive.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

}
