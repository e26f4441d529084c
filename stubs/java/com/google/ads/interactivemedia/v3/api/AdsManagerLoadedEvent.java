// Stand-in for the IMA SDK's old v3 loaded event (not served; never raised here, see AdsManager).
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
	AdsManager getAdsManager();
}
