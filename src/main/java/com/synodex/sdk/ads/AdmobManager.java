/*
 * Drives AdMob banner, native banner, video interstitial and per-placement rewarded video. It also
 * holds the static helpers the other managers share: request building, AdView creation, AdEvent
 * creation, view removal, UI-thread detach and banner placement with show reporting. init() must
 * run before any load. A second init() resets the static banner flag and posts cleanup of the old
 * banner views to the UI thread before it takes the new listener. Interstitials go through two
 * fields: loads fill pendingInterstitial, and showInterstitial moves it into interstitialAd.
 * Rewarded ads are kept one per placement, and closing one reloads that placement.
 */
package com.synodex.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.synodex.sdk.ads.consent.AdConsentStatus;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * AdMob ad manager: banner, native banner, video interstitial and one rewarded video per placement.
 */
public class AdmobManager {
    /**
     * Created on the first getInstance() call.
     */
    static AdmobManager instance;
    // Written by AdMobBannerListener on each banner load.
    static long lastBannerLoadTime;
    /**
     * Static, so it is shared by every instance. showBanner requires exactly 1, and a re-init sets
     * it back to 0.
     */
    static int bannerLoaded;

    /**
     * Null until the first init(); init() uses a non-null value to tell a re-init from the first
     * start.
     */
    FYAdSDK.AdEventListener adCallback;
    Activity activity;
    AdView adView;
    AdView nativeAdView;
    boolean nativeBannerLoaded;
    /**
     * Set on native banner load, on refresh and on show; the banner check reads it through
     * getNativeBannerRefreshTime.
     */
    long nativeBannerRefreshTime;
    /**
     * Both indexes stay -1 until a load passes a non-negative index.
     */
    int bannerIndex = -1;
    int nativeBannerIndex = -1;
    // pendingInterstitial loads the next ad; showInterstitial moves it to interstitialAd.
    InterstitialAd interstitialAd;
    InterstitialAd pendingInterstitial;
    /**
     * Keyed by placement ID; one RewardedVideoAd per placement, created on its first load.
     */
    Map<String, RewardedVideoAd> rewardedAds = new HashMap<>();
    boolean nonPersonalized;

    /**
     * Synchronized, so two threads calling at once still share one instance.
     */
    public static synchronized AdmobManager getInstance() {
        if (instance == null) {
            instance = new AdmobManager();
        }
        return instance;
    }

