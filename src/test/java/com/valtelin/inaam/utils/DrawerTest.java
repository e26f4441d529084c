/*
 * Checks under Robolectric that LiveTVTab's home button opens the navigation drawer, and that the
 * drawer list's items at positions 1 and 2 start ShowEpisodes and About.
 */
package com.valtelin.inaam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.valtelin.inaam.R;
import com.valtelin.inaam.ui.About;
import com.valtelin.inaam.ui.LiveTVTab;
import com.valtelin.inaam.ui.ShowEpisodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Test
	public void homeOpensTheDrawerWhoseItemsOpenTheScreens() {
		LiveTVTab main = Robolectric.buildActivity(LiveTVTab.class).setup().get();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		ListView list = (ListView) main.findViewById(R.id.drawer_list);

		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		// Robolectric doesn't draw: the drawer's slide is stepped by hand.
		for (int i = 0; i < 100 && !drawer.isDrawerOpen(list); i++) {
			// Each pass runs 16 ms of main-looper work, about one frame, and computeScroll moves
			// the slide one step. The cap of 100 passes makes a drawer that never opens fail the
			// assertion below instead of looping forever.
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(list));

		list.performItemClick(null, 1, 1);
		// getNextStartedActivity pops the oldest started intent, so each check sees only what its
		// own click started.
		assertEquals(ShowEpisodes.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 2, 2);
		assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
