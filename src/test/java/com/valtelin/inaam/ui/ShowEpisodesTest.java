/*
 * Robolectric tests of the ShowEpisodes screen against a stub server whose video list is a copy in
 * a temporary folder, so a test can rewrite it. They cover the first download, reopening from the
 * saved list with the server down, refreshing, playing an episode, clearing app data, grid order
 * and an error reply. Each test starts with AppData's static list, loader and ads cleared and
 * isFirstApp false, and a fresh copy of the data. waitFor idles the main looper while it polls, so
 * results posted from download threads are delivered.
 */
package com.valtelin.inaam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sun.net.httpserver.HttpServer;
import com.valtelin.inaam.AppData;
import com.valtelin.inaam.AppDataTest;
import com.valtelin.inaam.AppWindow;
import com.valtelin.inaam.R;
import com.valtelin.inaam.StubServers;
import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.db.DBHelper;
import com.valtelin.inaam.utils.BaseAdapterItem;
import com.valtelin.inaam.utils.ImageLoader;
import com.valtelin.inaam.utils.Utils;
import com.valtelin.mediaplayer.MediaPlayerActivity;
import com.valtelin.stubs.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ShowEpisodesTest {
	/**
	 * The server's episodes in the order the grid should show them, newest first; 103 is absent
	 * because the data lists it for deletion.
	 */
	private static final List<Integer> SERVER_ORDER = Arrays.asList(106, 105, 104, 102, 101);

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private StubServer server;
	private Context app;

	@Before
	public void resetAppData() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppData.vidList.clear();
		// Tests that need the other value set it themselves.
		AppData.isFirstApp = false;
		AppData.imageLoaderVolley = null;
		AppData.showAdView_fst = null;
		AppData.showAdView_sec = null;
		// A per-test copy, so refreshPicksUpAServerChange can rewrite it without touching the
		// shared file.
		File data = temp.newFile("videos.json");
		Files.copy(new File("stubs/data/videos.json").toPath(), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		server = StubServers.start(data);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls done every 20 ms, idling the main looper each time, and fails the test if done is
	 * still false after millis.
	 */
	private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Reads the screen's adapterList; every item in these tests is a Video.
	 */
	private static List<Integer> shown(ShowEpisodes screen) {
		List<Integer> ids = new ArrayList<Integer>();
		for (BaseAdapterItem item : screen.adapterList) {
			ids.add(((Video) item).remoteID);
		}
		return ids;
	}

	private ShowEpisodes openDownloaded() throws InterruptedException {
		final ShowEpisodes screen = Robolectric.buildActivity(ShowEpisodes.class).setup().get();
		waitFor(() -> shown(screen).equals(SERVER_ORDER), 10000);
		return screen;
	}

	@Test
	public void firstOpenDownloadsDropsDeletedAndTheNextOpenShowsTheSavedList() throws Exception {
		// An episode cached earlier, which the server now lists in to_delete.
		Video old = new Video();
		old.remoteID = 103;
		old.title = "Withdrawn";
		old.date = Utils.getDateObj("12 Mar 14");
		// An empty thumbnail, the value JSONHelper gives when thumb is missing.
		old.thumbURL = "";
		// Saved before the screen opens, so only the server's deletion list can remove it.
		new DBHelper(app).saveShowClips(app, new ArrayList<Video>(Arrays.asList(old)));

		ActivityController<ShowEpisodes> first = Robolectric.buildActivity(ShowEpisodes.class).setup();
		waitFor(() -> shown(first.get()).equals(SERVER_ORDER), 10000);
		GridView grid = (GridView) first.get().findViewById(R.id.videosGridView);
		// Builds the first cell directly; index 0 is id 106, the newest.
		View item = grid.getAdapter().getView(0, null, grid);
		assertEquals("The final", ((TextView) item.findViewById(R.id.episode_title)).getText().toString());
		// NetworkImageView keeps its URL in a private field, read by reflection to see which
		// thumbnail was requested.
		Field imageUrl = NetworkImageView.class.getDeclaredField("mUrl");
		imageUrl.setAccessible(true);
		assertEquals("http://media-host.example/app/thumbs/106.png", imageUrl.get(item.findViewById(R.id.episode_thumb)));
		first.pause().stop();
		// After pause and stop, id 103 has no row left in the database.
		assertEquals(0, AppDataTest.rows(new DBHelper(app), " WHERE REMOTE_ID=?", "103"));

		AppData.vidList.clear();
		// With the memory list empty and the server down, the second screen can only show what the
		// database holds.
		server.stop();
		ActivityController<ShowEpisodes> second = Robolectric.buildActivity(ShowEpisodes.class).setup();
		ShadowLooper.idleMainLooper();
		assertEquals(SERVER_ORDER, shown(second.get()));
		// The database holds exactly the five downloaded episodes.
		assertEquals(SERVER_ORDER.size(), AppDataTest.rows(new DBHelper(app), ""));
		second.pause().stop();
		// Stopping again adds no duplicate rows.
		assertEquals(SERVER_ORDER.size(), AppDataTest.rows(new DBHelper(app), ""));
	}

	@Test
	public void refreshPicksUpAServerChange() throws Exception {
		ShowEpisodes screen = openDownloaded();
		File data = new File(temp.getRoot(), "videos.json");
		JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath())));
		// Dated 31 Mar 14, later than every other episode, so it should come first.
		json.getJSONArray("videos").put(new JSONObject().put("id", 107).put("title", "The reunion")
				.put("date", "31 Mar 14").put("episode_title", "31 Mar 14").put("thumb", ""));
		Files.write(data.toPath(), json.toString().getBytes());

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.shows_refresh));
		// Five episodes plus the new one.
		waitFor(() -> shown(screen).size() == 6, 10000);
		assertEquals(Integer.valueOf(107), shown(screen).get(0));
	}

	@Test
	public void tapPlaysTheEpisodeOnceTheInterstitialFails() throws Exception {
		ShowEpisodes screen = openDownloaded();
		((GridView) screen.findViewById(R.id.videosGridView)).performItemClick(null, 0, 0);
		// Offline, the interstitial fails about 10 s later, while the main looper is idled.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 30000);

		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The url extra is the episode's media address.
		assertEquals("http://media-host.example/app/media/106.mp4", play.getStringExtra("url"));
		assertFalse(play.getBooleanExtra("live", true));
		// Only the start of the ad request address is checked.
		assertTrue(play.getStringExtra("vasturl").startsWith("http://pubads.g.doubleclick.net/gampad/ads?"));
		// The title is the date written as "24 Mar, 2014", then " - ", then the episode title.
		assertEquals("24 Mar, 2014 - The final", play.getStringExtra("title"));
	}

	@Test
	public void clearAppDataEmptiesEverythingAndOkRelaunches() throws Exception {
		ShowEpisodes screen = openDownloaded();
		// Gives the clear action something to remove: database rows, stored dimensions and a file
		// in the image disk cache.
		new DBHelper(app).saveShowClips(app, AppData.vidList);
		Utils.calcSetAppGfxDims(screen);
		File cached = new File(ImageLoader.getDiskCacheDir(screen, "images"), "cached");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.shows_shred_appdata));
		// Confirms the first dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The clearing is finished once a dialog titled "Closing ..." is showing.
		waitFor(() -> "Closing ...".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10000);

		assertTrue(AppData.vidList.isEmpty());
		assertEquals(0, AppDataTest.rows(new DBHelper(app), ""));
		assertFalse(cached.exists());
		// The dimensions preference is set to an empty string, not removed.
		assertEquals("", Utils.prefs(app).getString("APP_DIMENSIONS_JSON", null));

		AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
		// OK on the closing notice starts AppWindow again and finishes this screen.
		note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent relaunch = shadowOf(screen).getNextStartedActivity();
		assertEquals(AppWindow.class.getName(), relaunch.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theGridShowsUndatedEpisodesFirstThenNewestFirst() {
		// With isFirstApp true and vidList already filled, the grid shows that list.
		AppData.isFirstApp = true;
		AppData.vidList.addAll(Arrays.asList(AppDataTest.video(1, "10 Mar 14"), AppDataTest.video(3, "03 Mar 14"), AppDataTest.video(2, null)));
		ShowEpisodes screen = Robolectric.buildActivity(ShowEpisodes.class).setup().get();
		ShadowLooper.idleMainLooper();
		// Undated id 2 comes first, then 10 Mar (id 1) before 3 Mar (id 3).
		assertEquals(Arrays.asList(2, 1, 3), shown(screen));
	}

	@Test
	public void nonOkReplyLeavesTheListUntouched() throws Exception {
		AppData.isFirstApp = true;
		// The screen is built before the cached item is added, so the item comes only from the
		// line below.
		ShowEpisodes screen = Robolectric.buildActivity(ShowEpisodes.class).setup().get();
		Video cached = new Video();
		cached.remoteID = 50;
		AppData.vidList.add(cached);
		HttpServer failing = StubServers.answering(500);
		try {
			// Run directly, so the download happens on the test thread against the server
			// answering 500.
			screen.downloadShowClips.run();
		} finally {
			failing.stop(0);
		}
		assertEquals(1, AppData.vidList.size());
		// The same object is still the only entry: the error reply neither replaced nor cleared
		// the list.
		assertSame(cached, AppData.vidList.get(0));
	}
}
