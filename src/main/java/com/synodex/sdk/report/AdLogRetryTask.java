/*
 * Runs on the SDK scheduler 1.5 s after each previous run. Each run takes one report of the form
 * "attempts$json" from AdReporter.pendingQueue and posts it. When the response has no "result", or
 * the status is not 1, the report is requeued with attempts+1 until attempts reaches 5. A null
 * response or an exception drops the report.
 */
package com.synodex.sdk.report;

import com.synodex.sdk.ads.AdLogger;

import org.json.JSONObject;

final class AdLogRetryTask implements Runnable {

	@Override
	public void run() {
		try {
			String item = AdReporter.pendingQueue.poll();
			if (item == null) {
				return;
			}
			String[] parts = item.split("\\$");
			int attempts = CommonUtils.parseIntOrZero(parts[0]);
			try {
				JSONObject output = HttpClient.postJson(parts[1]);
				// A null response drops the report without requeueing it.
				if (output == null) {
					return;
				}
				JSONObject jo = CommonUtils.getJsonObject(output, "result");
				if (jo != null) {
					if (CommonUtils.getJsonInt(jo, "status") != 1) {
						String msg = CommonUtils.getJsonString(jo, "msg");
						AdLogger.log(this, "post adlog error " + msg);
						// A failure with "4$..." requeues "5$...", and a later failure of "5$..."
						// is not requeued, so one report is posted at most six times.
						if (attempts < 5) {
							AdReporter.pendingQueue.add((attempts+1) + "$" + parts[1]);
						}
					}
				}else{
					if (attempts < 5) {
						AdReporter.pendingQueue.add((attempts+1) + "$" + parts[1]);
					}
				}
			} catch (Exception e1) {
				AdLogger.log(this, e1.getMessage());
			}

		} catch (Exception e) {
			// The outer catch keeps exceptions from escaping run, which would stop the fixed-delay
			// schedule.
			e.printStackTrace();
		}
	}

}
