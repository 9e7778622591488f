/*
 * Checks a passcode on the lock screen: bind hands the stored password, the listener and the two
 * prompt texts to the inherited check setup, and playKeySound plays the key tick once through a
 * new SoundPlayer.
 */
package qlocker.common.passcode;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import qlocker.common.utils.SoundPlayer;

/**
 * The passcode check on the lock screen.
 */
public final class PasscodeView extends PasscodeController {
    private static final Uri KEY_SOUND = Uri.parse("file:///system/media/audio/ui/Effect_Tick.ogg");

    public PasscodeView(View root) {
        super(root);
    }

    /**
     * texts: enter, wrong.
     */
    public void bind(String password, PasscodeListener listener, String[] texts) {
        setupCheckPasscode(password, listener, texts);
    }

    public static void playKeySound(Context context) {
        new SoundPlayer(context).play(KEY_SOUND);
    }
}
