/*
 * Hosts the password keypad: "extra.PASSWORD_STATE" 0 sets a new password, 1 changes it after
 * checking the current one, and 21 only checks it. Each setup hands PasscodeController the stored
 * length, a listener and the prompt strings in the order the mode shows them. A gesture icon can
 * start GestureActivity in state 23, and a confirmed gesture resets the controller to new-password
 * entry. The settings view opens a dialog choosing the length for the next new password, and
 * createIconButton is shared with the gesture screens.
 */
package elvolia.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.util.DpUtils;

import qlocker.common.passcode.ChangePasscodeMode;
import qlocker.common.passcode.PasscodeController;
import qlocker.common.utils.SoundPlayer;

public class PasswordActivity extends Activity implements View.OnClickListener {

    PasscodeController passcodeController;

    ImageView gestureButton;
    SoundPlayer soundPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.password);
        // Cancel is the default result until something sets another.
        setResult(RESULT_CANCELED);

        int passwordState = getIntent().getIntExtra("extra.PASSWORD_STATE", -1);

        passcodeController = new PasscodeController(findViewById(IdRes.root));
        if (passwordState == 0) {
            passcodeController.setupNewPasscode(SettingsActivity.getPasswordLength(this),
                    new PasswordChangeListener(this),
                    new String[]{"Enter your new password", "Re-enter your new password", "Wrong password"});
        } else if (passwordState == 1) {
            // Five prompts, against two or three for the other modes, cover the check of the
            // current password followed by the new-password steps.
            passcodeController.mode = new ChangePasscodeMode(passcodeController, SettingsActivity.getPassword(this),
                    SettingsActivity.getPasswordLength(this),
                    new PasswordChangeListener(this),
                    new String[]{"Enter your current password", "Wrong password", "Enter your new password",
                            "Re-enter your new password", "Wrong password"});
        } else if (passwordState == 21) {
            passcodeController.setupCheckPasscode(SettingsActivity.getPassword(this),
                    new PasswordConfirmListener(this),
                    new String[]{"Enter your current password", "Wrong password"});
        } else {
            // An unknown state closes the screen before the settings listener and sound player are
            // set up.
            finish();
            return;
        }

        findViewById(IdRes.settings).setOnClickListener(this);

        if (SettingsSoundActivity.isSoundEnabled(this)) {
            soundPlayer = new SoundPlayer(this);
        }
    }

    /**
     * Places the gesture icon in the parent of the settings view and routes its clicks to onClick.
     */
    void showGestureButton() {
        gestureButton = createIconButton(
                (RelativeLayout) findViewById(IdRes.settings).getParent(), DrawableRes.gesture);
        gestureButton.setOnClickListener(this);
    }

    /**
     * Precondition: gestureButton is non-null and attached; onActivityResult checks for null
     * before calling.
     */
    final void removeGestureButton() {
        ((ViewGroup) gestureButton.getParent()).removeView(gestureButton);
        gestureButton = null;
    }

    /**
     * Creates a 48 dp square ImageView pinned bottom right in parent and adds it there. The image
     * is set only when the keypad icon setting is on, but the view is added and sized either way,
     * so it still receives clicks.
     */
    public static ImageView createIconButton(RelativeLayout parent, int imageResId) {
        Context context = parent.getContext();
        int buttonSize = (int) DpUtils.dpToPx(48, context);
        RelativeLayout.LayoutParams buttonLp =
                new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView iconView = new ImageView(context);
        if (SettingsActivity.isKeypadIconEnabled(context)) {
            iconView.setImageResource(imageResId);
        }
        parent.addView(iconView, buttonLp);
        return iconView;
    }

    @Override
    public void onClick(View v) {
        if (v == gestureButton) {
            Intent intent = new Intent(this, GestureActivity.class);
            // State 23 asks GestureActivity to verify the gesture; its OK result returns to
            // onActivityResult under request 51128.
            intent.putExtra("extra.GESTURE_STATE", 23);
            startActivityForResult(intent, 51128);
        } else if (v.getId() == IdRes.settings) {
            // showDialog builds the dialog through onCreateDialog on first use and reuses it
            // afterwards.
            showDialog(60112);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A verified gesture stands in for the forgotten password: whatever mode was running is
        // replaced by new-password entry and the gesture icon is removed.
        if (requestCode == 51128 && resultCode == RESULT_OK) {
            passcodeController.setupNewPasscode(SettingsActivity.getPasswordLength(this),
                    new PasswordChangeListener(this),
                    new String[]{"Enter your new password", "Re-enter your new password", "Wrong password"});
            if (gestureButton != null) {
                removeGestureButton();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        switch (id) {
            case 60112:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(Html
                        .fromHtml("Password length<br/><small><i>Applies to next new password</i></small>"));
                builder.setItems(lengthLabels(), new PasswordDialogListener(this));
                return builder.create();
            default:
                return null;
        }
    }

    // Password lengths 4 to 8
    private static CharSequence[] lengthLabels() {
        CharSequence[] labels = new CharSequence[5];
        // Index i is labelled i + 4, so index 0 reads "4" and index 4 reads "8".
        for (int i = 0; i < 5; i++) {
            labels[i] = String.valueOf(i + 4);
        }
        return labels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when sound was off or onCreate returned early.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

}
