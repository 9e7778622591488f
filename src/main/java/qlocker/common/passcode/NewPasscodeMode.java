package qlocker.common.passcode;

/**
 * Takes any new password of the given length, then asks for it again.
 * texts: enter, re-enter, mismatch.
 */
final class NewPasscodeMode extends PasscodeMode {
    private final String[] texts;

    NewPasscodeMode(PasscodeController controller, int length, PasscodeListener listener, String[] texts) {
        super(controller, listener, texts[0], length);
        this.texts = texts;
    }

    @Override
    boolean matches(String password) {
        return true;
    }

    @Override
    void save(String password) {
        super.save(password);
        controller.mode = new ConfirmPasscodeMode(controller, password, listener, texts);
    }

    @Override
    PasscodeState getState() {
        return PasscodeState.NEW;
    }
}
