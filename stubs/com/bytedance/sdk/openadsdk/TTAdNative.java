// Stand-in for the TT ad SDK's TTAdNative loader: every load answers on the calling thread,
// loaded, or onError(20001, "no fill") when TTAdSdk.fill is off.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    // Answers the no-fill error when fill is off
    static boolean noFill(ErrorListener listener) {
        if (TTAdSdk.fill) return false;
        listener.onError(20001, "no fill");
        return true;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // The answer comes before the load call returns, whereas the real SDK answers later, after
        // its network request.
        if (noFill(listener)) return;
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        if (noFill(listener)) return;
        listener.onInteractionAdLoad(new TTInteractionAd());
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (noFill(listener)) return;
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (noFill(listener)) return;
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    /**
     * The timeout is ignored and onTimeout never fires, unlike the real SDK, which calls it when
     * the splash ad is not ready in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (noFill(listener)) return;
        listener.onSplashAdLoad(new TTSplashAd(context));
    }
}
