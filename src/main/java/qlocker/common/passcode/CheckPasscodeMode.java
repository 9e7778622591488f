/*
 * Matches the entry against one fixed password, and the expected entry length comes from that
 * password's length. On a mismatch it shows wrongText after the base handling. getState reports
 * the state the mode was built with.
 */
package qlocker.common.passcode;

/**
 * Accepts only the given password. A wrong one shows wrongText, and the user can retry.
 */
class CheckPasscodeMode extends PasscodeMode {
    private final String password;
    private final String wrongText;
    private final PasscodeState state;

    CheckPasscodeMode(PasscodeController controller, PasscodeListener listener, String password, String title,
            String wrongText, PasscodeState state) {
        super(controller, listener, title, password.length());
        this.password = password;
        this.wrongText = wrongText;
        this.state = state;
    }

    @Override
    final boolean matches(String entered) {
        return password.equals(entered);
    }

    @Override
    void notifyListener() {
        super.notifyListener();
        // Set after super, so this text replaces any subtitle the base call set.
        // PasscodeController had already cleared the subtitle on the key press.
        controller.subtitle.setText(wrongText);
    }

    @Override
    final PasscodeState getState() {
        return state;
    }
}
