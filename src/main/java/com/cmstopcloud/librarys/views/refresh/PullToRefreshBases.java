/*
 * onInterceptTouchEvent takes over a downward move once the child reports its top, and
 * onTouchEvent then grows the header with the drag. On release past headerHeight,
 * startPullRefreshing holds the header open and calls the listener until onPullDownRefreshComplete
 * closes it. Pull-up loading runs apart from this: the subclass calls onReachEnd, and pullLoading
 * blocks repeats until onPullUpRefreshComplete.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header above a refreshable view. Pulling down at the top past the header's height and
 * releasing starts a pull-down refresh; reaching the end starts a pull-up one when enabled.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {
	private static final String PULL = "Pull down to refresh", REFRESHING = "Refreshing…";
	private final TextView headerView;
	private final T refreshableView;
	private final int headerHeight, touchSlop;
	private OnRefreshListener<T> onRefreshListener;
	private CharSequence lastUpdatedLabel = "";
	/**
	 * Y of the last ACTION_DOWN; both touch methods record it, since the down reaches onTouchEvent
	 * only when no child took it.
	 */
	private float downY;
	private boolean pullRefreshing, pullLoading, pullLoadEnabled, scrollLoadEnabled;

	public PullToRefreshBases(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp in pixels, e.g. 120 at density 2; both the release threshold and the open height
		// while refreshing.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		// The header starts at height 0, so it stays hidden until pulled.
		addView(headerView, LayoutParams.MATCH_PARENT, 0);
		// Called from this constructor, so fields of the subclass are not yet initialized when it
		// runs.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top. */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
		// Redraws at the current height, so a new label neither opens nor closes the header.
		showHeader(headerView.getLayoutParams().height, pullRefreshing ? REFRESHING : PULL);
	}

	/** Starts a pull-down refresh after delayMillis, unless one is running then. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!pullRefreshing) {
					startPullRefreshing();
				}
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		pullRefreshing = false;
		showHeader(0, PULL);
	}

	public void onPullUpRefreshComplete() {
		pullLoading = false;
	}

	/** Called by the subclass when its last item comes into view. */
	protected void onReachEnd() {
		if ((pullLoadEnabled || scrollLoadEnabled) && !pullLoading && onRefreshListener != null) {
			pullLoading = true;
			onRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		// Takes the gesture only on a move more than touchSlop below downY, at the view's top and
		// with no refresh running; later moves then come to onTouchEvent.
		return !pullRefreshing && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && isReadyForPullDown();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Half the drag, truncated: a 301.5 px drag gives 301 / 2 = 150, which is past a 120 px
		// headerHeight.
		int pulled = (int) (ev.getY() - downY) / 2;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!pullRefreshing) {
					showHeader(Math.max(pulled, 0), pulled > headerHeight ? "Release to refresh" : PULL);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// While refreshing, lifting leaves the header open; a cancel never starts a
				// refresh, only a lift past headerHeight does.
				if (pullRefreshing) {
					break;
				} else if (pulled > headerHeight && ev.getAction() == MotionEvent.ACTION_UP) {
					startPullRefreshing();
				} else {
					showHeader(0, PULL);
				}
				break;
		}
		return true;
	}

	private void startPullRefreshing() {
		// Set before calling the listener, so a completion the listener reports at once is not
		// undone afterwards.
		pullRefreshing = true;
		showHeader(headerHeight, REFRESHING);
		if (onRefreshListener != null) {
			onRefreshListener.onPullDownToRefresh(this);
		}
	}

	private void showHeader(int height, String state) {
		headerView.getLayoutParams().height = height;
		headerView.setText(state + "\n" + lastUpdatedLabel);
		headerView.requestLayout();
	}

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
	}
}
