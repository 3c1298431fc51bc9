/*
 * Receives the result of a TTSDK interstitial request for a TTAdManager and stores the ad on the
 * owner. Its click, show and dismiss callbacks are mapped to the owner's adCallback under
 * INTERSTITIAL and TTSDK_INTERSTITIAL. Unlike the full-screen listener, it announces the load as
 * soon as the ad object arrives. Its static report method is the shared path by which all the TT
 * listeners send counters to AdReporter.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;

/**
 * <pre>
 *     desc  : 穿山甲插屏广告请求回调
 * </pre>
 */
class InterstitialLoadListener implements TTAdNative.InteractionAdListener {

    final TTAdManager owner;

    InterstitialLoadListener(TTAdManager owner) {
        this.owner = owner;
    }

    // Reports a TTSDK ad event whose counter (loaded, shown, ...) the caller has set; shared by
    // the TT listeners.
    static void report(FYAdSDK.AdPlatform sub, AdEvent event) {
        // The event carries the parent TTSDK id as platform and the specific ad kind as
        // subPlatform, plus the place currently set on the SDK.
        event.platform = FYAdSDK.AdPlatform.TTSDK.getValue();
        event.subPlatform = sub.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onError(int code, String message) {
        owner.adCallback.onFail(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, code + " " + message, "");
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ad) {
        owner.interactionAd = ad;
        ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                owner.adCallback.onClick(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, "");
                AdEvent event = new AdEvent();
                event.clicked = 1;
                report(FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, event);
            }

            @Override
            public void onAdShow() {
                FYAdSDK.getInstance().setInterstitialPlatform(FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL.getValue());
                owner.adCallback.onShowAll(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, "");
                AdEvent event = new AdEvent();
                event.shown = 1;
                report(FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, event);
            }

            @Override
            public void onAdDismiss() {
                owner.adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL);
            }
        });
        // The interaction listener is attached before onLoaded runs, so an ad the caller shows
        // from that callback already has its events wired.
        AdEvent event = new AdEvent();
        event.loaded = 1;
        report(FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, event);
        owner.adCallback.onLoaded(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, "");
    }
}
