/*
 * Base for the Robolectric tests. Before each test it picks a free port, points
 * AppConfig.SERVER_URL at it, writes the sample menu as 1.json into a temporary folder and serves
 * that folder over HTTP; after each test it stops the server and takes the activity down.
 * Subclasses launch the activity, then drive time with waitFor or settle, which advance the main
 * looper's clock and also sleep in real time so the app's background threads can finish. The
 * remaining helpers read the personal tab's list by adapter position.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.guangshui.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.LauncherActivity;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.PersonalFragment;
import com.drabetro.cloud.views.PersonalView;
import com.drabetro.cloud.views.SpecialTopView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/** Runs the launcher against the stand-in content server serving a temporary menu folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected ActivityController<LauncherActivity> controller;
	private HttpServer server;
	private int port;

	@Before
	public void startServer() throws Exception {
		// Binding port 0 lets the system choose a free port; the socket is closed at once so the
		// server can bind that port, and the port is kept for restartServer.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Set before any launch, so every request the app makes goes to this server.
		AppConfig.SERVER_URL = "http://localhost:" + port;
		// The file exists before the server starts, and ContentServer reads it on every request,
		// so later serve calls change the reply without a restart.
		serve(sample());
		server = ContentServer.start(folder.getRoot(), port);
	}

	@After
	public void stop() {
		stopServer();
		if (controller != null) {
			// Walks the activity down through its lifecycle so nothing from it is left running
			// into the next test.
			controller.pause().stop().destroy();
		}
	}

	protected void stopServer() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	protected void restartServer() throws Exception {
		// Reuses the port saved in startServer, so SERVER_URL still points at it.
		server = ContentServer.start(folder.getRoot(), port);
	}

	protected static String sample() throws Exception {
		// A relative path, so the tests must run with the project root as the working directory.
		return new String(Files.readAllBytes(Paths.get("stubs/menus/1.json")), StandardCharsets.UTF_8);
	}

	/** Serves json as menu 1 from the next request on. */
	protected void serve(String json) throws Exception {
		// Only the file changes; nothing is fetched until the app next asks.
		Files.write(new File(folder.getRoot(), "1.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** Starts the launcher (destroying a running one first) and returns its personal tab. */
	protected PersonalFragment launch() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		controller = Robolectric.buildActivity(LauncherActivity.class).setup();
		// The cast expects LauncherActivity to place the personal tab as the fragment in
		// android.R.id.content.
		return (PersonalFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	protected PersonalFragment launchAndLoad() {
		PersonalFragment fragment = launch();
		// More than one row means the reply has been shown: the header row alone gives a count of
		// 1, as the reply-without-menu test checks.
		waitFor(() -> listView().getAdapter().getCount() > 1);
		return fragment;
	}

	protected void waitFor(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// Gives up after 200 steps, which is at least 200 × 20 ms = 4 s of real time, with the
			// message timed out.
			assertTrue("timed out", i < 200);
			step();
		}
	}

	/** Lets background threads and the main looper run for about half a second. */
	protected void settle() {
		for (int i = 0; i < 25; i++) {
			step();
		}
	}

	private void step() {
		// Moves the main looper's clock 50 ms ahead and runs what falls due in that time, then
		// sleeps 20 ms of real time so background work can progress before the next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	protected PullToRefreshListView pullListView() {
		return controller.get().findViewById(R.id.personallistview);
	}

	protected ListView listView() {
		return pullListView().getRefreshableView();
	}

	protected View view(int id) {
		return controller.get().findViewById(id);
	}

	protected SpecialTopView slideView() {
		// getView is called without a convertView; the tests rely on it giving back the header the
		// list shows, since they watch its pager move.
		return (SpecialTopView) listView().getAdapter().getView(0, null, listView());
	}

	/** The shortcut row at list position 9, where the sample menu puts it. */
	protected PersonalView shortcutRow() {
		// The cast fails if another row sits at position 9, so tests that move the row look it up
		// at their own position.
		return (PersonalView) listView().getAdapter().getView(9, null, listView());
	}

	/** The names shown on the shortcut row, "More" last. */
	protected List<String> shortcutNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < shortcutRow().getChildCount(); i++) {
			ViewGroup row = (ViewGroup) shortcutRow().getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// The name is each cell's second child, because PersonalView adds the icon first
				// and then the name.
				names.add(((TextView) ((ViewGroup) row.getChildAt(j)).getChildAt(1)).getText().toString());
			}
		}
		return names;
	}

	/**
	 * index / 4 picks the row and index % 4 the cell, matching PersonalView's four cells per row:
	 * index 7 is row 1, cell 3.
	 */
	protected void clickShortcut(int index) {
		((ViewGroup) shortcutRow().getChildAt(index / 4)).getChildAt(index % 4).performClick();
	}

	/** The next screen the app started, or null. */
	protected Intent started() {
		// Each call takes one intent off Robolectric's queue, so a second call gives the next
		// intent or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The title of the news row at list position (0 is the slideshow header). */
	protected String title(int position) {
		// The cast fails on the shortcut row, whose item is a List.
		return ((NewItem) listView().getAdapter().getItem(position)).getTitle();
	}
}
