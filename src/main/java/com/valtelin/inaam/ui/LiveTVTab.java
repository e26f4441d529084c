/*
 * Builds the live screen. A tap on the live control plays the live stream through Utils.playUrl.
 * Creating the screen also starts a background thread that gets a push registration id and passes
 * it to GCMServerUtilities.register.
 */
package com.valtelin.inaam.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valtelin.inaam.GCM.GCMServerUtilities;
import com.valtelin.inaam.R;
import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.utils.Drawer;
import com.valtelin.inaam.utils.Settings;
import com.valtelin.inaam.utils.Utils;

import java.io.IOException;

/**
 * The main screen: plays the live stream, and registers the device for push messages.
 */
public class LiveTVTab extends Drawer {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livetv_layout);
		// Looks up views from the layout, so it must come after setContentView.
		prepareDrawerLayout();

		findViewById(R.id.live_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Video live = new Video();
				live.title = Settings.APP_NAME;
				// The address is Utils.getLiveServerAddr with the /live path added; true marks the
				// stream as live, which LiveTVTabTest reads back as the intent's live extra.
				Utils.playUrl(LiveTVTab.this, live, "http://" + Utils.getLiveServerAddr() + "/live", true, null);
			}
		});

		// Registration does network work, so it runs off the UI thread.
		final Context context = getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String registrationId = GoogleCloudMessaging.getInstance(context).register("YOUR_GCM_SENDER_ID");
					// The boolean this returns is not checked here.
					GCMServerUtilities.register(context, registrationId);
				} catch (IOException e) {
					// Only an IOException from either call is caught, and it is only logged, so
					// the screen works on without registration.
					Log.i("snr", "GCM registration failed: " + e);
				}
			}
		}).start();
	}
}
