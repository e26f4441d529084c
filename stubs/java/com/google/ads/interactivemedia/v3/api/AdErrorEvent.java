// Stand-in for the IMA SDK's old v3 ad error event (not served; served 3.22+ has another API).
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {
	private final String message;

	public AdErrorEvent(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "AdErrorEvent: " + message;
	}

	public interface AdErrorListener {
		void onAdError(AdErrorEvent adErrorEvent);
	}
}