    /**
     * A second call (re-init after a long background) first destroys the old ads on the UI thread.
     */
    public void init() {
        activity = FYAdSDK.getInstance().getActivity();
        // Runs only on a re-init, because adCallback is set at the end of the first init().
        if (adCallback != null) {
            // Cleared at once on the calling thread, so showBanner stops using the old view before
            // the posted cleanup runs.
            bannerLoaded = 0;
            // runOnUiThread keeps posting order, so the native banner cleanup below runs after
            // this task.
            activity.runOnUiThread(new DestroyAdTask(this));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (nativeAdView != null) nativeAdView.destroy();
                    // With the field null, the next loadNativeBanner builds a new view and
                    // listener.
                    nativeAdView = null;
                    nativeBannerLoaded = false;
                }
            });
        }
        // Assigned after the re-init check, so this assignment is what marks later calls as
        // re-inits.
        adCallback = FYAdSDK.getInstance().eventListener;
        MobileAds.initialize(activity, FYAdSDK.admobAppId);
    }

    public void setConsentStatus(AdConsentStatus status) {
        nonPersonalized = status == AdConsentStatus.NON_PERSONALIZED;
    }

    // Non-personalised requests carry npa=1 in the AdMob adapter's extras (also used by AdManager).
    static AdRequest buildRequest(boolean nonPersonalized) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // When nonPersonalized is false, the request carries no extras.
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Only configures the view with the fixed BANNER size; the caller's listener gets its results
     * and the caller starts the load.
     */
    static AdView newAdView(Activity activity, String unitId, AdListener listener) {
        AdView view = new AdView(activity);
        view.setAdUnitId(unitId);
        view.setAdSize(AdSize.BANNER);
        view.setAdListener(listener);
        return view;
    }

    /**
     * The ad place is read when the event is built, so it reflects the place at the moment of the
     * load, click or show.
     */
    static AdEvent event(FYAdSDK.AdPlatform network, FYAdSDK.AdPlatform sub) {
        AdEvent event = new AdEvent();
        event.platform = network.getValue();
        event.subPlatform = sub.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        return event;
    }

    static void removeFromParent(View view) {
        // Does nothing for a null view or a view with no parent. A parent is assumed to be a
        // ViewGroup.
        ViewParent parent = view == null ? null : view.getParent();
        if (parent != null) ((ViewGroup) parent).removeView(view);
    }

    // Close may come from any thread; the view is removed on the UI thread.
    static void detach(final View view) {
        // A null view is ignored, so closing a banner that was never loaded is harmless.
        if (view == null) return;
        FYAdSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeFromParent(view);
            }
        });
    }

    public void loadBanner(int index) {
        // Same index rule as bannerIndex: only non-negative values replace it.
        if (index >= 0) bannerIndex = index;
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADMOB_BANNER, FYAdSDK.admobBannerId);
        // The view and its AdMobBannerListener are created once; later loads reuse them.
        if (adView == null) adView = newAdView(activity, FYAdSDK.admobBannerId, new AdMobBannerListener(this));
        adView.loadAd(buildRequest(nonPersonalized));
    }

    // After a click the banner loads a new ad.
    void reloadBanner(int index) {
        // With index -1 the stored bannerIndex is kept.
        loadBanner(index);
    }

    // A new ad arrived: a banner on screen is shown (and reported) again.
    void refreshBanner(int index) {
        // Re-shows only a banner that is attached to a parent, so a closed banner stays closed
        // when a new ad arrives.
        if (adView != null && adView.getParent() != null) showBanner();
    }

    public void showBanner() {
        // The mediation adapter class name is passed through to onShowAll.
        if (adView != null && bannerLoaded == 1) showBanner(adView, FYAdSDK.AdPlatform.ADMOB, FYAdSDK.AdPlatform.ADMOB_BANNER, bannerIndex,
                adView.getMediationAdapterClassName(), adCallback);
    }

    public void closeBanner() {
        detach(adView);
    }

    public void loadNativeBanner(int index) {
        if (index >= 0) nativeBannerIndex = index;
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER, FYAdSDK.admobNativeBannerId);
        if (nativeAdView == null) nativeAdView = newAdView(activity, FYAdSDK.admobNativeBannerId, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adCallback.onFail(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER, errorCode + "", "");
            }

            @Override
            public void onAdLeftApplication() {
                adCallback.onClick(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER, "");
                AdEvent event = event(FYAdSDK.AdPlatform.ADMOB, FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER);
                event.clicked = 1;
                AdReporter.reportAdLog(event);
                // A click starts a new load; -1 keeps nativeBannerIndex.
                loadNativeBanner(-1);
            }

            @Override
            public void onAdLoaded() {
                AdEvent event = event(FYAdSDK.AdPlatform.ADMOB, FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER);
                event.loaded = 1;
                AdReporter.reportAdLog(event);
                // The flag and time are set before showNativeBanner, which returns early while
                // nativeBannerLoaded is false.
                nativeBannerLoaded = true;
                nativeBannerRefreshTime = System.currentTimeMillis();
                // A view already on screen is re-added and reported as shown again; a detached one
                // waits for an explicit show.
                if (nativeAdView.getParent() != null) showNativeBanner();
                adCallback.onLoaded(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER, "");
            }
        });
        nativeAdView.loadAd(buildRequest(nonPersonalized));
    }

    public long getNativeBannerRefreshTime() {
        return nativeBannerRefreshTime;
    }

    // Called by the banner check (off the UI thread) when the native banner is stale: load a new ad.
    public void refreshNativeBanner(final int index) {
        // The time is set on the calling thread, so a check that runs before the posted load sees
        // a fresh value.
        nativeBannerRefreshTime = System.currentTimeMillis();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadNativeBanner(index);
            }
        });
    }

    public void showNativeBanner() {
        if (nativeAdView == null || !nativeBannerLoaded) return;
        // Each show also counts as a refresh for the banner check.
        nativeBannerRefreshTime = System.currentTimeMillis();
        showBanner(nativeAdView, FYAdSDK.AdPlatform.ADMOB, FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER, nativeBannerIndex,
                nativeAdView.getMediationAdapterClassName(), adCallback);
    }

    public void closeNativeBanner() {
        detach(nativeAdView);
    }

    // Shared by the banner managers: puts the view on screen and reports the show.
    static void showBanner(View view, FYAdSDK.AdPlatform network, FYAdSDK.AdPlatform pf, int index,
                           String adapter, FYAdSDK.AdEventListener callback) {
        // The view is detached first because Android refuses to add a view that already has a
        // parent; this also lets a banner already on screen be shown again.
        removeFromParent(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, wrap height, with gravity taken from the SDK's banner position.
        params.gravity = FYAdSDK.getInstance().getBannerPosition();
        FYAdSDK.getInstance().getActivity().addContentView(view, params);
        // Records which platform currently shows the banner.
        FYAdSDK.getInstance().setBannerPlatform(pf.getValue());
        AdEvent event = event(network, pf);
        event.shown = 1;
        // position is the caller's index, or -1 when no load supplied one.
        event.position = index;
        AdReporter.reportAdLog(event);
        callback.onShowAll(FYAdSDK.AdType.BANNER, pf, "", adapter);
    }

    /**
     * Loads the next video interstitial into pendingInterstitial.
     */
    public void loadInterstitial(boolean reload, int index) {
        adCallback.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL,
                FYAdSDK.admobVideoInterstitialId);
        // A new object is made on every load, so a loaded ad that was never shown is dropped and
        // its listener's later results still arrive.
        pendingInterstitial = new InterstitialAd(activity);
        pendingInterstitial.setAdUnitId(FYAdSDK.admobVideoInterstitialId);
        pendingInterstitial.setAdListener(new AdMobInterstitialListener(this));
        pendingInterstitial.loadAd(buildRequest(nonPersonalized));
    }

    public void showInterstitial() {
        if (pendingInterstitial == null || !pendingInterstitial.isLoaded()) {
            AdLogger.debug(this, "admob interstitial not loaded");
            return;
        }
        // The listener reads interstitialAd when the ad opens.
        interstitialAd = pendingInterstitial;
        // Clearing the field means a second show returns early until a new load completes.
        pendingInterstitial = null;
        interstitialAd.show();
    }

    public void loadRewardVideo(String placement, int index) {
        adCallback.onRequest(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO, placement);
        RewardedVideoAd ad = rewardedAds.get(placement);
        if (ad == null) {
            ad = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedAds.put(placement, ad);
        }
        // The listener is replaced on every load so it refers to this placement and ad object.
        ad.setRewardedVideoAdListener(new AdMobRewardListener(this, placement, ad));
        ad.loadAd(placement, buildRequest(nonPersonalized));
    }

    public void showRewardVideo(String placement) {
        RewardedVideoAd ad = rewardedAds.get(placement);
        if (ad != null && ad.isLoaded()) {
            ad.show();
        } else {
            AdLogger.debug(this, "admob reward video not loaded " + placement);
        }
    }

    // The placement's video closed: load its next one.
    void onRewardVideoClosed(RewardedVideoAd ad, int index, String placement) {
        // Reloads the same placement with the given index.
        loadRewardVideo(placement, index);
    }
}
