package qlocker.common.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import qlocker.common.LockerBase;
import qlocker.common.LockerService;
import qlocker.common.UnlockAnimator;

/**
 * Plays the animation the locker names (fade, slide or zoom; an unknown name fades) on the lock
 * window, then removes the window.
 */
public final class DefaultUnlockAnimator extends AnimatorListenerAdapter implements UnlockAnimator {
    private final LockerBase locker;

    public DefaultUnlockAnimator(LockerBase locker) {
        this.locker = locker;
    }

    @Override
    public void start() {
        locker.onUnlockAnimationStart();
        View window = locker.mFrameView;
        ViewPropertyAnimator animator = window.animate().setDuration(300).setListener(this);
        String name = locker.getUnlockAnimationName();
        if ("slide".equals(name)) {
            animator.translationY(-window.getHeight());
        } else if ("zoom".equals(name)) {
            animator.scaleX(2).scaleY(2).alpha(0);
        } else {
            animator.alpha(0);
        }
    }

    /**
     * Takes the listener off first, so the window is not removed; a cancel before the first frame
     * would not reach it anyway.
     */
    @Override
    public void cancel() {
        View window = locker.mFrameView;
        window.animate().setListener(null).cancel();
        window.setAlpha(1);
        window.setTranslationY(0);
        window.setScaleX(1);
        window.setScaleY(1);
        locker.onUnlockAnimationCancel();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LockerService.unlock(locker.mContext, false);
    }
}
