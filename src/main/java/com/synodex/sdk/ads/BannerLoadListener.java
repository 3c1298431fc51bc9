/*
 * Receives TT express banner load results for TTAdManager: it stores the first returned ad as the
 * owner's bannerAd and reports the load, or forwards the error to onFail.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * <pre>
 *     desc  : 广告请求回调
 * </pre>
 */
class BannerLoadListener implements TTAdNative.NativeExpressAdListener {

    final TTAdManager owner;

    BannerLoadListener(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        // Code and message are joined with a space, e.g. 40001 and "no ad" become "40001 no ad".
        owner.adCallback.onFail(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.TTSDK_BANNER, code + " " + message, "");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null list neither fails nor loads; the previous bannerAd is left as it was.
        if (ads == null || ads.size() == 0) return;
        owner.bannerAd = ads.get(0);
        //设置轮播时间，单位毫秒
        owner.bannerAd.setSlideIntervalTime(10000);
        owner.adCallback.onLoaded(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.TTSDK_BANNER, FYAdSDK.ttsdkBannerId);
    }
}
