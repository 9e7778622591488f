package qlocker.common.passcode;

/**
 * The re-entry of a new password. A mismatch starts the new password over.
 */
final class ConfirmPasscodeMode extends CheckPasscodeMode {
    private final String[] texts;

    ConfirmPasscodeMode(PasscodeController controller, String password, PasscodeListener listener, String[] texts) {
        super(controller, listener, password, texts[1], texts[2], PasscodeState.CONFIRM);
        this.texts = texts;
    }

    @Override
    void notifyListener() {
        super.notifyListener();
        controller.mode = new NewPasscodeMode(controller, controller.input.length(), listener, texts);
    }
}
