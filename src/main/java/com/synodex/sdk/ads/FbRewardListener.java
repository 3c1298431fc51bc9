/*
 * Relays Facebook rewarded video events for one placement to FacebookAdManager's adCallback and to
 * AdReporter. Loads, completions and clicks are logged as AdEvents, and completion is what grants
 * the reward of 1. A close calls onClose and schedules a ReloadRewardTask after the SDK's
 * fbLoadInterval in seconds. An error reports onFail. If Facebook is the current rewarded
 * platform, it also sends a show and a close, so the app leaves its waiting state. On no fill it
 * asks the owner to schedule a reload.
 */
package com.synodex.sdk.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.synodex.sdk.report.CommonUtils;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc  : Fb 的激励视频回调
 * </pre>
 */

class FbRewardListener implements RewardedVideoAdListener {

    final FacebookAdManager owner;
    /**
     * The placement this listener serves; it is sent with load, fail and show callbacks and read
     * by ReloadRewardTask.
     */
    final String            placementId;

    FbRewardListener(FacebookAdManager owner, String placementId) {
        this.owner = owner;
        this.placementId = placementId;
    }

    @Override
    public void onRewardedVideoClosed() {
        owner.adCallback.onClose(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO);
        // 重新加载
        owner.scheduler.schedule(new ReloadRewardTask(this), FYAdSDK.getInstance().fbLoadInterval, TimeUnit.SECONDS);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.adCallback.onLoaded(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO, placementId);
        //上报视频已经加载
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.FBADS.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.FBADS_REWARDVIDEO.getValue();
        event.loaded = 1;
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onRewardedVideoCompleted() {
        // The reward is given on completion, not on close; the amount is always 1.
        owner.adCallback.onReward(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO, 1);
        //上报成功奖励
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.FBADS.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.FBADS_REWARDVIDEO.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.rewarded = 1;
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        owner.adCallback.onFail(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO,
                CommonUtils.trimToEmpty(adError.getErrorMessage()), placementId);
        //当前激励视频平台为Facebook时，通知展示并关闭
        if (FYAdSDK.getInstance().getRewardVideoPlatform() == FYAdSDK.AdPlatform.FBADS_REWARDVIDEO.getValue()) {
            // The show is sent before the close, so the app gets the same pair of events as a
            // normal viewing, without a reward.
            owner.adCallback.onShowAll(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO, placementId, new String[0]);
            owner.adCallback.onClose(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO);
        }
        // 无填充时重新加载
        if (adError == AdError.NO_FILL){
            // The reload is scheduled by the owner and keeps this listener's placement.
            owner.scheduleRewardReload(-1, placementId);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.FBADS.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.FBADS_REWARDVIDEO.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.clicked = 1;
        AdReporter.reportAdLog(event);
    }

    /**
     * The logged impression is reported as the show with no adapter names; on an error while
     * Facebook is the current platform, onError also sends one.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        //Ad impression logged callback
        owner.adCallback.onShowAll(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO, placementId, new String[0]);
    }
}
