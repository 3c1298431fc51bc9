/*
 * Runs from AdReporter's one-minute fixed-delay schedule and sends a heartbeat unless the SDK is
 * paused. The catch keeps exceptions from escaping, because an exception thrown by a
 * scheduleWithFixedDelay task cancels all its later runs.
 */
package com.synodex.sdk.report;

import com.synodex.sdk.ads.AdLogger;
import com.synodex.sdk.ads.FYAdSDK;

final class HeartbeatTask implements Runnable {

    @Override
    public void run() {
        try {
            if (!FYAdSDK.getInstance().paused) {
                AdReporter.sendHeartbeat();
            }

        } catch (Exception e) {
            AdLogger.log(this, e.getMessage());
        }
    }

}
