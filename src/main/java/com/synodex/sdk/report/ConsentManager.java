package com.synodex.sdk.report;

import com.synodex.sdk.ads.FYAdSDK;

/**
 * Looks up the user's country, which the consent decision and the reports use.
 */
public class ConsentManager {

	static ConsentManager instance;

	public static synchronized ConsentManager getInstance() {
		if (instance == null) {
			instance = new ConsentManager();
		}
		return instance;
	}

	/**
	 * The lookup is a network call, so it runs on the SDK's scheduler, off the main thread.
	 */
	public void start() {
		FYAdSDK.getInstance().scheduler.submit(new Runnable() {
			@Override
			public void run() {
				// The 5000 is passed on as it is; start() returns before the lookup ends.
				AdReporter.loadCountryInfo(5000);
			}
		});
	}
}
