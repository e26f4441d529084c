/*
 * Hosts one TrackingVideoView with a FrameLayout above it for ad UI, and the IMA SDK and the
 * activity both drive that view for ads and content. playContent stores the content URL.
 * pauseContent saves the position and stops playback for an ad break, and resumeContent reloads
 * the URL, seeks back and starts again. The loading dialog is shown from getProgress and dismissed
 * on prepare, on buffering updates or by the back key. onKey and onCompletion hand off to the
 * owning activity's playbackCompleted.
 */
package com.valtelin.mediaplayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

public class CustomUpdatedMediaPlayer extends RelativeLayout
		implements VideoAdPlayer, DialogInterface.OnKeyListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	public TrackingVideoView video;
	private FrameLayout adUiContainer;
	private MediaController mediaController;
	/**
	 * Set true by playContent and resumeContent and false by playAd; touches toggle playback only
	 * while it is false or the stream is live.
	 */
	private boolean contentPlaying;
	private String savedContentUrl;
	/**
	 * Content position kept across an ad break, separate from savedPosition, which onPause and
	 * onResume use.
	 */
	private int savedContentPosition = 0;
	public int savedPosition = 0;
	/**
	 * Only the (Context, boolean) constructor creates the dialog and sets parent; setTitle,
	 * getProgress and the key and completion handlers dereference them.
	 */
	public ProgressDialog progressDialog = null;
	public boolean isLive = false;
	private MediaPlayerActivity parent;

	public CustomUpdatedMediaPlayer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomUpdatedMediaPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomUpdatedMediaPlayer(Context context, boolean islive) {
		super(context);
		// Assigned before init so init can pick the live controller; the other constructors leave
		// it false.
		isLive = islive;
		progressDialog = new ProgressDialog(context);
		// The context must be a MediaPlayerActivity or this cast throws ClassCastException.
		parent = (MediaPlayerActivity) context;
		init();
	}

	public void setTitle(String title) {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(title);
		progressDialog.setMessage("Loading ...");
		progressDialog.setCancelable(true);
		// Routes the dialog's key events to onKey, which turns back into ending playback.
		progressDialog.setOnKeyListener(this);
	}

	private void init() {
		// Put video and UI in relative layout
		LayoutParams videoLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Create and add video to the view
		video = new TrackingVideoView(getContext());
		video.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!contentPlaying || isLive) {
					video.togglePlayback();
				}
				// Returning false leaves the touch unconsumed, so other handlers still receive it.
				return false;
			}

		});
		// Anonymous listener that closes the loading dialog once the source is prepared; it is not
		// this class's own onPrepared.
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				progressDialog.dismiss();
				Log.i("Video", "Dismiss");
			}
		});
		addView(video, videoLayoutParams);
		// create FrameLayout for ad UI
		adUiContainer = new FrameLayout(getContext());
		// The int overload takes a child index, and MATCH_PARENT is -1, so the container is
		// appended last and drawn over the video.
		addView(adUiContainer, LayoutParams.MATCH_PARENT);
		// Add controls to the video
		if (isLive) {
			// Passing false hides the rewind and fast-forward buttons for live streams.
			mediaController = new MediaController(getContext(), false);
		} else {
			mediaController = new MediaController(getContext());
		}
		mediaController.setMediaPlayer(video);
		mediaController.setEnabled(true);
		mediaController.requestFocus();
		mediaController.setAnchorView(this);
	}

	public ViewGroup getUiContainer() {
		return adUiContainer;
	}

	public void setCompletionCallback(TrackingVideoView.CompleteCallback callback) {
		video.setCompleteCallback(callback);
	}

	// VideoAdPlayer implementation
	@Override
	public void playAd() {
		// Marks ad playback, so taps toggle the ad and the activity's onComplete skips
		// contentComplete.
		contentPlaying = false;
		video.start();
	}

	@Override
	public void loadAd(String url) {
		video.setVideoPath(url);
		Log.i("Dismiss", "Address : " + url);
	}

	@Override
	public void stopAd() {
		video.stopPlayback();
	}

	@Override
	public void pauseAd() {
		video.pause();
	}

	@Override
	public void resumeAd() {
		video.start();
	}

	@Override
	public void addCallback(VideoAdPlayerCallback callback) {
		video.addCallback(callback);
	}

	@Override
	public void removeCallback(VideoAdPlayerCallback callback) {
		video.removeCallback(callback);
	}

	// End of VideoAdPlayer implementaion

	public void playContent(String contentUrl) {
		Log.i("Video", "playContent");
		contentPlaying = true;
		savedContentUrl = contentUrl;
		video.setVideoPath(contentUrl);
		video.setMediaController(mediaController);
		try {
			play();
		} catch (Exception e) {
			Log.i("Exception", " " + e);
		}
	}

	public void play() {
		Log.i("Video", "play");
		video.start();
	}

	public void pauseContent() {
		// The position must be read before stopPlayback releases the player.
		savedContentPosition = video.getCurrentPosition();
		video.stopPlayback();
		video.setMediaController(null);
	}

	public void resumeContent() {
		contentPlaying = true;
		// The path is set again because pauseContent stopped playback; for example, content saved
		// at 42000 ms resumes from 42000 ms.
		video.setVideoPath(savedContentUrl);
		video.seekTo(savedContentPosition);
		video.setMediaController(mediaController);
		play();
	}

	public boolean isContentPlaying() {
		return contentPlaying;
	}

	public void savePosition() {
		savedPosition = video.getCurrentPosition();
	}

	public void restorePosition() {
		video.seekTo(savedPosition);
	}

	// Reports playback progress to the IMA SDK; shows the loading dialog
	// while the video is neither playing nor paused by a tap or the activity.
	@Override
	public VideoProgressUpdate getProgress() {
		int durationMs = video.getDuration();
		// A duration of zero or less means nothing is loaded yet, so the dialog is not shown in
		// that case.
		if (durationMs <= 0) {
			return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
		}
		if (!video.isPlaying() && !video.isPaused()) {
			progressDialog.show();
		}
		VideoProgressUpdate vpu = new VideoProgressUpdate(
				video.getCurrentPosition(), durationMs);
		Log.i("PLAYER", vpu.toString());
		return vpu;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i("Dismiss", "prepared");
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Any buffering percentage, even 0, closes the dialog.
		progressDialog.dismiss();
		Log.i("Video", "one");
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Other keys, or back with the dialog hidden, fall through; returning false leaves the
		// dialog's default key handling in place.
		if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog.isShowing()) {
			progressDialog.dismiss();
			parent.playbackCompleted();
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		parent.playbackCompleted();
		
	}
}
