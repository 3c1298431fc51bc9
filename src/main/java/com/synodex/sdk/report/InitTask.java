package com.synodex.sdk.report;

import com.synodex.sdk.ads.AdLogger;

/**
 * Sends the first heartbeat and starts the config refresh.
 */
final class InitTask implements Runnable {

	@Override
	public void run() {
		try {
			// Heartbeat first; an exception there also skips starting the config refresh.
			AdReporter.sendHeartbeat();
			AdReporter.startConfigRefresh();
		} catch (Exception e) {
			AdLogger.log(this, e.getMessage());
		}
	}

}
