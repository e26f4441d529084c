/*
 * Drives MediaPlayerActivity under Robolectric against the IMA stubs, in which every ad request
 * ends in an error. The helper play() launches the player through Utils.playUrl's own intent. The
 * first test follows on-demand playback through a mid-roll ad error, a paused ad and the back
 * button. The second checks banner sizes looked up by name and how a live stream ends.
 */
package com.valtelin.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.gms.ads.AdSize;
import com.valtelin.inaam.data.Video;
import com.valtelin.inaam.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {
	private static final String URL = "http://media-host.example/app/media/106.mp4";

	/**
	 * The throwaway caller exists only so that Utils.playUrl can start the player, and its started
	 * intent builds the real activity with exactly the extras the app sends. idleMainLooper then
	 * runs posted work, such as a stub ad request's error callback when one was made.
	 */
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

		// A mid-roll's ad error resumes the content where the break cut in, with the same banner timer.
		CountDownTimer timer = player.adRefreshTimer;
		// The content sits at 5000 ms when the break begins. The lambda serves as the event
		// because AdEvent has a single abstract method.
		player.videoPlayer.video.seekTo(5000);
		player.onAdEvent(() -> AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
		player.videoPlayer.video.seekTo(0); // stopPlayback released the player: a new one starts at 0
		player.onAdError(new AdErrorEvent("mid-roll"));
		// The error path must restore the position saved at the pause, not the new player's 0.
		assertEquals(5000, player.videoPlayer.video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertFalse(player.videoPlayer.progressDialog.isShowing());
		assertSame(timer, player.adRefreshTimer);

		// An ad that a tap paused shows no loading spinner while the SDK polls its progress.
		player.videoPlayer.playAd();
		// Gives the ad a known 30 s length before togglePlayback pauses what playAd started.
		video.setDuration(30000);
		player.videoPlayer.video.togglePlayback();
		player.videoPlayer.getProgress();
		assertFalse(player.videoPlayer.progressDialog.isShowing());

		player.onBackPressed();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertTrue(player.isFinishing());
	}

	@Test
	public void adSizeByNameAndLivePausesWhereContentStops() {
		// The test expects names to map regardless of case.
		assertEquals(AdSize.FULL_BANNER, MediaPlayerActivity.getadSize("FULL_BANNER"));
		assertEquals(AdSize.LEADERBOARD, MediaPlayerActivity.getadSize("leaderboard"));
		assertEquals(AdSize.BANNER, MediaPlayerActivity.getadSize("banner"));

		MediaPlayerActivity live = play(true, null);
		ShadowVideoView video = shadowOf(live.videoPlayer.video);
		assertEquals(URL, video.getVideoPath());
		// onCreate starts the banner timer and onResume restarts it: one tick chain, not two, so
		// cancelling it takes one pending message off the queue.
		ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
		// internalGetSize counts queued messages. A running CountDownTimer keeps one tick message
		// queued, so the drop after cancel equals the number of live chains.
		int pending = queue.internalGetSize();
		live.adRefreshTimer.cancel();
		assertEquals(1, pending - queue.internalGetSize());
		// For a live stream, completion leaves the video paused rather than stopped and still
		// closes the activity.
		live.playbackCompleted();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		assertTrue(live.isFinishing());
	}
}
