/*
 * Shows a grid of video episodes held in the shared AppData.vidList, with two banner ad views and
 * an interstitial ad before playback. onCreate loads cached clips from the database. When
 * AppData.isFirstApp is false it then runs doPrepareData, which refreshes the grid and starts a
 * download; otherwise it only refreshes the grid. The download thread merges fetched videos into
 * AppData.vidList and posts showsDownloadDone, which dismisses the loading dialog and rebuilds the
 * grid. A grid click stores the clip in vid and loads the interstitial, whose close or load
 * failure starts playback. onStop writes AppData.vidList back to the database.
 */
package com.valtelin.inaam.ui;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.valtelin.inaam.AppData;
import com.valtelin.inaam.R;
import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.db.DBHelper;
import com.valtelin.inaam.utils.AdvanceListAdapter;
import com.valtelin.inaam.utils.BaseAdapterItem;
import com.valtelin.inaam.utils.Drawer;
import com.valtelin.inaam.utils.ExpandableHeightGridView;
import com.valtelin.inaam.utils.ImageLoader;
import com.valtelin.inaam.utils.JSONHelper;
import com.valtelin.inaam.utils.Utils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowEpisodes extends Drawer {

	/**
	 * Static, so one dialog slot is shared by every instance. Each new dialog first dismisses the
	 * one held here, and each 10-second timer dismisses whatever dialog the slot holds when it
	 * fires.
	 */
	private static ProgressDialog progressDialog 			= null;

	/**
	 * Static slot assigned in prepareLayout. The wallpaper shows its placeholder drawable both
	 * before an image arrives and after a load error.
	 */
	static	private NetworkImageView				wallpaperView			= null;
	/**
	 * The two containers receive the shared banner views in loadAd: showAdView_sec goes in this
	 * one and showAdView_fst in adsTopContainer.
	 */
	public  LinearLayout	adsMiddleContainer 		= null;
	public  LinearLayout	adsTopContainer 		= null;
	/**
	 * Set only in onDestroy. The ad callbacks, refreshEpisodeList and doDownloadShowClips check
	 * it, so nothing is shown or played for a destroyed activity.
	 */
	private	boolean			isClosed				= false;
	/**
	 * Loaded again on every grid click. Its listener, not the click itself, is what starts
	 * playback.
	 */
	private PublisherInterstitialAd 	interstitialAd;	
	ArrayList<Video> videoList =null;

	private AdvanceListAdapter 	showAdapter		= null;
	/**
	 * The list the adapter renders. refreshEpisodeList refills it from AppData.vidList, and
	 * onDestroy clears and nulls both it and showAdapter.
	 */
	public ArrayList<BaseAdapterItem> adapterList 		= null;
	/**
	 * Clip picked by the most recent grid click, read later by the interstitial callbacks when
	 * they start playback.
	 */
	private Video 				vid 			= null;
	/**
	 * Created in onCreate, and also handed to syncEpisodes from the download thread.
	 */
	private DBHelper 			dbHelper		= null;	
	/**
	 * Counts the downloaded entries that addToShowVideos accepted. Nothing in this class resets
	 * it, so it keeps growing across refreshes for the life of the instance.
	 */
	int							added			= 0;
	
	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Marks this activity as the foreground one; onStop writes the string "null" back.
		AppData.foregroundActivity = "appSubActivityLaunched";
    	super.onCreate(savedInstanceState);
        
        setContentView(R.layout.show_episodes_layout);
        
        // Rebuilt from the font asset on every onCreate and stored in a shared AppData field.
        AppData.Helvatica_55_Roman_typeface = Typeface.createFromAsset(getAssets(), "19166_HLBI.ttf");
	    
        adsMiddleContainer = (LinearLayout) findViewById(R.id.adsContainer);
        adsTopContainer = (LinearLayout) findViewById(R.id.adsContainer1);
                
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setLogo(R.drawable.header_logo);
           
        // Both containers reserve one banner height before any ad view is attached to them.
        adsMiddleContainer.setMinimumHeight(Utils.getadSize().getHeight());                
        adsTopContainer.setMinimumHeight(Utils.getadSize().getHeight());                
    
		interstitialAd = new PublisherInterstitialAd(this);
	    interstitialAd.setAdUnitId("YOUR_VIDEO_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				// Shown as soon as it loads, unless the activity is gone (isClosed, set in onDestroy);
				// its close or load failure is what starts the video.
				if (interstitialAd.isLoaded() && !isClosed) {
						interstitialAd.show();
				}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {				
				// isClosed is set to true only in onDestroy, so a failed interstitial starts
				// playback of the chosen clip only while the activity still exists.
				if (!isClosed) {
					Utils.playUrl(ShowEpisodes.this, vid, vid.urlHttpLQ, false,"http://pubads.g.doubleclick.net/gampad/ads?sz=240x50&iu=YOUR_PREROLL_AD_UNIT_ID&ciu_szs&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&url=[referrer_url]&correlator=[timestamp]");
				}				
			}
			@Override
			public void onAdClosed() {
				// Closing the interstitial starts playback of vid, the clip stored by the grid
				// click, under the same isClosed rule as a failed load.
				if (!isClosed) {
					Utils.playUrl(ShowEpisodes.this, vid, vid.urlHttpLQ, false,"http://pubads.g.doubleclick.net/gampad/ads?sz=240x50&iu=YOUR_PREROLL_AD_UNIT_ID&ciu_szs&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&url=[referrer_url]&correlator=[timestamp]");
				}				
			}
			@Override
			public void onAdLeftApplication() {
			}			
		});
        
        // The drawer from the base class is set up before prepareLayout builds the content.
        prepareDrawerLayout();
        
        // The image loader is shared through AppData and built only once, with the large
        // placeholder drawable.
        if(AppData.imageLoaderVolley == null) {
    		AppData.imageLoaderVolley = new ImageLoader(this,R.drawable.ic_placeholder_large);
    	}    	

    	// Must run before any refresh, because refreshEpisodeList writes into the adapterList and
    	// showAdapter created here.
    	prepareLayout();
    	
		dbHelper = new DBHelper(getApplicationContext());
		// The database load comes before the branch below, so the refresh in either branch sees
		// whatever it loaded.
		dbHelper.loadShowClips(this);
    	
    	// On the first pass the flag is flipped and doPrepareData runs on a new thread. On later
    	// passes only the grid is refreshed, and no download starts until the user taps refresh.
    	if (!AppData.isFirstApp) {
    		AppData.isFirstApp	= true;
			Thread thread = new Thread(null, doPrepareData);
			thread.start();    		
    	} else {
    		refreshEpisodeList();
    	}   
    }

	/** (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		// Set again on each start, since onStop resets it and onCreate does not run again.
		AppData.foregroundActivity = "appSubActivityLaunched";
		super.onStart();
	}
	
	/** (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reported on every resume, not only on creation.
		Utils.trackScreen(this, "Videos");		
		
		// Create Show Ad Views if none available                                                                                                                                                                                                                                 
                                                                                                                                                                                                                  
        if(AppData.showAdView_fst == null) {                                                                                                 
            
            // The banner views live in static AppData fields, so they outlive one instance. They
            // are built here on first use or after onDestroy has nulled them.
            AppData.showAdView_fst = new PublisherAdView (this);                                                                                                             
            AppData.showAdView_fst.setAdUnitId("YOUR_VIDEOS_TOP_AD_UNIT_ID");                                                                     
            AppData.showAdView_fst.setAdSizes(Utils.getadSize());                                                              
	        
		}                                                                                                                                         
                                                                                                                                              
        if(AppData.showAdView_sec == null) {                                                                                                 
            
        	AppData.showAdView_sec = new PublisherAdView (this);
        	AppData.showAdView_sec.setAdUnitId("YOUR_VIDEOS_BOTTOM_AD_UNIT_ID");
        	AppData.showAdView_sec.setAdSizes(Utils.getadSize());                                                              
	        
		}
		// load Ads If Necessary                                                                                                                                                                                    
                                                                 
        loadAd();      
	}	

	/**
	 * Moves each shared banner into its container only while that container is empty. It then
	 * requests a new ad for both banners on every call, which means on every onResume.
	 */
	private void loadAd() {                                                    
                                                                                                                                                       
		// Check for First Ad View if already added                                                                                 
			                                                                                 
		if(adsTopContainer != null && adsTopContainer.getChildCount() == 0 ) {  
			
			adsTopContainer.setMinimumHeight(Utils.getadSize().getHeight());
			
			// A view can have only one parent, so the old parent is emptied before addView.
			// removeAllViews clears every child of that parent, not only the banner.
			LinearLayout parent = (LinearLayout) AppData.showAdView_fst.getParent();
			if( parent != null) {                                                                                                
				parent.removeAllViews();                                                                
			}                                                                                              
                                                                                   
			adsTopContainer.addView(AppData.showAdView_fst);                                                                                  
		}                                                                                 
                                
		if(adsMiddleContainer != null && adsMiddleContainer.getChildCount() == 0 ) {  
			adsMiddleContainer.setMinimumHeight(Utils.getadSize().getHeight());
			
			LinearLayout parent = (LinearLayout) AppData.showAdView_sec.getParent();                                                                                                 
			if( parent != null) {                                                                                                                                    
				parent.removeAllViews();                                                                         
			}                                                                                                   
                                                                                        
			adsMiddleContainer.addView(AppData.showAdView_sec);                                                              
		}                                                                                       

		// Making Publisher Ad Request                                                                               
		PublisherAdRequest dfpRequest = new PublisherAdRequest.Builder().build();
		AppData.showAdView_fst.loadAd(dfpRequest);              
		AppData.showAdView_sec.loadAd(dfpRequest);                                                                
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.episode, menu);    
		
		return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	public boolean onOptionsItemSelected (MenuItem menuItem) {
		// Both items still reach the super call below, so the base drawer activity also sees every
		// selection.
		switch (menuItem.getItemId()) {
			case R.id.shows_refresh:
				Utils.trackScreen(this,"Videos");
				Utils.trackEvent(this, "UI", "btnRefresh", "Refresh Videos", null);
				// Uses the same download path as the first-run thread, including its loading
				// dialog.
				doDownloadShowClips();
				break;
				
			case R.id.shows_shred_appdata:
				Utils.showClearAppDataNote(this);
				break;
		}
		return super.onOptionsItemSelected(menuItem);	}
	
    /** (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
    	AppData.foregroundActivity = "null";    	
		// A timer still pending from a click or a download then finds no dialog showing.
		dismissProgressDialog();

	    // A fresh DBHelper writes the whole shared list on each stop, so videos merged by a
	    // download are persisted.
	    DBHelper dbhelper = new DBHelper(this);
		dbhelper.saveShowClips(this,AppData.vidList);

		super.onStop();		
    }
    
    /** (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
    	// Set first, so ad callbacks and queued refreshes that arrive after this point do nothing.
    	isClosed = true;
		// The shared banners are destroyed and nulled so that the next onResume builds new ones
		// for the new activity.
		if (AppData.showAdView_fst != null) {
			AppData.showAdView_fst.removeAllViews();
			AppData.showAdView_fst.destroy();
			AppData.showAdView_fst = null;
		}
		
		if (AppData.showAdView_sec != null) {
			AppData.showAdView_sec.removeAllViews();
			AppData.showAdView_sec.destroy();
			AppData.showAdView_sec = null;
		}

		if (showAdapter != null) {
			showAdapter.clear();
			showAdapter = null;
		}
		
		if (adapterList != null){
			adapterList.clear();
			adapterList = null;
		}

		dismissProgressDialog();
		super.onDestroy();
    }

    /**
     * sets up the wallpaper, the episode grid and its click handling
     */
    public void prepareLayout() {        		        	
		// The stored wallpaper size is applied only when both dimensions are positive; otherwise
		// the size from the layout stays.
		if( AppData.dimShowWallpaperWidth > 0 && AppData.dimShowWallpaperHeight > 0) {
			NetworkImageView iv = (NetworkImageView)findViewById(R.id.thumbnail);
			ViewGroup.LayoutParams ivLp = iv.getLayoutParams();
			ivLp.width = AppData.dimShowWallpaperWidth;
			ivLp.height = AppData.dimShowWallpaperHeight;

			iv.setLayoutParams(ivLp );
			iv.refreshDrawableState();
		} 
	
        ExpandableHeightGridView  gridView = (ExpandableHeightGridView) findViewById(R.id.videosGridView);
        gridView.setFastScrollEnabled(false);

        adapterList			= new ArrayList<BaseAdapterItem>();
		showAdapter = new AdvanceListAdapter(this, R.layout.episodes_item_layout, adapterList, R.drawable.ic_placeholder_large);
		gridView.setAdapter(showAdapter);
		gridView.setExpanded(true, gridView);
		
		// The same thumbnail view is looked up again and kept in the static field.
		wallpaperView =	(NetworkImageView)findViewById(R.id.thumbnail);
		wallpaperView.setDefaultImageResId(R.drawable.ic_shows_wallpaper_placeholder);
		wallpaperView.setErrorImageResId(R.drawable.ic_shows_wallpaper_placeholder);
		        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
                	// Items are the Video objects that refreshEpisodeList copied into adapterList,
                	// so the cast holds.
                	Object obj = parent.getItemAtPosition(position);
                    if ( obj != null) {
                        vid  = (Video) obj;
                        Utils.trackScreen(ShowEpisodes.this,String.format("Videos - %s",vid.getTitle()));
                        dismissProgressDialog();        		    			
        		    	// An indeterminate dialog covers the wait while the interstitial loads.
        		    	progressDialog = ProgressDialog.show(ShowEpisodes.this, "", "Loading...", true);
        		    			
        		        // Set a timer to remove Dialog
        		    			 Handler dismissDialog = new Handler() {            	    
        		    				 public void handleMessage(Message msg) {                        	        		    	                                
        		                        dismissProgressDialog();                                                        
        		                    }        		
        		                };
        		                dismissDialog.sendMessageDelayed(new Message(), 10000);             		    			
       
                        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                        // The listener set in onCreate shows this ad as soon as it loads, and
                        // plays vid when the ad closes or fails to load.
                        interstitialAd.loadAd(adRequest);
                    }    					
                }                                                         
		});    	
    }

	// Create runnable for showing cached episodes and downloading fresh ones.
    public Runnable doPrepareData = new Runnable() {
        @Override
        public void run() {
        	
        	// Runs on a background thread, but both calls only post work to the UI thread. The
        	// download itself runs on yet another thread started from there.
        	refreshEpisodeList();
        	doDownloadShowClips();            
        }
    };

	/**
	 * Callable from any thread; it hops to the UI thread so that the dialog and its Handler are
	 * created there.
	 */
	public void doDownloadShowClips() {
	               		    		 		    		
		/* Fire off a thread to do some work that we shouldn't do directly in the UI thread */
        runOnUiThread(new Runnable() {
                @Override
                public void run() {            	
					// The download starts even when isClosed is set; the flag only stops the
					// dialog from appearing.
					Thread thread = new Thread(null, downloadShowClips);
					thread.start();
					
					if(!isClosed) {
	    				// runOnUiThread runs at once when already on the UI thread, so the old
	    				// dialog is dismissed before progressDialog is overwritten.
	    				dismissProgressDialog();

						progressDialog = ProgressDialog.show(ShowEpisodes.this, "", "Loading Episodes...", true);
						    			
						     // Set a timer to remove Dialog
		    			Handler dismissDialog = new Handler() {            	    
							public void handleMessage(Message msg) {                        	        		    	                                
								dismissProgressDialog();                                                        
							}        		
						};        		            
						// If the download ends early without posting showsDownloadDone, this timer
						// is what removes the dialog, after 10 seconds.
						dismissDialog.sendMessageDelayed(new Message(), 10000);             	
					} 

                }                                                         
		});
	}
	
    
	// Create runnable for downloading episode data.
    public Runnable downloadShowClips = new Runnable() {
        @Override
        public void run() {
    		Hashtable<String,String> json = null;

    		try {
				// Tablets and phones request thumbnails at their own stored width and height, sent
				// as bw and bh. Locale.US keeps the formatted digits ASCII.
				if(AppData.isTablet) {
					json = Utils.executeURL(ShowEpisodes.this,String.format(Locale.US, "%s?bw=%d&bh=%d", "http://media-host.example/app/android/off/videos/",AppData.dimTabletEpisodeThumbWidth,AppData.dimTabletEpisodeThumbHeight),20,null);
				} else {
					json = Utils.executeURL(ShowEpisodes.this,String.format(Locale.US, "%s?bw=%d&bh=%d", "http://media-host.example/app/android/off/videos/",AppData.dimShowsEpisodeThumbWidth,AppData.dimShowsEpisodeThumbHeight),20,null);
				}
			} catch (Exception e1) {
				return;
			}

			// The result table carries the HTTP status under "code" and the response body under
			// "data".
			int responseCode = Integer.parseInt(json.get("code"));
			
			// Any status other than 200 ends the run without a refresh.
			if( responseCode == HttpURLConnection.HTTP_OK) {
				try {

					// Each downloaded entry is merged into AppData.vidList through addToShowVideos;
					// added counts the entries for which it returns true.
					ArrayList<Video> downloaded = JSONHelper.buildVideoList(json.get("data"));
					for(int i=0;i<downloaded.size(); i++) {
						Video video = downloaded.get(i);

						Log.i("Added", " "+added);
						if(AppData.addToShowVideos(video,AppData.vidList,ShowEpisodes.this)) {
							added++;
						}
					}
					
					// The "data" body is parsed a second time, as a JSON object, to get its
					// to_delete array. syncEpisodes applies that array to the merged list using
					// dbHelper.
					JSONObject jb = new JSONObject(json.get("data"));												
					AppData.syncEpisodes(ShowEpisodes.this,AppData.vidList,jb.getJSONArray("to_delete"),dbHelper);					
					
					// Refresh the episode list on the UI thread
					runOnUiThread(showsDownloadDone);
				} catch (JSONException e) {
    				// A JSONException, such as one from a missing to_delete array, skips
    				// showsDownloadDone. Entries already merged stay in AppData.vidList, but the
    				// grid is not rebuilt.
    				return;
    			}
			}
        }
    };
    
    // Create runnable for finishing a download
    public Runnable showsDownloadDone = new Runnable() {
        @Override
        public void run() {
			
			// Clear Progress Dialog
			dismissProgressDialog();
			// Already on the UI thread here, so the runOnUiThread inside refreshEpisodeList runs
			// at once.
			refreshEpisodeList();
        }
    };

	/**
	 * we populate show adapter with video details i.e Show name  with 
	 * rest of them
	 */
	protected void refreshEpisodeList() {
		// Callable from any thread. The shared list is sorted in place and the grid rebuilt on the
		// UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run () {
				// An empty shared list leaves the grid exactly as it was.
				if(!isClosed && AppData.vidList.size() != 0) {
					Collections.sort(AppData.vidList, new Comparator<Video>() {
						@Override
						public int compare(Video object1, Video object2) {
							if(object1.date == null || object2.date == null) {
								// Newest date first, and an episode without a date before every
								// dated one; between two without a date only remoteID decides,
								// higher first. Equal dates also fall back to remoteID, so dates
								// equal with IDs 7 and 3 put 7 before 3, and equal IDs compare as 0.
								if(object1.date != object2.date) return object1.date == null ? -1 : 1;
								return object1.remoteID >= object2.remoteID ? (object1.remoteID > object2.remoteID ?  -1 :  0) :  1;
							}
							// When both dates exist, the greater one by compareTo sorts first, so
							// newer dates come before older ones. A tie falls to the same remoteID
							// rule as above.
							return object1.date.compareTo(object2.date) >= 0 ? (object1.date.compareTo(object2.date) > 0 ?  -1 :  (object1.remoteID >= object2.remoteID ? (object1.remoteID > object2.remoteID ?  -1 :  0) :  1)) :  1;
						}
					});

					// The grid's list is rebuilt from scratch in the sorted order, so entries
					// removed from AppData.vidList also disappear from the grid.
					adapterList.clear();
					for (int i = 0; i < AppData.vidList.size(); i++) {
						adapterList.add(AppData.vidList.get(i));
					}
			        showAdapter.notifyDataSetChanged();						
				}
			}
		});
    }
	
	/**
	 * Posts to the UI thread so any thread may call it. It does nothing when no dialog exists or
	 * the current one is already gone.
	 */
	private void dismissProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
}
