// Stand-in for the IMA SDK's old v3 player interface (not served; served 3.22+ has another API).
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
	void playAd();
	void loadAd(String url);
	void stopAd();
	void pauseAd();
	void resumeAd();
	void addCallback(VideoAdPlayerCallback callback);
	void removeCallback(VideoAdPlayerCallback callback);
	VideoProgressUpdate getProgress();

	interface VideoAdPlayerCallback {
		void onPlay();
		void onPause();
		void onResume();
		void onEnded();
		void onError();
	}
}
