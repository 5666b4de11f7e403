/*
 * Each test serves a menu as 1.json, launches the tab, waits for a visible state and then checks
 * the list, the load overlay (newslistrela with its text and image) or the cached tables for menu
 * id 1. Time moves only through the base class's steps or explicit looper idling, so the slideshow
 * and reload checks depend on those clocks rather than on the wall clock.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.guangshui.R;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.database.DaoHelper;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalServiceRecommendEntity;
import com.drabetro.cloud.entities.SpecialSlideEntity;
import com.drabetro.cloud.fragments.PersonalFragment;
import com.drabetro.cloud.views.PersonalView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoadTest extends AppTestBase {
	private String loadText() {
		return ((TextView) view(R.id.add_load_text)).getText().toString();
	}

	/**
	 * Robolectric records which resource a drawable was built from, so the test can tell
	 * loading_cup from comment_nodata.
	 */
	private int loadImage() {
		return shadowOf(((ImageView) view(R.id.add_load_image)).getDrawable()).getCreatedFromResId();
	}

	private String slideTitle() {
		return ((TextView) slideView().getChildAt(1)).getText().toString();
	}

	/**
	 * Reads the given table for rows whose column equals the menu id "1"; the tests take a null
	 * result to mean that no rows are cached.
	 */
	private <T> List<T> cached(Class<T> type, String table, String column) {
		return DbManager.getInstance(RuntimeEnvironment.getApplication()).query(new DaoHelper<T>(RuntimeEnvironment.getApplication()), type, table, " where " + column + "=?", new String[]{"1"});
	}

	@Test
	public void loadShowsSlidesSectionsAndShortcutRowAndSavesTheRefreshTime() {
		launchAndLoad();
		// A GONE overlay means the load succeeded and the list is showing.
		assertEquals(View.GONE, view(R.id.newslistrela).getVisibility());
		assertEquals("River festival opens", slideTitle());
		// 12 rows: 0 is the header, 1 opens the sort-1 section with its 4 items at 2–5, 6 opens
		// the sort-2 section with items 7–8, 9 is the shortcut row, and 10 opens the last section
		// with its item at 11.
		assertEquals(12, listView().getAdapter().getCount());
		// Row 1 has no contentid: it marks the start of a section rather than a story.
		assertNull(((NewItem) listView().getAdapter().getItem(1)).getContentid());
		assertEquals("Council meets on school plan", title(2));
		assertEquals("Culture", title(6));
		assertEquals("Choir wins prize", title(8));
		// Service sort 3 after sections of sort 1 (4 items) and 2 (2 items): adapter position 8.
		assertEquals("[Weather, Home, Bus, Water, Power, Library, Hospital, More]", shortcutNames().toString());
		assertEquals("Sports", title(10));
		long saved = XmlUtils.getInstance(RuntimeEnvironment.getApplication()).getKeyLongValue("1", 0);
		// The refresh time is stored under key "1" in seconds, so it is compared with the current
		// milliseconds divided by 1000, allowing a minute's gap.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - saved) < 60);
		String header = ((TextView) pullListView().getChildAt(0)).getText().toString();
		// The pull header's label ends with that saved time, turned back into milliseconds before
		// it is formatted.
		assertTrue(header, header.endsWith(TimerUtils.formatFreshDateTime(saved * 1000)));
	}

	@Test
	public void menuWithoutServiceDataHasNoShortcutRow() throws Exception {
		// Three ways to lack data: no service key, a service without services, and services with
		// neither list.
		String[] services = {"", ", \"service\": {\"sort\": 3}", ", \"service\": {\"sort\": 3, \"services\": {}}"};
		for (int i = 0; i < services.length; i++) {
			String title = "One" + i;
			serve("{\"menu\": {\"lists\": [{\"part_name\": \"Only\", \"sort\": 1, \"lists\": [{\"contentid\": \"9\", \"title\": \"" + title + "\"}]}]" + services[i] + "}}");
			launch();
			// Waits on this pass's own title, so the list still showing from the previous launch
			// in the loop is not taken for the new one.
			waitFor(() -> listView().getAdapter().getCount() > 2 && title(2).equals(title));
			// 3 rows: the header, the row that opens the section and its single item, with no
			// shortcut row.
			assertEquals(3, listView().getAdapter().getCount());
		}
	}

	@Test
	public void serviceSortTwoPutsTheShortcutRowAfterTheFirstSection() throws Exception {
		// Only the row's sort changes, so the row moves to just after the first section's 4 items:
		// position 6 instead of 9, which pushes Culture from 6 to 7.
		serve(sample().replace("\"service\": {\"sort\": 3", "\"service\": {\"sort\": 2"));
		launchAndLoad();
		assertTrue(listView().getAdapter().getView(6, null, listView()) instanceof PersonalView);
		assertEquals("Culture", title(7));
	}

	@Test
	public void restartShowsCachedNewsAndSlidesWhenTheServerIsDown() {
		launchAndLoad();
		// With the server stopped before the second launch, only what the first load cached can
		// fill the list.
		stopServer();
		launch();
		waitFor(() -> view(R.id.newslistrela).getVisibility() == View.GONE);
		assertEquals("Local news", title(1));
		// At 10 rather than 11, one row earlier than after a live load.
		assertEquals("Boat race on Sunday", title(10));
		assertEquals("River festival opens", slideTitle());
	}

	@Test
	public void failureShowsLoadFailAndATapRetries() throws Exception {
		stopServer();
		launch();
		waitFor(() -> loadText().equals(controller.get().getString(R.string.load_fail)));
		assertEquals(View.VISIBLE, view(R.id.newslistrela).getVisibility());
		// A failed load shows the loading_cup image along with the load_fail text.
		assertEquals(R.drawable.loading_cup, loadImage());
		restartServer();
		// The overlay's big image starts a retry; the server is back, so this load succeeds.
		view(R.id.news_content_BigImageView).performClick();
		waitFor(() -> listView().getAdapter().getCount() > 1);
		assertEquals("Local news", title(1));
	}

	@Test
	public void unreadableReplyAndUnknownMenuFail() throws Exception {
		// Cut-off JSON cannot be parsed, and that shows the same load_fail as a failed connection.
		serve("{\"menu\": [");
		launch();
		waitFor(() -> loadText().equals(controller.get().getString(R.string.load_fail)));
		// With the file gone, the server answers 404 on the retry.
		new File(folder.getRoot(), "1.json").delete();
		view(R.id.news_content_BigImageView).performClick();
		// Checked straight after the click with no step taken, so the loading text is set before
		// the request ends.
		assertEquals(controller.get().getString(R.string.loading), loadText());
		waitFor(() -> loadText().equals(controller.get().getString(R.string.load_fail)));
	}

	@Test
	public void replyWithoutMenuClearsListAndCache() throws Exception {
		launchAndLoad();
		// An empty object parses but has no menu, which shows load_fail_null with the
		// comment_nodata image instead of load_fail.
		serve("{}");
		launch();
		waitFor(() -> loadText().equals(controller.get().getString(R.string.load_fail_null)));
		assertEquals(R.drawable.comment_nodata, loadImage());
		// Only the header row is left.
		assertEquals(1, listView().getAdapter().getCount());
		// The three tables are cleared some time after the list is, so this is awaited rather than
		// checked once.
		waitFor(() -> cached(NewItem.class, "news", "personalid") == null
				&& cached(SpecialSlideEntity.class, "specialslides", "specialid") == null
				&& cached(PersonalServiceRecommendEntity.class, "personalservice", "menuid") == null);
	}

	@Test
	public void reloadDataRefreshesOnlyWhenTheLastRefreshIsOverFiveMinutesOld() throws Exception {
		// Key "1" holds the last refresh in seconds; 301 s ago is just past the 300 s limit, so
		// the first reloadData must fetch.
		XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("1", System.currentTimeMillis() / 1000 - 301);
		stopServer();
		PersonalFragment fragment = launch();
		waitFor(() -> loadText().equals(controller.get().getString(R.string.load_fail)));
		restartServer();
		// The stored time is over five minutes old, so this call fetches from the restarted
		// server.
		fragment.reloadData();
		waitFor(() -> listView().getAdapter().getCount() > 1);
		serve(sample().replace("Local news", "Top news"));
		// The fetch above just saved a fresh time, so this call inside five minutes sends no
		// request; settle gives it time to prove the old title stays.
		fragment.reloadData();
		settle();
		assertEquals("Local news", title(1));
	}

	@Test
	public void slideshowAdvancesEveryIntervalWhileTheTabShows() {
		launchAndLoad();
		ViewPager pager = (ViewPager) slideView().getChildAt(0);
		assertEquals(0, pager.getCurrentItem());
		// Only looper time drives the slideshow, so idling 2 s moves it one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, pager.getCurrentItem());
		// Pausing the activity stops the advance, so 3 more seconds leave the pager on page 1.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// One more advance wraps page 1 back to 0, which shows the sample has two slides.
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void pullingTheListDownRequestsTheMenuAgain() throws Exception {
		launchAndLoad();
		serve(sample().replace("Local news", "Top news"));
		// A press at y 300, moves to 500 and 700, and a release drag the list 400 px downward at x
		// 10.
		float[] ys = {300, 500, 700, 700};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			pullListView().dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
		}
		// The new reply's first title shows that the drag sent a fresh request.
		waitFor(() -> title(1).equals("Top news"));
		// Each refresh reads the cached shortcuts on a "query" thread that must end.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("query")));
	}
}
