/*
 * Keeps episode video clips in one SQLite table, EPISODE_CLIPS, and moves them between that table
 * and Video objects. loadShowClips reads every row, highest remote id first, and hands each Video
 * to AppData. saveShowClips writes back at most the first 40 videos of a list, inserting or
 * updating each, and deletes the rest from the table along with their cached thumbnails. The clip
 * methods keep their open handle in the shared database field. An upgrade drops and recreates the
 * table and clears the cache and shared preferences.
 */
package com.valtelin.inaam.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.valtelin.inaam.AppData;
import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.utils.ImageLoader;
import com.valtelin.inaam.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which wipes the table and the cached app
     * data.
     */
    private static final int    DATABASE_VERSION   =   1;

    // DB Helpers
	private SQLiteDatabase		database;
    public Context             	parentContext	=   null;
    // Init DB Helper
    public DBHelper(Context context) {
        super(context, "INAAM", null, DATABASE_VERSION);
        parentContext   =   context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {                         
        // SQLiteOpenHelper calls this only when the database file is first created.
        createAppTables(db);
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The old and new version numbers are ignored: every upgrade drops, recreates and clears
		// everything, and any exception is only logged.
		Log.i("snr", "DBHelper.onUpgrade() Called.");
        try {
        	// The helper's own handle is passed in so purgeDB does not open or close a second one
        	// during the upgrade.
        	purgeDB(db);
            onCreate(db);
            Utils.clrCache(parentContext);
            Utils.clrSharedPrefs(parentContext);
         } catch(Exception ex) {
             Log.i("snr", "EXCEPTION OCCURED WHILE DB UPGRADE.");
         }    
	}

    public void loadShowClips(Context parent) {
        try {
            database = getReadableDatabase();

            String[]    showCols    =   new String[] { "ID", "REMOTE_ID", "EPISODE_DATE", "SHOW_ID", "TITLE", "DURATION", "BITMAP_URL", "EPISODE_TITLE", "HTTP_LQ_URL" };
            // Rows come back sorted by REMOTE_ID descending, so the video with the highest remote
            // id is added first.
            Cursor      c           =   database.query("EPISODE_CLIPS", showCols, null, null, null, null, "REMOTE_ID DESC");

            // On an empty table moveToFirst returns false and no video is added.
            if(c.moveToFirst()) {
                do {
                    Video                 video    =   new Video();
                    video._id                               =   c.getInt(c.getColumnIndex("ID"));
                    video.remoteID                               =   c.getInt(c.getColumnIndex("REMOTE_ID"));
                    video.date                              =   Utils.getDateObj(c.getString(c.getColumnIndex("EPISODE_DATE")));
                    video.showID									=	c.getInt(c.getColumnIndex("SHOW_ID"));
                    video.title                             =   c.getString(c.getColumnIndex("TITLE"));
                    video.duration                          =   c.getString(c.getColumnIndex("DURATION"));
                    video.urlHttpLQ                         =   c.getString(c.getColumnIndex("HTTP_LQ_URL"));
                    video.thumbURL                          =   c.getString(c.getColumnIndex("BITMAP_URL"));
                    video.episodeTitle                          =   c.getString(c.getColumnIndex("EPISODE_TITLE"));
                    // Add to list
                    AppData.addToShowVideos(video, AppData.vidList, parent);
                } while(c.moveToNext());
            }
            // Cleanup
            c.close();
            database.close();
        } catch(SQLiteException se) {
            se.printStackTrace();
        }
    }

    public void saveShowClips(Context parent, ArrayList<Video> stories) {
        try {
            database		=	getWritableDatabase();

            // The column order here sets the parameter order used by the bind calls below,
            // REMOTE_ID being parameter 1 and HTTP_LQ_URL parameter 8.
            String sql = String.format(Locale.US, "INSERT INTO %s(%s,%s,%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?,?,?)",
            		"EPISODE_CLIPS", "REMOTE_ID", "EPISODE_DATE", "SHOW_ID", "TITLE", "DURATION", "BITMAP_URL", "EPISODE_TITLE", "HTTP_LQ_URL");
            SQLiteStatement insertSt = database.compileStatement(sql);

            // REMOTE_ID is never updated; the row's local ID is the eighth parameter.
            sql = String.format(Locale.US, "UPDATE %s SET %s=?, %s=?, %s=?, %s=?, %s=?, %s=?, %s=?  WHERE ID=?",
            		"EPISODE_CLIPS", "EPISODE_DATE", "SHOW_ID", "TITLE", "DURATION", "BITMAP_URL", "EPISODE_TITLE", "HTTP_LQ_URL");
            SQLiteStatement updateSt = database.compileStatement(sql);
            int             j       =   0,
            				k		=	0;
            Video         	story		=	null;
            // Only the first 40 videos are saved and k keeps its value for the delete loop; with
            // 55 videos, indexes 0 to 39 are saved and 40 to 54 are removed.
            for(k = 0; k < stories.size() && k < 40; ++k) {
                story       	=   stories.get(k);
                // SQLite statement parameters are numbered from 1, so j restarts at 1 for every
                // video.
                j           =   1;
                // The id returned by executeInsert is stored in the video, so a later save of the
                // same object updates the row instead of inserting a duplicate.
                if(story._id 	== 	0) {
                    insertSt.bindLong(j++, story.remoteID);
                    insertSt.bindString(j++, Utils.dbSafe(story.getDate()));
                    insertSt.bindLong(j++, story.showID);
                    insertSt.bindString(j++, Utils.dbSafe(story.title));
                    insertSt.bindString(j++, Utils.dbSafe(story.duration));
                    insertSt.bindString(j++, Utils.dbSafe(story.thumbURL));
                    insertSt.bindString(j++, Utils.dbSafe(story.episodeTitle));
                    insertSt.bindString(j++, Utils.dbSafe(story.urlHttpLQ));
                    story._id   =   (int) insertSt.executeInsert();
                } else {
                    updateSt.bindString(j++, Utils.dbSafe(story.getDate()));
                    updateSt.bindLong(j++, story.showID);
                    updateSt.bindString(j++, Utils.dbSafe(story.title));
                    updateSt.bindString(j++, Utils.dbSafe(story.duration));
                    updateSt.bindString(j++, Utils.dbSafe(story.thumbURL));
                    updateSt.bindString(j++, Utils.dbSafe(story.episodeTitle));
                    updateSt.bindString(j++, Utils.dbSafe(story.urlHttpLQ));
                    updateSt.bindLong(j++, story._id);
                    updateSt.execute();
                }
                // Both statements are reused for every video, so their bindings are cleared after
                // each one.
                insertSt.clearBindings();
                updateSt.clearBindings();
            }

            sql			=	String.format(Locale.US, "DELETE FROM %s WHERE ID=?","EPISODE_CLIPS");
            SQLiteStatement deleteSt = database.compileStatement(sql);
            // With 40 or fewer videos this loop does not run; videos never stored (_id 0) skip the
            // delete but still have their thumbnail removed.
            for(; k < stories.size(); ++k) {
                story       =   stories.get(k);
                if(story._id != 0) {
                    deleteSt.bindLong(1, story._id);
                    deleteSt.execute();
                    deleteSt.clearBindings();
                }
                ImageLoader.removeImage(story.thumbURL);
            }
            database.close();
        } catch(Exception e) {
            // The handle is closed on a failure too.
            if(database != null && database.isOpen()) database.close();
        }
    }

    public void removeShowClipContent(Context parent, Video video) {
        // A null video returns before any image or database work.
        if(video == null) return;

        // The thumbnail is removed before the database work, so it is gone even if the delete
        // below fails.
        ImageLoader.removeImage(video.thumbURL);

        try {
            database		=	getWritableDatabase();
            // The remote id is formatted straight into the SQL, and every row sharing that
            // REMOTE_ID is deleted.
            String  q		=   String.format(Locale.US, "DELETE FROM %s WHERE %s=%d", "EPISODE_CLIPS", "REMOTE_ID", video.remoteID);
            SQLiteStatement     deleteSt    =   database.compileStatement(q);
            deleteSt.execute();

            deleteSt.clearBindings();
            database.close();
        } catch(Exception e) {
            // The handle is closed on a failure too.
            if(database != null && database.isOpen()) database.close();
        }
    }

    /**
     * With a null db this opens its own writable handle and closes it afterwards; a handle passed
     * in is left open for the caller.
     */
    public void purgeDB(SQLiteDatabase db) {
        boolean cleanUp     =   false;

        if(db == null) {
            db          =   this.getWritableDatabase();
            cleanUp     =   true;
        }

        String[]    tables  =   { "EPISODE_CLIPS" };

        for(int i = 0; i < tables.length; i++) {
            try {
                // A failed DROP, such as for a missing table, is ignored so the remaining tables
                // are still dropped.
                db.execSQL("DROP TABLE " + tables[i]);
            } catch(SQLException se) {
                // Do nothing.
            }
        }

        if(cleanUp) {
            db.close();
        }
    }

    /**
     * Follows the same null-handle rule as purgeDB.
     */
    public void createAppTables(SQLiteDatabase db) {
        boolean cleanUp = false;
        String tableSql;
        if(db == null) {
            db 			= this.getWritableDatabase();
            cleanUp 	= true;
        }

        // The CREATE has no IF NOT EXISTS, so it throws if the table already exists; onUpgrade
        // therefore purges first. ID is the local autoincrement key, separate from the server's
        // REMOTE_ID.
        tableSql =	String.format("CREATE TABLE %s(ID INTEGER PRIMARY KEY AUTOINCREMENT,%s INTEGER,%s TEXT,%s INTEGER,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)",
				"EPISODE_CLIPS", "REMOTE_ID", "EPISODE_DATE", "SHOW_ID", "TITLE", "DURATION", "BITMAP_URL", "EPISODE_TITLE", "HTTP_LQ_URL");
        db.execSQL(tableSql);
        if(cleanUp) {
            db.close();
        }
    }
}
