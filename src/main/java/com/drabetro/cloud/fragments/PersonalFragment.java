/*
 * Shows one personalised menu channel as a pull-to-refresh list. The list has a slideshow header,
 * news rows grouped under part titles, and one service grid row at servicePos. afterViewInit
 * paints cached slides and news from the database, then starts a pull-down refresh. That refresh
 * reads the cached service entries on a worker thread and only then posts requestMenuData to the
 * main thread. A successful reply rebuilds slides, news and the service grid, merging the server's
 * services into the saved order by id, and writes everything back through DbManager on short-lived
 * HandlerThreads. An "update_personal_service" event repeats the cache read and the request.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.guangshui.R;
import com.drabetro.cloud.activities.PersonalMoreActivity;
import com.drabetro.cloud.activities.PersonalToActivity;
import com.drabetro.cloud.adapters.PersonalNewsAdapter;
import com.drabetro.cloud.api.ApiRequest;
import com.drabetro.cloud.api.callback.PersonalMenuCallback;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.database.DaoHelper;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalNewsItemEntity;
import com.drabetro.cloud.entities.PersonalNewsList;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.PersonalServiceRecommendEntity;
import com.drabetro.cloud.entities.PersonalnewsDealEntity;
import com.drabetro.cloud.entities.SpecialSlideEntity;
import com.drabetro.cloud.views.ChildViewPager;
import com.drabetro.cloud.views.PersonalView;
import com.drabetro.cloud.views.SpecialTopView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Row taps and slideshow taps open news detail screens; service grid taps, arriving through
 * PersonalView.OnPersonalItemClickListener, open a service.
 */
public class PersonalFragment extends BaseFragment implements AdapterView.OnItemClickListener, ChildViewPager.OnSingleTouchListener, PersonalView.OnPersonalItemClickListener {
	/**
	 * loading blocks a second requestMenuData while one is in flight and is cleared in
	 * onLoadComplete; needRefresh, once true, makes hasData report data so the empty-state layout
	 * stays hidden.
	 */
	private boolean loading, needRefresh;

	private PullToRefreshListView pullListView;
	private ListView listView;
	private RelativeLayout newsListLayout;
	private RelativeLayout bigImageLayout;
	private ImageView loadImage;
	private TextView loadText;
	private ProgressBar loadProgress;

	private SpecialTopView slideView;
	private PersonalNewsAdapter adapter;
	private List<NewItem> newsList;// 新闻列表
	private List<SpecialSlideEntity> slides; // 幻灯片列表
	private List<PersonalNewsItemEntity> newsItems;// 新闻信息
	/**
	 * Filled only by the cache merge in onSuccess: recommended entries plus cached entries flagged
	 * as shown, minus any whose name matches a recommended one.
	 */
	private List<PersonalServiceRecommendEntity> shownRecommends = new ArrayList<PersonalServiceRecommendEntity>();// 要插入新闻列表当中去的中间信息
	/**
	 * Holds the cached entries read by loadLocalServices, shown ones (flag 2) first, then the rest
	 * (flag 3); the merge compares the server list against it by id.
	 */
	private List<PersonalServiceRecommendEntity> savedRecommends = new ArrayList<PersonalServiceRecommendEntity>();
	/**
	 * Working copy of savedRecommends during a merge: new server ids are appended and ids the
	 * server dropped are removed.
	 */
	private List<PersonalServiceRecommendEntity> updatedRecommends = new ArrayList<PersonalServiceRecommendEntity>();
	/**
	 * What the grid shows after a merge: tuiList followed by shownRecommends.
	 */
	private List<PersonalServiceRecommendEntity> mergedRecommends = new ArrayList<PersonalServiceRecommendEntity>();
	private List<PersonalServiceRecommendEntity> displayList;
	private List<PersonalServiceRecommendEntity> allRecommends;
	/**
	 * servicePos is the adapter row of the service grid, -1 for none; displaySize is serviceNumber
	 * * 8 grid cells; recommendFlag and normalFlag are the flag values stored for shown and
	 * not-shown entries, and the text fields below hold the same values for query arguments.
	 */
	private int recommendCount, servicePos = -1, serviceNumber, displaySize, recommendFlag = 2, normalFlag = 3;

	private String menuId;
	private String recommendFlagText = "2", normalFlagText = "3";
	private MenuChildEntity menuEntity;
	private int listId = 0;

	/**
	 * Seconds since the epoch of the last successful load, persisted under the menuId key; 0 means
	 * never loaded.
	 */
	private long lastUpdateTime = 0;

