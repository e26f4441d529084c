/*
 * Checks the splash screen AppWindow. It starts LiveTVTab only once its delay has passed and then
 * finishes. It also stores the dimensions it computes both in AppData and as JSON in shared
 * preferences.
 */
package com.valtelin.inaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.valtelin.inaam.ui.LiveTVTab;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppWindowTest {

	@Test
	public void splashOpensLiveTVAfterItsDelayAndCachesDimensions() throws Exception {
		// -1 marks the width as not yet computed, so a positive value afterwards shows that the
		// splash computed it.
		AppData.dimShowWallpaperWidth = -1;
		AppWindow splash = Robolectric.buildActivity(AppWindow.class).setup().get();

		// 3.4 s of main looper time is still inside the delay; 200 ms more, 3.6 s in all, passes
		// it.
		ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LiveTVTab.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		JSONObject dims = new JSONObject(splash.getSharedPreferences("INAAM", Context.MODE_PRIVATE)
				.getString("APP_DIMENSIONS_JSON", ""));
		assertTrue(AppData.dimShowWallpaperWidth > 0);
		// The stored JSON holds the same width that AppData holds.
		assertEquals(AppData.dimShowWallpaperWidth, dims.getInt("JSON_DIM_SHOW_WALLPAPER_WIDTH"));
	}
}
