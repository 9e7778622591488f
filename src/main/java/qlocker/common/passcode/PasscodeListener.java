package qlocker.common.passcode;

public interface PasscodeListener {
    /**
     * A key was pressed.
     */
    void onRecoveryAction();

    /**
     * The step given by state succeeded with this password.
     */
    void onPasswordEntered(String password, PasscodeState state);

    /**
     * A wrong entry in the step given by state.
     */
    void onPasswordStateChanged(PasscodeState state);
}
