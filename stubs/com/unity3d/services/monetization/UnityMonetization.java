// Stand-in for Unity Monetization's UnityMonetization: initialize keeps the listener; a placement
// becomes ready when UnityAds.load asks for it (answered on the calling thread), unless a test has
// turned `fill` off, in which case nothing becomes ready and the listener gets a services error.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {
    public static boolean fill = true;
    static IUnityMonetizationListener listener;
    static final Map<String, PlacementContent> contents = new HashMap<>();

    public enum PlacementContentState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    /**
     * The activity, game id and test mode are ignored; nothing is initialized.
     */
    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener l, boolean testMode) {
        listener = l;
    }

    public static boolean isReady(String placementId) {
        PlacementContent c = contents.get(placementId);
        return c != null && c.isReady();
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return contents.get(placementId);
    }

    // Stand-in only (not in the real SDK): what UnityAds.load triggers.
    public static void placementRequested(String placementId) {
        if (listener == null) {
            return;
        }
        if (!fill) {
            listener.onUnityServicesError(UnityServices.UnityServicesError.INVALID_ARGUMENT, "No fill for " + placementId);
            return;
        }
        // No onPlacementContentStateChange is ever sent here, unlike the real SDK.
        PlacementContent c = new ShowAdPlacementContent(placementId);
        contents.put(placementId, c);
        listener.onPlacementContentReady(placementId, c);
    }
}
