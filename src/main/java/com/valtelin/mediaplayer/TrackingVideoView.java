package com.valtelin.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A VideoView that reports play, pause, resume, end and error to the IMA player callbacks, and
 * the end of each clip to its CompleteCallback.
 */
public class TrackingVideoView extends VideoView {

	public interface CompleteCallback {
		void onComplete();
	}

	private final List<VideoAdPlayerCallback> adCallbacks = new ArrayList<VideoAdPlayerCallback>(1);
	private CompleteCallback completeCallback;
	private boolean paused = false;

	public TrackingVideoView(Context context) {
		super(context);
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				paused = false;
				for (VideoAdPlayerCallback callback : adCallbacks) {
					callback.onEnded();
				}
				if (completeCallback != null) {
					completeCallback.onComplete();
				}
			}
		});
		setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				for (VideoAdPlayerCallback callback : adCallbacks) {
					callback.onError();
				}
				// false keeps VideoView's own error dialog, which ends the clip.
				return false;
			}
		});
	}

	public void setCompleteCallback(CompleteCallback callback) {
		completeCallback = callback;
	}

	public void addCallback(VideoAdPlayerCallback callback) {
		adCallbacks.add(callback);
	}

	public void removeCallback(VideoAdPlayerCallback callback) {
		adCallbacks.remove(callback);
	}

	public void togglePlayback() {
		if (isPlaying()) {
			pause();
		} else {
			start();
		}
	}

	/** True from a pause until the next start or the end of the clip. */
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void start() {
		super.start();
		for (VideoAdPlayerCallback callback : adCallbacks) {
			if (paused) {
				callback.onResume();
			} else {
				callback.onPlay();
			}
		}
		paused = false;
	}

	@Override
	public void pause() {
		super.pause();
		paused = true;
		for (VideoAdPlayerCallback callback : adCallbacks) {
			callback.onPause();
		}
	}
}
