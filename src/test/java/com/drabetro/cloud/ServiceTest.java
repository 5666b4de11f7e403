/*
 * Checks what the shortcut cells open and how menu 1's cached shortcut rows change. The tests
 * address cells by index into the sample row, whose names are Weather, Home, Bus, Water, Power,
 * Library, Hospital and then More, and they read the cache by flag 3 to see which shortcuts are
 * off the home row. Reply changes are made by editing the served sample and refreshing.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cj.yun.guangshui.R;
import com.drabetro.cloud.activities.LauncherActivity;
import com.drabetro.cloud.activities.PersonalMoreActivity;
import com.drabetro.cloud.activities.PersonalToActivity;
import com.drabetro.cloud.database.DaoHelper;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.entities.PersonalServiceRecommendEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceTest extends AppTestBase {
	private void refresh() {
		// Starts a refresh directly instead of by touch, then settles for a fixed time, as no
		// single view change marks the end of the merge.
		pullListView().doPullRefreshing(true, 0);
		settle();
	}

	/** The names of menu 1's cached shortcuts that are off the home row. */
	private List<String> hidden() {
		List<String> names = new ArrayList<String>();
		List<PersonalServiceRecommendEntity> list = DbManager.getInstance(RuntimeEnvironment.getApplication()).query(new DaoHelper<PersonalServiceRecommendEntity>(RuntimeEnvironment.getApplication()), PersonalServiceRecommendEntity.class, "personalservice", " where menuid=? and flag=?", new String[]{"1", "3"});
		// A null result counts as no rows.
		for (int i = 0; list != null && i < list.size(); i++) {
			names.add(list.get(i).getName());
		}
		return names;
	}

	@Test
	public void localShortcutsOpenTheirScreenOrShowRequestfail() {
		launchAndLoad();
		// Home, at index 1, is a local screen and opens LauncherActivity; Bus, at index 2, shows
		// requestfail and starts nothing.
		clickShortcut(1);
		assertEquals(LauncherActivity.class.getName(), started().getComponent().getClassName());
		clickShortcut(2);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.requestfail), ShadowToast.getTextOfLatestToast());
		// started() already took the Home intent off the queue, so null here means the Bus click
		// started nothing.
		assertNull(started());
	}

	@Test
	public void otherShortcutsOpenTheirAddressInPersonalToActivity() {
		launchAndLoad();
		clickShortcut(0);
		Intent intent = started();
		assertEquals(PersonalToActivity.class.getName(), intent.getComponent().getClassName());
		// The intent from the Weather click is given to a new PersonalToActivity to check its
		// title and the address its WebView loaded.
		PersonalToActivity activity = Robolectric.buildActivity(PersonalToActivity.class, intent).setup().get();
		assertEquals("Weather", activity.getTitle());
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The address comes from the sample data, not from this test's random port.
		assertEquals("http://localhost:8080/weather", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void moreMovesAShortcutOntoTheHomeRow() {
		launchAndLoad();
		// Index 7 is the More cell.
		clickShortcut(7);
		Intent intent = started();
		// size is the row's room: the sample's number 1 times 8 cells per page gives 8.
		assertEquals(8, intent.getIntExtra("size", 0));
		assertEquals("1", intent.getStringExtra("strCatID"));
		PersonalMoreActivity more = Robolectric.buildActivity(PersonalMoreActivity.class, intent).setup().get();
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Seven of eight cells are on, so Parking can't go on yet; Weather is recommended and stays.
		rows.getChildAt(7).performClick();
		rows.getChildAt(0).performClick();
		assertEquals("+ Parking", ((TextView) rows.getChildAt(7)).getText());
		assertEquals("✓ Weather", ((TextView) rows.getChildAt(0)).getText());
		// Taking Hospital (cell 6) off frees a place, so Parking (cell 7) can now go on.
		rows.getChildAt(6).performClick();
		rows.getChildAt(7).performClick();
		more.finish();
		// Finishing the More screen changes the home row, which is polled until Parking shows.
		waitFor(() -> shortcutNames().contains("Parking"));
		// A refresh afterwards keeps the user's choice, as the reply is merged with the cache.
		refresh();
		assertEquals("[Weather, Home, Bus, Water, Power, Library, Parking, More]", shortcutNames().toString());
		assertEquals("[Hospital, Tickets]", hidden().toString());
	}

	@Test
	public void eachReplyIsMergedWithTheCachedShortcuts() throws Exception {
		launchAndLoad();
		// Library is replaced by a new shortcut, id 10 Museum: Library leaves the row, Hospital
		// moves up into its place, and Museum is added off the row.
		serve(sample().replace("\"id\": 6, \"name\": \"Library\"", "\"id\": 10, \"name\": \"Museum\""));
		refresh();
		waitFor(() -> !shortcutNames().contains("Library"));
		assertEquals("[Weather, Home, Bus, Water, Power, Hospital, More]", shortcutNames().toString());
		assertEquals("[Parking, Museum, Tickets]", hidden().toString());
		// number 2 gives 2 × 8 = 16 cells, so all nine shortcuts fit on the row and together with
		// More make 10 names.
		serve(sample().replace("\"number\": 1", "\"number\": 2"));
		refresh();
		waitFor(() -> shortcutNames().size() == 10);
		assertEquals("[Weather, Home, Bus, Water, Power, Library, Hospital, Tickets, Parking, More]", shortcutNames().toString());
	}
}
