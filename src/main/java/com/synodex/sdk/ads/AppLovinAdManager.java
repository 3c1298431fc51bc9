/*
 * Shows AppLovin banners. init() captures the event listener and activity and initializes the
 * AppLovin SDK. loadBanner builds a single AppLovinAdView with a load listener, then asks it for
 * the next ad. The listener reports a loaded AdEvent and forwards load results to the SDK's event
 * listener. Showing and closing reuse AdmobManager's static helpers, which place the view and
 * report the show.
 */
package com.synodex.sdk.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinSdk;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;

/**
 * AppLovin banners. No banner key is configured, so the SDK's default ad view is used.
 */
public class AppLovinAdManager {
    /**
     * Created on the first getInstance() call.
     */
    static AppLovinAdManager instance;
    FYAdSDK.AdEventListener adCallback;
    Activity activity;
    AppLovinAdView bannerView;
    /**
     * Overwritten by every load, including with -1, unlike the AdMob managers, which keep the old
     * index for negative values.
     */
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
        // onRequest carries an empty unit ID because no AppLovin key is passed to the view.
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.APPLOVIN_BANNER, "");
        bannerIndex = index;
        // The view and its listener are built once; later calls only run loadNextAd on it.
        if (bannerView == null) {
            bannerView = new AppLovinAdView(activity);
            bannerView.setAdLoadListener(new AppLovinAdView.AdLoadListener() {
                @Override
                public void adReceived() {
                    // The loaded event is reported before the listener's onLoaded.
                    reportLoaded();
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
        // Only checks that a view exists, not that an ad has arrived, so a show right after the
        // first load places an empty view.
        if (bannerView == null) {
            AdLogger.debug(this, "applovin banner not loaded");
            return;
        }
        AdmobManager.showBanner(bannerView, FYAdSDK.AdPlatform.APPLOVIN, FYAdSDK.AdPlatform.APPLOVIN_BANNER, bannerIndex, "", adCallback);
    }

    public void closeBanner() {
        // Removes the view directly instead of posting to the UI thread, so the caller must
        // already be on the UI thread.
        AdmobManager.removeFromParent(bannerView);
    }

    void reportLoaded() {
        AdEvent event = AdmobManager.event(FYAdSDK.AdPlatform.APPLOVIN, FYAdSDK.AdPlatform.APPLOVIN_BANNER);
        // Uses the index from the latest loadBanner call.
        event.position = bannerIndex;
        event.loaded = 1;
        AdReporter.reportAdLog(event);
    }
}
