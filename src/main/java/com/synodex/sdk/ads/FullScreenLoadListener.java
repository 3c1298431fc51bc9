/*
 * Receives the result of a TTSDK full-screen video request for a TTAdManager and turns each SDK
 * callback into the events the other platforms send. Failures, loads, impressions, clicks and
 * closes all go to the owner's adCallback under INTERSTITIAL and TTSDK_FSINTERSTITIAL. When the ad
 * object arrives it is stored on the owner and given an interaction listener. The load is
 * announced only from onFullScreenVideoCached, so the caller hears of it once the video is ready.
 * Loads, shows and clicks are also counted through InterstitialLoadListener.report with the
 * matching counter set to 1.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.synodex.sdk.ads.model.AdEvent;

/**
 * <pre>
 *     desc  : 穿山甲全屏视频请求回调
 * </pre>
 */
class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

    final TTAdManager owner;

    FullScreenLoadListener(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's code and message become one error string, e.g. code 40001 with message "no
        // fill" gives "40001 no fill"; the placement argument is empty, so the failure is keyed by
        // type and platform alone.
        owner.adCallback.onFail(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL, code + " " + message, "");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Kept at once; the caller hears of it only when the video is cached.
        owner.fullScreenAd = ad;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The interstitial platform is set on the SDK before onShowAll runs, so anything
                // that callback triggers already sees which platform is on screen.
                FYAdSDK.getInstance().setInterstitialPlatform(FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL.getValue());
                owner.adCallback.onShowAll(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL, "");
                AdEvent event = new AdEvent();
                event.shown = 1;
                InterstitialLoadListener.report(FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL, event);
            }

            @Override
            public void onAdVideoBarClick() {
                owner.adCallback.onClick(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL, "");
                AdEvent event = new AdEvent();
                event.clicked = 1;
                InterstitialLoadListener.report(FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL, event);
            }

            @Override
            public void onAdClose() {
                owner.adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    @Override
    public void onFullScreenVideoCached() {
        AdEvent event = new AdEvent();
        event.loaded = 1;
        InterstitialLoadListener.report(FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL, event);
        owner.adCallback.onLoaded(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL, "");
    }
}
