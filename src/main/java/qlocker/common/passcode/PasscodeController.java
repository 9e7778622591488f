package qlocker.common.passcode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import elvolia.screen.IdRes;

/**
 * A keypad of digits. Each complete entry goes to the current mode; a mode's save may replace
 * mode, which is how the steps advance.
 */
public class PasscodeController implements View.OnClickListener {
    private static final String DELETE = "Del";

    /**
     * Must be set through setupNewPasscode, setupCheckPasscode or a mode's constructor before the
     * first key is pressed.
     */
    public PasscodeMode mode;
    public final PasscodeInput input;
    final TextView title;
    final TextView subtitle;

    /**
     * The view holds title, subtitle, indicator and keypad; the keys are added to keypad.
     */
    public PasscodeController(View root) {
        title = root.findViewById(IdRes.title);
        subtitle = root.findViewById(IdRes.subtitle);
        input = new PasscodeInput(root.findViewById(IdRes.indicator));
        ViewGroup keypad = root.findViewById(IdRes.keypad);
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", DELETE}) {
            Button button = new Button(root.getContext());
            button.setText(key);
            button.setOnClickListener(this);
            keypad.addView(button);
        }
    }

    /**
     * texts: enter, re-enter, mismatch.
     */
    public final void setupNewPasscode(int length, PasscodeListener listener, String[] texts) {
        mode = new NewPasscodeMode(this, length, listener, texts);
    }

    /**
     * texts: enter, wrong.
     */
    public final void setupCheckPasscode(String password, PasscodeListener listener, String[] texts) {
        mode = new CheckPasscodeMode(this, listener, password, texts[0], texts[1], PasscodeState.CHECK);
    }

    @Override
    public final void onClick(View key) {
        mode.listener.onRecoveryAction();
        // A new key press clears the previous error message.
        subtitle.setText("");
        String text = ((Button) key).getText().toString();
        if (DELETE.equals(text)) {
            input.delete();
        } else if (input.append(text)) {
            String password = input.take();
            if (mode.matches(password)) {
                mode.save(password);
            } else {
                mode.notifyListener();
            }
        }
    }
}
