package com.synodex.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinSdk;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;

/**
 * AppLovin banners. No banner key is configured, so the SDK's default ad view is used.
 */
public class AppLovinAdManager {
    static AppLovinAdManager instance;
    FYAdSDK.AdEventListener adCallback;
    Activity activity;
    AppLovinAdView bannerView;
    int bannerIndex;

    public static synchronized AppLovinAdManager getInstance() {
        if (instance == null) {
            instance = new AppLovinAdManager();
        }
        return instance;
    }

    public void init() {
        adCallback = FYAdSDK.getInstance().eventListener;
        activity = FYAdSDK.getInstance().getActivity();
        AppLovinSdk.initializeSdk(activity);
    }

    /**
     * Runs on the UI thread; the view is created once and reloaded on later calls.
     */
    public void loadBanner(int index) {
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.APPLOVIN_BANNER, "");
        bannerIndex = index;
        if (bannerView == null) {
            bannerView = new AppLovinAdView(activity);
            bannerView.setAdLoadListener(new AppLovinAdView.AdLoadListener() {
                @Override
                public void adReceived() {
                    report(false);
                    adCallback.onLoaded(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.APPLOVIN_BANNER, "");
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    adCallback.onFail(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.APPLOVIN_BANNER, errorCode + "", "");
                }
            });
        }
        bannerView.loadNextAd();
    }

    public void showBanner() {
        if (bannerView == null) {
            AdLogger.debug(this, "applovin banner not loaded");
            return;
        }
        closeBanner(); // a view can have only one parent
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = FYAdSDK.getInstance().getBannerPosition();
        activity.addContentView(bannerView, params);
        FYAdSDK.getInstance().setBannerPlatform(FYAdSDK.AdPlatform.APPLOVIN_BANNER.getValue());
        report(true);
        adCallback.onShowAll(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.APPLOVIN_BANNER, "", new String[0]);
    }

    public void closeBanner() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    /** Reports a banner load, or a show when shown is true. */
    void report(boolean shown) {
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.APPLOVIN.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.APPLOVIN_BANNER.getValue();
        event.position = bannerIndex;
        if (shown) {
            event.place = FYAdSDK.getInstance().getAdPlace();
            event.shown = 1;
        } else {
            event.loaded = 1;
        }
        AdReporter.reportAdLog(event);
    }
}
