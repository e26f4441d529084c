/*
 * Static helpers for an Android video app: version and screen checks, opening the media player, a
 * hashed device id, HTTP GETs that return a code/data table, date reformatting, ad sizing,
 * analytics hits, and a clear-data flow. Much of it reads or writes static fields in AppData and
 * the "INAAM" preferences file, so values set by one method are used by others. loadSetAppGfxDims
 * must run before getadSize, getadSizeName or calcSetAppGfxDims, since they read
 * AppData.deviceScreenWidth and AppData.density. Clearing goes from showClearAppDataNote to the
 * clearData task, then shredAppData, then showAppRestartNote, which relaunches the app.
 */
package com.valtelin.inaam.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdSize;
import com.valtelin.inaam.AppData;
import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.db.DBHelper;
import com.valtelin.mediaplayer.MediaPlayerActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    
    /**
     * Shared by every dialog shown here; each show method overwrites it, and the button handlers
     * dismiss whatever it holds when clicked, which is the most recently created dialog.
     */
    static AlertDialog alert=null;

    public static boolean shouldLaunchMPlayer = true;
    public static ProgressDialog mplayerProgressDlg=null;
    /**
     * Set by the Yes handler in showClearAppDataNote and dismissed by clearData.onPostExecute, so
     * the two must stay paired.
     */
    public static ProgressDialog progressDlg=null;
    
    /**
     * Each version check compares the running SDK level with a release constant using >=, so it is
     * also true on every later release.
     */
    public static boolean hasHoneycomb() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasHoneycombMR1() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1;
    }
    
    public static boolean hasICS() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
    
    public static boolean hasJellyBeanMR1() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
    
    public static boolean isTablet(Context context) {
        // The masked size values rise from small to xlarge, so >= LARGE accepts both large and
        // xlarge screens.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    public static boolean isHoneycombTablet(Context context) {
        return hasHoneycomb() && isTablet(context);
    }
    
    public static boolean isStringEmpty(String str){
        // A string of only spaces has length above zero and counts as not empty.
        if(str==null || str.length()==0)
            return true;
        else
            return false;
    }
    
    /**
     * Returns str2 when str1 is null or differs ignoring case, otherwise keeps str1; for example
     * ("Abc","abc") gives "Abc" and (null,"x") gives "x".
     */
    public static String selectUpdated(String str1,String str2){
        if(str1==null || !str1.equalsIgnoreCase(str2))
            return str2;
        else
            return str1;
    }
    
    /**
     * Extras are read by MediaPlayerActivity under these exact keys; timeinterval is passed as a
     * string, not a number. The addsize value reads AppData screen fields, so loadSetAppGfxDims
     * must have run first.
     */
    public static void playUrl(Context parent,Video vData,String url,boolean liveStream,String vasturl){
		Intent i = new Intent(parent,MediaPlayerActivity.class);
		i.putExtra("url", url); //playlistFile, url
		i.putExtra("live", liveStream); //true or false
		i.putExtra("vasturl", vasturl); //vast url
		i.putExtra("timeinterval", "60000"); //time in mSec
		i.putExtra("overlay", "/0000000/video_overlay_ad_unit"); //overlay add path
		i.putExtra("addsize", Utils.getadSizeName()); //ad size for overlay
		String videoTitle=null;
		// A bulletin date takes priority over an episode date; both are reformatted, so "05 Mar
		// 14" with title T gives "05 Mar, 2014 - T".
		if(vData.bulletinTitle!=null){
		    videoTitle = Utils.getDateString(Utils.getDateObj(vData.bulletinTitle))+ " - " + vData.title;
		}else if(vData.episodeTitle!=null){
		    videoTitle = Utils.getDateString(Utils.getDateObj(vData.episodeTitle))+ " - " + vData.title;
		}
		// A live stream replaces any dated title with the app name.
		if(liveStream){
		    videoTitle = Settings.APP_NAME + " - Live";
		}
		i.putExtra("title", videoTitle);
		parent.startActivity(i);
    }
    
    public static String getDeviceId(Context caller) {
        String deviceID;
        // The id is cached in AppData.deviceID, so only the first call queries the system
        // services.
        if (!Utils.isStringEmpty(AppData.deviceID)) {
            deviceID = AppData.deviceID;
        } else {
            if (android.provider.Settings.System.getString(caller.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID) != null) {
                TelephonyManager tm = (TelephonyManager) caller
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String imeiID = tm.getDeviceId();
                // A null IMEI or the fifteen-zero value falls back to the hashed ANDROID_ID;
                // either way only an md5 hash is stored.
                if (imeiID != null && !imeiID.contentEquals("000000000000000")) {
                    AppData.deviceID = md5(imeiID);
                } else {
                    AppData.deviceID = md5(android.provider.Settings.Secure.getString(
                            caller.getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID));
                }
            } else {
                // When ANDROID_ID is null the fixed label is stored unhashed.
                AppData.deviceID = "Droid_Emulator";
            }
            deviceID = AppData.deviceID;
        }

        return deviceID;
    }

    public static Hashtable<String, String> executeURL(Context caller,
            String urlString, int timeout, String ganItem) throws Exception {
        try {
            // Picks "?" or "&" so the added parameters join any existing query; "a/b" becomes
            // "a/b?v=…" and "a/b?x=1" becomes "a/b?x=1&v=…".
            urlString = urlString
                    + (urlString.indexOf('?') == -1 ? "?" : "&");
            PackageManager manager = caller.getApplicationContext()
                    .getPackageManager();
            PackageInfo info = manager.getPackageInfo(caller
                    .getApplicationContext().getPackageName(), 0);
            // Every request carries the app version name, the platform and the hashed device id.
            urlString = urlString + "v=" + info.versionName;
            urlString = urlString + "&platform=android";

            urlString = urlString + "&appid=" + Utils.getDeviceId(caller);

        } catch (PackageManager.NameNotFoundException e) {
            Log.i("snr", "NameNotFoundException");
        }
        HttpURLConnection urlReader = null;
        InputStream is = null;

        Hashtable<String, String> retData = new Hashtable<String, String>();
        try {

            URL url = new URL(urlString);

            urlReader = (HttpURLConnection) url.openConnection();
            // The connect timeout is fixed at 20 seconds; the timeout argument is in seconds and
            // only sets the read timeout when above zero, otherwise the connection default
            // applies.
            urlReader.setConnectTimeout(20000);
            if (timeout > 0) {
                urlReader.setReadTimeout(timeout * 1000);
            }
            urlReader.connect();
            // Non-200 replies read the error stream, so their body is still returned with the real
            // code rather than thrown.
            if (urlReader.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlReader.getInputStream();
            } else {
                is = urlReader.getErrorStream();
            }
            // An error reply without a body has no error stream; it reads as empty data.
            if (is == null) {
                is = new ByteArrayInputStream(new byte[0]);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets "\n" back, so the data always ends with a newline when the body
                // is not empty.
                sb.append(line + "\n");
            }
            // Callers read these two keys; isResponseValid parses "code".
            retData.put("code", Integer.toString(urlReader.getResponseCode()));
            retData.put("data", sb.toString());

        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures are logged and rethrown, so callers get the exception, not an empty table;
            // finally still closes the stream and connection.
            throw ex;
        } finally {
            if (is != null) {
                is.close();
            }
            if (urlReader != null) {
                urlReader.disconnect();
            }
        }
        Log.i("Urls", "exe url : " + retData);
        return retData;
    }

    /**
     * Used for the device id. Each byte is written with Integer.toHexString and no padding, so
     * bytes below 0x10 give one digit and the length can be under 32; stored ids depend on this
     * exact form.
     */
    public static String md5(String strValue) {
        String md5Val = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(strValue.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            md5Val = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Val;
    }

    public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 does not reduce the image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        return outputStream.toByteArray();
    }

    public static Date getDateObj(String rawDateString) {
        Date date=null;
        // Expects two-digit years such as "05 Mar 14"; English month names are required by
        // Locale.US, and text that fails to parse gives null.
        SimpleDateFormat formater = new SimpleDateFormat("dd MMM yy",Locale.US);
        try {
            date = formater.parse(rawDateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getDateString(Date date) {
        // A null date gives a null string, so a failed getDateObj passes straight through.
        String refinedDate = null;
        if (date != null) {
            SimpleDateFormat formater = new SimpleDateFormat("dd MMM, yyyy",Locale.US);
            refinedDate = formater.format(date);
        }
        return refinedDate;
    }

    public static int translateDip(int dip, Context parent) {
        float scaleFactor = parent.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest; at density 0.75, 10 dip is 7.5 + 0.5 = 8
        // pixels.
        int pixels = (int) (dip * scaleFactor + 0.5f);
        return pixels;
    }

    public static Hashtable<String, String> getDeviceResolution(Context parent) {
        Hashtable<String, String> resolution = new Hashtable<String, String>();
        // Values follow the current orientation, unlike loadDeviceScreenInfo, which swaps them so
        // width is the shorter side.
        int width = parent.getResources().getDisplayMetrics().widthPixels;
        int height = parent.getResources().getDisplayMetrics().heightPixels;
        resolution.put("width", Integer.toString(width));
        resolution.put("height", Integer.toString(height));

        return resolution;
    }

    public static String getDeviceDensity(Context parent) {
        String density = "mdpi";

        int densityDpi = parent.getResources().getDisplayMetrics().densityDpi;

        // Any densityDpi other than the four listed keeps the default "mdpi".
        switch (densityDpi) {

        case (DisplayMetrics.DENSITY_LOW):
            density = "ldpi";
            break;

        case (DisplayMetrics.DENSITY_MEDIUM):
            density = "mdpi";
            break;

        case (DisplayMetrics.DENSITY_HIGH):
            density = "hdpi";
            break;

        case (DisplayMetrics.DENSITY_XHIGH):
            density = "xhdpi";
            break;

        }
        return density;
    }

    public static void shredAppData(Context parent, SQLiteDatabase db) {

        // DROP and recreate the DB Tables.
        DBHelper dbAdapter = new DBHelper(parent);
        // Tables are dropped and recreated before the cache, list and preferences are cleared.
        // Called from clearData on a background thread with db null.
        dbAdapter.purgeDB(db);
        dbAdapter.createAppTables(null);

        // Delete Image Cache
        Utils.clrCache(parent);

        // Clear List
        AppData.vidList.clear();

        // Clear static objects
        AppData.currentCatPos = 0;

        // Clear Shared Pref
        Utils.clrSharedPrefs(parent);

    }

    /**
     * Writes an empty string instead of removing the key; loadSetAppGfxDims treats empty as absent
     * and recomputes the dimensions.
     */
    public static void clrSharedPrefs(Context parent) {

        SharedPreferences prefs = parent.getSharedPreferences("INAAM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("APP_DIMENSIONS_JSON", "");
        editor.commit();
    }

    public static void clrCache(Context parent) {
        File mRootDirectory = ImageLoader.getDiskCacheDir(parent, "images");
        if (mRootDirectory != null) {
            // Only direct children are deleted, and File.delete leaves a non-empty subdirectory in
            // place; a null listing, for a missing directory, is skipped.
            File[] files = mRootDirectory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Runs shredAppData off the UI thread; onPostExecute runs on the UI thread, where the dialogs
     * can be touched. The context must be an Activity because showAppRestartNote casts it.
     */
    private static class clearData extends AsyncTask<Boolean, Void, Void> {

        private Context parentContext = null;

        public clearData(Context parent) {
            parentContext = parent;
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // Clear DB, image cache and preferences
            Utils.shredAppData(parentContext, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // progressDlg was set just before execute in the Yes handler.
            progressDlg.dismiss();
            Utils.showAppRestartNote(parentContext);
        }

    }

    public static void showClearAppDataNote(Context parent) {
    	final Context parentContext = parent;
        AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
        builder.setMessage("All downloaded data will be removed and the application will restart.\nSelect \"Yes\" to confirm.")
                .setTitle("Clear application data?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The confirm dialog is dismissed before the progress dialog is
                                // shown, then the work starts in the background task.
                                alert.dismiss();
                                Utils.progressDlg = ProgressDialog.show(parentContext,"Clear App Data","Clearing ....");
                                new clearData(parentContext).execute(true);
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                    }
                });
        alert = builder.create();
        alert.show();
    }
    
    public static void showAppRestartNote(Context parent) {
    	// The cast throws ClassCastException for a context that is not an Activity.
    	final Activity parentContext = (Activity)parent;
        AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
        builder.setMessage("Press OK to close the Application.")
                .setTitle("Closing ...").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alert.dismiss();
                                parentContext.runOnUiThread(new Runnable() {
                                    public void run(){
                                        // The flag is set before relaunching so code in the new
                                        // launch can see a restart is under way.
                                        AppData.isAppRestarting = true;
                                        Intent i = parentContext.getPackageManager().getLaunchIntentForPackage(parentContext.getPackageName());
                                        // CLEAR_TOP with NEW_TASK starts the launcher activity in
                                        // a fresh task, and finish closes the current one.
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        parentContext.startActivity(i);
                                        parentContext.finish();
                                    }
                                });
                            }
                        });
        alert = builder.create();
        alert.show();
    }
    
    /**
     * Not cancelable, so only OK closes it; the handler dismisses the dialog held in alert.
     */
    public static void showOkDialog(Context parent,String dlgText) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setMessage(dlgText)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alert.dismiss();
                            }
                        });
        alert = builder.create();
        alert.show();
    }
    
    public static void trackScreen(Context context,String screenName) {
    	Log.i("GANTracker", "trackScreen: "+screenName);
    	// Falls back to a tracker made from the fixed property id when no default tracker exists.
    	Tracker tracker = GoogleAnalytics.getInstance(context).getDefaultTracker();
        if(tracker ==null){
        	tracker = GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0");
        }
        // Set on the tracker, so the screen name also goes with later hits from it, including
        // trackEvent.
        tracker.set("&cd", screenName);
        tracker.send(MapBuilder.createAppView().build());
    }
    
    public static void trackEvent(Context context,String category,String action,String label,Long value) {
    	Log.i("GANTracker", String.format("trackEvent: cat=%s, action=%s, label=%s",category,action,label));
    	Tracker tracker = GoogleAnalytics.getInstance(context).getDefaultTracker();
        if(tracker ==null){
        	tracker = GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0");
        }
        // A null value sends the event without a value.
        tracker.send(MapBuilder.createEvent(category,action,label,value).build());
    }
    
    /**
     * Unlike md5, bytes below 0x10 get a leading zero, so the result is always 32 lowercase hex
     * digits. getBytes uses the platform default charset.
     */
    public static String getMD5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException{
		byte[] defaultBytes = text.getBytes();
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.reset();
		md.update(defaultBytes);
		byte messageDigest[] = md.digest();
		StringBuffer hexString = new StringBuffer();
		for (int i=0;i<messageDigest.length;i++) {
			if((0xFF & messageDigest[i]) < 0x10) {
				hexString.append("0"+Integer.toHexString((0xFF & messageDigest[i])));
			}
			else {
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			}
		}
		return hexString.toString();
	}

	/**
	 * Null or empty input gives "".
	 */
	public static String decodeUrl(String urlEncoded) throws UnsupportedEncodingException {
		String text;
		if(Utils.isStringEmpty(urlEncoded)){
			text="";
		}else{
			text = urlEncoded;
			// Decodes three times in a row, so text Base64-encoded three times comes back as plain
			// text. A pass that throws leaves text unchanged, and the loop still tries the
			// remaining passes.
			for(int dCount=0;dCount<3;dCount++){
				try
				{
					byte[] data = Base64.decode(text);
					text = new String(data, "UTF-8");
				}
				catch (Base64DecoderException e)
				{
					e.printStackTrace();
				}
			}
		}
		return text;
	}
	
	public static void loadSetAppGfxDims(Context parent){
	    // Runs first on every path, so density and screen size are set even when cached dimensions
	    // are used.
	    loadDeviceScreenInfo(parent);
	    SharedPreferences prefs = parent.getSharedPreferences("INAAM", Context.MODE_PRIVATE);
        String cachedDimensions = prefs.getString("APP_DIMENSIONS_JSON", "");
        // Cached dimensions win over the current screen until clrSharedPrefs empties the key; a
        // missing key or malformed JSON throws JSONException and triggers a fresh calculation.
        if(!Utils.isStringEmpty(cachedDimensions)){
            try{
                JSONObject obj = new JSONObject(cachedDimensions);
                AppData.dimShowsEpisodeThumbWidth = obj.getInt("JSON_DIM_SHOWS_EPISODE_WIDTH");
                AppData.dimShowsEpisodeThumbHeight = obj.getInt("JSON_DIM_SHOWS_EPISODE_HEIGHT");
                AppData.dimShowWallpaperWidth = obj.getInt("JSON_DIM_SHOW_WALLPAPER_WIDTH");
                AppData.dimShowWallpaperHeight = obj.getInt("JSON_DIM_SHOW_WALLPAPER_HEIGHT");
                AppData.dimTabletEpisodeThumbWidth = obj.getInt("JSON_DIM_TAB_EPISODE_THUMB_WIDTH");
                AppData.dimTabletEpisodeThumbHeight = obj.getInt("JSON_DIM_TAB_EPISODE_THUMB_HEIGHT");
            }catch (JSONException e) {
                calcSetAppGfxDims(parent);
            }
        } else {
            calcSetAppGfxDims(parent);
        }
	}
	
	private static void loadDeviceScreenInfo(Context parent){
	    AppData.density = parent.getResources().getDisplayMetrics().density;   	
	    AppData.isTablet = isTablet(parent);
        Configuration conf = parent.getResources().getConfiguration();
        // Only an exact xlarge size sets isXlarge, while isTablet also accepts large screens.
        if ((conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_XLARGE ) {
            AppData.isXlarge = true;
        } else {
            AppData.isXlarge = false;
        }
        AppData.deviceScreenWidth = parent.getResources().getDisplayMetrics().widthPixels;
        AppData.deviceScreenHeight = parent.getResources().getDisplayMetrics().heightPixels;
        // Keep width as the shorter side regardless of orientation
        if ( AppData.deviceScreenWidth > AppData.deviceScreenHeight) {
            int temp = AppData.deviceScreenWidth;
            AppData.deviceScreenWidth = AppData.deviceScreenHeight;
            AppData.deviceScreenHeight = temp;
        }
	}
	
	public static void calcSetAppGfxDims(Context parent) {
	    int deviceScreenWidth = AppData.deviceScreenWidth;
	    // With width 720 and density 2.0: wallpaper is 720 − 24 = 696 wide and 696 / 1.6 = 435
	    // high; episode thumbs are (720 − 38) × 50 / 100 = 341 wide and 696 × 60 / 100 = 417, then
	    // 417 / 1.65 ≈ 252 high; tablet thumbs are 240 wide and 180 high.
	    AppData.dimShowWallpaperWidth = deviceScreenWidth - (int) (AppData.density * 12);
	    AppData.dimShowWallpaperHeight = (int) ((deviceScreenWidth - AppData.density * 12)/1.6);
	    AppData.dimShowsEpisodeThumbWidth = (deviceScreenWidth - (int) (AppData.density * 19))*50/100;
	    AppData.dimShowsEpisodeThumbHeight = (int) ((deviceScreenWidth - (int)(AppData.density * 12))*60/100/1.65);
	    AppData.dimTabletEpisodeThumbWidth = deviceScreenWidth/3;
	    AppData.dimTabletEpisodeThumbHeight = (int) (AppData.dimTabletEpisodeThumbWidth/1.33);
	    // The values are already in AppData before saving, so a failure to store them only loses
	    // the cache.
	    JSONObject obj = new JSONObject();
        try {
            obj.put("JSON_DIM_SHOW_WALLPAPER_WIDTH", AppData.dimShowWallpaperWidth);
            obj.put("JSON_DIM_SHOW_WALLPAPER_HEIGHT", AppData.dimShowWallpaperHeight);
            obj.put("JSON_DIM_SHOWS_EPISODE_WIDTH",AppData.dimShowsEpisodeThumbWidth);
            obj.put("JSON_DIM_SHOWS_EPISODE_HEIGHT",AppData.dimShowsEpisodeThumbHeight);
            obj.put("JSON_DIM_TAB_EPISODE_THUMB_WIDTH",AppData.dimTabletEpisodeThumbWidth);
            obj.put("JSON_DIM_TAB_EPISODE_THUMB_HEIGHT",AppData.dimTabletEpisodeThumbHeight);
            String jsonAppDims = obj.toString();
            SharedPreferences prefs = parent.getSharedPreferences("INAAM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("APP_DIMENSIONS_JSON", jsonAppDims);
            editor.commit();
        } catch (Exception e) {
            Log.i("snr","Exception Occured While making json array of the App dimensions");
        }
	}

    public static boolean isResponseValid(Hashtable<String, String> response) {
        // A null table gives false; a table without "code" makes parseInt throw
        // NumberFormatException.
        if (response != null && Integer.parseInt(response.get("code")) == HttpURLConnection.HTTP_OK) {
            return true;
        } else {
            return false;
        }
    }	
    
    public static String dbSafe(String strValue){
        // Turns null into "" and leaves any other string as it is.
        return (strValue==null)?"":strValue;
    }
    
    public static boolean isConnectingToInternet(Context parent) {
        ConnectivityManager connectivity = (ConnectivityManager) parent.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // True as soon as any network reports CONNECTED; an unavailable service or no networks
            // gives false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }
    
    public static AdSize getadSize() {
        int screenWidth = AppData.deviceScreenWidth;
        AdSize adSize = AdSize.BANNER;
        // Widths are in dp and multiplied by density to compare with pixels; later checks override
        // earlier ones. At 720 pixels and density 2.0, FULL_BANNER needs 936, so BANNER stays; at
        // 1600 both pass and LEADERBOARD wins.
        if (screenWidth >= AdSize.FULL_BANNER.getWidth()*AppData.density)
            adSize = AdSize.FULL_BANNER;
        if (screenWidth >= AdSize.LEADERBOARD.getWidth()*AppData.density)
            adSize = AdSize.LEADERBOARD;
        return adSize;
    }
    
    public static String getadSizeName() {
        int screenWidth = AppData.deviceScreenWidth;
        // Uses the same thresholds as getadSize, so the two must change together to keep name and
        // size in step.
        String adSizeName="banner";
        if (screenWidth >= AdSize.FULL_BANNER.getWidth()*AppData.density)
            adSizeName = "full_banner";
        if (screenWidth >= AdSize.LEADERBOARD.getWidth()*AppData.density)
            adSizeName = "leaderboard";
        return adSizeName;
    }
    
    public static boolean packageExists(Context context, String targetPackage)
    {
        boolean res=false;
        try {            
             // NameNotFoundException means the package is not installed and gives false.
             ApplicationInfo ai = context.getPackageManager().getApplicationInfo(targetPackage, 0);
             if(ai!=null) res=true;        
       } catch (PackageManager.NameNotFoundException e) {
           res = false; 
       }
        return res;
   }
    
    /**
     * @return SharedPreferences using the "INAAM" file
     */
    public static SharedPreferences prefs(Context context) {
        // Same file the dimension cache and clrSharedPrefs use.
        return context.getSharedPreferences("INAAM", Context.MODE_PRIVATE);
    }

    public static String getLiveServerAddr() {
        // Returns a host and port pair with no scheme or path.
        return "live.streams.example:82";
    }

    /** Returns the name of the current method
     * @return "currentMethodName()" e.g. "myMethodName()"
     */
    public static String methodName() {
        // Frame 3 skips the VM frame, getStackTrace and this method on runtimes that list them
        // first, so it names the method that called methodName.
        return Thread.currentThread().getStackTrace()[3].getMethodName() + "()";
    }
}
