/*
 * Drives one end-to-end run inside a single test method. A local report server is started from an
 * asset file, and its URL is put into the manifest meta-data that HttpClient reads on every post.
 * Two launches of MainActivity follow. The script then waits for ads, calls the bridge and the
 * SDK, waits for an EventLog post and prints the logs and received posts. Simulated time moves
 * only through waitFor, which advances the main looper alongside real sleeps.
 */
package com.pribenia.idlestatue;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.f.a.b.unity.UnityAdBridge;
import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.report.HttpClient;
import com.synodex.server.ReportServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: Robolectric is the Android host and this class plays the hosts' part.
 * Android launches the app twice (the second launch may show the splash); then the Unity game's
 * scripts call the bridge. It prints what Unity was sent and what the report server received.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ReportServer server = ReportServer.start(new File("src/main/assets/caVryRDr/LTCWRyCyr+m3A=="));
        // This is set before any launch so that the first heartbeat and config requests already
        // reach this server.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(HttpClient.REPORT_URL_KEY, server.url());

        // The first launch goes through its whole lifecycle and is destroyed, so the next one is a
        // repeat launch.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(4000);

        UnityAdBridge bridge = UnityAdBridge.getInstance(activity);
        // Waits up to 30 s for both an interstitial and a reward video to be loaded. On timeout it
        // carries on, and the show calls below may report NOAD.
        long end = System.currentTimeMillis() + 30000;
        while (!(FYAdSDK.getInstance().isLoadedInterstitial() && FYAdSDK.getInstance().isLoadedRewardVideo())
                && System.currentTimeMillis() < end) {
            waitFor(200);
        }
        // Each call passes the JSON the game scripts would send: an ad type and an ad place.
        bridge.showAd("{\"adType\":1,\"adPlace\":3}");
        bridge.showAd("{\"adType\":2,\"adPlace\":5}");
        bridge.vibrator(1);
        System.out.println("getDeviceId: " + bridge.getDeviceId());
        System.out.println("getNotchHeight2: " + bridge.getNotchHeight2());
        // This purchase event should produce the EventLog post that the loop below waits for.
        FYAdSDK.getInstance().eventLog("{\"eventType\":1,\"buyMoney\":0.99,\"buyProductName\":\"gems\"}");
        FYAdSDK.getInstance().showAds(FYAdSDK.AdType.NATIVE.ordinal());
        FYAdSDK.getInstance().closeAds(FYAdSDK.AdType.NATIVE.ordinal());
        // Pausing and resuming through the bridge exercises the SDK's paused state;
        // ConfigRefreshTask skips its work while paused.
        bridge.onPause2();
        bridge.onResume2();
        waitFor(500);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("vibrator: " + shadowOf(vibrator).getMilliseconds() + " ms");

        end = System.currentTimeMillis() + 60000;
        // Waits up to 60 s for an EventLog post, polling every 500 ms while the looper keeps
        // advancing.
        while (!hasEventLog(server) && System.currentTimeMillis() < end) {
            waitFor(500);
        }
        System.out.println("== App log");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IS")) {
            System.out.println(item.msg);
        }
        System.out.println("== Unity received");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(item.msg);
        }
        System.out.println("== Report server received");
        // received is filled by the server's threads, so it is read under its lock, as hasEventLog
        // also does.
        synchronized (server.received) {
            for (JSONObject post : server.received) {
                // Each post is labelled by its first known key: AdLog, then EventLog, otherwise
                // its requestId.
                System.out.println(post.has("AdLog") ? "AdLog " + post.get("AdLog")
                        : post.has("EventLog") ? "EventLog " + post.get("EventLog")
                        : "requestId " + post.get("requestId"));
            }
        }
        // Stopping the SDK scheduler before the server halts its background tasks so none keeps
        // running after the test.
        FYAdSDK.getInstance().scheduler.shutdownNow();
        server.stop();
    }

    static boolean hasEventLog(ReportServer server) {
        synchronized (server.received) {
            for (JSONObject post : server.received) {
                if (post.has("EventLog")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets real time and the main looper's clock run together, as they do on a device.
     */
    static void waitFor(long ms) throws InterruptedException {
        // Runs in 50 ms slices. For example, waitFor(120) runs three slices (t = 0, 50, 100), so
        // both clocks move 150 ms.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
