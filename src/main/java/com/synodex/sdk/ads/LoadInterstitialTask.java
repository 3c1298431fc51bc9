/*
 * Loads one interstitial for a given platform id and ad index. run posts load to the UI thread
 * through the static FYAdSDK.activity and logs the request at once, before the load has run. load
 * picks the platform manager by comparing platformId with each interstitial AdPlatform value.
 */
package com.synodex.sdk.ads;

/**
 * Runs off the UI thread and hands the interstitial load to it. Ids without a manager are ignored.
 */
class LoadInterstitialTask implements Runnable {
    final FYAdSDK sdk;
    final int platformId;
    final int adIndex;

    LoadInterstitialTask(FYAdSDK sdk, int platformId, int adIndex) {
        this.sdk = sdk;
        this.platformId = platformId;
        this.adIndex = adIndex;
    }

    @Override
    public void run() {
        try {
            FYAdSDK.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });

            // The log line is written before the posted load runs, so it marks the request, not
            // its result.
            AdLogger.info(this, "初始化 插屏 " + sdk.getPlatformName(platformId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An id that matches none of the branches loads nothing; exceptions from a manager are printed
     * so they do not leave the UI-thread runnable.
     */
    void load() {
        try {
            if (platformId == FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL.getValue()) {
                // The true flag is passed here and for ADX; the TTSDK full-screen load takes no
                // index at all.
                AdmobManager.getInstance().loadInterstitial(true, adIndex);
            } else if (platformId == FYAdSDK.AdPlatform.FBADS_INTERSTITIAL.getValue()) {
                FacebookAdManager.getInstance().loadFBInterstitialAd(adIndex);
            } else if (platformId == FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL.getValue()) {
                FacebookAdManager.getInstance().loadNativeInterstitial(adIndex);
            } else if (platformId == FYAdSDK.AdPlatform.UNITYADS_VIDEO.getValue()) {
                UnityAdsLoader.getInstance().loadVideo(adIndex);
            } else if (platformId == FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL.getValue()) {
                AdRouter.getInstance().loadInterstitial(adIndex);
            } else if (platformId == FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL.getValue()) {
                AdRouter.getInstance().loadFullScreen();
            } else if (platformId == FYAdSDK.AdPlatform.ADX_INTERSTITIAL.getValue()) {
                AdManager.getInstance().loadInterstitial(true, adIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
