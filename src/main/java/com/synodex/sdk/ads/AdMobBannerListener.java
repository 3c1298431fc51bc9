/*
 * Forwards AdMob banner events to the owning AdmobManager's adCallback and, for opens and loads,
 * to AdReporter. A load failure passes the numeric error code as a string. Leaving the app counts
 * as a click and asks the manager to reload the banner. A successful load reports an AdEvent,
 * refreshes the banner only when AdMob's banner is the SDK's selected banner platform, and updates
 * the manager's static load time and loaded flag before calling onLoaded.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.google.android.gms.ads.AdListener;

/**
 * <pre>
 *     desc  : banner回调
 * </pre>
 */
class AdMobBannerListener extends AdListener {

    final AdmobManager owner;

    AdMobBannerListener(AdmobManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The int code becomes text by concatenation, e.g. 3 becomes "3"; the last argument is
        // left empty.
        owner.adCallback.onFail(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADMOB_BANNER, errorCode + "", "");
    }

    @Override
    public void onAdLeftApplication() {
        owner.adCallback.onClick(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADMOB_BANNER, "");
        // Reload right after the click-out, so a fresh banner is requested while the user is away.
        owner.reloadBanner(-1);
    }

    @Override
    public void onAdOpened() {
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.ADMOB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.ADMOB_BANNER.getValue();
        event.place = FYAdSDK.getInstance().getAdPlace();
        event.clicked = 1;
        // Opening is reported as the click event, with the SDK's current ad place attached.
        AdReporter.reportAdLog(event);
    }

    @Override
    public void onAdLoaded() {
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.ADMOB.getValue();
        event.subPlatform = FYAdSDK.AdPlatform.ADMOB_BANNER.getValue();
        event.loaded = 1;
        AdReporter.reportAdLog(event);

        // Compare plain int platform values; if another banner platform is selected, the new ad
        // loads but is not refreshed onto the screen.
        if  (FYAdSDK.getInstance().getBannerPlatform() == FYAdSDK.AdPlatform.ADMOB_BANNER.getValue()){
            owner.refreshBanner(-1);
        }

        // 更新banner加载时间
        AdmobManager.lastBannerLoadTime = System.currentTimeMillis();
        // These are static, so they are shared by every AdmobManager instance.
        AdmobManager.bannerLoaded = 1;

        owner.adCallback.onLoaded(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADMOB_BANNER, "");
    }
}
