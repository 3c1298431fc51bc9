/*
 * Receives Google Mobile Ads interstitial events for AdManager's ADX interstitial and passes them
 * on. Loads and clicks are reported through AdReporter as AdEvent records. Load, open, click,
 * close and failure are forwarded to owner.adCallback, tagged INTERSTITIAL and ADX_INTERSTITIAL.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.google.android.gms.ads.AdListener;

class AdmobInterstitialListener extends AdListener {
    final AdManager owner;

    AdmobInterstitialListener(AdManager owner) {
        this.owner = owner;
    }

    public void onAdClicked() {
        AdEvent data = new AdEvent();
        data.platform = FYAdSDK.AdPlatform.ADX.getValue();
        data.subPlatform = FYAdSDK.AdPlatform.ADX_INTERSTITIAL.getValue();
        data.place = FYAdSDK.getInstance().getAdPlace();
        data.clicked = 1;
        AdReporter.reportAdLog(data);
    }

    public void onAdClosed() {
        // The next interstitial starts loading before the close is reported, so another one can be
        // ready soon.
        owner.loadInterstitial(true, -1);
        owner.adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADX_INTERSTITIAL);
    }

    /**
     * The numeric error code is passed on as a string, with an empty placement id.
     */
    public void onAdFailedToLoad(int errorCode) {
        owner.adCallback.onFail(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADX_INTERSTITIAL, String.valueOf(errorCode), "");
    }

    public void onAdImpression() {
    }

    /**
     * Leaving the app counts as a click, both for adCallback and for the report. onAdClicked only
     * reports.
     */
    public void onAdLeftApplication() {
        owner.adCallback.onClick(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADX_INTERSTITIAL, "");
        AdEvent data = new AdEvent();
        data.platform = FYAdSDK.AdPlatform.ADX.getValue();
        data.subPlatform = FYAdSDK.AdPlatform.ADX_INTERSTITIAL.getValue();
        data.place = FYAdSDK.getInstance().getAdPlace();
        data.clicked = 1;
        AdReporter.reportAdLog(data);
    }

    public void onAdLoaded() {
        AdEvent data = new AdEvent();
        data.platform = FYAdSDK.AdPlatform.ADX.getValue();
        data.subPlatform = FYAdSDK.AdPlatform.ADX_INTERSTITIAL.getValue();
        // Load reports leave place unset, since the ad is not tied to a placement until it is
        // shown.
        data.loaded = 1;
        AdReporter.reportAdLog(data);
        owner.adCallback.onLoaded(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADX_INTERSTITIAL, "");
    }

    public void onAdOpened() {
        // Records which platform is showing the interstitial before listeners are notified.
        FYAdSDK.getInstance().setInterstitialPlatform(FYAdSDK.AdPlatform.ADX_INTERSTITIAL.getValue());
        owner.adCallback.onShowAll(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADX_INTERSTITIAL, "", new String[]{owner.interstitialAd.getMediationAdapterClassName()});
    }
}
