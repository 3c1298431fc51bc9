/*
 * Reports the playback of one Unity placement to the caller and to AdReporter. The placement and
 * position fixed at construction choose the tags, and the placement ID passed into each callback
 * is not read. On start it sends a shown event, then onShowAll, then impression events. On finish
 * it delivers the reward, close and completion for the reward and video placements.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;

class UnityShowAdListener implements IShowAdListener {
    final UnityAdsLoader owner;
    final String placementId;
    final int adPosition;

    UnityShowAdListener(UnityAdsLoader loader, String placement, int position) {
        owner = loader;
        placementId = placement;
        adPosition = position;
    }

    @Override
    public void onAdStarted(String placementId) {
        AdEvent adEvent = new AdEvent();
        adEvent.platform = FYAdSDK.AdPlatform.UNITYADS.getValue();
        // Matching is case-insensitive against this.placementId; any placement that is not the
        // reward one is tagged as video.
        if (UnityAdsLoader.rewardPlacementId.equalsIgnoreCase(this.placementId)) {
            adEvent.subPlatform = FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO.getValue();
        }
        else {
            adEvent.subPlatform = FYAdSDK.AdPlatform.UNITYADS_VIDEO.getValue();
        }
        adEvent.place = FYAdSDK.getInstance().getAdPlace();
        adEvent.shown = 1;
        // position is carried only on the shown and impression events, not on completion events.
        adEvent.position = adPosition;
        AdReporter.reportAdLog(adEvent);

        if (UnityAdsLoader.rewardPlacementId.equalsIgnoreCase(this.placementId)) {
            // An empty array is passed in place of adapter class names.
            owner.callback.onShowAll(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO,
                    FYAdSDK.unityGameId, new String[] {});
        }
        else {
            owner.callback.onShowAll(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.UNITYADS_VIDEO,
                    FYAdSDK.unityGameId, new String[] {});
        }

        // Two impression events follow, one tagged reward video and one tagged video, whatever the
        // placement.
        adEvent = new AdEvent();
        adEvent.platform = FYAdSDK.AdPlatform.UNITYADS.getValue();
        adEvent.subPlatform = FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO.getValue();
        adEvent.place = FYAdSDK.getInstance().getAdPlace();
        adEvent.position = adPosition;
        adEvent.impression = 1;
        AdReporter.reportAdLog(adEvent);

        adEvent = new AdEvent();
        adEvent.platform = FYAdSDK.AdPlatform.UNITYADS.getValue();
        adEvent.subPlatform = FYAdSDK.AdPlatform.UNITYADS_VIDEO.getValue();
        adEvent.place = FYAdSDK.getInstance().getAdPlace();
        adEvent.impression = 1;
        adEvent.position = adPosition;
        AdReporter.reportAdLog(adEvent);
    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        if (UnityAdsLoader.rewardPlacementId.equalsIgnoreCase(this.placementId)) {
            // count is 1 only for FinishState.COMPLETED; SKIPPED or ERROR give 0, so a skipped
            // video yields onReward with 0.
            int count = 0;
            if (finishState == UnityAds.FinishState.COMPLETED) {
                count = 1;
            }

            // onReward always comes before onClose, so the caller has the amount by the time the
            // close arrives.
            owner.callback.onReward(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO, count);
            owner.callback.onClose(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO);

            AdEvent adEvent = new AdEvent();
            adEvent.platform = FYAdSDK.AdPlatform.UNITYADS.getValue();
            adEvent.subPlatform = FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO.getValue();
            adEvent.place = FYAdSDK.getInstance().getAdPlace();
            // The completed event is sent with 1 whatever the finish state.
            adEvent.completed = 1;
            AdReporter.reportAdLog(adEvent);
        }
        else if (UnityAdsLoader.videoPlacementId.equalsIgnoreCase(this.placementId)) {
            // For the video placement the completed event is reported before the close callback,
            // the reverse of the reward branch; other placements produce nothing.
            AdEvent adEvent = new AdEvent();
            adEvent.platform = FYAdSDK.AdPlatform.UNITYADS.getValue();
            adEvent.subPlatform = FYAdSDK.AdPlatform.UNITYADS_VIDEO.getValue();
            adEvent.place = FYAdSDK.getInstance().getAdPlace();
            adEvent.completed = 1;
            AdReporter.reportAdLog(adEvent);

            owner.callback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.UNITYADS_VIDEO);
        }
    }
}
