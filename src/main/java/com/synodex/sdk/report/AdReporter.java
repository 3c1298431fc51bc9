/*
 * Builds JSON reports, each tagged with a requestId and the device info, and hands them to
 * background work on FYAdSDK's scheduler. Ad logs and event logs go into pendingQueue with a "0$"
 * attempt prefix and are posted later by AdLogRetryTask. Heartbeats are triggered each minute by
 * HeartbeatTask and posted at once by HeartbeatPostTask, with no queue. startScheduledTasks sets
 * up this flow, and startConfigRefresh schedules ConfigRefreshTask on its own.
 */
package com.synodex.sdk.report;

import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.ads.model.DeviceInfoManager;
import com.synodex.sdk.ads.model.EventLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdReporter {

	static int defaultRequestId = 1;

	private static int adLogRequestId = 3;
	private static int heartbeatRequestId = 4;
    private static int eventLogRequestId = 5;

	/**
	 * Holds at most 1000 entries; add throws IllegalStateException when full, and the catch in
	 * each reporter then drops the report.
	 */
	static final LinkedBlockingQueue<String> pendingQueue = new LinkedBlockingQueue<>(
			1000);

	public static void startScheduledTasks() {
		try {
			// InitTask runs once. Retries start after 2 s and repeat 1.5 s after each run ends;
			// heartbeats start after 1 min and repeat every minute.
			FYAdSDK.getInstance().scheduler.submit(new InitTask());

			FYAdSDK.getInstance().scheduler.scheduleWithFixedDelay(
					new AdLogRetryTask(), 2000, 1500, TimeUnit.MILLISECONDS);

			FYAdSDK.getInstance().scheduler.scheduleWithFixedDelay(
					new HeartbeatTask(), 1, 1, TimeUnit.MINUTES);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Keeps the handle of the config refresh schedule so it can be cancelled.
     */
    static ScheduledFuture configRefreshFuture;

	public static void startConfigRefresh() {
        // The first refresh runs after 10 ms, then 30 s after each run ends.
        configRefreshFuture = FYAdSDK.getInstance().scheduler.scheduleWithFixedDelay(
                new ConfigRefreshTask(), 10, 30000,
                TimeUnit.MILLISECONDS);
	}

	public static void sendHeartbeat() {
		// The payload is built on the caller's thread, and only the network post is moved to the
		// scheduler.
		try {
			JSONObject jo = new JSONObject();
			jo.put("requestId", heartbeatRequestId);
			jo.put("DeviceInfo", DeviceInfoManager.getInstance().toJson());

			String message = jo.toString();
			FYAdSDK.getInstance().scheduler
					.submit(new HeartbeatPostTask(message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean loadCountryInfo(int timeout) {
		// A blocking fetch from the address returned by CipherUtils.decrypt, so it must run off
		// the main thread.
		String content = HttpClient.fetch(CipherUtils.decrypt("5NT9dj4oOLa8r3VEB2Ks6MsaSfV/i0YV"), "utf-8", timeout);
		if (!CommonUtils.isBlank(content)) {

			try {
				JSONObject out = new JSONObject(content);
				// Returns true only when the response parses and has countryCode; a blank body, a
				// parse error or a missing key gives false. If "country" is missing, getString
				// throws after the country code is already set, and the method returns false.
				if (out.has("countryCode")) {
					DeviceInfoManager dm = DeviceInfoManager.getInstance();

					String countryCode = out.getString("countryCode");
					dm.setCountryCode(countryCode);
					dm.update(out.getString("country"));

					dm.update(HttpClient.getClientIp());

					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static void reportAdLog(AdEvent adLog) {
		try {

			JSONObject jo = new JSONObject();
			jo.put("requestId", adLogRequestId);
			jo.put("DeviceInfo", DeviceInfoManager.getInstance().toJson());

			// platformIndex is overwritten with the old adType, and adType is then derived from
			// the sub-platform's name.
			adLog.platformIndex = adLog.adType;
			
			// A null platform name becomes "", so no case matches and adType keeps its old value.
			// BANNER is checked first: a name such as "tt_rewardvideo" maps to REWARDVIDEO.
			String networkName = CommonUtils.trimToEmpty(FYAdSDK.getInstance().getPlatformName(adLog.subPlatform));
			if (networkName.toUpperCase().contains("BANNER")) {
				adLog.adType = FYAdSDK.AdType.BANNER.ordinal();
			} else if (networkName.toUpperCase().contains("INTERSTITIAL")) {
				adLog.adType = FYAdSDK.AdType.INTERSTITIAL.ordinal();
			} else if (networkName.toUpperCase().contains("REWARDVIDEO")) {
				adLog.adType = FYAdSDK.AdType.REWARDVIDEO.ordinal();
			} 
			
			
			jo.put("AdLog", adLog.toJson());


			// "0$" is the attempt count that AdLogRetryTask parses and increments.
			String message = "0$" + jo.toString();
			pendingQueue.add(message);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public static void reportEventLog(EventLog eventLog) {
        try {

            JSONObject jo = new JSONObject();
            jo.put("requestId", eventLogRequestId);
            jo.put("DeviceInfo", DeviceInfoManager.getInstance().toJson());
            jo.put("EventLog", eventLog.toJson());


            String message = "0$" + jo.toString();
            pendingQueue.add(message);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
