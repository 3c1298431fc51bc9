/*
 * Singleton that loads and shows TT ads in several formats: banner, interaction interstitial,
 * full-screen video, native express and reward video. Each load first reports onRequest to
 * adCallback, then builds an AdSlot for the matching code ID. It passes the slot to adNative with
 * a listener object that holds this manager. Show methods read the ad fields and either post view
 * work to the activity's UI thread or show the ad directly. Interstitial, full-screen and reward
 * ads are dropped once shown, so each is shown at most once. init must run before any load,
 * because every load dereferences adCallback.
 */
package com.synodex.sdk.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲广告管理类
 */
public class TTAdManager {
    static TTAdManager instance = null;
    TTInteractionAd interactionAd = null;
    TTFullScreenVideoAd fullScreenAd = null;
    TTNativeExpressAd nativeAd = null;
    TTNativeExpressAd bannerAd = null;
    FrameLayout.LayoutParams bannerParams = null;
    TTAdNative adNative;
    Map<String, AdSlot> adSlots = new HashMap<>();
    FrameLayout bannerContainer = null;
    /**
     * Set by init; while it is null, every load and the no-ad paths of the show methods throw.
     */
    FYAdSDK.AdEventListener adCallback;


    public static synchronized TTAdManager getInstance() {
        if (instance == null) {
            instance = new TTAdManager();
        }
        return instance;
    }

    // Lets the separate load listener classes reach the private bind methods
    static void attachNativeListener(TTAdManager manager, TTNativeExpressAd ad) {
        manager.bindNativeExpressListener(ad);
    }

    static void attachBannerListener(TTAdManager manager, TTNativeExpressAd ad) {
        manager.bindBannerExpressListener(ad);
    }


    public void loadBanner(int place) {
        // The request is reported with the banner code ID before the load starts, whatever the
        // load's outcome.
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.TTSDK_BANNER, FYAdSDK.ttsdkBannerId);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(FYAdSDK.ttsdkBannerId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(320f, 50f)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        adNative.loadBannerExpressAd(adSlot, new BannerLoadListener(this));
    }

    public void loadInterstitial(int place) {
        adCallback.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, FYAdSDK.ttsdkInterstitialId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(FYAdSDK.ttsdkInterstitialId)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(2)
                .setSupportDeepLink(true)
                .build();
        adNative.loadInteractionAd(adSlot, new InterstitialLoadListener(this));
    }

