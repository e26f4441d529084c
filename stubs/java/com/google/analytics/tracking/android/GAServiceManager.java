// Stand-in for Google Analytics v3's service manager (not served). There is no analytics server
// here: hits stay recorded in their Tracker, and the dispatch period is only kept.
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();
	private int dispatchPeriod = 1800;

	public static GAServiceManager getInstance() {
		return instance;
	}

	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
		dispatchPeriod = dispatchPeriodInSeconds;
	}
}
