package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad banner view: a plain bar that shows the word "Ad" and serves no ads.
 * Paused it is disabled (greyed), resumed enabled; destroyed it leaves its parent.
 */
public class g extends TextView {

    public g(Context context, String adUnitId) {
        super(context);
        setText("Ad");
        setContentDescription(adUnitId);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
    }

    /**
     * destroy
     */
    public void a() {
        ((android.view.ViewGroup) getParent()).removeView(this);
    }

    /**
     * pause
     */
    public void b() {
        setEnabled(false);
    }

    /**
     * resume
     */
    public void c() {
        setEnabled(true);
    }
}