    public void destroyBanner() {
        try {
            if (bannerAd == null) {
                return;
            }

            // Removal runs on the UI thread through BannerDestroyTask; with no banner loaded
            // nothing is posted.
            FYAdSDK.getInstance().getActivity().runOnUiThread(new BannerDestroyTask(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showBanner(int place) {
        if (bannerAd != null) {
            // Both conditions must hold, a loaded banner and the SDK's bannerShowing flag;
            // otherwise the method only logs.
            if (FYAdSDK.getInstance().bannerShowing) {
                FYAdSDK.getInstance().getActivity().runOnUiThread(new BannerShowTask2(this));
            } else {
                AdLogger.debug(this, "bannerAd can not show " + FYAdSDK.getInstance().bannerShowing);
            }
        }
        else {
            AdLogger.debug(this, "bannerAd is " + bannerAd);
        }
    }

    public void showInterstitial(int place) {
        if (interactionAd != null) {
            interactionAd.showInteractionAd(FYAdSDK.getInstance().getActivity());
            // Cleared so each loaded interaction ad is shown once; until another load completes,
            // the next show reports a NOAD close.
            interactionAd = null;
        }
        else {
            // With nothing loaded the caller still gets a close event for the interstitial type,
            // tagged NOAD.
            adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.NOAD);
        }
    }

    public void showNative(int place) {
        if (nativeAd != null) {
            FYAdSDK.getInstance().getActivity().runOnUiThread(new NativeShowTask(this));
        }
        else {
            AdLogger.debug(this, "NativeAd is " + nativeAd);
        }
    }

    public void loadDefaultFullScreen() {
        loadFullScreenVideo();
    }

    public void loadNative(int place) {
        // A fresh rounded-clip container is created on every load and replaces any earlier
        // reference; its corner radii come from the native top and left margins, read as dp.
        nativeContainer = new FilletFrameLayout(FYAdSDK.getInstance().getActivity());

        ((FilletFrameLayout) nativeContainer).setCornerRadii(FYAdSDK.getInstance().getNativeMarginTop(),
                FYAdSDK.getInstance().getNativeMarginLeft());
        loadNativeExpress(place);
    }

    public void removeNativeContainer() {
        // Cleanup always goes through ClearCacheTask on the UI thread; unlike destroyNative, there
        // is no null check first.
        FYAdSDK.getInstance().getActivity().runOnUiThread(new ClearCacheTask(this));
    }

    public void loadNativeExpress(int place) {
        adCallback.onRequest(FYAdSDK.AdType.NATIVE, FYAdSDK.AdPlatform.TTSDK_NATIVE, FYAdSDK.ttsdkNativeId);
        // The express view size comes from the SDK's native width and height, so those must be set
        // before a native load.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(FYAdSDK.ttsdkNativeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(FYAdSDK.getInstance().getNativeWidth(), FYAdSDK.getInstance().getNativeHeight())
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        adNative.loadNativeExpressAd(adSlot, new NativeLoadListener(this));
    }

    public void init(Activity activity, FYAdSDK.AdEventListener callback) {
        adCallback = callback;
        // The callback is stored before ContainerInitTask is posted, so it is already set when
        // that task runs.
        activity.runOnUiThread(new ContainerInitTask(this));
    }

    public void destroyNative() {
        try {
            if (nativeAd == null) {
                return;
            }

            FYAdSDK.getInstance().getActivity().runOnUiThread(new NativeDestroyTask(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initBanner(int place) {
        // The container and layout params are rebuilt on every call before loadBanner, replacing
        // the earlier ones.
        bannerContainer = new FrameLayout(FYAdSDK.getInstance().getActivity());
        bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The configured banner position is ORed with CENTER_HORIZONTAL, so Gravity.BOTTOM gives a
        // bottom-centred banner.
        bannerParams.gravity = FYAdSDK.getInstance().getBannerPosition() | Gravity.CENTER_HORIZONTAL;
        bannerParams.topMargin = FYAdSDK.getInstance().getNotchHeight();
        loadBanner(place);
    }

    public void showFullScreen() {
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(FYAdSDK.getInstance().getActivity());
            fullScreenAd = null;
        }
        else {
            adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.NOAD);
        }
    }

    private void bindBannerExpressListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new BannerExpressListener(this));
        if (ad.getInteractionType() != 4) {
            return;
        }
    }

    public void loadFullScreenVideo() {
        // Full-screen video is reported as INTERSTITIAL with TTSDK_INTERSTITIAL, but with the
        // full-screen code ID.
        adCallback.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL, FYAdSDK.ttsdkFullscreenInterstitialId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(FYAdSDK.ttsdkFullscreenInterstitialId)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(2)
                .setSupportDeepLink(true)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new FullScreenLoadListener(this));
    }

    private void bindNativeExpressListener(TTNativeExpressAd ad) {
        // Native express ads get the same BannerExpressListener class as banners, bound to this
        // manager.
        ad.setExpressInteractionListener(new BannerExpressListener(this));
        if (ad.getInteractionType() != 4) {
            return;
        }
    }

    /**
     * Keyed by code ID, so ads for several reward slots can be held at once.
     */
    Map<String, TTRewardVideoAd> rewardAds = new HashMap<>();
    FrameLayout nativeContainer = null;
    FrameLayout.LayoutParams nativeParams = null;


    public void loadRewardVideo(String codeId) {
        adCallback.onRequest(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, codeId);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
        // The listener also receives codeId, the key that showRewardVideo later looks up.
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, codeId));
    }

    public void showRewardVideo(int place, String codeId) {
        // remove both fetches and discards the entry, so a second show for the same code ID finds
        // nothing; a missing ad is ignored without any callback.
        TTRewardVideoAd ad = rewardAds.remove(codeId);
        if (ad != null) {
            // The reward platform is recorded on FYAdSDK before the ad is shown.
            FYAdSDK.getInstance().setRewardVideoPlatform(FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO.getValue());
            ad.showRewardVideoAd(FYAdSDK.getInstance().getActivity());
        }
    }
}
