// Stand-in for the Facebook Audience Network SDK's RewardedVideoAd: loadAd answers at once; show
// plays impression, completed, closed and uses the loaded ad up.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    RewardedVideoAdListener listener;
    boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        loaded = AudienceNetworkAds.fill;
        AudienceNetworkAds.answer(this, listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || listener == null) return false;
        loaded = false;
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
