package a.a.a.a;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the crash-reporting start, which can't be had here. It only logs that it was
 * started.
 */
public class f {

    public static void a(Context context, Crashlytics... kits) {
        Log.i("Crashlytics", "started with " + kits.length + " kit(s)");
    }
}
