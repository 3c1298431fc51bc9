/*
 * Posts one prebuilt heartbeat JSON string from the scheduler thread. A result whose status is not
 * 1 logs the server's msg. Unlike ad logs, heartbeats are never retried, and a null response or a
 * missing "result" passes silently.
 */
package com.synodex.sdk.report;

import com.synodex.sdk.ads.AdLogger;

import org.json.JSONObject;

final class HeartbeatPostTask implements Runnable {

    /**
     * Built by AdReporter.sendHeartbeat with requestId 4 and the device info.
     */
    final String payload;

    HeartbeatPostTask(String payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        try {

            JSONObject output = HttpClient.postJson(payload);
            if (output != null) {
                JSONObject jo = CommonUtils.getJsonObject(output, "result");

                if (jo != null) {
                    if (CommonUtils.getJsonInt(jo, "status") != 1) {
                        String msg = CommonUtils.getJsonString(jo, "msg");
                        AdLogger.log(this, "post hearbeat error " + msg);
                    } else {
                        CommonUtils.getJsonObject(output, "adConfig");
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged through AdLogger rather than escaping to the scheduler.
            AdLogger.log(this, e.getMessage());
        }
    }

}
