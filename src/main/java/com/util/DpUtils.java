/*
 * Holds two separate helpers: one converts dp to pixels by the display density, the other opens an
 * app's page through a market: link.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DpUtils {

    public static float dpToPx(float dp, Context context) {
        // At density 2.0, 10 dp gives 20 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void openStorePage(String packageName, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
