/*
 * Turns AdMob rewarded-video callbacks into calls on the owner's adCallback. For reward, click and
 * load it also sends an AdEvent through AdReporter. Each event carries the ADX platform, the
 * ADX_REWARDVIDEO sub-platform and the SDK's current ad place, with one counter field set to 1.
 * The placement ID given at construction is passed to the callbacks that take one. Closing hands
 * off to an AdmobCloseTask on the UI thread.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class AdmobRewardListener implements RewardedVideoAdListener {
    final String placementId;
    final RewardedVideoAd rewardedAd;
    final AdManager owner;

    AdmobRewardListener(AdManager admobLoader, String placement, RewardedVideoAd ad) {
        owner = admobLoader;
        placementId = placement;
        rewardedAd = ad;
    }


    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward amount is always reported as 1; the type and amount in rewardItem are not
        // read.
        owner.adCallback.onReward(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADX_REWARDVIDEO, 1);
        AdEvent adEvent = new AdEvent();
        adEvent.platform = FYAdSDK.AdPlatform.ADX.getValue();
        adEvent.subPlatform = FYAdSDK.AdPlatform.ADX_REWARDVIDEO.getValue();
        adEvent.place = FYAdSDK.getInstance().getAdPlace();
        adEvent.completed = 1;
        AdReporter.reportAdLog(adEvent);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app is counted as a click, both in the callback and in the report.
        owner.adCallback.onClick(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADX_REWARDVIDEO, placementId);
        AdEvent adEvent = new AdEvent();
        adEvent.platform = FYAdSDK.AdPlatform.ADX.getValue();
        adEvent.subPlatform = FYAdSDK.AdPlatform.ADX_REWARDVIDEO.getValue();
        adEvent.place = FYAdSDK.getInstance().getAdPlace();
        adEvent.clicked = 1;
        AdReporter.reportAdLog(adEvent);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        owner.adCallback.onClose(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADX_REWARDVIDEO);
        // The close task is posted to the SDK activity's UI thread only after the caller has been
        // told of the close.
        FYAdSDK.getInstance().getActivity().runOnUiThread(new AdmobCloseTask(this));
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The numeric error code is passed on as its decimal string, so 3 becomes "3"; no AdEvent
        // is reported for failures.
        owner.adCallback.onFail(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADX_REWARDVIDEO, String.valueOf(i), placementId);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        owner.adCallback.onLoaded(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADX_REWARDVIDEO, placementId);
        AdEvent adEvent = new AdEvent();
        adEvent.platform = FYAdSDK.AdPlatform.ADX.getValue();
        adEvent.subPlatform = FYAdSDK.AdPlatform.ADX_REWARDVIDEO.getValue();
        adEvent.place = FYAdSDK.getInstance().getAdPlace();
        adEvent.loaded = 1;
        AdReporter.reportAdLog(adEvent);
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        // The class name of the mediation adapter that served the ad is passed as a one-element
        // array.
        owner.adCallback.onShowAll(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADX_REWARDVIDEO, placementId,
                new String[] {rewardedAd.getMediationAdapterClassName()});
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
