// Stand-in for Unity Monetization's ShowAdPlacementContent: show plays the whole ad at once
// (started, then finished COMPLETED); the placement is not ready again until loaded again.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent(String placementId) {
        super(placementId);
    }

    public void show(Activity activity, IShowAdListener listener) {
        ready = false;
        listener.onAdStarted(placementId);
        listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
    }
}
