package qlocker.common.passcode;

/**
 * The steps of the passcode modes: a new password, its re-entry, the current password in the
 * change flow, and the check of the stored one.
 */
public enum PasscodeState {
    NEW, CONFIRM, CHANGE, CHECK
}
