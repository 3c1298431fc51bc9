// Stand-in for Unity Monetization's IShowAdListener.
package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

/**
 * ShowAdPlacementContent.show calls both, started first.
 */
public interface IShowAdListener {
    void onAdStarted(String placementId);

    void onAdFinished(String placementId, UnityAds.FinishState finishState);
}
