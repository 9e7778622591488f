/*
 * Dialog button handler that, on the positive button alone, opens PasswordActivity from the given
 * SettingsActivity with a state extra of 0 and asks for a result.
 */
package elvolia.screen;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsPasswordClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsPasswordClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The other buttons do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(activity, PasswordActivity.class);
            intent.putExtra("extra.PASSWORD_STATE", 0);
            // The result returns to the activity's onActivityResult under 512012, which keeps it
            // apart from the gesture flow's 512011.
            activity.startActivityForResult(intent, 512012);
        }
    }
}
