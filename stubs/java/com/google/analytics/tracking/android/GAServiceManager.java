// Stand-in for Google Analytics v3's service manager (not served). There is no analytics server
// here: hits stay recorded in their Tracker and are never dispatched.
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}

	/** Nothing is dispatched here, so the period has no effect. */
	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
	}
}
