// Stand-in for the IMA SDK's old v3 ads loader (not served; served 3.22+ has another API).
// There is no ad server here: every request ends, on the main thread, in an AdErrorEvent to the
// error listeners, as a failed request does in the real SDK.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {
	private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<AdErrorEvent.AdErrorListener>();

	public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
		errorListeners.add(listener);
	}

	/** No ads ever load here, so these listeners are never called. */
	public void addAdsLoadedListener(AdsLoadedListener listener) {
	}

	public void requestAds(final AdsRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdErrorEvent event = new AdErrorEvent("no ad server for " + request.adTagUrl);
				for (AdErrorEvent.AdErrorListener listener : new ArrayList<AdErrorEvent.AdErrorListener>(errorListeners)) {
					listener.onAdError(event);
				}
			}
		});
	}

	public void contentComplete() {
	}

	public interface AdsLoadedListener {
		void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
	}
}