	private DaoHelper<NewItem> newsDao;
	private DaoHelper<PersonalServiceRecommendEntity> recommendDao;
	private DaoHelper<SpecialSlideEntity> slideDao;
	/**
	 * Slides read from the cache; openNewsItem falls back to these while slides is still null.
	 */
	private List<SpecialSlideEntity> cachelist;
	private String slidesStatus;
	/**
	 * The page count stored with the cached shown entries; a reply with a different non-zero
	 * number makes onSuccess use the freshly cut displayList instead of the merged order.
	 */
	private int cachedNumber = 0;
	/**
	 * cachedRecommends stays null until loadLocalServices runs; whether it is null picks between
	 * the first-time save and the merge path in onSuccess.
	 */
	private List<PersonalServiceRecommendEntity> cachedRecommends, cachedNormalRecommends = new ArrayList<PersonalServiceRecommendEntity>();


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.news_content_BigImageView:
				// The loading flag keeps a tap on the retry area from starting a second request
				// while one is running.
				if (!loading) {
					showLoadState(R.drawable.loading, R.string.loading);
					requestMenuData();
					loading = true;
				}
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.personal_fragment;
	}

	/**
	 * The loading drawable is never shown as an image; it selects the spinner instead, while any
	 * other id is shown in loadImage.
	 */
	private void showLoadState(int imageId, int stringId) {
		loadText.setText(stringId);
		if (imageId == R.drawable.loading) {
			loadProgress.setVisibility(View.VISIBLE);
			loadImage.setVisibility(View.GONE);
		} else {
			loadImage.setVisibility(View.VISIBLE);
			loadProgress.setVisibility(View.GONE);
			loadImage.setImageResource(imageId);
		}
	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		recommendDao = new DaoHelper<PersonalServiceRecommendEntity>(currentActivity);
		slideDao = new DaoHelper<SpecialSlideEntity>(currentActivity);
		newsDao = new DaoHelper<NewItem>(currentActivity);
		// The caller must put a MenuChildEntity under "entity" in the arguments; menuId, its
		// string form, keys the cached rows and the saved refresh time.
		menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
		menuId = String.valueOf(menuEntity.getMenuid());
		listId = menuEntity.getListid();
	}


	@Override
	protected void initView(View view) {
		newsItems = new ArrayList<PersonalNewsItemEntity>();
		allRecommends = new ArrayList<PersonalServiceRecommendEntity>();
		displayList = new ArrayList<PersonalServiceRecommendEntity>();
		pullListView = (PullToRefreshListView) findView(R.id.personallistview);
		// Only pull-down refresh is used; onPullUpToRefresh does nothing.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(false);
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		pullListView.setOnRefreshListener(new PullRefreshListener());
		// Pauses image loading while the list scrolls and while it flings.
		pullListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		// An empty BitmapDrawable as selector leaves pressed rows without a highlight.
		listView.setSelector(new BitmapDrawable());
		bigImageLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
		bigImageLayout.setOnClickListener(this);
		slideView = new SpecialTopView(currentActivity, "personal");
		slideView.setSingleTouchListener(this);
		// On a first build shownRecommends is empty, so the adapter receives the displayList
		// instance itself, which onSuccess later clears and refills; once a merge has filled
		// shownRecommends, a rebuilt view starts from an empty list instead.
		if (shownRecommends.size() == 0) {
			adapter = new PersonalNewsAdapter(currentActivity, new ArrayList<NewItem>(), listId, displayList, servicePos, this);
		} else {
			adapter = new PersonalNewsAdapter(currentActivity, new ArrayList<NewItem>(), listId, new ArrayList<PersonalServiceRecommendEntity>(), servicePos, this);
		}
		// The slideshow is added as a header before setAdapter, which makes adapter position 0 the
		// slideshow; openNewsItem accounts for that row.
		listView.addHeaderView(slideView);
		listView.setAdapter(adapter);
		newsListLayout = (RelativeLayout) findView(R.id.newslistrela);
		loadImage = (ImageView) findView(R.id.add_load_image);
		loadImage.setOnClickListener(this);
		loadProgress = (ProgressBar) findView(R.id.add_load_progress);
		loadText = (TextView) findView(R.id.add_load_text);
		loadText.setText(getString(R.string.pushmsg_center_load_more_ongoing_text));
		newsListLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void reloadData() {
		super.reloadData();
		// 超过5分钟或从未刷新时自动刷新
		if (pullListView != null) {
			// lastUpdateTime is in seconds, so the limit is 300 seconds: saved at 1000 and now
			// 1400 gives 400, which triggers a refresh.
			if ((System.currentTimeMillis() / 1000 - lastUpdateTime) > 300L || lastUpdateTime == 0) {
				needRefresh = true;
				// needRefresh set just before makes hasData treat the screen as having data, so
				// load messages stay hidden during this refresh.
				pullListView.doPullRefreshing(true, 50);
			}
		}
	}

	@Override
	protected void afterViewInit() {
		// Registered here and unregistered in onDestroy; String events reach onEventMainThread.
		EventBus.getDefault().register(this);
		/** 读取缓存信息 **/
		if (slides == null || newsItems == null) {
			// Paints cached content at once while the network refresh below runs; the cache read
			// finishes asynchronously through dataHandler.
			loadLocalData();
		}

		lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(menuId, 0);

		if (pullListView != null) {
			// The saved time is in seconds while the formatter gets milliseconds, hence the factor
			// of 1000.
			String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
			pullListView.setLastUpdatedLabel(label);
		}
		// Every view setup starts a refresh, which goes through onPullDownToRefresh,
		// loadLocalServices and then requestMenuData.
		pullListView.doPullRefreshing(true, 50);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                       float velocityY) {
		// Returning false leaves fling gestures unconsumed.
		return false;
	}


	@Override
	public void onSingleTouch(int position) {
		// Slideshow positions index straight into the slide list, so no header or service
		// adjustment applies.
		openNewsItem(false, position);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include the slideshow header and the service row; adjustPosition removes
		// the service row and openNewsItem removes the header.
		openNewsItem(true, adjustPosition(position));
	}

	private int adjustPosition(int position) {
		/**
		 * 位于服务位置之后的条目减去服务所占的一行
		 */
		// The service row takes one adapter position without being a news item. For example, with
		// servicePos 3, position 5 maps to 4. With servicePos -1 nothing shifts.
		if (position > servicePos && servicePos >= 0) {
			position -= 1;
		}
		return position;
	}

	private void openNewsItem(boolean isClickedListView, int position) {
		// Without a network connection only a toast is shown and nothing opens.
		if (!AppUtil.isNetworkAvailable(currentActivity)) {
			ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
			return;
		}
		NewsItemEntity newsItemEntity = new NewsItemEntity();
		// The detail screen pages through slides followed by news rows, so both are joined into
		// one list and the position is translated into it.
		List<NewItem> combinedList = new ArrayList<NewItem>();
		int slideCount = 0;
		// Until a reply sets slides, the slideshow shows the cached ones.
		List<SpecialSlideEntity> slides = this.slides != null ? this.slides : cachelist;
		if (slides != null && slides.size() > 0) {
			List<NewItem> temp = new ArrayList<NewItem>();
			for (SpecialSlideEntity slide : slides) {
				temp.add(slideToNewItem(slide));
			}
			slideCount = slides.size();
			// 点击listview，从1开始，点击幻灯，从0开始
			if (isClickedListView) {
				// Example: 3 slides and list position 2 (after adjustPosition) give 2 - 1 + 3 = 4,
				// which is newsList index 1 after the three slides; a slideshow tap keeps its
				// index since slides come first.
				position = position - 1 + slideCount;
			}
			combinedList.addAll(temp);
		}else{
			// With no slides the header still takes list position 0, so one is subtracted; this
			// branch also applies to slideshow taps.
			position =position-1;
		}
		// Part title rows built by buildNewsList are in newsList too, so positions count them.
		combinedList.addAll(newsList);
		newsItemEntity.setPosition(position);
		newsItemEntity.setLists(combinedList);

		// AudioHelper receives the same entity as the detail screen.
		AudioHelper.getInstance().setNewItemEntity(newsItemEntity);

		// 获取点击的实体对象
		NewItem newsItem = combinedList.get(position);
		// 跳转
		int appId = newsItem.getAppid();
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", newsItemEntity);
		ActivityUtils.startNewsDetailActivity(currentActivity, appId, new Intent(), bundle, newsItem, true);
	}

	/**
	 * 加载完成
	 */
	private void onLoadComplete(boolean isSetTime) {
		// Clears both flags and finishes both refresh directions so their indicators stop; only a
		// successful load records a new refresh time.
		loading = false;
		needRefresh = false;
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();
		if (isSetTime) {
			saveRefreshTime();
		}
	}

	/**
	 * 显示操作提示错误
	 */
	private void showLoadError(int stringId) {
		// Routed through showLoadMessage so the error stays hidden when the list already has
		// content.
		showLoadMessage(currentActivity.getString(stringId), R.drawable.loading_cup);
	}

	private void showLoadMessage(String text, int imageId) {
		/** 若由数据-不提示任何内容 **/
		if (hasData()) {
			newsListLayout.setVisibility(View.GONE);
			return;
		}
		newsListLayout.setVisibility(View.VISIBLE);
		/**
		 * 显示处理中
		 */
		if (imageId == R.drawable.loading) {
			loadProgress.setVisibility(View.VISIBLE);
			loadImage.setVisibility(View.GONE);
		} else {
			loadImage.setVisibility(View.VISIBLE);
			loadProgress.setVisibility(View.GONE);
			loadImage.setImageResource(imageId);
		}
		loadText.setText(text);

	}

	private boolean hasData() {
		// 已有数据时不显示提示
		if (adapter != null && (adapter.getCount() > 0 || slides != null)) {
			needRefresh = true;
		}
		return needRefresh;
	}

	private void saveRefreshTime() {
		String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
		// Stored in seconds, the unit reloadData and afterViewInit expect.
		lastUpdateTime = System.currentTimeMillis() / 1000;
		XmlUtils.getInstance(currentActivity).saveKey(menuId, lastUpdateTime);
		/**
		 * 更新刷新时间
		 */
		pullListView.setLastUpdatedLabel(label);
	}

	/**
	 * Pull-down only; the fresh data comes from loadLocalServices, which reloads the cached
	 * services before it requests the menu.
	 */
	private class PullRefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
			// 下拉刷新
			loadLocalServices();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
			// 上拉加载
		}
	}


	private void applyMenuData(PersonalEntity personalEntity) {
		// buildNewsList also recomputes servicePos, which the setData calls below and later in
		// onSuccess rely on.
		newsList = buildNewsList(personalEntity);
		newsList = AppUtil.setReadedProperty(currentActivity, newsList);
		// 保存新闻
		saveNewsAndSlides(newsList, slides);
		// This setData uses the service list from before the current reply; branches that follow
		// in onSuccess may set the data again once the service lists are rebuilt.
		if (cachedRecommends == null) {
			adapter.setData(currentActivity, newsList, displayList, servicePos);
		} else {
			adapter.setData(currentActivity, newsList, mergedRecommends, servicePos);
		}
	}

	private void requestMenuData() {
		if (loading) {// 若正在处理则不请求
			return;
		}
		// Set before the call and cleared by onLoadComplete in either callback.
		loading = true;
		ApiRequest.getInstance().requestPersonalMenu(currentActivity, new PersonalMenuCallback() {

			@Override
			public void onFailure(String errorStr) {

				/** 关闭网络请求处理中 **/
				onLoadComplete(false);
				/** 显示操作提示错误 **/
				showLoadError(R.string.load_fail);
			}


			@Override
			public void onSuccess(PersonalEntity personalEntity) {
				// The refresh time is saved even when the reply has no menu.
				onLoadComplete(true);
				if (personalEntity != null) {
					if (personalEntity.getMenu() == null) {
						// A reply without a menu empties the list, passes the cached news, slides
						// and service rows for this menu to delete, and shows the no-data message.
						servicePos = -1;
						adapter.setData(currentActivity, new ArrayList<NewItem>(), displayList, servicePos);
						saveFirstItems(newsList, cachelist);
						saveFirstRecommends(cachedRecommends, cachedNormalRecommends);
						showLoadMessage(currentActivity.getString(R.string.load_fail_null), R.drawable.comment_nodata);
						return;
					}
					newsListLayout.setVisibility(View.GONE);
					if (personalEntity.getMenu().getSlides() == null) {
						slideView.setVisibility(View.GONE);
						// Negative top padding equal to its height pulls the hidden header up out
						// of the list.
						slideView.setPadding(0, -slideView.getHeight(), 0, 0);
					} else {
						slideView.setVisibility(View.VISIBLE);
						slideView.setPadding(0, 0, 0, 0);
						slidesStatus = personalEntity.getMenu().getSlides().getStatus();
						// An empty slide list leaves slides and the slideshow as they were.
						if (personalEntity.getMenu().getSlides().getLists().size() != 0) {
							slides = personalEntity.getMenu().getSlides().getLists();
							// Only status "enable" auto-advances; the interval comes in seconds,
							// so 5 becomes 5000 ms, and 0 keeps the slideshow still.
							if (slidesStatus.equals("enable")) {
								slideView.setSlides(slides, personalEntity.getMenu().getSlides().getInterval() * 1000L);
							} else {
								slideView.setSlides(slides, 0);
							}
						}
					}

					applyMenuData(personalEntity);

					/**
					 * 没有服务数据时不显示服务位置
					 */
					if (personalEntity.getMenu().getService() == null
							|| personalEntity.getMenu().getService().getServices() == null) {
						// No service block, or one with neither recommends nor services, means no
						// grid row.
						servicePos = -1;
						adapter.setData(currentActivity, newsList, displayList, servicePos);
					} else if (personalEntity.getMenu().getService().getServices().getRecommends() == null
							&& personalEntity.getMenu().getService().getServices().getService() == null) {
						servicePos = -1;
						adapter.setData(currentActivity, newsList, displayList, servicePos);
					} else {
						List<PersonalServiceItemEntity> serviceList = null;
						List<PersonalServiceRecommendEntity> recommendList = null;
						if (personalEntity.getMenu().getService().getServices() != null) {
							recommendList = personalEntity.getMenu().getService().getServices().getRecommends();
							serviceList = personalEntity.getMenu().getService().getServices().getService();
						}
						// Also copied into the global AppConfig.RECOMMEND_SIZE.
						recommendCount = recommendList == null ? 0 : recommendList.size();
						AppConfig.RECOMMEND_SIZE = recommendCount;
						serviceNumber = personalEntity.getMenu().getService().getNumber();
						// Eight cells per page: number 1 gives 8, number 2 gives 16.
						displaySize = serviceNumber * 8;// 屏幕的显示个数
						int servicesize = serviceList == null ? 0 : serviceList.size();
						// Services are converted so recommends and services share one type.
						List<PersonalServiceRecommendEntity> remainList = new ArrayList<PersonalServiceRecommendEntity>();
						for (int i = 0; i < servicesize; i++) {
							remainList.add(toRecommendEntity(serviceList.get(i)));
						}

						allRecommends.clear();
						if (recommendList != null) {
							allRecommends.addAll(recommendList);
						}
						List<PersonalServiceRecommendEntity> tuiList = new ArrayList<PersonalServiceRecommendEntity>();//推荐的
						List<PersonalServiceRecommendEntity> ntuiNshowList = new ArrayList<PersonalServiceRecommendEntity>();//非推荐的不显示的
						List<PersonalServiceRecommendEntity> ntuishowList = new ArrayList<PersonalServiceRecommendEntity>();//非推荐的显示的
						List<PersonalServiceRecommendEntity> localRecommendsList = new ArrayList<PersonalServiceRecommendEntity>();//缓存中推荐的
						List<PersonalServiceRecommendEntity> localNrecommendshowList = new ArrayList<PersonalServiceRecommendEntity>();//缓存中非推荐的显示的
						List<PersonalServiceRecommendEntity> localNrecommendNshowList = new ArrayList<PersonalServiceRecommendEntity>();//缓存中非推荐的不显示的
						List<PersonalServiceRecommendEntity> localTotalNshowList = new ArrayList<PersonalServiceRecommendEntity>();//推荐的和缓存中非推荐的总和
						// allRecommends is all recommends followed by all services, the order
						// every index below relies on.
						allRecommends.addAll(remainList);

						displayList.clear();
						shownRecommends.clear();
						// Splits allRecommends by index: the first recommendCount are recommended,
						// the rest up to displaySize are shown, the remainder are not shown.
						for (int i = 0; i < recommendCount; i++) {
							tuiList.add(allRecommends.get(i));
						}
						//非推荐且正在展现在首页的
						if (displaySize <= allRecommends.size()) {
							for (int i = recommendCount; i < displaySize; i++) {
								ntuishowList.add(allRecommends.get(i));
							}
						} else {
							for (int i = recommendCount; i < allRecommends.size(); i++) {
								ntuishowList.add(allRecommends.get(i));
							}
						}

						//剩余的非推荐且不显示的
						for (int i = recommendCount + ntuishowList.size(); i < allRecommends.size(); i++) {
							ntuiNshowList.add(allRecommends.get(i));
						}
						displayList.addAll(tuiList);//合并推荐到所有app的最前方
						displayList.addAll(ntuishowList);
						if (displaySize <= allRecommends.size()) {
							// When the entries fill the page the last displayed one is dropped: in
							// the 12-entry example displayList ends with 7 entries, and entry 7
							// goes to neither list.
							displayList.remove(displayList.size() - 1);
						}
						// Without a cache read, the fresh split is saved as shown and not shown.
						if (cachedRecommends == null) {
							saveRecommends(displayList, ntuiNshowList);
						} else {
							updatedRecommends.clear();
							// The merge starts from the cached order and edits it by id.
							updatedRecommends.addAll(savedRecommends);
							/// 1.对比，获取应有是新增数据
							for (int i = 0; i < allRecommends.size(); i++) {
								boolean hasNoAdd = false;
								int id = allRecommends.get(i).getId();
								for (int j = 0; j < savedRecommends.size(); j++) {
									if (id == savedRecommends.get(j).getId()) {
										hasNoAdd = false;
										break;
									} else {
										hasNoAdd = true;
									}
								}
								if (hasNoAdd) {
									allRecommends.get(i).setFlag(normalFlag);
									updatedRecommends.add(allRecommends.get(i));
								}
							}
							/// 2.在1的基础上，判断是否需要删除已缓存而返回数据已经没有的数据
							for (int i = 0; i < savedRecommends.size(); i++) {
								boolean delete = false;
								int id = savedRecommends.get(i).getId();
								for (int j = 0; j < allRecommends.size(); j++) {
									if (id == allRecommends.get(j).getId()) {
										delete = false;
										break;
									} else {
										delete = true;
									}
								}
								if (delete) {
									updatedRecommends.remove(savedRecommends.get(i));
								}
							}

							/// 3.此时updatedRecommends包含推荐、不推荐且不显示、不推荐且显示的总和
							/// 3.1 取出推荐的
							for (int j = 0; j < updatedRecommends.size(); j++) {
								//3.1获取在updatedRecommends中的推荐列表
								if (updatedRecommends.get(j).getRecommend() == 1) {
									localRecommendsList.add(updatedRecommends.get(j));//从已经缓存的更新后的列表中获取
								}
							}
							/// 3.2 更新后的列表中剔除推荐的部分
							localTotalNshowList.clear();
							updatedRecommends.removeAll(localRecommendsList);
							/// 3.3 更新后的总的排序列表合并 代替需要判断的已展现在首页的
							localTotalNshowList.addAll(tuiList);
							localTotalNshowList.addAll(updatedRecommends);

							/// 3.4 包含合并的不推荐且显示和不推荐且不显示
							localNrecommendshowList.clear();
							localNrecommendNshowList.clear();
							// Among the non-recommended part, flag 2 entries form the shown list;
							// the next loop starts after as many positions as were shown and
							// collects flag 3 entries.
							for (int i = tuiList.size(); i < localTotalNshowList.size(); i++) {
								if (localTotalNshowList.get(i).getFlag() == recommendFlag) {
									localNrecommendshowList.add(localTotalNshowList.get(i));//去除推荐的同时，获取合并的不推荐且展现的
								}
							}
							for (int i = tuiList.size() + localNrecommendshowList.size(); i < localTotalNshowList.size(); i++) {
								if (localTotalNshowList.get(i).getFlag() == normalFlag) {
									localNrecommendNshowList.add(localTotalNshowList.get(i));///去除推荐的同时，获取合并的不推荐且不展现的
								}
							}

							// shownRecommends briefly includes tuiList; step 4 removes it again.
							shownRecommends.addAll(tuiList);
							shownRecommends.addAll(localNrecommendshowList);

							///4.剔除与推荐列表同名的项
							for (int m = 0; m < tuiList.size(); m++) {
								String name = tuiList.get(m).getName();
								for (int n = 0; n < localTotalNshowList.size(); n++) {
									if (name.equals(localTotalNshowList.get(n).getName())) {
										shownRecommends.remove(localTotalNshowList.get(n));
										localNrecommendNshowList.remove(localTotalNshowList.get(n));
									}
								}
							}
							mergedRecommends.clear();
							mergedRecommends.addAll(tuiList);
							mergedRecommends.addAll(shownRecommends);
							// A changed non-zero page count discards the merged order and uses the
							// fresh displayList; a count of 0 or an unchanged one keeps the merge.
							if (cachedNumber != serviceNumber && serviceNumber != 0) {
								// Names, icons and flags are refreshed from the reply before the
								// list is shown and saved.
								mergeServiceInfo(personalEntity, displayList);
								adapter.setData(currentActivity, newsList, displayList, servicePos);
								saveRecommends(displayList, ntuiNshowList);
							} else {
								mergeServiceInfo(personalEntity, mergedRecommends);
								adapter.setData(currentActivity, newsList, mergedRecommends, servicePos);
								saveRecommends(mergedRecommends, localNrecommendNshowList);
							}

						}
					}
				}
			}
		}, menuId);
	}


	/**
	 * Copies display fields from the reply onto each target entry with a matching id, comparing
	 * each target against every recommend and every service; returns early when the reply has no
	 * service data or the target is null or empty.
	 */
	private void mergeServiceInfo(PersonalEntity personalEntity, List<PersonalServiceRecommendEntity> tempRecommendlist) {
		if (personalEntity == null || personalEntity.getMenu() == null
				|| personalEntity.getMenu().getService() == null
				|| personalEntity.getMenu().getService().getServices() == null
				|| (personalEntity.getMenu().getService().getServices().getService() == null
				&& personalEntity.getMenu().getService().getServices().getRecommends() == null)
				|| tempRecommendlist == null
				|| tempRecommendlist.size() == 0) {
			return;
		}
		List<PersonalServiceRecommendEntity> recommendList = personalEntity.getMenu().getService().getServices().getRecommends();
		List<PersonalServiceItemEntity> serviceList = personalEntity.getMenu().getService().getServices().getService();
		for (int i = 0; i < tempRecommendlist.size(); i++) {
			for (int j = 0; recommendList != null && j < recommendList.size(); j++) {
				copyRecommendInfo(tempRecommendlist.get(i), recommendList.get(j));
			}
			for (int k = 0; serviceList != null && k < serviceList.size(); k++) {
				copyServiceInfo(tempRecommendlist.get(i), serviceList.get(k));
			}
		}
	}

	private void copyServiceInfo(PersonalServiceRecommendEntity recommend,
	                             PersonalServiceItemEntity service) {
		// Matching is by id only; local and the id itself are left as they are.
		if (recommend.getId() == service.getId()) {
			recommend.setName(service.getName());
			recommend.setIco(service.getIco());

			recommend.setFrom(service.getFrom());

			recommend.setBig_ico(service.getBig_ico());
			recommend.setRecommend(service.getRecommend());
			recommend.setFrom(service.getFrom());
		}
	}

	private void copyRecommendInfo(PersonalServiceRecommendEntity recommend,
	                               PersonalServiceRecommendEntity recommendFrom) {
		// Same copy as copyServiceInfo, with a recommend entry as the source.
		if (recommend.getId() == recommendFrom.getId()) {
			recommend.setName(recommendFrom.getName());
			recommend.setIco(recommendFrom.getIco());
			recommend.setFrom(recommendFrom.getFrom());
			recommend.setBig_ico(recommendFrom.getBig_ico());
			recommend.setRecommend(recommendFrom.getRecommend());
			recommend.setFrom(recommendFrom.getFrom());
		}
	}


	private List<NewItem> buildNewsList(PersonalEntity personalEntity) {
		// Replaces newsItems and newsList on each call; newsItems keeps the raw entries tagged
		// with menuId.
		newsItems = new ArrayList<PersonalNewsItemEntity>();
		newsList = new ArrayList<NewItem>();
		// servicePos counts rows in newsList: each part adds a title row plus its items, and the
		// service row goes after each part whose sort is lower than the service sort.
		servicePos = 0;
		int servicesort;
		if (personalEntity.getMenu().getService() == null) {
			servicesort = 0;
		} else {
			servicesort = personalEntity.getMenu().getService().getSort();
		}

		// Sort 0 means no service row.
		if (servicesort == 0) {
			servicePos = -1;
		}

		if (personalEntity.getMenu().getLists() != null) {
			List<PersonalNewsList> specialList = personalEntity.getMenu().getLists();// 所有列表
			for (int i = 0; i < specialList.size(); i++) {
				PersonalNewsList tagListEntity = specialList.get(i);
				String tag = tagListEntity.getPart_name();// 标签
				List<PersonalNewsItemEntity> newsItemlists = tagListEntity.getLists(); // 新闻列表
				// 添加标题
				NewItem newItem = new NewItem();
				newItem.setTitle(tag);
				newsList.add(newItem);
				// 新闻列表-某个详情
				int listSort = tagListEntity.getSort();
				for (int j = 0; j < newsItemlists.size(); j++) {
					newsList.add(toNewItem(newsItemlists.get(j)));
					PersonalNewsItemEntity personal = newsItemlists.get(j);
					personal.setPersonalnewsid(menuId);
					newsItems.add(personal);
				}
				// 服务位置判定
				if (servicesort > listSort) {
					servicePos = servicePos + newsItemlists.size() + 1;
				} else if (i == 0 && (servicesort == 2 || servicesort == 1)) {
					servicePos = 0;
				} else if (servicesort == 0) {
					servicePos = -1;
				}
			}
		}
		return newsList;
	}

	/**
	 * 内容转换
	 */
	private NewItem toNewItem(PersonalNewsItemEntity snEntity) {
		// Field-by-field copy from the reply entity to the list's row type.
		NewItem newItem = new NewItem();
		newItem.setContentid(snEntity.getContentid());
		newItem.setTitle(snEntity.getTitle());
		newItem.setAppid(snEntity.getAppid());
		newItem.setComments(snEntity.getComments());

		newItem.setSummary(snEntity.getSummary());
		newItem.setCreated(snEntity.getCreated());
		newItem.setThumb(snEntity.getThumb());
		newItem.setUrl(snEntity.getUrl());
		newItem.setPv(snEntity.getPv());
		newItem.setThumbs(snEntity.getThumbs());
		newItem.setPalytime(snEntity.getPalytime());
		newItem.setType(snEntity.getType());
		return newItem;
	}

	private NewItem slideToNewItem(SpecialSlideEntity slide) {
		// Slides carry fewer fields, so summary, comments and thumbs stay unset.
		NewItem newItem = new NewItem();
		newItem.setContentid(slide.getContentid());
		newItem.setTitle(slide.getTitle());
		newItem.setAppid(slide.getAppid());
		newItem.setCreated(slide.getCreated());
		newItem.setThumb(slide.getThumb());
		newItem.setUrl(slide.getUrl());
		newItem.setPv(slide.getPv());
		newItem.setType(slide.getType());
		return newItem;
	}

	@Override
	public void onServiceItemClick(View v, int position, PersonalServiceRecommendEntity recommendEntity) {
		// from names the service, and local "true" marks one opened through a class listed in
		// service_list.
		String name = recommendEntity.getName();
		String from = recommendEntity.getFrom();
		String local = recommendEntity.getLocal();

		if (recommendEntity != null) {
			if ("true".equals(local)) {
				// The map is parsed from resources on every tap and looked up by from.
				HashMap<String, String> map = loadServiceMap();
				String classname = map.get(from);
				// BaseActivity 或 FragmentActivity 直接打开，其余交给 PersonalToActivity
				if (classname != null) {
					try {
						// Each Class.forName(...).newInstance() call builds an object only to test
						// its type; BaseActivity or FragmentActivity subclasses are started
						// directly, any other class is handed to PersonalToActivity by name.
						// Lookup, access and instantiation errors are printed and nothing opens.
						if ((Class.forName(classname).newInstance() instanceof BaseActivity)
								|| (Class.forName(classname).newInstance() instanceof FragmentActivity)) {
							Intent intent = new Intent(currentActivity, Class.forName(classname));
							startActivity(intent);
						} else {
							Intent intent = new Intent(currentActivity, PersonalToActivity.class);
							intent.putExtra("local", local);
							intent.putExtra("classname", classname);
							intent.putExtra("name", name);
							currentActivity.startActivity(intent);
						}
						AnimationUtil.setActivityAnimation(currentActivity, 0);
					} catch (java.lang.InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}

				} else {
					// A from value missing from service_list shows a failure toast.
					ToastUtils.show(currentActivity, currentActivity.getString(R.string.requestfail));
				}
			} else {
				// Services not marked local are opened by PersonalToActivity using from.
				Intent intent = new Intent(currentActivity, PersonalToActivity.class);
				intent.putExtra("local", local);
				intent.putExtra("from", from);
				intent.putExtra("name", name);
				currentActivity.startActivity(intent);
				AnimationUtil.setActivityAnimation(currentActivity, 0);
			}
		}
	}


	@Override
	public void onMoreClick() {
		Intent intent = new Intent(currentActivity, PersonalMoreActivity.class);
		// Both branches send the same extras: page cells, recommended count, menu id, page count
		// and total entries.
		if (cachedRecommends != null) {
			intent.putExtra("size", displaySize);
			intent.putExtra("remomodsize", recommendCount);
			intent.putExtra("strCatID", menuId);
			intent.putExtra("pagesize", serviceNumber);
			intent.putExtra("totallist", allRecommends.size());
			startActivity(intent);
			AnimationUtil.setActivityAnimation(currentActivity, 0);
		} else {
			intent.putExtra("size", displaySize);
			intent.putExtra("totallist", allRecommends.size());
			intent.putExtra("remomodsize", recommendCount);
			intent.putExtra("strCatID", menuId);
			intent.putExtra("pagesize", serviceNumber);
			startActivity(intent);
			AnimationUtil.setActivityAnimation(currentActivity, 0);
		}
	}


	/**
	 * 内容转换
	 */
	private PersonalServiceRecommendEntity toRecommendEntity(PersonalServiceItemEntity itemEntity) {
		// big_ico is not copied; mergeServiceInfo fills it later for entries whose id matches the
		// reply.
		PersonalServiceRecommendEntity recommendEntity = new PersonalServiceRecommendEntity();
		recommendEntity.setIco(itemEntity.getIco());
		recommendEntity.setName(itemEntity.getName());
		recommendEntity.setFrom(itemEntity.getFrom());
		recommendEntity.setRecommend(itemEntity.getRecommend());
		recommendEntity.setLocal(itemEntity.getLocal());
		recommendEntity.setId(itemEntity.getId());
		return recommendEntity;
	}

	/**
	 * Maps each service tag's first attribute to its second, read by position rather than by name;
	 * a tag counts when its name ends with "service". A parse error stops the walk and returns
	 * what was read so far.
	 */
	public HashMap<String, String> loadServiceMap() {
		HashMap<String, String> map = new HashMap<>();
		XmlResourceParser xrp = this.getResources().getXml(
				R.xml.service_list);
		try {
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					if (xrp.getName().endsWith("service")) {
						String id = xrp.getAttributeValue(0);
						String path = xrp.getAttributeValue(1);
						map.put(id, path);
					}
				} else if (xrp.getEventType() == XmlResourceParser.END_TAG) {

				} else if (xrp.getEventType() == XmlResourceParser.TEXT) {

				}

				// Advances to the next event; the loop ends at END_DOCUMENT.
				xrp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		xrp.close();

		return map;
	}


	/** 在后台线程读取已保存的服务，然后在主线程请求菜单数据 **/
	private void loadLocalServices() {
		// A new HandlerThread per call, quit once its single message has run.
		HandlerThread thread = new HandlerThread("query");
		thread.start();
		new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Flag 2 rows are the shown entries and flag 3 rows the rest, both for this menu.
				cachedRecommends = DbManager.getInstance(currentActivity).query(recommendDao, PersonalServiceRecommendEntity.class, " personalservice", " where menuid=? and flag=? ", new String[]{menuId.trim(), recommendFlagText.trim()});
				cachedNormalRecommends = DbManager.getInstance(currentActivity).query(recommendDao, PersonalServiceRecommendEntity.class, "personalservice", " where menuid =? and flag=?", new String[]{menuId.trim(), normalFlagText.trim()});
				savedRecommends.clear();
				if (cachedRecommends != null && cachedRecommends.size() > 0) {
					// The page count saved with the first shown row; onSuccess compares it with
					// the reply's number.
					cachedNumber = cachedRecommends.get(0).getNumber();
					savedRecommends.addAll(cachedRecommends);
				}
				if (cachedNormalRecommends != null) {
					savedRecommends.addAll(cachedNormalRecommends);
				}
				// The request is posted only after the cache read, because the merge in onSuccess
				// reads savedRecommends and cachedRecommends.
				new Handler(currentActivity.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						requestMenuData();
					}
				});
				this.getLooper().quit();
			}
		}.sendEmptyMessage(1);
	}

	private void saveNewsAndSlides(final List<NewItem> newsItem,
	                               final List<SpecialSlideEntity> slidesItem) {
		HandlerThread thread = new HandlerThread("save");
		thread.start();
		new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The first slide, tagged with menuId, is passed to delete before the fresh slides
				// are saved.
				if (slidesItem != null && slidesItem.size() > 0) {
					slidesItem.get(0).setSpecialid(menuId);
					DbManager.getInstance(currentActivity).delete(slideDao, slidesItem.get(0));
					SpecialSlideEntity slide;
					for (int i = 0; i < slidesItem.size(); i++) {
						slide = slidesItem.get(i);
						slide.setSpecialid(menuId);
						DbManager.getInstance(currentActivity).save(slideDao, slide);
					}
				}
				if (newsItem != null) {
					if (newsItem.size() > 0) {
						newsItem.get(0).setPersonalid(menuId);
						DbManager.getInstance(currentActivity).delete(newsDao, newsItem.get(0));
					}
					NewItem item;
					StringBuffer sb;
					for (int i = 0; i < newsItem.size(); i++) {
						item = newsItem.get(i);
						item.setPersonalid(menuId);
						// Thumbnail URLs are joined with "$" into images: a, b, c become "a$b$c".
						if (item.getThumbs() != null && item.getThumbs().size() > 0) {
							sb = new StringBuffer();
							for (int j = 0; j < item.getThumbs().size(); j++) {
								sb.append(item.getThumbs().get(j));
								if (j != item.getThumbs().size() - 1) {
									sb.append("$");
								}
							}
							item.setImages(sb.toString());
						}
						DbManager.getInstance(currentActivity).save(newsDao, item);
					}
				}
				// Quitting ends the worker thread after this one message.
				this.getLooper().quit();
			}
		}.sendEmptyMessage(1);
	}

	private void saveRecommends(final List<PersonalServiceRecommendEntity> listdata, final List<PersonalServiceRecommendEntity> remaindata) {
		HandlerThread thread = new HandlerThread("save");
		thread.start();
		new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Shown entries are saved with recommendFlag and the remainder with normalFlag,
				// each with the current serviceNumber and servicePos; only the shown list's first
				// entry goes through delete before saving.
				if (listdata != null && listdata.size() > 0) {
					listdata.get(0).setMenuid(Integer.parseInt(menuId));
					DbManager.getInstance(currentActivity).delete(recommendDao, listdata.get(0));
					PersonalServiceRecommendEntity rentity;
					for (int j = 0; j < listdata.size(); j++) {
						rentity = listdata.get(j);
						rentity.setMenuid(Integer.parseInt(menuId));
						rentity.setFlag(recommendFlag);
						rentity.setNumber(serviceNumber);
						rentity.setServicepos(servicePos);
						DbManager.getInstance(currentActivity).save(recommendDao, rentity);
					}
				}

				if (remaindata != null && remaindata.size() > 0) {
					remaindata.get(0).setMenuid(Integer.parseInt(menuId));
					for (int j = 0; j < remaindata.size(); j++) {
						PersonalServiceRecommendEntity rentity = remaindata.get(j);
						rentity.setMenuid(Integer.parseInt(menuId));
						rentity.setFlag(normalFlag);
						rentity.setNumber(serviceNumber);
						rentity.setServicepos(servicePos);
						DbManager.getInstance(currentActivity).save(recommendDao, rentity);
					}
				}
				this.getLooper().quit();
			}
		}.sendEmptyMessage(1);
	}

	/**
	 * 获取缓存 数据
	 */
	private void loadLocalData() {
		/**
		 * 读取缓存信息
		 */
		showLoadMessage(currentActivity.getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
		// Reads cached slides and news for this menu on a worker thread after the loading state is
		// shown.
		HandlerThread thread = new HandlerThread("query");
		thread.start();
		new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				List<SpecialSlideEntity> slidesItem = DbManager.getInstance(currentActivity).query(slideDao, SpecialSlideEntity.class, "specialslides", " where specialid=?", new String[]{menuId.trim()});
				List<NewItem> newsItem = DbManager.getInstance(currentActivity).query(newsDao, NewItem.class, "news", " where personalid=?", new String[]{menuId.trim()});
				PersonalnewsDealEntity dealModel = new PersonalnewsDealEntity(newsItem, slidesItem);
				// When the cache reports no usable state an empty message is sent, which
				// dataHandler ignores because obj is null.
				if (dealModel == null || !dealModel.isState()) {// 缓存中数据已经被清除
					dataHandler.sendEmptyMessage(1);
					this.getLooper().quit();
					return;
				}
				// The results go to dataHandler so views are touched on its thread, not on this
				// worker.
				dataHandler.obtainMessage(1, dealModel).sendToTarget();
				this.getLooper().quit();
			}
		}.sendEmptyMessage(1);
	}

	// 处理软件数据加载完成
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Handler() with no looper binds to the thread that created the fragment; cached
			// slides are kept in cachelist and shown without auto-advance.
			if (msg.obj != null) {
				PersonalnewsDealEntity data = (PersonalnewsDealEntity) msg.obj;// 获取到数据
				// 设置幻灯区域
				if (data.getSlidesItem() != null) {// 存在幻灯片
					cachelist = data.getSlidesItem();// 保存幻灯片
					slideView.setVisibility(View.VISIBLE);
					slideView.setPadding(0, 0, 0, 0);
					slideView.setSlides(data.getSlidesItem(), 0);// 展示幻灯片
				} else {
					slideView.setVisibility(View.GONE);
					slideView.setPadding(0, -slideView.getHeight(), 0, 0);
				}

				// 列表区域
				if (data.getNewsItem() != null && data.getNewsItem().size() > 0) {
					// 加载缓存新闻列表
					newsList = data.getNewsItem();
					newsList = AppUtil.setReadedProperty(currentActivity, newsList);
					// Uses whatever mergedRecommends and servicePos hold when the cache read
					// finishes.
					adapter.setData(currentActivity, newsList, mergedRecommends, servicePos);
				}
			}
		}
	};


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in afterViewInit.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for any posted String; only "update_personal_service"
	 * reloads the services and the menu.
	 */
	public void onEventMainThread(String str) {
		if ("update_personal_service".equals(str)) {
			loadLocalServices();
		}
	}

	/**
	 * Used when the reply has no menu: passes the first news item and first slide, tagged with
	 * menuId, to delete and saves nothing.
	 */
	private void saveFirstItems(final List<NewItem> newsItem,
	                            final List<SpecialSlideEntity> slidesItem) {
		HandlerThread thread = new HandlerThread("save");
		thread.start();
		new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (slidesItem != null && slidesItem.size() > 0) {
					slidesItem.get(0).setSpecialid(menuId);
					DbManager.getInstance(currentActivity).delete(slideDao, slidesItem.get(0));
				}
				if (newsItem != null && newsItem.size() > 0) {
					newsItem.get(0).setPersonalid(menuId);
					DbManager.getInstance(currentActivity).delete(newsDao, newsItem.get(0));
				}
				this.getLooper().quit();
			}
		}.sendEmptyMessage(1);
	}

	/**
	 * Same as saveFirstItems for the cached service rows, one delete per list.
	 */
	private void saveFirstRecommends(final List<PersonalServiceRecommendEntity> listdata, final List<PersonalServiceRecommendEntity> remaindata) {
		HandlerThread thread = new HandlerThread("save");
		thread.start();
		new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (listdata != null && listdata.size() > 0) {
					listdata.get(0).setMenuid(Integer.parseInt(menuId));
					DbManager.getInstance(currentActivity).delete(recommendDao, listdata.get(0));
				}
				if (remaindata != null && remaindata.size() > 0) {
					remaindata.get(0).setMenuid(Integer.parseInt(menuId));
					DbManager.getInstance(currentActivity).delete(recommendDao, remaindata.get(0));
				}
				this.getLooper().quit();
			}
		}.sendEmptyMessage(1);
	}

	@Override
	public void onTabPauseFragment() {
		super.onTabPauseFragment();
		// Stops the slideshow while its tab is hidden; the resume hooks restart it.
		if (slideView != null) {
			slideView.stopSlide();
		}
	}

	@Override
	public void onTabResumeFragment() {
		super.onTabResumeFragment();
		if (slideView != null) {
			slideView.startSlide();
		}
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		// Restarts auto-advance when the fragment returns.
		if (slideView != null) {
			slideView.startSlide();
		}
	}

	@Override
	public void onFragmentPause() {
		super.onFragmentPause();
		// Stops auto-advance while the fragment is paused.
		if (slideView != null) {
			slideView.stopSlide();
		}
	}


}
