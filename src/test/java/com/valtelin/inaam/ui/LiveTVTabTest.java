/*
 * Checks both things LiveTVTab does when it is created. Its live control starts
 * MediaPlayerActivity on the live stream, flagged as live. Its background thread sends the
 * device's push id to the stub server with version and platform fields.
 */
package com.valtelin.inaam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valtelin.inaam.R;
import com.valtelin.inaam.StubServers;
import com.valtelin.mediaplayer.MediaPlayerActivity;
import com.valtelin.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveTVTabTest {

	@Test
	public void liveControlPlaysTheLiveStream() {
		LiveTVTab main = Robolectric.buildActivity(LiveTVTab.class).setup().get();
		main.findViewById(R.id.live_btn).performClick();

		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The url extra is the live server address followed by /live.
		assertEquals("http://live.streams.example:82/live", play.getStringExtra("url"));
		assertTrue(play.getBooleanExtra("live", false));
		// LiveTVTab sets only the app name as the title, so the " - Live" suffix is added on the
		// way to the intent.
		assertEquals("Inaam Ghar - Live", play.getStringExtra("title"));
	}

	@Test
	public void registrationIdReachesThePushServer() throws Exception {
		StubServer server = StubServers.start();
		// The match below relies on register returning the same id here as on the screen's thread.
		String id = GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication()).register("YOUR_GCM_SENDER_ID");
		Robolectric.buildActivity(LiveTVTab.class).setup();
		Map<String, String> registration = null;
		// Registration runs on its own thread, so this polls the stub's records every 50 ms for up
		// to 10 s; registration stays null until a record carries this token.
		for (long end = System.currentTimeMillis() + 10000; registration == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			for (Map<String, String> received : server.registrations()) {
				registration = id.equals(received.get("token")) ? received : registration;
			}
		}
		server.stop();

		assertNotNull(registration);
		assertEquals("1.0", registration.get("v"));
		assertEquals("android", registration.get("platform"));
	}
}
