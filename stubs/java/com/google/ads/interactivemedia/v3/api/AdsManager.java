// Stand-in for the IMA SDK's old v3 ads manager (not served). No ad server is reachable here, so
// no AdsManager is ever loaded; the interface only lets the player's code compile.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
	void addAdErrorListener(AdErrorEvent.AdErrorListener listener);
	void addAdEventListener(AdEvent.AdEventListener listener);
	void init();
	void start();
	void destroy();
}
