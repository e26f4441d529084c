/*
 * Shows a splash screen while a startup interstitial ad loads, then hands off to the main tab
 * screen. After 3.5 seconds a main-thread handler shows the ad if it has loaded and the user is
 * still here; otherwise it opens the main screen at once, and closing the ad also opens it. The
 * leaveApp flag, set in onStop and cleared in onRestart, blocks both steps once the user has left,
 * and appshown keeps the main screen from being launched twice.
 */
package com.valtelin.inaam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.valtelin.inaam.ui.LiveTVTab;
import com.valtelin.inaam.utils.Utils;

import java.util.Date;

public class AppWindow extends Activity {

	public boolean isBackground;

	public Date date = null;

	/**
	 * True from onStop until onRestart or the ad closes; while it is set, neither the ad nor the
	 * main screen is shown.
	 */
	public boolean leaveApp = false;
	/**
	 * Set once the main screen is launched, after which setupAppLayout does nothing and onDestroy
	 * keeps the shared state.
	 */
	public boolean appshown = false;
	
	private PublisherInterstitialAd interstitialAd;
	PublisherAdRequest adRequest;
	private Object lock = new Object(); 
	/*
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("Appwindow", "onCreate");
		
		GAServiceManager.getInstance().setLocalDispatchPeriod(10);
	
		setContentView(R.layout.splashscreen_layout);//for splashscreen one can use some simple layout

		isBackground = false;
		
		// Create the interstitial with a standard ad request.
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("/1063725/android_inaamghar_startup_interstitial");
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Clears leaveApp, which onStop may have set while the ad covered the screen, so
				// the main screen still opens.
				synchronized (lock) {
					// Continue to the main screen.
					leaveApp = false;
					setupAppLayout();	
				}
			}
		});
	    adRequest = new PublisherAdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);
	    
	    
		Handler dismissSplashScreen = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				synchronized (lock) {
					if (interstitialAd.isLoaded() && !leaveApp) {
						interstitialAd.show();
					}else{
						setupAppLayout();
					}
				}
				
			}
		};
		// Example: an ad that is ready after 2 seconds appears at 3.5 seconds, while one still
		// loading then is skipped and the main screen opens.
		dismissSplashScreen.sendMessageDelayed(new Message(), 3500);

		AppData.isAppStarted = true;

	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		leaveApp = false;
		super.onRestart();
		// After a return, waits 2 seconds so a still-loading ad gets another chance before the
		// main screen opens.
		new Handler().postDelayed(new Runnable() {
			   @Override
			   public void run() {
				   if(interstitialAd.isLoaded() && !leaveApp){
					   interstitialAd.show();
				   }else{
					   setupAppLayout();
				   }
			   }
			}, 2000);
	}
	
	private void setupAppLayout(){
		Utils.loadSetAppGfxDims(AppWindow.this);
		if(!leaveApp && !appshown){
			Intent intent = new Intent(AppWindow.this, LiveTVTab.class);
			startActivity(intent);
			// Finishing the splash keeps Back on the main screen from returning here.
			finish();
			appshown = true;
		}
	}
	
	/*
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		Log.i("Appwindow", "onPause");

		super.onPause();
	}

	/*
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		Log.i("Appwindow", "onStart");
		super.onStart();

		AppData.isAppRestarting = false;

		if (AppData.foregroundActivity == "appSubActivityLaunched")
			AppData.foregroundActivity = "null";
	}

	/*
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {

		Log.i("Appwindow", "onResume");
		
		super.onResume();

		if (!isBackground)
			isBackground = true;

	}

	/**
	 * Marks that the user has left the splash screen
	 */
	@Override
	public void onStop() {
		synchronized (lock) {
			leaveApp = true;
		}
		Log.i("Appwindow", "onStop");
		super.onStop();
	}
	
	
	
	 @Override
	 public void onDestroy() {
		Log.i("Appwindow", "onDestroy");
		// Clears shared state so the next launch starts fresh, unless the splash has handed on to
		// the main screen and the app goes on running.
		if (!appshown) {
			AppData.isAppStarted = false;
			AppData.deviceID = "";
			AppData.foregroundActivity = "null";
		}

		super.onDestroy();
	}
}
