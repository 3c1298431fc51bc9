/*
 * Receives Unity monetization placement callbacks and reports ready content to the caller. Ready
 * content is matched case-insensitively against the reward and video placement IDs of
 * UnityAdsLoader. The reward placement yields a REWARDVIDEO onLoaded with the Unity game ID, and
 * the video placement an INTERSTITIAL onLoaded with an empty ID. Each is followed by a loaded
 * AdEvent, and any other placement is ignored. Callbacks go to the UnityAdsLoader singleton's
 * callback, not through owner.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

class UnityPlacementListener implements IUnityMonetizationListener {
    final UnityAdsLoader owner;

    UnityPlacementListener(UnityAdsLoader loader) {
        owner = loader;
    }


    @Override
    public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
        // The placementId from the SDK must not be null, since equalsIgnoreCase is called on it.
        if (placementId.equalsIgnoreCase(UnityAdsLoader.rewardPlacementId)) {
            UnityAdsLoader.getInstance().callback.onLoaded(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO, FYAdSDK.unityGameId);
            AdEvent adEvent = new AdEvent();
            adEvent.platform = FYAdSDK.AdPlatform.UNITYADS.getValue();
            adEvent.subPlatform = FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO.getValue();
            adEvent.place = FYAdSDK.getInstance().getAdPlace();
            adEvent.loaded = 1;
            AdReporter.reportAdLog(adEvent);
        }
        else if (placementId.equalsIgnoreCase(UnityAdsLoader.videoPlacementId)) {
            UnityAdsLoader.getInstance().callback.onLoaded(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.UNITYADS_VIDEO, "");
            AdEvent adEvent = new AdEvent();
            adEvent.platform = FYAdSDK.AdPlatform.UNITYADS.getValue();
            adEvent.subPlatform = FYAdSDK.AdPlatform.UNITYADS_VIDEO.getValue();
            adEvent.place = FYAdSDK.getInstance().getAdPlace();
            adEvent.loaded = 1;
            AdReporter.reportAdLog(adEvent);
        }
    }

    /**
     * State changes are ignored; only the ready callback produces events.
     */
    @Override
    public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState)  {
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String message) {
        // Service errors are only logged; no fail callback or AdEvent is sent.
        AdLogger.debug(this, "UnityAds onUnityServicesError " + message + " " + unityServicesError);

    }
}
