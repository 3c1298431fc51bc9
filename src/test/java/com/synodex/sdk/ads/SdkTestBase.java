/*
 * Before each test, resets the static state of the listed classes, then starts a ReportServer that
 * serves the config asset and writes its URL into the app's metadata, then launches MainActivity.
 * After each test, stops the SDK scheduler and the server. The helpers start the SDK through the
 * bridge and wait for the first loads. They also move real time and looper time forward together,
 * and read back the Unity messages from the log.
 */
package com.synodex.sdk.ads;

import android.content.Context;
import android.os.Looper;

import com.f.a.b.unity.UnityAdBridge;
import com.pribenia.idlestatue.MainActivity;
import com.synodex.sdk.report.HttpClient;
import com.synodex.server.ReportServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host for the tests: the app launched once (MainActivity), the report-server stand-in with the
 * app's setting pointed at it, and the singletons of the SDK, the bridge and the stand-ins put back
 * to their first state before each test (Robolectric keeps static state between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Classes are looked up by name, and every static field they declare is handled by
     * resetStatics.
     */
    static final String[] STATEFUL = {"com.synodex.sdk.ads.FYAdSDK", "com.synodex.sdk.ads.AdRouter",
            "com.synodex.sdk.ads.TTAdManager", "com.synodex.sdk.ads.AdmobManager", "com.synodex.sdk.ads.AdManager",
            "com.synodex.sdk.ads.FacebookAdManager", "com.synodex.sdk.ads.UnityAdsLoader",
            "com.synodex.sdk.ads.AppLovinAdManager", "com.synodex.sdk.ads.MoPubAdManager",
            "com.synodex.sdk.ads.IronSourceManager", "com.synodex.sdk.ads.ConsentSDK",
            "com.synodex.sdk.ads.consent.ConsentInformation", "com.synodex.sdk.ads.model.DeviceInfoManager",
            "com.synodex.sdk.report.ConsentManager", "com.synodex.sdk.report.AdReporter",
            "com.f.a.b.unity.UnityAdBridge", "com.google.android.gms.ads.MobileAds",
            "com.google.android.gms.ads.identifier.AdvertisingIdClient",
            "com.unity3d.services.monetization.UnityMonetization", "com.bytedance.sdk.openadsdk.TTAdSdk",
            "com.facebook.ads.AudienceNetworkAds", "com.applovin.sdk.AppLovinSdk", "com.mopub.mobileads.MoPubView"};
    /**
     * Holds the value each non-final static field had at its first reset. The map is static
     * itself, so it lasts across tests and later resets put those values back.
     */
    static final Map<Field, Object> FIRST = new HashMap<>();
    /**
     * This file is served to the app as its config, and ReportingTest reads it to build a changed
     * copy.
     */
    protected static final String CONFIG_ASSET = "src/main/assets/caVryRDr/LTCWRyCyr+m3A==";

    protected MainActivity activity;
    protected ReportServer server;

    @Before
    public void launch() throws Exception {
        // Statics are reset first, so the server URL and the activity are set up against fresh
        // singletons.
        resetStatics();
        serve(new File(CONFIG_ASSET));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Starts the report server answering config requests with the given file, and points the app at it.
     */
    protected void serve(File config) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = ReportServer.start(config);
        // The URL goes into the metadata of the package info Robolectric holds, which is where the
        // app looks up REPORT_URL_KEY.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(HttpClient.REPORT_URL_KEY, server.url());
    }

    @After
    public void stop() {
        // instance is null when a test never touched the SDK.
        if (FYAdSDK.instance != null) {
            FYAdSDK.instance.scheduler.shutdownNow();
        }
        server.stop();
    }

    static void resetStatics() throws Exception {
        for (String name : STATEFUL) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                int m = f.getModifiers();
                // Only real static fields are reset; instance fields and synthetic fields are
                // skipped.
                if (!Modifier.isStatic(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(null);
                // Collections and maps are emptied in place, which also works for final fields and
                // keeps the same object for anything still holding it.
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (!Modifier.isFinal(m)) {
                    // The first value seen is kept as the first state. Final fields that hold
                    // neither a collection nor a map are left as they are.
                    if (!FIRST.containsKey(f)) {
                        FIRST.put(f, value);
                    }
                    f.set(null, FIRST.get(f));
                }
            }
        }
    }

    /**
     * Starts the SDK as the game does and waits until each ad type has loaded.
     */
    protected UnityAdBridge startSdk() throws Exception {
        UnityAdBridge bridge = UnityAdBridge.getInstance(activity);
        final FYAdSDK sdk = FYAdSDK.getInstance();
        waitUntil("the first loads", () -> sdk.bannerLoaded && sdk.nativeLoaded
                && sdk.isLoadedInterstitial() && sdk.isLoadedRewardVideo(), 20000);
        return bridge;
    }

    /**
     * Lets real time and the main looper's clock run together until the condition holds.
     */
    protected static void waitUntil(String what, BooleanSupplier done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Sleeping lets the background scheduler threads work in real time. Idling the looper
            // clock by the same 20 ms then runs any main-thread work posted with a delay.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The messages the Unity game received with the given msgType and adType, in order.
     */
    protected static List<JSONObject> unity(int msgType, int adType) throws Exception {
        List<JSONObject> rs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Each log message carries its JSON after a prefix, so parsing starts at the first
            // '{'.
            JSONObject m = new JSONObject(item.msg.substring(item.msg.indexOf('{')));
            if (m.getInt("msgType") == msgType && m.getInt("adType") == adType) {
                rs.add(m);
            }
        }
        return rs;
    }
}
