/*
 * Checks the reporting path. AdReporter queues ad and event logs in pendingQueue, and each run of
 * AdLogRetryTask posts one of them to the ReportServer. A bad status puts the log back in the
 * queue until its attempts run out. ConfigRefreshTask asks the server for the config unless the
 * SDK is paused. The SDK starts without its timers, so only the tasks run here touch the queue and
 * the server.
 */
package com.synodex.sdk.report;

import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.ads.SdkTestBase;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.ads.model.DeviceInfoManager;
import com.synodex.sdk.ads.model.EventLog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportingTest extends SdkTestBase {

    @Before
    public void sdkWithoutItsTimers() {
        FYAdSDK.getInstance().init(activity);
        FYAdSDK.getInstance().scheduler.shutdownNow();
        DeviceInfoManager.getInstance().load(activity);
        // The queue is cleared so that anything init queued does not count in these tests.
        AdReporter.pendingQueue.clear();
    }

    static AdEvent event(int adType, FYAdSDK.AdPlatform sub) {
        AdEvent e = new AdEvent();
        e.adType = adType;
        e.subPlatform = sub.getValue();
        return e;
    }

    static JSONObject queuedAdLog() throws Exception {
        String item = AdReporter.pendingQueue.poll();
        // The first two characters of a queued item are skipped, and the rest is parsed as JSON.
        return new JSONObject(item.substring(2)).getJSONObject("AdLog");
    }

    @Test
    public void adAndEventLogsArePostedToTheServer() throws Exception {
        AdEvent shown = event(0, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL);
        shown.shown = 1;
        AdReporter.reportAdLog(shown);
        FYAdSDK.getInstance().eventLog("{\"eventType\":1,\"buyMoney\":0.99,\"buyProductName\":\"gems\"}");
        // Each run posts one queued log, so two runs send both the ad log and the event log.
        new AdLogRetryTask().run();
        new AdLogRetryTask().run();

        assertEquals(2, server.received.size());
        JSONObject adLog = server.received.get(0).getJSONObject("AdLog");
        assertEquals(1, adLog.getInt("shown"));
        assertEquals(activity.getPackageName(), server.received.get(0).getJSONObject("DeviceInfo").getString("packageName"));
        assertEquals("gems", server.received.get(1).getJSONObject("EventLog").getString("productName"));
        assertTrue(AdReporter.pendingQueue.isEmpty());
    }

    @Test
    public void aBadStatusRequeuesTheLogUntilItsAttemptsRunOut() {
        // The server answers every post with status 0. Eight runs bring only six posts, and the
        // queue ends empty, so the log is dropped after its sixth attempt and the last two runs
        // find nothing.
        server.status = 0;
        AdReporter.reportEventLog(new EventLog());
        for (int i = 0; i < 8; i++) {
            new AdLogRetryTask().run();
        }
        assertEquals(6, server.received.size());
        assertTrue(AdReporter.pendingQueue.isEmpty());
    }

    @Test
    public void adTypeComesFromTheSubPlatform() throws Exception {
        AdReporter.reportAdLog(event(0, FYAdSDK.AdPlatform.ADX_INTERSTITIAL));
        AdReporter.reportAdLog(event(1, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO));
        AdReporter.reportAdLog(event(2, FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER));
        AdReporter.reportAdLog(event(3, FYAdSDK.AdPlatform.TTSDK_NATIVE));
        // Logs leave the queue in order. The ADX interstitial gives adType 1, the FB reward video
        // gives 2, and the AdMob native banner gives 0. TTSDK_NATIVE matches nothing, so its given
        // 3 stays.
        JSONObject log = queuedAdLog();
        assertEquals(1, log.getInt("adType"));
        assertEquals("the given type is kept aside", 0, log.getInt("platformIndex"));
        assertEquals(2, queuedAdLog().getInt("adType"));
        assertEquals(0, queuedAdLog().getInt("adType"));
        assertEquals("no match keeps the type", 3, queuedAdLog().getInt("adType"));
    }

    @Test
    public void configRefreshUsesTheServersConfigUnlessPaused() throws Exception {
        File config = File.createTempFile("config", ".json");
        String asset = new String(Files.readAllBytes(Paths.get(CONFIG_ASSET)), StandardCharsets.UTF_8);
        // The served config differs from the asset only in the interstitial list, so the ids show
        // which config was applied.
        Files.write(config.toPath(), asset.replace("[34, 15, 7, 11]", "[11, 7]").getBytes(StandardCharsets.UTF_8));
        server.stop();
        serve(config);
        FYAdSDK sdk = FYAdSDK.getInstance();
        sdk.paused = true;
        new ConfigRefreshTask().run();
        // While paused, the task sends no request at all.
        assertTrue(server.received.isEmpty());

        sdk.paused = false;
        new ConfigRefreshTask().run();
        assertEquals(1, server.received.get(0).optInt("requestId"));
        assertArrayEquals(new int[]{11, 7}, sdk.getEnabledInterstitialIds());
        sdk.loadConfig();
        // While preference config is on, loadConfig prefers the saved copy. Switching it off makes
        // loadConfig read the asset again.
        assertArrayEquals("the saved config comes before the asset", new int[]{11, 7}, sdk.getEnabledInterstitialIds());

        sdk.setLoadPreferenceConfig(false);
        sdk.loadConfig();
        assertArrayEquals(new int[]{34, 15, 7, 11}, sdk.getEnabledInterstitialIds());
    }
}
