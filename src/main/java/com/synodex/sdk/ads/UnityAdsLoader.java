package com.synodex.sdk.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

/**
 * Unity Ads manager: the reward placement (UNITYADS_REWARDVIDEO) and the video placement, which the
 * SDK treats as an interstitial (UNITYADS_VIDEO). Readiness arrives in UnityPlacementListener, plays
 * are reported by UnityShowAdListener.
 */
public class UnityAdsLoader {
    /**
     * Created on first use, under the class lock in getInstance().
     */
    static UnityAdsLoader instance = null;
    static String rewardPlacementId = "rewardedVideo";
    static String videoPlacementId = "video";
    FYAdSDK.AdEventListener callback;
    Activity activity;

    public static synchronized UnityAdsLoader getInstance() {
        if (instance == null) {
            instance = new UnityAdsLoader();
        }
        return instance;
    }

    /**
     * Also called again on re-init; the placement listener is replaced each time.
     */
    public void init() {
        // callback and activity are only filled here, so init() must run before any load or show.
        callback = FYAdSDK.getInstance().eventListener;
        activity = FYAdSDK.getInstance().getActivity();
        UnityMonetization.initialize(activity, FYAdSDK.unityGameId, new UnityPlacementListener(this),
                FYAdSDK.getInstance().isTest());
    }

    /**
     * gid is not a placement: the reward placement is keyed by the game id (see
     * UnityPlacementListener), so there is one reward placement whatever gid is.
     */
    public void loadRewardVideo(String gid) {
        // Reported with the game id as the placement, not rewardPlacementId; gid is not used.
        callback.onRequest(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO, FYAdSDK.unityGameId);
        UnityAds.load(rewardPlacementId);
    }

    /**
     * index is not used, because there is one video placement.
     */
    public void loadVideo(int index) {
        callback.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.UNITYADS_VIDEO, videoPlacementId);
        UnityAds.load(videoPlacementId);
    }

    public void showRewardVideo(int place, String gid) {
        // The ad place goes on as the listener's index; gid is not used.
        show(rewardPlacementId, place, FYAdSDK.AdType.REWARDVIDEO);
    }

    public void showVideo(int index) {
        show(videoPlacementId, index, FYAdSDK.AdType.INTERSTITIAL);
    }

    /**
     * Plays the placement if it is ready (the whole play reports through UnityShowAdListener);
     * otherwise the game is told the ad closed with NOAD so it is not left waiting.
     */
    void show(String placement, int index, FYAdSDK.AdType type) {
        PlacementContent content = UnityMonetization.getPlacementContent(placement);
        // Both checks are needed. A ready placement may hold content that is not a showable ad,
        // and the cast below relies on the instanceof.
        if (!UnityMonetization.isReady(placement) || !(content instanceof ShowAdPlacementContent)) {
            AdLogger.debug(this, "UnityAds " + placement + " not ready");
            callback.onClose(type, FYAdSDK.AdPlatform.NOAD);
            return;
        }
        // The platform is recorded only once the ad is ready; a placement that is not ready leaves
        // it unchanged.
        if (type == FYAdSDK.AdType.REWARDVIDEO) {
            FYAdSDK.getInstance().setRewardVideoPlatform(FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO.getValue());
        }
        else {
            FYAdSDK.getInstance().setInterstitialPlatform(FYAdSDK.AdPlatform.UNITYADS_VIDEO.getValue());
        }
        ((ShowAdPlacementContent) content).show(activity, new UnityShowAdListener(this, placement, index));
    }

    // Unity has no native container.
    public void removeNativeContainer() {
    }
}
