/*
 * Relays Facebook interstitial events to FacebookAdManager's adCallback and to AdReporter. A load
 * reports a loaded AdEvent and calls onLoaded; a click logs a clicked AdEvent with the ad place; a
 * logged impression counts as the show. A dismissal calls onClose and schedules a new load on the
 * owner's scheduler 15 seconds later. An error passes the trimmed message to onFail and, only for
 * no fill, asks the owner to schedule a reload.
 */
package com.synodex.sdk.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.synodex.sdk.report.CommonUtils;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc  : fb插屏的回调
 * </pre>
 */
class FbInterstitialListener implements InterstitialAdListener {

    final FacebookAdManager owner;

    FbInterstitialListener(FacebookAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        AdLogger.debug(this, "FB  interstitialAd onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        owner.adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_INTERSTITIAL);
        AdLogger.info(this, "15s后重新加载FBInterstitialAd");
        // The delayed load runs on the scheduler's thread, not necessarily the UI thread.
        owner.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                owner.loadFBInterstitialAd(-1);
            }
        }, 15, TimeUnit.SECONDS);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        owner.adCallback.onFail(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_INTERSTITIAL,
                CommonUtils.trimToEmpty(adError.getErrorMessage()), "");
        // Only the shared NO_FILL instance matches this reference comparison; other errors get no
        // reload from here.
        if (adError == AdError.NO_FILL){
            owner.scheduleReload(-1);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.FBADS.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.FBADS_INTERSTITIAL.getValue();
        event.loaded = 1;
        AdReporter.reportAdLog(event);
        owner.adCallback.onLoaded(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_INTERSTITIAL, "");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        AdLogger.debug(this, "FB  interstitialAd onAdClicked");
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.FBADS.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.FBADS_INTERSTITIAL.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.clicked = 1;
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        AdLogger.debug(this, "FB  interstitialAd onLoggingImpression");
        // The impression, not the display callback, is what the app sees as the show; the empty
        // array carries no adapter names.
        owner.adCallback.onShowAll(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_INTERSTITIAL, "", new String[0]);
    }
}
