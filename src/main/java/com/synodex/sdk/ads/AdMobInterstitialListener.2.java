/*
 * Relays AdMob interstitial events to the owning AdmobManager's adCallback and to AdReporter.
 * Closing and clicking both call loadInterstitial(true, -1), so the next interstitial is requested
 * as soon as the current one is dismissed or tapped. Leaving the app is reported to the callback
 * as a click, and also logged as an AdEvent with the current ad place. Opening marks the AdMob
 * interstitial as the SDK's interstitial platform and hands the mediation adapter class name to
 * onShowAll. Impressions are ignored.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.google.android.gms.ads.AdListener;

/**
 * <pre>
 *     desc  : 插屏视频的回调
 * </pre>
 */
class AdMobInterstitialListener extends AdListener {

    final AdmobManager owner;

    AdMobInterstitialListener(AdmobManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // The reload is started before onClose, so a new request is already under way when the app
        // reacts to the close.
        owner.loadInterstitial(true, -1);
        owner.adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        owner.adCallback.onFail(FYAdSDK.AdType.INTERSTITIAL,
                FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL, errorCode + "", "");
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app is what the callback sees as a click; onAdClicked below only logs and
        // reloads.
        owner.adCallback.onClick(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL, "");
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.ADMOB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.clicked = 1;
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onAdLoaded() {
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.ADMOB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL.getValue();
        event.loaded = 1;
        AdReporter.reportAdLog(event);
        owner.adCallback.onLoaded(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL, "");
    }

    @Override
    public void onAdOpened() {
        // Set the platform on open, so later SDK logic sees the AdMob interstitial as the one
        // currently showing.
        FYAdSDK.getInstance().setInterstitialPlatform(FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL.getValue());
        // The adapter class name is read from the manager's interstitialAd, so that field must
        // still be set when the ad opens.
        owner.adCallback.onShowAll(FYAdSDK.AdType.INTERSTITIAL,
                FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL, "", new String[]{owner.interstitialAd.getMediationAdapterClassName()});
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClicked() {
        // A click also triggers a reload, and later a close triggers another one.
        owner.loadInterstitial(true, -1);
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.ADMOB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.clicked = 1;
        AdReporter.reportAdLog(event);
    }
}
