/*
 * Builds the lock screen inside the frame view given to LockerBase: it inflates the main page with
 * clock and battery widget, hands the layout to a pager or gesture unlock handler depending on
 * settings, and loads the background. Clock and battery updates start and stop with screen on,
 * screen off and recycle. Unlock goes through LockerService and plays the unlock sound, and the
 * handler's input is switched off while the unlock animation runs.
 */
package elvolia.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import elvolia.screen.editor.EditorActivity;

import qlocker.common.LockerBase;
import qlocker.common.LockerService;
import qlocker.common.UnlockAnimator;
import qlocker.common.anim.DefaultUnlockAnimator;
import qlocker.common.battery.BatteryWidget;
import qlocker.common.bg.BackgroundActivity;
import qlocker.common.bg.PhotoView;
import qlocker.common.utils.ClockViews;
import qlocker.common.utils.SoundPlayer;

public class Locker extends LockerBase {

    SoundPlayer mPlayer;

    private LockerComponent mUnlocker;

    private ClockViews mClockViews;
    private BatteryWidget mBatteryMonitor;

    public Locker(ViewGroup frameView) {
        super(frameView);

        // The frame's first child must be a RelativeLayout; the cast fails otherwise.
        RelativeLayout lockerView = (RelativeLayout) frameView.getChildAt(0);

        View mainPage = View.inflate(mContext, LayoutRes.main_page, null);

        mClockViews = EditorActivity.bindClock(mainPage);
        mClockViews.start();

        // May return null, so every later use of mBatteryMonitor is guarded.
        mBatteryMonitor = EditorActivity.createBatteryWidget(lockerView);
        if (mBatteryMonitor != null) {
            mBatteryMonitor.start();
        }

        // Read once at construction; changing the gesture setting affects only lockers built
        // afterwards.
        if (!SettingsActivity.isGestureEnabled(mContext)) {
            mUnlocker = new PagerLockHandler(this, lockerView, mainPage);
        } else {
            mUnlocker = new GestureLockHandler(this, lockerView, mainPage);
        }

        if (SettingsSoundActivity.isSoundEnabled(mContext)) {
            mPlayer = new SoundPlayer(mContext);

            // A nonzero "restarting_by_system" value suppresses the lock sound for this one
            // construction; it is reset to 0 and committed so the next lock plays it again.
            boolean restartingBySystem = mContext.getSharedPreferences("ui", Context.MODE_PRIVATE)
                    .getLong("restarting_by_system", 0L) != 0L;
            if (restartingBySystem) {
                SharedPreferences.Editor editor = mContext.getSharedPreferences("ui", Context.MODE_PRIVATE).edit();
                editor.putLong("restarting_by_system", 0L);
                editor.commit();
            }
            if (!restartingBySystem) {
                mPlayer.play(SettingsSoundActivity.getLockSoundUri(mContext));
            }
        }
        BackgroundActivity.loadBackground((PhotoView) lockerView.findViewById(IdRes.background));
    }

    final void unlock() {
        // The sound plays after the unlock request, and only if sound was enabled when this locker
        // was built.
        LockerService.unlock(mContext, true);
        if (mPlayer != null) {
            mPlayer.play(SettingsSoundActivity.getUnlockSoundUri(mContext));
        }
    }

    @Override
    protected void onScreenOn() {
        mClockViews.start();
        if (mBatteryMonitor != null) {
            mBatteryMonitor.start();
        }
    }

    @Override
    protected void onScreenOff() {
        mClockViews.stop();
        if (mBatteryMonitor != null) {
            mBatteryMonitor.stop();
        }
    }

    @Override
    public void recycle() {
        // Stops the same updates as onScreenOff and releases the player before LockerBase cleans
        // up.
        mClockViews.stop();
        if (mBatteryMonitor != null) {
            mBatteryMonitor.stop();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.recycle();
    }

    @Override
    public UnlockAnimator getUnlockAnimator() {
        return new DefaultUnlockAnimator(this);
    }

    @Override
    public String getUnlockAnimationName() {
        return SettingsActivity.getUnlockAnimation(mContext);
    }

    @Override
    public void onUnlockAnimationStart() {
        // Blocks input to the unlock handler while the animation plays; a cancelled animation
        // gives it back.
        mUnlocker.setInputEnabled(false);
    }

    @Override
    public void onUnlockAnimationCancel() {
        mUnlocker.setInputEnabled(true);
    }

}
