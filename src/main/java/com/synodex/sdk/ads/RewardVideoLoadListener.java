/*
 * Handles rewarded video load results from the TTAdNative SDK for one placement of TTAdManager. A
 * loaded ad is stored in rewardAds under placementId and gets interaction and download listeners.
 * Errors go to onFail with the code as a string.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final TTAdManager owner;
    final String placementId;

    RewardVideoLoadListener(TTAdManager manager, String placementId) {
        owner = manager;
        this.placementId = placementId;
    }

    @Override
    public void onError(int code, String message) {
        AdLogger.log(this, "onError " + code + " " + message);
        owner.adCallback.onFail(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, String.valueOf(code), placementId);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        owner.rewardAds.put(placementId, ad);
        ad.setRewardAdInteractionListener(new RewardInteractionListener(this));
        ad.setDownloadListener(new RewardDownloadListener(this));
    }

    /**
     * Success is reported here, not in onRewardVideoAdLoad, so an ad that is loaded but not yet
     * cached is not announced.
     */
    @Override
    public void onRewardVideoCached() {
        owner.adCallback.onLoaded(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, placementId);
    }
}
