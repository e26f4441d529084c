package com.valtelin.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdSize;
import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {
	private static final String URL = "http://media-host.example/app/media/106.mp4";

	private static MediaPlayerActivity play(boolean live, String vastUrl) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		Video video = new Video();
		video.title = "The final";
		video.episodeTitle = "24 Mar 14";
		Utils.playUrl(caller, video, URL, live, vastUrl);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return player;
	}

	@Test
	public void playsTheContentAfterTheAdErrorAndBackCloses() {
		MediaPlayerActivity player = play(false, "http://ads.example/vast.xml");
		ShadowVideoView video = shadowOf(player.videoPlayer.video);
		assertEquals(URL, video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		player.onBackPressed();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertTrue(player.isFinishing());
	}

	@Test
	public void adSizeByNameAndLivePausesWhereContentStops() {
		assertEquals(AdSize.FULL_BANNER, MediaPlayerActivity.getadSize("FULL_BANNER"));
		assertEquals(AdSize.LEADERBOARD, MediaPlayerActivity.getadSize("leaderboard"));
		assertEquals(AdSize.BANNER, MediaPlayerActivity.getadSize("banner"));

		MediaPlayerActivity live = play(true, null);
		ShadowVideoView video = shadowOf(live.videoPlayer.video);
		assertEquals(URL, video.getVideoPath());
		live.playbackCompleted();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		assertTrue(live.isFinishing());
	}
}
