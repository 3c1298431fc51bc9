/*
 * Receives TT native express load results for TTAdManager: it keeps the first ad as the owner's
 * nativeAd and reports the load, or forwards the error to onFail.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * <pre>
 *     desc  : 原生广告请求的回调
 * </pre>
 */
class NativeLoadListener implements TTAdNative.NativeExpressAdListener {

    final TTAdManager owner;

    NativeLoadListener(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        // Code and message are joined with a space, e.g. 20001 and "timeout" become "20001
        // timeout".
        owner.adCallback.onFail(FYAdSDK.AdType.NATIVE, FYAdSDK.AdPlatform.TTSDK_NATIVE, code + " " + message, "");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null list produces no callback, and the previous nativeAd stays.
        if (ads == null || ads.size() == 0) return;
        owner.nativeAd = ads.get(0);
        owner.adCallback.onLoaded(FYAdSDK.AdType.NATIVE, FYAdSDK.AdPlatform.TTSDK_NATIVE, FYAdSDK.ttsdkNativeId);
    }
}
