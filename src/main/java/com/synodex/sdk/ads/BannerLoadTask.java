/*
 * A Runnable that sends a banner load to the manager that matches the BannerInitTask's platformId
 * and passes its adIndex along. An id with no match does nothing. An exception from a manager is
 * printed and does not reach the thread running the task.
 */
package com.synodex.sdk.ads;

class BannerLoadTask implements Runnable {
    final BannerInitTask data;

    BannerLoadTask(BannerInitTask data) {
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if (data.platformId == FYAdSDK.AdPlatform.ADMOB_BANNER.getValue()) {
                AdmobManager.getInstance().loadBanner(data.adIndex);
            } else if (data.platformId == FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER.getValue()) {
                AdmobManager.getInstance().loadNativeBanner(data.adIndex);
            } else if (data.platformId == FYAdSDK.AdPlatform.FBADS_NATIVEBANNER.getValue()) {
                FacebookAdManager.getInstance().loadNativeBanner(data.adIndex);
            } else if (data.platformId == FYAdSDK.AdPlatform.FBADS_BANNER.getValue()) {
                FacebookAdManager.getInstance().loadBanner(data.adIndex);
            } else if (data.platformId == FYAdSDK.AdPlatform.APPLOVIN_BANNER.getValue()) {
                AppLovinAdManager.getInstance().loadBanner(data.adIndex);
            } else if (data.platformId == FYAdSDK.AdPlatform.MOPUB_BANNER.getValue()) {
                MoPubAdManager.getInstance().loadBanner(data.adIndex);
            } else if (data.platformId == FYAdSDK.AdPlatform.TTSDK_BANNER.getValue()) {
                // The TTSDK banner goes through AdRouter.initBanner rather than a manager's
                // loadBanner.
                AdRouter.getInstance().initBanner(data.adIndex);
            } else if (data.platformId == FYAdSDK.AdPlatform.ADX_BANNER.getValue()) {
                AdManager.getInstance().loadBanner(data.adIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
