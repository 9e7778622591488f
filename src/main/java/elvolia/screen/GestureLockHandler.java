/*
 * Runs gesture unlocking on the lock screen by laying a gesture overlay over the extras view; when
 * the controller reports a saved gesture, the locker unlocks. If a recovery password is stored,
 * the first mode change also builds a hidden passcode view and a toggle button, so the user can
 * switch between drawing and typing, and an entered password unlocks as well. Rejected gestures
 * and passwords play the error sound through the locker's player when one exists.
 */
package elvolia.screen;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.utils.ViewUtils;

import elvolia.screen.gesture.GestureCallback;
import elvolia.screen.gesture.GestureController;
import qlocker.common.passcode.PasscodeListener;
import qlocker.common.passcode.PasscodeState;
import qlocker.common.passcode.PasscodeView;

final class GestureLockHandler extends LockerComponent implements View.OnClickListener, GestureCallback, PasscodeListener {
	private GestureOverlayView gestureOverlay;
	private View passcodeView;
	private ImageView passcodeToggle;
	
	GestureLockHandler(Locker locker, RelativeLayout root, View extras) {
		super(locker);
		
		// Trail visibility follows the settings. The controller runs in the current gesture mode
		// and reports back to this handler.
		gestureOverlay = (GestureOverlayView) ViewUtils.inflate(LayoutRes.gesture_overlay, locker.mContext);
		gestureOverlay.setGestureVisible(SettingsActivity.isShowGesture(locker.mContext));
		new GestureController(gestureOverlay).useCurrentGestureMode(this);
		
		ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Without a password the overlay's parent is root itself. With one, the parent is the
		// frame and root is the grandparent, and the later parent lookups depend on this.
		if (SettingsActivity.getPassword(locker.mContext) == null) {
			root.addView(extras, full);
			root.addView(gestureOverlay, full);
		} else {
			// wrapped so that the recovery passcode view can be shown in place of the gesture area
			FrameLayout frame = new FrameLayout(locker.mContext);
			frame.addView(extras, full);
			frame.addView(gestureOverlay, full);
			root.addView(frame, full);
		}
	}
	
	@Override
	final void setInputEnabled(boolean enable) {
		// Both branches pick root: the overlay's parent when there is no password, and its
		// grandparent through the frame when there is one.
		View container = SettingsActivity.getPassword(locker.mContext) == null ? (View) gestureOverlay.getParent() : (View) gestureOverlay.getParent().getParent();
		ViewUtils.setEnabled(container, enable);
	}
	
	@Override
	public final void onGestureSaved(Gesture gesture, int mode) {
		locker.unlock();
	}

	@Override
	public final void onModeChanged(int mode) {
		if (locker.mPlayer != null) {
			locker.mPlayer.play(SettingsSoundActivity.getErrorSoundUri(locker.mContext));
		}
		
		// Built once, on the first mode change, and only when a password is stored.
		if (passcodeView == null && SettingsActivity.getPassword(locker.mContext) != null) {
			RelativeLayout root = (RelativeLayout) gestureOverlay.getParent().getParent();
			View.inflate(locker.mContext, LayoutRes.passcode, root);
			// Inflating into root appends the passcode layout as root's last child, so that child
			// is the new view. It starts hidden.
			passcodeView = root.getChildAt(root.getChildCount() - 1);
			passcodeView.setVisibility(View.GONE);
			
			// Bound to the stored password, with this handler as listener and the prompt and error
			// texts.
			new PasscodeView(passcodeView.findViewById(IdRes.root))
					.bind(SettingsActivity.getPassword(locker.mContext), this, new String[] {
							"Enter recovery password", "Wrong password" });
			
			passcodeToggle = PasswordActivity.createIconButton(root, DrawableRes.password);
			passcodeToggle.setOnClickListener(this);
		}
	}

	@Override
	public final void onClick(View v) {
		// Reachable only once the toggle exists, so passcodeView is set. The frame holding the
		// overlay and the passcode view swap visibility.
		if (passcodeView.getVisibility() == View.VISIBLE) {
			((View) gestureOverlay.getParent()).setVisibility(View.VISIBLE);
			passcodeView.setVisibility(View.GONE);
			if (SettingsActivity.isKeypadIconEnabled(locker.mContext)) {
				passcodeToggle.setImageResource(DrawableRes.password);
			}
		} else {
			((View) gestureOverlay.getParent()).setVisibility(View.GONE);
			passcodeView.setVisibility(View.VISIBLE);
			if (SettingsActivity.isKeypadIconEnabled(locker.mContext)) {
				passcodeToggle.setImageResource(DrawableRes.gesture);
			}
		}
	}
	
	@Override
	public final void onRecoveryAction() {
		if (SettingsSoundActivity.isSoundEnabled(locker.mContext)) {
			PasscodeView.playKeySound(locker.mContext);
		}
	}
	
	@Override
	public final void onPasswordEntered(String password, PasscodeState state) {
		locker.unlock();
	}

	@Override
	public final void onPasswordStateChanged(PasscodeState state) {
		if (locker.mPlayer != null) {
			locker.mPlayer.play(SettingsSoundActivity.getErrorSoundUri(locker.mContext));
		}
	}
}
