/*
 * Dialog button handler that, on the positive button alone, opens GestureActivity from the given
 * SettingsActivity with a state extra of 0 and asks for a result.
 */
package elvolia.screen;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsGestureClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsGestureClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The other buttons do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(activity, GestureActivity.class);
            intent.putExtra("extra.GESTURE_STATE", 0);
            // The result returns to the activity's onActivityResult under 512011, which keeps it
            // apart from the password flow's 512012.
            activity.startActivityForResult(intent, 512011);
        }
    }
}
