/*
 * Stacks a ChildViewPager over a title line. The pager's adapter and the page listener both read
 * the shared slides field, so setSlides swaps the list, notifies the adapter and resets the page
 * and the title together. Automatic advance is this view posted as a Runnable on its own message
 * queue: startSlide clears any pending post and schedules run, run moves one page and posts itself
 * again, and the loop goes on until stopSlide removes it.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.SpecialSlideEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The list header: a slideshow of images with the current slide's title under it. */
public class SpecialTopView extends LinearLayout implements Runnable {
	private final ChildViewPager viewPager;
	private final TextView titleView;
	private List<SpecialSlideEntity> slides = new ArrayList<SpecialSlideEntity>();
	private long interval;

	public SpecialTopView(Context context, String type) {
		super(context);
		setOrientation(VERTICAL);
		viewPager = new ChildViewPager(context);
		// 180 dp turned into pixels with the screen density, for example 360 px at density 2.
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * getResources().getDisplayMetrics().density)));
		titleView = new TextView(context);
		addView(titleView);
		viewPager.setAdapter(new SlideAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the title in step with the page, whether the page changed by a swipe or by
				// run.
				titleView.setText(slides.get(position).getTitle());
			}
		});
	}

	public void setSingleTouchListener(ChildViewPager.OnSingleTouchListener listener) {
		viewPager.setOnSingleTouchListener(listener);
	}

	/** Shows the slides; with an interval above 0 (milliseconds) they advance by themselves. */
	public void setSlides(List<SpecialSlideEntity> slides, long interval) {
		this.slides = slides;
		this.interval = interval;
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		// slides.get(0) needs at least one slide; an empty list throws IndexOutOfBoundsException
		// here, after the adapter has already been told of the change.
		titleView.setText(slides.get(0).getTitle());
		startSlide();
	}

	public void startSlide() {
		// Removing first keeps at most one post pending, so calling startSlide twice does not make
		// the slides advance twice as fast; with an interval of 0 or below the call only cancels.
		removeCallbacks(this);
		if (interval > 0) {
			postDelayed(this, interval);
		}
	}

	public void stopSlide() {
		removeCallbacks(this);
	}

	@Override
	public void run() {
		// Wraps to 0 after the last slide: with 2 slides, page 1 goes to (1 + 1) % 2 = 0.
		viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % slides.size());
		postDelayed(this, interval);
	}

	private class SlideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return slides.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(slides.get(position).getThumb(), image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so a new slide list replaces the old images instead of leaving them in place.
			return POSITION_NONE;
		}
	}
}
