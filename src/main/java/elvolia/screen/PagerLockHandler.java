package elvolia.screen;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swipe-to-unlock: the content is on the middle of three pages, and the adapter unlocks when the
 * pager reaches a side page.
 */
final class PagerLockHandler extends LockerComponent implements View.OnTouchListener {
	private ViewPager pager;
	
	PagerLockHandler(Locker locker, ViewGroup root, View center) {
		super(locker);
		pager = new ViewPager(locker.mContext);
		LockPagerAdapter adapter = new LockPagerAdapter(this, center);
		pager.setAdapter(adapter);
		// Page 1 is the middle page. Starting at page 0 would meet the adapter's unlock condition
		// right away.
		pager.setCurrentItem(1, false);
		pager.setOnPageChangeListener(adapter);
		root.addView(pager);
	}
	
	@Override
	final void setInputEnabled(boolean enable) {
		if (enable) {
			pager.setOnTouchListener(null);
			// Re-enabling snaps the pager back to the middle without animation. After a drag that
			// the disabled pager never saw end, the middle is still current and only the scroll moves.
			pager.setCurrentItem(1, false);
			pager.scrollTo(pager.getWidth(), 0);
		} else {
			// swallow all touches while disabled
			pager.setOnTouchListener(this);
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every event, so the pager cannot be dragged.
		return true;
	}
}
