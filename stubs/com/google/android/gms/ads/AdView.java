// Stand-in for the Google Mobile Ads SDK's banner AdView: a plain FrameLayout whose loadAd answers
// its listener at once, loaded, or no fill when MobileAds.fill is off.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends FrameLayout {
    String adUnitId;
    AdSize adSize;
    AdListener listener;
    String adapter;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.lastRequest = request;
        // Without a listener nothing loads here; the real view still loads.
        if (listener == null) {
            return;
        }
        if (MobileAds.fill) {
            adapter = AdMobAdapter.class.getName();
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }

    public String getMediationAdapterClassName() {
        return adapter;
    }
}
