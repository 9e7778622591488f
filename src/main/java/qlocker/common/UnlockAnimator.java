package qlocker.common;

/**
 * Plays the unlock animation on the lock window and ends the window when it is done.
 */
public interface UnlockAnimator {
    void start();

    /**
     * Stops the animation and leaves the lock screen shown.
     */
    void cancel();
}
