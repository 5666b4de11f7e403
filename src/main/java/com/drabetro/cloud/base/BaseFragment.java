/*
 * onCreateView inflates the layout, then runs the init hooks in a fixed order, so initData can
 * prepare state that initView reads and afterViewInit sees a built view. onResume and onPause
 * forward to empty hooks, and the tab hooks run only when a host calls them. Subclasses still owe
 * onClick and onFling.
 */
package com.drabetro.cloud.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Inflates getLayoutId(), then runs initData, initView and afterViewInit. Touches passed to onTouch
 * reach the gesture callbacks. The tab host calls reloadData and the onTab hooks.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
	/**
	 * Set in onCreateView, so null before the view is created.
	 */
	protected FragmentActivity currentActivity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private View rootView;
	private GestureDetector gestureDetector;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentActivity = getActivity();
		gestureDetector = new GestureDetector(currentActivity, this);
		// false keeps inflate from adding the view to container; the fragment manager attaches it
		// later.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initData(savedInstanceState);
		initView(rootView);
		afterViewInit();
		return rootView;
	}

	protected abstract int getLayoutId();

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void initView(View view);

	protected abstract void afterViewInit();

	/**
	 * Usable only after onCreateView has set rootView.
	 */
	protected View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public void onResume() {
		super.onResume();
		onFragmentResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		onFragmentPause();
	}

	public void reloadData() {
	}

	public void onTabPauseFragment() {
	}

	public void onTabResumeFragment() {
	}

	public void onFragmentResume() {
	}

	public void onFragmentPause() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// false, so the touched view still handles the event itself; the detector only observes.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
