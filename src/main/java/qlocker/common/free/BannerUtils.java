package qlocker.common.free;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.g;

import elvolia.screen.IdRes;

/**
 * The free edition's ad banner under a PreferenceActivity's list.
 */
public final class BannerUtils {

    /**
     * The content view for a PreferenceActivity: its list (@android:id/list) above a banner for the
     * given ad unit.
     */
    public static LinearLayout createContentView(Activity activity, String adUnitId) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(activity);
        list.setId(android.R.id.list);
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        g banner = new g(activity, adUnitId);
        banner.setId(IdRes.admob_banner);
        content.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return content;
    }

    /**
     * The banner of the activity's content.
     */
    public static g getBanner(Activity activity) {
        return activity.findViewById(IdRes.admob_banner);
    }
}
