// Stand-in for Unity Monetization's PlacementContent: a placement's content, ready until shown.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
    protected final String placementId;
    protected boolean ready = true;

    public PlacementContent(String placementId) {
        this.placementId = placementId;
    }

    public boolean isReady() {
        return ready;
    }
}
