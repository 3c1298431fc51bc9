/*
 * Wraps the Google Mobile Ads SDK for the ADX unit IDs held in FYAdSDK. Callers must run init()
 * first: it captures the activity and event listener and initializes MobileAds. Each load method
 * reports onRequest to that listener, then reuses or creates its ad object. It builds the request
 * through AdmobManager.buildRequest, so the consent flag set by setConsentStatus applies. Banner
 * results come back through the inline listener, which sets bannerLoaded, and showBanner posts
 * BannerShowTask to the UI thread. Interstitial and rewarded results go to
 * AdmobInterstitialListener and AdmobRewardListener, which receive this manager; rewarded ads are
 * kept one per placement.
 */
package com.synodex.sdk.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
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
 * ADX (Google Ad Manager) ad manager, served through the Google Mobile Ads SDK: banner,
 * interstitial and one rewarded video per placement.
 */
public class AdManager {
    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    static AdManager instance;

    /**
     * Null until init() runs, and every load calls it directly, so init() must come before any
     * load.
     */
    FYAdSDK.AdEventListener adCallback;
    Activity activity;
    AdView bannerView;
    /**
     * Set only by onAdLoaded and never cleared in this class; showBanner does nothing until it is
     * true.
     */
    boolean bannerLoaded;
    /**
     * Stays -1 until a load passes a non-negative index. A negative index keeps the last value:
     * loadBanner(2) then loadBanner(-1) leaves 2.
     */
    int bannerIndex = -1;
    long bannerShowTime;
    InterstitialAd interstitialAd;
    /**
     * Keyed by placement ID; the entry is created on the first load for that placement and reused
     * afterwards.
     */
    Map<String, RewardedVideoAd> rewardedAds = new HashMap<>();
    boolean nonPersonalized;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init() {
        activity = FYAdSDK.getInstance().getActivity();
        adCallback = FYAdSDK.getInstance().eventListener;
        MobileAds.initialize(activity, FYAdSDK.admobAppId);
    }

    public void setConsentStatus(AdConsentStatus status) {
        nonPersonalized = status == AdConsentStatus.NON_PERSONALIZED;
    }

    public void loadBanner(int index) {
        if (index >= 0) bannerIndex = index;
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADX_BANNER, FYAdSDK.adxBannerId);
        // The view and its listener are built only on the first load; later loads call loadAd on
        // the same view.
        if (bannerView == null) bannerView = AdmobManager.newAdView(activity, FYAdSDK.adxBannerId, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adCallback.onFail(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADX_BANNER, String.valueOf(errorCode), "");
            }

            @Override
            public void onAdLeftApplication() {
                adCallback.onClick(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADX_BANNER, "");
                AdEvent data = AdmobManager.event(FYAdSDK.AdPlatform.ADX, FYAdSDK.AdPlatform.ADX_BANNER);
                data.clicked = 1;
                AdReporter.reportAdLog(data);
            }

            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                AdEvent data = AdmobManager.event(FYAdSDK.AdPlatform.ADX, FYAdSDK.AdPlatform.ADX_BANNER);
                data.loaded = 1;
                AdReporter.reportAdLog(data);
                adCallback.onLoaded(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADX_BANNER, "");
            }
        });
        // The request is rebuilt on every load, so a consent change takes effect at the next load.
        bannerView.loadAd(AdmobManager.buildRequest(nonPersonalized));
    }

    public void showBanner() {
        if (bannerView != null && bannerLoaded) {
            // The task receives the index as it stands now; a later load with a new index does not
            // change a task already posted.
            activity.runOnUiThread(new BannerShowTask(this, bannerIndex));
        }
    }

    public void closeBanner() {
        AdmobManager.detach(bannerView);
    }

    /**
     * reload (after a close, or a new load from the SDK): a fresh InterstitialAd replaces the used one.
     */
    public void loadInterstitial(boolean reload, int index) {
        adCallback.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.ADX_INTERSTITIAL, FYAdSDK.adxInterstitialId);
        // The old object is reused unless reload is true or none exists yet; a reused object loads
        // again with the listener it already has.
        if (reload || interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(FYAdSDK.adxInterstitialId);
            interstitialAd.setAdListener(new AdmobInterstitialListener(this));
        }
        interstitialAd.loadAd(AdmobManager.buildRequest(nonPersonalized));
    }

    public void showInterstitial() {
        // When nothing is loaded, only a debug log is written and the event listener gets no
        // callback.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            AdLogger.debug(this, "adx interstitial not loaded");
        }
    }

    public void loadRewardVideo(String placement, int index) {
        adCallback.onRequest(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.ADX_REWARDVIDEO, placement);
        RewardedVideoAd ad = rewardedAds.get(placement);
        if (ad == null) {
            ad = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedAds.put(placement, ad);
        }
        // The listener is replaced on every load, so its callbacks refer to this placement and
        // this ad object.
        ad.setRewardedVideoAdListener(new AdmobRewardListener(this, placement, ad));
        ad.loadAd(placement, AdmobManager.buildRequest(nonPersonalized));
    }

    public void showRewardVideo(String placement) {
        RewardedVideoAd ad = rewardedAds.get(placement);
        if (ad != null && ad.isLoaded()) {
            ad.show();
        } else {
            AdLogger.debug(this, "adx reward video not loaded " + placement);
        }
    }
}
