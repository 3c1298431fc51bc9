/*
 * Tests the SDK's bookkeeping rules one at a time on the singleton, without starting the SDK
 * through the bridge. The rules covered are platform names, the mapping of mediation adapters,
 * matching of loaded-ad keys, status notices to the game, timed-out loads, click caps and load
 * retries. The listener set before each test writes errors and status changes into the game list.
 * Each test can then compare the exact order of messages the game would receive.
 */
package com.synodex.sdk.ads;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RulesTest extends SdkTestBase {
    /**
     * Listener calls in arrival order, written as "error <platform>" or "<type> <status>".
     */
    final List<String> game = new ArrayList<>();
    FYAdSDK sdk;
    /**
     * JUnit builds a new instance for each test, so this timestamp is taken fresh each time.
     */
    long now = System.currentTimeMillis();

    @Before
    public void sdk() {
        sdk = FYAdSDK.getInstance();
        for (FYAdSDK.AdType type : FYAdSDK.AdType.values()) {
            // Every type is enabled through adInitCtrl, so no type is held back by a delayInit
            // setting in the config.
            sdk.adInitCtrl(type, true);
        }
        sdk.setListener(new FYAdSDK.AdsUtilsListener() {
            public void onLoaded(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf) {
            }

            public void onClose(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf) {
            }

            public void onSkipped(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf) {
            }

            public void onError(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String message) {
                game.add("error " + pf);
            }

            public void onReward(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, int amount) {
            }

            public void onImpression(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf) {
            }

            public void onRequest(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String extra) {
            }

            public void onAdStatus(FYAdSDK.AdType type, int status, String extra) {
                game.add(type + " " + status);
            }
        });
    }

    @Test
    public void platformNameOfEveryId() {
        for (FYAdSDK.AdPlatform p : FYAdSDK.AdPlatform.values()) {
            assertEquals(p.name(), sdk.getPlatformName(p.getValue()));
        }
    }

    @Test
    public void mediationAdapterNamesTheServingPlatform() {
        // An empty adapter name keeps the platform that was asked for.
        assertSame(FYAdSDK.AdPlatform.ADMOB_BANNER, sdk.resolvePlatform("", FYAdSDK.AdPlatform.ADMOB_BANNER));
        assertSame(FYAdSDK.AdPlatform.FBADS_BANNER,
                sdk.resolvePlatform("com.google.ads.mediation.facebook.FacebookAdapter", FYAdSDK.AdPlatform.ADMOB_BANNER));
        assertSame(FYAdSDK.AdPlatform.UNITYADS_VIDEO,
                sdk.resolvePlatform("UnityAdapter", FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL));
        assertSame(FYAdSDK.AdPlatform.IRONSOURCE_REWARDVIDEO,
                sdk.resolvePlatform("IronSourceAdapter", FYAdSDK.AdPlatform.ADX_REWARDVIDEO));
        // For a banner request the Vungle adapter gives no mapping, so ADX_BANNER is kept.
        assertSame("vungle has no banner", FYAdSDK.AdPlatform.ADX_BANNER,
                sdk.resolvePlatform("VungleAdapter", FYAdSDK.AdPlatform.ADX_BANNER));
        assertSame(FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO,
                sdk.resolvePlatform("AdMobAdapter", FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO));
    }

    @Test
    public void loadedAdMatchesByContainingOrByEnding() {
        // In the key "2_35_gold_1", matching with true finds "gold" inside the extra. Matching
        // with false needs the key to end with it, which fails here. hasLoadedAd with the full
        // extra "gold_1" matches.
        sdk.loadedAds.put("2_35_gold_1", now);
        assertTrue(sdk.matchesLoadedAd(35, "gold", true));
        assertFalse(sdk.matchesLoadedAd(35, "gold", false));
        assertTrue(sdk.hasLoadedAd(35, "gold_1"));
        assertFalse(sdk.matchesLoadedAd(5, "gold", true));
    }

    @Test
    public void gameIsToldOnlyWhatChanges() {
        // Trace: no load and an empty list, so nothing is sent. Then a loaded interstitial sends
        // "INTERSTITIAL 1", and clearing sends "INTERSTITIAL 0" once; the repeat sends nothing. A
        // banner with nothing loaded sends nothing, then "BANNER 1" once.
        sdk.notifyAdStatus(FYAdSDK.AdType.INTERSTITIAL, "");
        sdk.loadedAds.put("1_34_", now);
        sdk.notifyAdStatus(FYAdSDK.AdType.INTERSTITIAL, "");
        sdk.loadedAds.clear();
        sdk.notifyAdStatus(FYAdSDK.AdType.INTERSTITIAL, "");
        sdk.notifyAdStatus(FYAdSDK.AdType.INTERSTITIAL, "");
        sdk.notifyAdStatus(FYAdSDK.AdType.BANNER, "");
        sdk.loadedAds.put("0_33_", now);
        sdk.notifyAdStatus(FYAdSDK.AdType.BANNER, "");
        sdk.notifyAdStatus(FYAdSDK.AdType.BANNER, "");
        assertEquals("[INTERSTITIAL 1, INTERSTITIAL 0, BANNER 1]", game.toString());
    }

    @Test
    public void loadsHeldTooLongDisableTheirPlatform() {
        // The two-hour-old interstitial entry is dropped and platform 34 is disabled. Because
        // interstitialLoaded was true, the game gets "INTERSTITIAL 0". The old banner entry and
        // the fresh reward entry stay.
        long old = now - 2 * 3600 * 1000L;
        sdk.loadedAds.put("1_34_", old);
        sdk.loadedAds.put("0_33_", old);
        sdk.loadedAds.put("2_35_gold", now);
        sdk.interstitialLoaded = true;
        sdk.checkTimedOutLoads();
        assertTrue(sdk.disabledIds.contains(34));
        assertFalse(sdk.loadedAds.containsKey("1_34_"));
        assertTrue("banners are not timed out", sdk.loadedAds.containsKey("0_33_"));
        assertTrue(sdk.loadedAds.containsKey("2_35_gold"));
        assertEquals("[INTERSTITIAL 0]", game.toString());
    }

    @Test
    public void clickCapDisablesAnAdAndItsCheckSkipsIt() {
        // With a cap of 2 clicks, the first click leaves the banner enabled. The second click
        // disables the key "0#33#", made of type ordinal, platform id and extra joined by '#'.
        sdk.maxClickTimes = 2;
        sdk.eventListener.onClick(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.TTSDK_BANNER, "");
        assertTrue(sdk.disabledKeys.isEmpty());
        sdk.eventListener.onClick(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.TTSDK_BANNER, "");
        assertTrue(sdk.disabledKeys.contains("0#33#"));

        // A native key added by hand makes checkNativeAds skip platform 42, so it records no load
        // time for it.
        sdk.disabledKeys.add("3#42#");
        sdk.checkNativeAds();
        assertFalse(sdk.lastLoadTimes.containsKey("42"));
    }

    @Test
    public void failedLoadIsRetriedUpToItsLimit() {
        // For the first two failures the load time for 34 is removed, so it can be loaded again.
        // The third failure is past the limit of 2 and keeps its timestamp. The game gets the
        // error from the first failure.
        sdk.loadErrorRetry = true;
        sdk.loadErrorRetryTimes = 2;
        for (int i = 0; i < 3; i++) {
            sdk.lastLoadTimes.put("34", now);
            sdk.eventListener.onFail(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, "no fill", "");
            assertEquals("attempt " + i, i == 2, sdk.lastLoadTimes.containsKey("34"));
        }
        assertTrue(sdk.getLastLoadTime(FYAdSDK.AdType.INTERSTITIAL, 34, "") >= now);
        assertEquals("error TTSDK_INTERSTITIAL", game.get(0));
    }
}
