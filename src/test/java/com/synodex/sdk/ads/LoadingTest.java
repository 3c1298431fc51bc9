/*
 * Checks how the SDK chooses ad platforms when it loads. The first configured platform of each
 * type loads and the game is told of it. A platform that returns no fill passes the load on to the
 * next platform in the configured order. A request cap in the server config removes a platform
 * from the enabled list. Each test reads the SDK's maps and lists directly.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.f.a.b.unity.UnityAdBridge;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoadingTest extends SdkTestBase {

    @Test
    public void firstConfiguredPlatformLoadsAndUnityIsTold() throws Exception {
        startSdk();
        FYAdSDK sdk = FYAdSDK.getInstance();
        assertTrue(sdk.loadedAds.containsKey("1_34_"));
        assertTrue(sdk.loadedAds.containsKey("0_33_" + FYAdSDK.ttsdkBannerId));
        // lastLoadTimes is keyed by the platform id as a string, so an absent "15" shows that the
        // second interstitial platform was never tried once 34 filled.
        assertFalse("the next platform is not asked", sdk.lastLoadTimes.containsKey("15"));
        for (int type = 0; type < 4; type++) {
            assertEquals(1, unity(0, type).get(0).getInt("hasAd"));
        }
    }

    @Test
    public void noFillMovesOnToTheNextPlatform() throws Exception {
        TTAdSdk.fill = false;
        UnityAdBridge.getInstance(activity);
        final FYAdSDK sdk = FYAdSDK.getInstance();
        waitUntil("the second interstitial platform", () -> sdk.hasInterstitialLoaded(15), 20000);
        assertFalse(sdk.hasInterstitialLoaded(34));
        assertTrue(sdk.getLastLoadTime(FYAdSDK.AdType.INTERSTITIAL, 34, "") > 0);
        assertEquals(1, unity(0, 1).get(0).getInt("hasAd"));
    }

    @Test
    public void requestCapDisablesAPlatform() throws Exception {
        FYAdSDK sdk = FYAdSDK.getInstance();
        sdk.init(activity);
        // The scheduler is stopped so that no timed load adds requests of its own while they are
        // being counted.
        sdk.scheduler.shutdownNow();
        // userMaxRequestTimes caps platform id "34" at one request, and loadServerConfig applies
        // the changed asset config.
        JSONObject config = sdk.readAssetsConfig().put("userMaxRequestTimes", new JSONObject().put("34", 1));
        sdk.loadServerConfig(config.toString(), true);

        sdk.recordRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, 34, "");
        assertTrue("a first request is counted once", sdk.disabledIds.isEmpty());
        String unitId = FYAdSDK.ttsdkFullscreenInterstitialId;
        sdk.eventListener.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, unitId);
        assertTrue(sdk.disabledIds.isEmpty());
        // This request goes past the cap of 1, so 34 is disabled and 15 becomes the first enabled
        // interstitial id.
        sdk.eventListener.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, unitId);
        assertTrue(sdk.disabledIds.contains(34));
        assertEquals(15, sdk.getEnabledInterstitialIds()[0]);
    }
}
