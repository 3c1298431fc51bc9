/*
 * Checks how the SDK starts. The bridge builds its JSON params from the device and starts the SDK
 * once. The SDK reads the config asset into its enabled id lists, play intervals and platform set.
 * The second test also shows that a type listed in delayInit has no ids until adInitCtrl enables
 * it.
 */
package com.synodex.sdk.ads;

import com.f.a.b.unity.UnityAdBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SdkStartTest extends SdkTestBase {

    @Test
    @Config(qualifiers = "xhdpi")
    public void bridgeBuildsParamsAndStartsTheSdkOnce() throws Exception {
        UnityAdBridge bridge = UnityAdBridge.getInstance(activity);
        JSONObject params = new JSONObject(bridge.params);
        // The xhdpi qualifier fixes the screen density, so the banner height in the params is a
        // known value of 120.
        assertEquals(120, params.getInt("bannerHeight"));
        assertEquals(0, params.getInt("buildType"));
        assertEquals(0, params.getInt("isCommonLog"));
        FYAdSDK sdk = FYAdSDK.getInstance();
        assertEquals(3, sdk.extraParams.length());
        assertSame(activity, sdk.getActivity());

        // A second activity gets the same bridge, and the SDK keeps the activity it was first
        // given.
        com.pribenia.idlestatue.MainActivity other = org.robolectric.Robolectric
                .buildActivity(com.pribenia.idlestatue.MainActivity.class).setup().get();
        assertSame(bridge, UnityAdBridge.getInstance(other));
        assertSame(activity, sdk.getActivity());
    }

    @Test
    public void sdkReadsTheConfigAsset() throws Exception {
        startSdk();
        FYAdSDK sdk = FYAdSDK.getInstance();

        // Ids are listed in config order, and the first one of each list is the platform that
        // LoadingTest expects to load first.
        assertArrayEquals(new int[]{33, 1, 13}, sdk.getEnabledBannerIds());
        assertArrayEquals(new int[]{34, 15, 7, 11}, sdk.getEnabledInterstitialIds());
        assertArrayEquals(new int[]{35, 14, 8, 5}, sdk.getEnabledRewardVideoIds());
        assertArrayEquals(new int[]{42}, sdk.getEnabledNativeIds());
        // Play intervals are indexed by ad type, and the 30000 at index 1 is the interstitial
        // interval that ShowAdsTest runs into.
        assertArrayEquals(new int[]{0, 30000, 0, 0}, sdk.playIntervals);
        for (FYAdSDK.AdPlatform p : new FYAdSDK.AdPlatform[]{FYAdSDK.AdPlatform.TTSDK, FYAdSDK.AdPlatform.ADMOB,
                FYAdSDK.AdPlatform.FBADS, FYAdSDK.AdPlatform.UNITYADS}) {
            assertTrue(p.name(), sdk.enabledPlatforms.contains(p.getValue()));
        }
        // The bridge's ad ids went into adParams under their keys.
        assertEquals("YOUR_REWARD_VIDEO_AD_ID", sdk.adParams.getString("YVYS0VM0vsT5JGSYoGcq0IgDQZtEoSCU"));

        // A type the config delays stays off until the game enables it.
        sdk.scheduler.shutdownNow();
        // Waiting for termination ensures no running task is still reading the config while it is
        // replaced.
        sdk.scheduler.awaitTermination(5, TimeUnit.SECONDS);
        JSONObject config = sdk.readAssetsConfig();
        // delayInit key "2" is the REWARDVIDEO ordinal, and the type is switched off just before
        // the config is applied.
        config.getJSONObject("delayInit").put("2", 1);
        sdk.adInitCtrl(FYAdSDK.AdType.REWARDVIDEO, false);
        sdk.loadServerConfig(config.toString(), true);
        assertEquals(0, sdk.getEnabledRewardVideoIds().length);
        sdk.adInitCtrl(FYAdSDK.AdType.REWARDVIDEO, true);
        // Enabling the type again brings back all four reward ids, 35, 14, 8 and 5.
        assertEquals(4, sdk.getEnabledRewardVideoIds().length);
    }
}
