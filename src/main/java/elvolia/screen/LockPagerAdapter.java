/*
 * Gives a ViewPager three fixed views and also listens to its scrolling, calling unlock on the
 * owner's locker once a side page is reached.
 */
package elvolia.screen;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Three pages with the content in the middle; scrolling to either side unlocks.
 */
final class LockPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	final PagerLockHandler owner;
	/**
	 * The side pages are blank views made here; only the middle page is supplied.
	 */
	private View[] pageViews = new View[3];
	
	public LockPagerAdapter(PagerLockHandler handler, View middle) {
		owner = handler;
		pageViews[0] = new View(handler.locker.mContext);
		pageViews[1] = middle;
		pageViews[2] = new View(handler.locker.mContext);
	}

	@Override
	public final int getCount() {
		return pageViews.length;
	}

	@Override
	public final Object instantiateItem(View collection, int position) {
		View v = pageViews[position];
		((ViewPager) collection).addView(v, 0);
		return v;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// ViewPager reports the leftmost visible page and its offset. Dragging right from the
		// middle reports position 0 with the offset falling toward 0, so unlock fires at 0.
		// Dragging left reports position 2 only once that page is fully in view.
		if ((position == 0 && offset <= 0) || position == 2) {
			owner.locker.unlock();
		}
	}

	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
