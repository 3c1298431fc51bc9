package com.synodex.sdk.report;

import com.synodex.sdk.ads.AdLogger;
import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.ads.model.DeviceInfoManager;

import org.json.JSONObject;

/**
 * Asks the report server for the ad config and hands a new one to the SDK; skipped while paused.
 */
final class ConfigRefreshTask implements Runnable {

	@Override
	public void run() {
		try {
			// A paused run sends nothing and queues nothing for later.
			if (FYAdSDK.getInstance().paused) {
				return;
			}
			JSONObject jo = new JSONObject();
			jo.put("requestId", AdReporter.defaultRequestId);
			jo.put("DeviceInfo", DeviceInfoManager.getInstance().toJson());

			JSONObject output = HttpClient.postJson(jo.toString());
			JSONObject result = CommonUtils.getJsonObject(output, "result");
			// Only an answer with result.status 1 and an adConfig object changes the config. A
			// failed post or any other answer leaves the current config in place.
			if (CommonUtils.getJsonInt(result, "status") == 1) {
				JSONObject adConfig = CommonUtils.getJsonObject(output, "adConfig");
				if (adConfig != null) {
					FYAdSDK.getInstance().loadServerConfig(adConfig.toString(), true);
				}
			}
		} catch (Exception e) {
			AdLogger.log(this, e.getMessage());
		}
	}

}
