package com.valtelin.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class MediaPlayerActivity extends Activity implements
		AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
		TrackingVideoView.CompleteCallback {

	protected CustomUpdatedMediaPlayer videoPlayer;
	protected FrameLayout videoHolder;
	public PowerManager.WakeLock wakeLock = null;
	protected ViewGroup leaderboardCompanionView;
	protected AdsLoader adsLoader;
	protected AdsManager adsManager;
	protected ImaSdkFactory sdkFactory;
	protected ImaSdkSettings sdkSettings;
	protected AdDisplayContainer container;
	protected String[] defaultTagUrls;
	protected boolean isAdPlaying;
	protected boolean isAdStarted;
	protected boolean contentStarted = false;
	protected String tagUrl;
	public String vastTagUrl;
	private String contentUrl;
	public String title;
	private PublisherAdView mediationAd;// Overlay banner ad
	public String overLayUrl;// Ad unit id of the overlay banner
	public CountDownTimer adRefreshTimer = null;
	public long timeInterval;
	public boolean allAdsCompleted = false;
	public String adSize;// Ads size

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_videopalyer_layout);
		Intent i = getIntent();
		Bundle b = i.getExtras();
		contentUrl = b.getString("url");
		isLive = b.getBoolean("live");
		vastTagUrl = b.getString("vasturl");
		title = b.getString("title");
		overLayUrl = b.getString("overlay");
		adSize = b.getString("addsize");
		// The "timeinterval" extra must be a decimal string; Long.parseLong throws on null or
		// non-numeric text. It is the banner refresh period in milliseconds.
		timeInterval=Long.parseLong(b.getString("timeinterval"));
		initUi();
		// With no VAST tag, content starts at once. Otherwise it waits for
		// CONTENT_RESUME_REQUESTED or an ad error.
		if (TextUtils.isEmpty(vastTagUrl)) {
			playVideo();
			intervalSetting();
		} else {
			sdkFactory = ImaSdkFactory.getInstance();
			createAdsLoader();
			requestAd();
		}
	}

/**
 * admob ads interval setting to refresh ads	
 */
	public void intervalSetting() {
		if (!TextUtils.isEmpty(overLayUrl)) {
			/* Create an ad request. */
			final PublisherAdRequest dfpRequest = new PublisherAdRequest.Builder()
					.build();
			mediationAd.loadAd(dfpRequest);
			// A Long.MAX_VALUE length keeps the timer running; onTick reloads the banner every
			// timeInterval ms, so 30000 refreshes it every 30 s. onFinish restarts it if it ever
			// runs out.
			adRefreshTimer = new CountDownTimer(Long.MAX_VALUE, timeInterval) {

				public void onTick(long millisUntilFinished) {
					mediationAd.loadAd(dfpRequest);

				}

				@Override
				public void onFinish() {
					start();
				}
			}.start();
		}
	}

/**
 * Return the ad size	
 */
	public static AdSize getadSize(String size) {

		// Any value other than FULL_BANNER or LEADERBOARD falls back to BANNER. The size must not
		// be null, or equalsIgnoreCase throws.
		AdSize adSize = AdSize.BANNER;
		if (size.equalsIgnoreCase("FULL_BANNER")) {
			adSize = AdSize.FULL_BANNER;
		}
		if (size.equalsIgnoreCase("LEADERBOARD")) {
			adSize = AdSize.LEADERBOARD;
		}

		return adSize;
	}

