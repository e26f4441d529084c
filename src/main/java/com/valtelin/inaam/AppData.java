package com.valtelin.inaam;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.db.DBHelper;
import com.valtelin.inaam.utils.ImageLoader;
import com.valtelin.inaam.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Process-wide state shared by every screen through static fields. It lives as long as the app
 * process, not as long as any one activity.
 */
public class AppData {

	public static int deviceScreenWidth;
	public static int deviceScreenHeight;

	public static ArrayList<Video> vidList = new ArrayList<Video>();
	public static ArrayList<Video> playerList = new ArrayList<Video>();

	public static int currentCatPos = 0;
	
	//device id
	public static String deviceID = "";
	public static View adView = null;
	public static PublisherAdView showAdView_fst = null;
	public static PublisherAdView showAdView_sec = null;
	public static PublisherAdView mediationAd = null;
	public static boolean isAppStarted = false;
	public static boolean isAppRestarting = false;
	public static boolean isAppStarting = true;
	public static boolean isTablet = false;
	public static boolean isFirstApp = false;
	public static String initCache = "";
	
	public static String foregroundActivity = "null";

	public static boolean isDataChanged = false;
	public static boolean isTabChanged = false;

	public static Typeface Trajan_Regular_typeface;
	public static Typeface Helvatica_55_Roman_typeface;
	public static Typeface Univers_CE_45_Light_typeface;

	public static AlertDialog settingsAlert = null;
	
	public static Object lockThumbUnloader =  new Object();
	public static Boolean isXlarge = false;
	
	public static float density = 0;	

	public static int dimShowsEpisodeThumbWidth = -1;
	public static int dimShowsEpisodeThumbHeight = -1;
	public static int dimShowWallpaperWidth = -1;
	public static int dimShowWallpaperHeight = -1;
	public static int dimTabletEpisodeThumbWidth = -1;
	public static int dimTabletEpisodeThumbHeight = -1;
	
	public static ImageLoader imageLoaderVolley = null;
	
	
	
