/*
 * Relays Facebook native ad events, reported as an interstitial, to FacebookAdManager's adCallback
 * and to AdReporter. The ad counts as loaded only when its media has downloaded, so onAdLoaded
 * does nothing and onMediaDownloaded calls onLoaded and logs a loaded AdEvent. An error sends the
 * trimmed message to onFail and, for no fill only, schedules a native reload. Clicks log a clicked
 * AdEvent and the logged impression is reported as the show.
 */
package com.synodex.sdk.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.synodex.sdk.report.CommonUtils;

/**
 * <pre>
 *     desc  : fbnative的插屏回调
 * </pre>
 */
class FbNativeListener implements NativeAdListener {

    final FacebookAdManager owner;

    FbNativeListener(FacebookAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Waiting for media means onLoaded only comes once the image or video preview is ready.
        owner.adCallback.onLoaded(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL, "");

        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.FBADS.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL.getValue();
        event.loaded = 1;
        AdReporter.reportAdLog(event);

        // Media download (Image or Video preview) callback
        // e.g. the video from VAST has been downloaded or a preview of the image or video is ready
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        owner.adCallback.onFail(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL,
                CommonUtils.trimToEmpty(adError.getErrorMessage()), "");
        // Only the shared NO_FILL instance matches; other errors leave the reload to other code.
        if (adError == AdError.NO_FILL){
            owner.scheduleNativeReload(-1);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        AdLogger.debug(this, "FB NativeInterstitial ad clicked!");

        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.FBADS.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL.getValue();
        // This click event carries no ad place, unlike the other click reports.
        event.clicked = 1;
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression
        AdLogger.debug(this, "FB NativeInterstitial ad impression logged!");
        // The impression is the show signal; no adapter names are passed.
        owner.adCallback.onShowAll(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL, "", new String[0]);
    }
}