/**
 * Initialize the View
 */
	protected void initUi() {
		videoHolder = (FrameLayout) findViewById(R.id.videoHolder);
		// The player reads title and isLive, so onCreate must set both before calling this.
		if (videoPlayer == null) {
			videoPlayer = new CustomUpdatedMediaPlayer(this, isLive);
			videoPlayer.setTitle(title);
			videoPlayer.setCompletionCallback(this);
		}
		videoHolder.addView(videoPlayer);
		if (!TextUtils.isEmpty(overLayUrl)) {
			mediationAd = new PublisherAdView(this);
			mediationAd.setAdUnitId(overLayUrl);
			mediationAd.setAdSizes(getadSize(adSize));
			LinearLayout adsHolder = (LinearLayout) findViewById(R.id.adsHolder);
			adsHolder.addView(mediationAd);

		}
	}

	public boolean isLive;

	@Override
	public void onStart() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"VideoPlayer");
		// The lock is taken on every start and released on every stop, so it is held only while
		// the activity is visible.
		wakeLock.acquire();
		super.onStart();
	}

	@Override
	public void onStop() {
		wakeLock.release();
		super.onStop();
	}


	/**
	 * An event raised when there is an error loading or playing ads.
	 */
	@Override
	public void onAdError(AdErrorEvent adErrorEvent) {
		// An ad error falls back to the no-tag path: content plays and the overlay banner starts
		// refreshing. Content that an ad break paused resumes where it was, as on
		// CONTENT_RESUME_REQUESTED, and keeps its banner timer.
		if (contentStarted) {
			videoPlayer.progressDialog.dismiss();
			videoPlayer.resumeContent();
			return;
		}
		intervalSetting();
		playVideo();
		// Fall back to playing content
	}

	protected void createAdsLoader() {
		adsLoader = sdkFactory.createAdsLoader(this, getImaSdkSettings());
		// Add listeners for when ads are loaded and there is an error loading
		// ads.
		adsLoader.addAdErrorListener(this);
		adsLoader.addAdsLoadedListener(this);
	}

	protected ImaSdkSettings getImaSdkSettings() {
		if (sdkSettings == null) {
			sdkSettings = sdkFactory.createImaSdkSettings();
		}
		return sdkSettings;
	}

	protected void playVideo() {
		log("Playing video");
		Log.i("Video", "playVideo");
		videoPlayer.playContent(contentUrl);
		contentStarted = true;
	}

	protected void pauseResumeAd() {
		// This only acts once an ad has started, and it flips between pause and resume based on
		// isAdPlaying.
		if (isAdStarted) {
			if (isAdPlaying) {
				log("Pausing video");
				videoPlayer.pauseAd();
			} else {
				log("Resuming video");
				videoPlayer.resumeAd();
			}
		}
	}

	protected AdsRequest buildAdsRequest() {
		container = sdkFactory.createAdDisplayContainer();
		container.setPlayer(videoPlayer);
		container.setAdContainer(videoPlayer.getUiContainer());
		log("Requesting ads");
		// Create ad request.
		AdsRequest request = sdkFactory.createAdsRequest();
		request.setAdTagUrl(vastTagUrl);
		request.setAdDisplayContainer(container);

		return request;
	}

	protected void requestAd() {
		// Make the request. This is an asynchronous call and the result comes
		// back in the ad loaded callback.
		adsLoader.requestAds(buildAdsRequest());
	}

	@Override
	public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
		log("Ads loaded!");
		// Initialize the ads manager.
		adsManager = adsManagerLoadedEvent.getAdsManager();

		// Attach event and error event listeners.
		adsManager.addAdErrorListener(this);
		adsManager.addAdEventListener(this);

		// Call init to pass in the AdDisplayContainer.
		log("Calling init.");
		adsManager.init();
	}

	@Override
	protected void onPause() {
		// The banner timer stops while paused; onResume starts it again with a full count.
		if(adRefreshTimer!=null)
		{
			adRefreshTimer.cancel();
		}
		Log.i("Pause", "in onpause");
		super.onPause();
		if (videoPlayer != null) {
			videoPlayer.savePosition();
		}
	}

	@Override
	protected void onResume() {
		if(adRefreshTimer!=null)
		{
			// Cancelled first, so the timer that onCreate started does not run a second tick chain.
			adRefreshTimer.cancel();
			adRefreshTimer.start();
		}
		Log.i("Pause", "in Onresume");
		super.onResume();
		videoPlayer.progressDialog.show();
		if (videoPlayer != null) {
			videoPlayer.restorePosition();
			videoPlayer.play();
		}
	}

	@Override
	public void onComplete() {
		Log.i("Pause", "in Concomplete");
		// contentComplete lets the loader schedule post-roll ads, and is only sent when content
		// rather than an ad finished.
		if (videoPlayer.isContentPlaying() && adsLoader != null) {
			adsLoader.contentComplete();
		}
		// allAdsCompleted is set by ALL_ADS_COMPLETED, so this completion closes the activity. It is
		// cleared so a later completion does not repeat that.
		if (allAdsCompleted) {
			playbackCompleted();
		}
		allAdsCompleted = false;

	}

	@Override
	public void onAdEvent(AdEvent adEvent) {
		log("Event:" + adEvent.getType());

		switch (adEvent.getType()) {
		case LOADED:
			// AdEventType.LOADED is fired when ads are ready to be played;
			// adsManager.start() begins ad playback.
			log("Calling start.");
			adsManager.start();
			break;
		case COMPLETED:
			// The spinner covers the gap between ads until the next STARTED dismisses it.
			videoPlayer.progressDialog.show();
			Log.i("Video", "Add Completed");
			isAdStarted = false;
			isAdPlaying = false;
			break;
		case STARTED:
			Log.i("Video", "Add Started");
			videoPlayer.progressDialog.dismiss();
			isAdStarted = true;
			isAdPlaying = true;
			break;
		case ALL_ADS_COMPLETED:
			allAdsCompleted = true;
			isAdStarted = false;
			isAdPlaying = false;
			// Once every ad has played, the manager is destroyed, and allAdsCompleted marks that the next
			// completion ends the session.
			adsManager.destroy();
			break;
		case CONTENT_PAUSE_REQUESTED:
			// contentStarted is false during a pre-roll. The first resume request then starts
			// content with playVideo instead of restoring a saved position.
			if (contentStarted) {
				videoPlayer.progressDialog.show();
				Log.i("Video", "Pause Request");
				videoPlayer.pauseContent();
			}
			break;
		case CONTENT_RESUME_REQUESTED:
			if (contentStarted) {
				Log.i("Video", "Resume Request");
				videoPlayer.progressDialog.dismiss();
				videoPlayer.resumeContent();
			} else {
				try {
					intervalSetting();
					playVideo();
				} catch (Exception e) {
					Log.i("Exception", " " + e);
				}
			}
			break;
		case PAUSED:
			isAdPlaying = false;
			break;
		case RESUMED:
			isAdPlaying = true;
			break;
		default:
			break;
		}
	}

	protected void log(String message) {

	}

	@Override
	public void onBackPressed() {
		playbackCompleted();
		super.onBackPressed();
	}

	public void playbackCompleted() {

		// Live streams are paused rather than stopped.
		if (isLive) {
			videoPlayer.video.pause();
		} else
			videoPlayer.video.stopPlayback();
		
		if(adRefreshTimer!=null)
		{
			adRefreshTimer.cancel();
		}
		this.finish();
	}
}
