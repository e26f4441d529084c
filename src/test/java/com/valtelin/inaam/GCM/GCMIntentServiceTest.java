/*
 * Follows one push message to its notification. The ordered broadcast reaches
 * GCMBroadcastReceiver, which starts GCMIntentService. The test then runs the service's handler
 * directly on that intent and checks the notification's id, texts and tap target.
 */
package com.valtelin.inaam.GCM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valtelin.inaam.AppWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@Test
	public void pushShowsNotificationThatOpensAppWindow() {
		Application app = RuntimeEnvironment.getApplication();
		// A push delivery addressed to this package, with id, msg and type extras as its payload.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.valtelin.inaam")
				.putExtra("id", "7").putExtra("msg", "A new episode is up").putExtra("type", "video");
		app.sendOrderedBroadcast(push, null);
		// Delivers the broadcast so the receiver runs.
		ShadowLooper.idleMainLooper();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric records the started service without running it, so the handler is called by
		// hand with the recorded intent.
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id extra "7" becomes notification id 7.
		Notification notification = shadowOf(manager).getNotification(7);
		assertEquals("Inaam Ghar", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("A new episode is up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens the splash screen, AppWindow.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AppWindow.class.getName(), open.getComponent().getClassName());
	}
}
