/*
 * Relays AdMob rewarded video events for one placement to the owning AdmobManager. Each listener
 * is bound to a single placement id and RewardedVideoAd instance, and passes that id with its
 * load, click, show and fail callbacks. A reward reports onReward with an amount of 1 and logs a
 * rewarded AdEvent. A start calls onShowAll with the ad's mediation adapter class name. A close
 * calls onClose and then hands the same ad and placement back to the manager through
 * onRewardVideoClosed. Completion and open events do nothing.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * <pre>
 *     desc  : 激励视频回调
 * </pre>
 */
class AdMobRewardListener implements RewardedVideoAdListener {

    final AdmobManager owner;
    /**
     * The placement this listener serves; it is passed with each callback that carries an id, and
     * onReward and onClose carry none.
     */
    final String        placementId;
    /**
     * The ad instance the events belong to, used to read the adapter name and to hand back on
     * close.
     */
    final RewardedVideoAd rewardedAd;

    AdMobRewardListener(AdmobManager owner, String placementId, RewardedVideoAd rewardedAd) {
        this.owner = owner;
        this.placementId = placementId;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The amount is always 1, whatever the RewardItem holds.
        owner.adCallback.onReward(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO, 1);

        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.ADMOB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.rewarded = 1;
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        owner.adCallback.onClick(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO, placementId);

        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.ADMOB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.clicked = 1;
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // 通知加载完成
        owner.adCallback.onLoaded(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO, placementId);

        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.ADMOB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.loaded = 1;
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        // The show is signalled when playback starts, not when the ad opens.
        owner.adCallback.onShowAll(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO, placementId, new String[]{rewardedAd.getMediationAdapterClassName()});
    }

    @Override
    public void onRewardedVideoAdClosed() {
        owner.adCallback.onClose(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO);
        // Called after onClose, so the app hears of the close before the manager handles this ad
        // again.
        owner.onRewardVideoClosed(rewardedAd, -1, placementId);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The numeric code becomes text, e.g. 0 becomes "0", sent with this listener's placement
        // id.
        owner.adCallback.onFail(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO, errorCode + "", placementId);
    }
}
