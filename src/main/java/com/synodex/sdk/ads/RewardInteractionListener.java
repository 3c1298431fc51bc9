/*
 * Maps the playback callbacks of one TTSDK reward video to the owner's adCallback under
 * REWARDVIDEO and TTSDK_REWARDVIDEO, using the owner and placement id copied from the loader that
 * created it. Shows, clicks and verified rewards are also counted through
 * InterstitialLoadListener.report. A video error is sent as a failure for that placement, and
 * completion triggers nothing.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synodex.sdk.ads.model.AdEvent;

/**
 * <pre>
 *     desc  : 穿山甲激励视频播放回调，以加载时的placementId上报
 * </pre>
 */
class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final TTAdManager owner;
    final String placementId;

    RewardInteractionListener(RewardVideoLoadListener loader) {
        owner = loader.owner;
        placementId = loader.placementId;
    }

    @Override
    public void onAdShow() {
        // Passing the placement id as the key makes the adapter remove only this placement from
        // loadedAds.
        owner.adCallback.onShowAll(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, placementId);
        AdEvent event = new AdEvent();
        event.shown = 1;
        InterstitialLoadListener.report(FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, event);
    }

    @Override
    public void onAdVideoBarClick() {
        owner.adCallback.onClick(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, placementId);
        AdEvent event = new AdEvent();
        event.clicked = 1;
        InterstitialLoadListener.report(FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, event);
    }

    @Override
    public void onAdClose() {
        owner.adCallback.onClose(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO);
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
        // Sent as a failure, a play error removes the placement from loadedAds and, when retries
        // are on, lets the next check load it again.
        owner.adCallback.onFail(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, "video error", placementId);
    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name) {
        // An unverified reward is passed on as amount 0 and not reported as rewarded.
        owner.adCallback.onReward(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, verify ? amount : 0);
        if (!verify) return;
        AdEvent event = new AdEvent();
        event.rewarded = 1;
        InterstitialLoadListener.report(FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, event);
    }

    @Override
    public void onSkippedVideo() {
        owner.adCallback.onSkipped(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO);
    }
}
