/*
 * Loads one reward video placement for a platform id and ad index. run posts load to the UI thread
 * through the static FYAdSDK.activity and logs the request, with its placement, without waiting
 * for the load. load dispatches on platformId to the matching manager.
 */
package com.synodex.sdk.ads;

/**
 * Runs off the UI thread and hands the load of one reward video placement to it. Ids without a
 * manager are ignored.
 */
class LoadRewardVideoTask implements Runnable {
    final FYAdSDK sdk;
    final int platformId;
    final int adIndex;
    final String placement;

    LoadRewardVideoTask(FYAdSDK sdk, int platformId, int adIndex, String placement) {
        this.sdk = sdk;
        this.platformId = platformId;
        this.adIndex = adIndex;
        this.placement = placement;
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

            AdLogger.info(this, "初始化 激励视频 " + sdk.getPlatformName(platformId) + " " + placement);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the five reward-video ids below are handled; any other id, including an interstitial
     * one, falls through and loads nothing.
     */
    void load() {
        try {
            if (platformId == FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO.getValue()) {
                AdmobManager.getInstance().loadRewardVideo(placement, adIndex);
            } else if (platformId == FYAdSDK.AdPlatform.FBADS_REWARDVIDEO.getValue()) {
                FacebookAdManager.getInstance().loadRewardVideo(placement, adIndex);
            } else if (platformId == FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO.getValue()) {
                // Unity Ads gets only the placement, so adIndex plays no part for it; TTSDK takes
                // the index first and the placement second.
                UnityAdsLoader.getInstance().loadRewardVideo(placement);
            } else if (platformId == FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO.getValue()) {
                AdRouter.getInstance().loadRewardVideo(adIndex, placement);
            } else if (platformId == FYAdSDK.AdPlatform.ADX_REWARDVIDEO.getValue()) {
                AdManager.getInstance().loadRewardVideo(placement, adIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
