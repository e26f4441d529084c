// Stand-in for the IMA SDK's old v3 ads request (not served; served 3.22+ has another API).
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {
	String adTagUrl;
	AdDisplayContainer adDisplayContainer;

	public void setAdTagUrl(String adTagUrl) {
		this.adTagUrl = adTagUrl;
	}

	public void setAdDisplayContainer(AdDisplayContainer adDisplayContainer) {
		this.adDisplayContainer = adDisplayContainer;
	}
}
