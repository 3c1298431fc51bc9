// Stand-in for the Facebook Audience Network SDK's InterstitialAd: loadAd answers at once; show
// plays displayed, impression, dismissed and uses the loaded ad up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    InterstitialAdListener listener;
    boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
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
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