	/**
	 * Adds the video to the global show list
	 * @param vid
	 * @param videoList
	 * @param parent
	 * @return		true if a new video is added, else false (also when an existing episode is updated)
	 */
	public static boolean addToShowVideos(Video vid,ArrayList<Video> videoList, final Context parent)
	{		
		boolean retVal = false;
		Video vidNewest = null;
		// All additions lock on the vidList monitor, whichever list is passed as videoList.
		synchronized (vidList)
		{
			if(vid!=null)
			{
				// An episode is matched only by remoteID. Title, date and show are not compared.
				vidNewest = videoExists(vid,videoList);
				if (vidNewest == null)// new episode to be added at sorted position
				{
					vidNewest = new Video();
					vidNewest.showID = vid.showID;
					vidNewest.title = vid.title;
					
					
					if(vid.date!=null)
						vidNewest.date = vid.date;
					

					vidNewest.remoteID = vid.remoteID;					
					vidNewest._id = vid._id;
					vidNewest.urlHttpLQ = vid.urlHttpLQ;					
					vidNewest.duration = vid.duration;					
					vidNewest.episodeTitle = vid.episodeTitle;
					vidNewest.thumbURL = vid.thumbURL;
					// The list is re-sorted after every insert, so each new episode is placed in
					// newest-first order straight away.
					videoList.add(vidNewest);
					// newest first: by date descending, then by remote id descending
					Collections.sort(videoList, new Comparator<Video>() {
						public int compare(Video snippet1, Video snippet2) {
							int comparisonResult;
							// An episode without a date comes before every dated one; between two
							// without a date, only remoteID decides, so ids 12 and 9 put 12 first.
							if (snippet1.date != null && snippet2.date != null)
							{
								if (snippet1.date.compareTo(snippet2.date)>0)
									comparisonResult = -1;
								else if (snippet1.date.compareTo(snippet2.date)<0)
									comparisonResult = 1;
								else //if there is a tie on date
								{
									// On equal dates the higher remoteID comes first. For example,
									// the same date with ids 40 and 38 gives 40, then 38.
									if (snippet1.remoteID>snippet2.remoteID)
										comparisonResult = -1;
									else if (snippet1.remoteID<snippet2.remoteID)
										comparisonResult = 1;
									else
										comparisonResult = 0; // should never come here only if comparison is being performed with self
								}
							}
							else if (snippet1.date != snippet2.date)
								comparisonResult = (snippet1.date == null) ? -1 : 1;
							else
							{
								if (snippet1.remoteID>snippet2.remoteID)
									comparisonResult = -1;
								else if (snippet1.remoteID<snippet2.remoteID)
									comparisonResult = 1;
								else
									comparisonResult = 0; // should never come here only if comparison is being performed with self
							}
							return comparisonResult;
						}
					});
					retVal = true;
				}
				else
				{
					// An existing episode is merged in place and the method returns false, so
					// callers can tell an update from an insert.
					vidNewest.title = Utils.selectUpdated(vidNewest.title, vid.title);
					vidNewest.episodeTitle = Utils.selectUpdated(vidNewest.episodeTitle, vid.episodeTitle);
					
					
					vidNewest.urlHttpLQ = Utils.selectUpdated(vidNewest.urlHttpLQ, vid.urlHttpLQ);					
					vidNewest.duration = Utils.selectUpdated(vidNewest.duration, vid.duration);
					
					// remoteID already matched in videoExists, so this branch only copies an equal
					// value.
					if(vidNewest.remoteID!=vid.remoteID)
						vidNewest.remoteID = vid.remoteID;
					
					if(vidNewest.showID!=vid.showID)
						vidNewest.showID = vid.showID;
					
									
					// A null incoming date never clears the stored date. Only a non-null,
					// different date replaces it.
					if (vid.date!=null && !vid.date.equals(vidNewest.date))
						vidNewest.date = vid.date;
					
					if(vidNewest.thumbURL.compareTo(vid.thumbURL)!=0)
						vidNewest.thumbURL = vid.thumbURL;
				}
			}
		}		
		return retVal;
	}

	
	/**
	 * Check if the video is already present in arraylist or not
	 * @param clip
	 * @return	the video already present in the list with the same remote id, else null
	 */
	public static Video videoExists(Video clip, ArrayList<Video> videoList)
	{
		// An empty list, or no matching remoteID, returns null. If ids repeat, the first match
		// wins.
		if(videoList.size()!=0)
		{
	    	for ( int cnt = 0; cnt<videoList.size(); cnt++ )
	    	{
	    		if(videoList.get(cnt).remoteID == clip.remoteID)
	    		{
	    			return videoList.get(cnt);
	    		}
	    	}
	    	return null;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Deletes the episodes whose ids are listed in deleteClipsArray. Each entry is trimmed and
	 * parsed as an int. A non-numeric entry throws NumberFormatException and stops the loop. Ids
	 * not in the list are skipped. The database row is removed before the list entry. Unlike
	 * addToShowVideos, this holds no lock.
	 */
	public static void syncEpisodes(Context parent, ArrayList<Video> videoList, JSONArray deleteClipsArray, DBHelper db) throws JSONException
	{
		int episodeID;
		Video vid;
		for (int cnt=0;cnt<deleteClipsArray.length();cnt++)
		{
			episodeID = Integer.parseInt(deleteClipsArray.get(cnt).toString().trim());
			vid = getClip(videoList, episodeID); 
			if(vid!=null)
			{
				db.removeShowClipContent(parent, vid);
				videoList.remove(vid);
			}
		}
	}
	
	/**
	 * Linear scan by remoteID. Returns the first match, or null if there is none.
	 */
	public static Video getClip(ArrayList<Video> videoList,int episodeID)
	{
		for(int cnt=0;cnt<videoList.size();cnt++)
		{
			if(videoList.get(cnt).remoteID==episodeID)
			{
				return videoList.get(cnt);
			}
		}
		return null;
	}

	
}
