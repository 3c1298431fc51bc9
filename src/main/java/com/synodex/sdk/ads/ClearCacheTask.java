package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Drops references to the banner, interaction and full-screen ads. Rewarded-video entries stay in
 * the map.
 */
class ClearCacheTask implements Runnable {
    final TTAdManager owner;

    ClearCacheTask(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.bannerAd != null) {
                owner.bannerAd = null;
            }
            if (owner.interactionAd != null) {
                owner.interactionAd = null;
            }
            if (owner.fullScreenAd != null) {
                owner.fullScreenAd = null;
            }
            if (owner.rewardAds != null) {
                for (String key : owner.rewardAds.keySet()) {
                    TTRewardVideoAd ttRewardVideoAd = owner.rewardAds.get(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
