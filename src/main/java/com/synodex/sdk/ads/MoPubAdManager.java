/*
 * Loads and shows MoPub banners for FYAdSDK. init copies the SDK's event listener and activity and
 * must run before loadBanner, which uses both. One MoPubView is kept and reloaded on every
 * request, and its loads and failures go to the listener. showBanner and closeBanner hand that
 * view to AdmobManager's shared banner helpers, and reportLoaded sends a load count to AdReporter
 * tagged with the last requested index.
 */
package com.synodex.sdk.ads;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;

/**
 * MoPub banners. FYAdSDK configures no MoPub ad unit, so BANNER_UNIT_ID is empty.
 */
public class MoPubAdManager {
    static final String BANNER_UNIT_ID = "";
    static MoPubAdManager instance;
    FYAdSDK.AdEventListener adCallback;
    Activity activity;
    MoPubView bannerView;
    /**
     * Index from the latest loadBanner call; each load overwrites it, so shows and load reports
     * use the newest one.
     */
    int bannerIndex;

    public static synchronized MoPubAdManager getInstance() {
        if (instance == null) {
            instance = new MoPubAdManager();
        }
        return instance;
    }

    public void init() {
        adCallback = FYAdSDK.getInstance().eventListener;
        activity = FYAdSDK.getInstance().getActivity();
    }

    /**
     * Runs on the UI thread; the view is created once and reloaded on later calls.
     */
    public void loadBanner(int index) {
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.MOPUB_BANNER, BANNER_UNIT_ID);
        bannerIndex = index;
        if (bannerView == null) {
            bannerView = new MoPubView(activity);
            bannerView.setAdUnitId(BANNER_UNIT_ID);
            bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    reportLoaded();
                    adCallback.onLoaded(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.MOPUB_BANNER, "");
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    // The error code's string form becomes the error message.
                    adCallback.onFail(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.MOPUB_BANNER, errorCode + "", "");
                }
            });
        }
        bannerView.loadAd();
    }

    public void showBanner() {
        // A null view means loadBanner was never called; once it has been called the view exists
        // even if no banner has loaded yet.
        if (bannerView == null) {
            AdLogger.debug(this, "mopub banner not loaded");
            return;
        }
        AdmobManager.showBanner(bannerView, FYAdSDK.AdPlatform.MOPUB, FYAdSDK.AdPlatform.MOPUB_BANNER, bannerIndex, "", adCallback);
    }

    public void closeBanner() {
        AdmobManager.removeFromParent(bannerView);
    }

    void reportLoaded() {
        AdEvent event = AdmobManager.event(FYAdSDK.AdPlatform.MOPUB, FYAdSDK.AdPlatform.MOPUB_BANNER);
        event.position = bannerIndex;
        event.loaded = 1;
        AdReporter.reportAdLog(event);
    }
}
