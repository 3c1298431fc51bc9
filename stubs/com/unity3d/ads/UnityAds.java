// Stand-in for Unity Ads' UnityAds: the finish states, and load(placementId), which here fills the
// placement at once through the UnityMonetization stand-in.
package com.unity3d.ads;

import com.unity3d.services.monetization.UnityMonetization;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public static void load(String placementId) {
        UnityMonetization.placementRequested(placementId);
    }
}
