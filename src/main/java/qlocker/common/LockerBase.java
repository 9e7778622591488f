package qlocker.common;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A lock screen in LockerService's overlay window. frameView is the window's content.
 */
public abstract class LockerBase {
    public final Context mContext;
    public final ViewGroup mFrameView;

    public LockerBase(ViewGroup frameView) {
        mFrameView = frameView;
        mContext = frameView.getContext();
    }

    /**
     * Called while shown, when the screen turns on.
     */
    protected abstract void onScreenOn();

    /**
     * Called while shown, when the screen turns off.
     */
    protected abstract void onScreenOff();

    /**
     * Called once the window is gone.
     */
    public void recycle() {
    }

    public abstract UnlockAnimator getUnlockAnimator();

    /**
     * One of the unlock_animation setting's values.
     */
    public abstract String getUnlockAnimationName();

    public abstract void onUnlockAnimationStart();

    public abstract void onUnlockAnimationCancel();
}
