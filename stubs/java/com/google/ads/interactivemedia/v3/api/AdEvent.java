// Stand-in for the IMA SDK's old v3 ad event (not served; served 3.22+ has another API).
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
	AdEventType getType();

	enum AdEventType {
		LOADED, STARTED, PAUSED, RESUMED, COMPLETED, ALL_ADS_COMPLETED,
		CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED
	}

	interface AdEventListener {
		void onAdEvent(AdEvent adEvent);
	}
}
