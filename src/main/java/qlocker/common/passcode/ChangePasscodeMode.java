package qlocker.common.passcode;

/**
 * Checks the current password, then sets a new one.
 * texts: current, wrong, new, re-enter, mismatch.
 */
public final class ChangePasscodeMode extends CheckPasscodeMode {
    private final int length;
    private final String[] texts;

    public ChangePasscodeMode(PasscodeController controller, String current, int length, PasscodeListener listener,
            String[] texts) {
        super(controller, listener, current, texts[0], texts[1], PasscodeState.CHANGE);
        this.length = length;
        this.texts = texts;
    }

    @Override
    void save(String password) {
        super.save(password);
        controller.setupNewPasscode(length, listener, new String[]{texts[2], texts[3], texts[4]});
    }
}
