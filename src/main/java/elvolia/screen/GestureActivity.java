/*
 * Hosts the gesture screen: the integer extra "extra.GESTURE_STATE" picks which mode and callback
 * the GestureController runs with, and the same number later decides what a confirmed password or
 * a back press does. Callbacks such as GestureDisableListener reach back into the package-visible
 * fields and final methods here to play sounds, add the password button or finish. The caller gets
 * RESULT_OK with the state echoed back on success; every other exit, including an unknown state,
 * reports RESULT_CANCELED.
 */
package elvolia.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import elvolia.screen.gesture.FinishedGestureMode;
import elvolia.screen.gesture.GestureController;
import elvolia.screen.gesture.GestureStore;

import qlocker.common.ThemeHelper;
import qlocker.common.bg.BackgroundActivity;
import qlocker.common.bg.PhotoView;
import qlocker.common.utils.SoundPlayer;

public class GestureActivity extends Activity implements View.OnClickListener {
    private GestureController gestureController;

    int gestureState;
    ImageView retryView;
    ImageView passwordButton;
    ImageView retryButton;
    SoundPlayer soundPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.apply(this);
        setContentView(LayoutRes.gesture);
        // Set first so that back, an unknown state or any finish without success reports cancel to
        // the caller.
        setResult(RESULT_CANCELED);

        gestureController = new GestureController(findViewById(IdRes.root));

        // Callers send 0 to draw a new gesture, 1 to change it, 21 to verify before gesture lock
        // is turned off, 23 from PasswordActivity's gesture icon and 24 to verify before the
        // locker is turned off.
        gestureState = getIntent().getIntExtra("extra.GESTURE_STATE", -1);
        if (gestureState == 0) {
            gestureController.useNewGestureMode(new GesturePreviewListener(this));
        } else if (gestureState == 1) {
            // State 1 starts in FinishedGestureMode with a preview listener; a confirmed password
            // in onActivityResult later switches it to new-gesture mode.
            gestureController.mode = new FinishedGestureMode(gestureController, new GesturePreviewListener(this));
        } else if (gestureState == 21) {
            gestureController.useCurrentGestureMode(new GestureDisableListener(this));
        } else if (gestureState == 23) {
            gestureController.useCurrentGestureMode(new GestureFinishListener(this));
        } else if (gestureState == 24) {
            gestureController.useCurrentGestureMode(new GestureRetryListener(this));
        } else {
            // Returning here skips the sound player and background, so onDestroy finds soundPlayer
            // null.
            finish();
            return;
        }

        if (SettingsSoundActivity.isSoundEnabled(this)) {
            soundPlayer = new SoundPlayer(this);
        }
        BackgroundActivity.loadBackground((PhotoView) findViewById(IdRes.background));
    }

    /**
     * Adds the recovery-password icon at the bottom right of the fits_system_windows layout and
     * routes its clicks to onClick.
     */
    void showPasswordButton() {
        passwordButton = PasswordActivity.createIconButton(
                (RelativeLayout) findViewById(IdRes.fits_system_windows), DrawableRes.password);
        passwordButton.setOnClickListener(this);
    }

    /**
     * Precondition: passwordButton is non-null and attached; onActivityResult checks for null
     * before calling.
     */
    final void removePasswordButton() {
        ((ViewGroup) passwordButton.getParent()).removeView(passwordButton);
        passwordButton = null;
    }

    @Override
    public void onClick(View v) {
        if (v == passwordButton) {
            Intent intent = new Intent(this, PasswordActivity.class);
            // State 21 makes PasswordActivity only check the stored password; its OK result
            // arrives in onActivityResult under request 51128.
            intent.putExtra("extra.PASSWORD_STATE", 21);
            startActivityForResult(intent, 51128);
        } else if (v == retryButton) {
            // Detaches both retry views and clears their references before restarting, so a later
            // click cannot match a removed button.
            RelativeLayout parent = (RelativeLayout) retryButton.getParent();
            parent.removeView(retryButton);
            parent.removeView(retryView);
            retryButton = null;
            retryView = null;
            gestureController.useNewGestureMode(new GesturePreviewListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed password acts; a cancelled check leaves the gesture screen as it was.
        // For example, state 1 with a correct password skips the old gesture and goes straight to
        // drawing a new one.
        if (requestCode == 51128 && resultCode == RESULT_OK) {
            if (gestureState == 1) {
                gestureController.useNewGestureMode(new GesturePreviewListener(this));
                if (passwordButton != null) {
                    removePasswordButton();
                }
            } else if (gestureState == 21) {
                disableGesture();
            } else if (gestureState == 24) {
                finishWithState();
            }
        }
    }

    /**
     * Clears the stored gesture through SettingsActivity, then returns RESULT_OK with the state so
     * SettingsActivity can refresh its checkbox.
     */
    final void disableGesture() {
        SettingsActivity.disableGesture(this);
        Intent intent = new Intent();
        intent.putExtra("extra.GESTURE_STATE", gestureState);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reports success without touching gesture settings; for state 24 SettingsActivity then turns
     * the locker off.
     */
    final void finishWithState() {
        Intent intent = new Intent();
        intent.putExtra("extra.GESTURE_STATE", gestureState);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // States 0 and 1 are the ones that record a new gesture, so leaving early discards the
        // temporary gesture library.
        if (gestureState == 0 || gestureState == 1) {
            GestureStore.clearTempLibrary(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is only saved up to API level 11
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            // Skipping super on later versions means no view hierarchy state is saved, so a
            // recreated screen rebuilds only from its intent.
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundPlayer stays null when sound is off or onCreate returned early.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

}
