package com.synodex.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
                    report(false);
                    adCallback.onLoaded(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.MOPUB_BANNER, "");
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    adCallback.onFail(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.MOPUB_BANNER, errorCode + "", "");
                }
            });
        }
        bannerView.loadAd();
    }

    public void showBanner() {
        if (bannerView == null) {
            AdLogger.debug(this, "mopub banner not loaded");
            return;
        }
        closeBanner(); // a view can have only one parent
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = FYAdSDK.getInstance().getBannerPosition();
        activity.addContentView(bannerView, params);
        FYAdSDK.getInstance().setBannerPlatform(FYAdSDK.AdPlatform.MOPUB_BANNER.getValue());
        report(true);
        adCallback.onShowAll(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.MOPUB_BANNER, "", new String[0]);
    }

    public void closeBanner() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    /** Reports a banner load, or a show when shown is true. */
    void report(boolean shown) {
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.MOPUB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.MOPUB_BANNER.getValue();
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
