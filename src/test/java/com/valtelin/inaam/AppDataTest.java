/*
 * Robolectric tests of AppData's episode list rules and DBHelper's EPISODE_CLIPS table. They cover
 * ordering and merging in addToShowVideos, removal by id in syncEpisodes, and the forty-row limit
 * of saveShowClips. The static helpers video and rows are also used by ShowEpisodesTest to build
 * fixtures and count rows.
 */
package com.valtelin.inaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.db.DBHelper;
import com.valtelin.inaam.utils.Utils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a fixture whose title and thumbnail follow from the id; a null date gives an undated
	 * video.
	 */
	public static Video video(int remoteID, String date) {
		Video video = new Video();
		video.remoteID = remoteID;
		video.title = "Episode " + remoteID;
		video.date = Utils.getDateObj(date);
		video.thumbURL = "http://media-host.example/app/thumbs/" + remoteID + ".png";
		return video;
	}

	static List<Integer> ids(List<Video> videos) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Video video : videos) {
			ids.add(video.remoteID);
		}
		return ids;
	}

	/** The number of EPISODE_CLIPS rows that match where. */
	public static int rows(DBHelper db, String where, String... args) {
		// where is appended straight after the table name, so it must be empty or start with a
		// space, as in " WHERE REMOTE_ID=?".
		Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM EPISODE_CLIPS" + where, args);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	@Test
	public void addToShowVideosInsertsNewestFirstAndMergesByRemoteId() {
		ArrayList<Video> list = new ArrayList<Video>();
		// true means a new entry was inserted.
		assertTrue(AppData.addToShowVideos(video(1, "05 Mar 14"), list, app));
		assertTrue(AppData.addToShowVideos(video(3, "05 Mar 14"), list, app));
		assertTrue(AppData.addToShowVideos(video(2, "07 Mar 14"), list, app));
		// Newest date first; on the same date the higher id; without a date, the id alone.
		assertEquals(Arrays.asList(2, 3, 1), ids(list));
		assertTrue(AppData.addToShowVideos(video(9, null), list, app));
		assertEquals(Arrays.asList(9, 2, 3, 1), ids(list));

		// Same id 3 with no date: the entry already present is updated in place, so the call
		// returns false and the size stays 4.
		Video update = video(3, null);
		update.title = "Renamed";
		update.thumbURL = "http://media-host.example/app/thumbs/new.png";
		assertFalse(AppData.addToShowVideos(update, list, app));
		assertEquals(4, list.size());
		// Index 2 still holds id 3, so the merge keeps its position, and it keeps its old date
		// because the update carried none.
		Video merged = list.get(2);
		assertEquals("Renamed", merged.title);
		assertEquals("http://media-host.example/app/thumbs/new.png", merged.thumbURL);
		assertEquals("05 Mar 14", merged.getDate());

		// Every undated episode comes before the dated ones, whatever its id, and takes a later date.
		assertTrue(AppData.addToShowVideos(video(0, null), list, app));
		// Ids 9 and 0, both undated, sit in front of 2, 3 and 1.
		assertEquals(Arrays.asList(9, 0, 2, 3, 1), ids(list));
		// Id 0 again, now dated: it merges into index 1 and takes the date, returning false.
		assertFalse(AppData.addToShowVideos(video(0, "01 Mar 14"), list, app));
		assertEquals("01 Mar 14", list.get(1).getDate());
	}

	@Test
	public void syncEpisodesRemovesListedIdsFromListAndDatabase() throws Exception {
		DBHelper db = new DBHelper(app);
		ArrayList<Video> list = new ArrayList<Video>(Arrays.asList(video(1, "05 Mar 14"), video(2, "06 Mar 14"), video(3, "07 Mar 14")));
		db.saveShowClips(app, list);

		// Ids may come as JSON strings or numbers; " 2 " matches id 2 and is removed, while 77,
		// not in the list, changes nothing.
		AppData.syncEpisodes(app, list, new JSONArray("[\" 2 \", 77]"), db);
		assertEquals(Arrays.asList(1, 3), ids(list));
		assertEquals(0, rows(db, " WHERE REMOTE_ID=?", "2"));
		// Rows for 1 and 3 remain, so only the listed id lost its row.
		assertEquals(2, rows(db, ""));
	}

	@Test
	public void saveShowClipsKeepsFortyRowsAndUpdatesSavedOnes() {
		DBHelper db = new DBHelper(app);
		ArrayList<Video> list = new ArrayList<Video>();
		// Ids 45 down to 1 on one date, so the list is already newest id first.
		for (int id = 45; id >= 1; id--) {
			list.add(video(id, "05 Mar 14"));
		}
		db.saveShowClips(app, list);
		// 45 items give 40 rows: only the first 40 are saved.
		assertEquals(40, rows(db, ""));
		// Saved items get their row id written back into _id; index 40, id 5, was not saved and
		// keeps 0.
		assertTrue(list.get(39)._id != 0);
		assertEquals(0, list.get(40)._id);

		// A saved item is updated, not inserted again; items pushed past 40 lose their rows.
		list.get(0).title = "Renamed";
		// Ids 50 to 46 go in front, so the first 40 are now 50 to 11 and ids 10 to 6 fall past the
		// limit.
		for (int id = 50; id > 45; id--) {
			list.add(0, video(id, "06 Mar 14"));
		}
		db.saveShowClips(app, list);
		assertEquals(40, rows(db, ""));
		// Id 45, now at index 5, is updated under its existing row: exactly one row with the new
		// title.
		assertEquals(1, rows(db, " WHERE REMOTE_ID=? AND TITLE=?", "45", "Renamed"));
		assertEquals(0, rows(db, " WHERE REMOTE_ID=?", "6"));
	}
}
