/*
 * Loads the sample menu once, prints the slideshow title and every row after the header, then
 * checks the first and last news titles.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** The start; the README's start command runs it and it prints what the tab shows. */
public class LauncherTest extends AppTestBase {
	@Test
	public void launcherShowsTheConfiguredMenu() {
		launchAndLoad();
		System.out.println("Slideshow: " + ((android.widget.TextView) slideView().getChildAt(1)).getText());
		for (int i = 1; i < listView().getAdapter().getCount(); i++) {
			// The shortcut row's item is a List, so it is printed by names; title would fail on
			// its NewItem cast.
			System.out.println(listView().getAdapter().getItem(i) instanceof List ? "Shortcuts: " + shortcutNames() : title(i));
		}
		assertEquals("Local news", title(1));
		assertEquals("Boat race on Sunday", title(11));
	}
}
