// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loadAd answers at once (no fill when
// MobileAds.fill is off); show plays opened, impression, closed; a loaded ad is shown once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;

public class InterstitialAd {
    String adUnitId;
    AdListener listener;
    boolean loaded;
    String adapter;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.lastRequest = request;
        loaded = MobileAds.fill;
        if (listener == null) {
            return;
        }
        if (loaded) {
            adapter = AdMobAdapter.class.getName();
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Needs a listener here; the real ad shows without one.
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        AdListener l = listener;
        l.onAdOpened();
        l.onAdImpression();
        l.onAdClosed();
    }

    public String getMediationAdapterClassName() {
        return adapter;
    }
}
