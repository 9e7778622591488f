package qlocker.common.passcode;

/**
 * A step of setting or checking a password. getState is the value passed to the listener.
 */
public abstract class PasscodeMode {
    final PasscodeController controller;
    final PasscodeListener listener;

    PasscodeMode(PasscodeController controller, PasscodeListener listener, String title, int length) {
        this.controller = controller;
        this.listener = listener;
        controller.title.setText(title);
        controller.input.setLength(length);
    }

    abstract boolean matches(String password);

    /**
     * Subclasses call this first, so the listener runs before they change the controller's mode.
     */
    void save(String password) {
        listener.onPasswordEntered(password, getState());
    }

    void notifyListener() {
        listener.onPasswordStateChanged(getState());
    }

    abstract PasscodeState getState();
}
