/*
 * Runs as a Runnable that tries the enabled banner ids in list order and stops at the first one
 * that has an ad loaded and is matched in show. The bannerShowing flag on the shared SDK object is
 * set before the search, so it stays true even when no banner is shown. Any exception is printed
 * and swallowed, so the caller never sees it.
 */
package com.synodex.sdk.ads;

/**
 * Marks the banner as wanted and shows the first enabled banner platform that has an ad loaded.
 */
class ShowBannerTask implements Runnable {
    final FYAdSDK sdk;

    ShowBannerTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            sdk.bannerShowing = true;
            for (int id : sdk.getEnabledBannerIds()) {
                // show is reached only for ids with a loaded ad; an id with no case in show
                // returns false, and the loop moves on to the next enabled id.
                if (sdk.hasBannerLoaded(id) && show(id)) {
                    return;
                }
            }
            AdLogger.info(this, "no banner loaded");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps an id to its network manager's show call and returns true once that call is made, false
     * for an unmatched id. True means the call was made, not that an ad appeared.
     */
    boolean show(int id) {
        if (id == FYAdSDK.AdPlatform.ADMOB_BANNER.getValue()) {
            AdmobManager.getInstance().showBanner();
        } else if (id == FYAdSDK.AdPlatform.ADMOB_NATIVEBANNER.getValue()) {
            AdmobManager.getInstance().showNativeBanner();
        } else if (id == FYAdSDK.AdPlatform.FBADS_BANNER.getValue()) {
            FacebookAdManager.getInstance().showBanner();
        } else if (id == FYAdSDK.AdPlatform.FBADS_NATIVEBANNER.getValue()) {
            FacebookAdManager.getInstance().showNativeBanner();
        } else if (id == FYAdSDK.AdPlatform.APPLOVIN_BANNER.getValue()) {
            AppLovinAdManager.getInstance().showBanner();
        } else if (id == FYAdSDK.AdPlatform.MOPUB_BANNER.getValue()) {
            MoPubAdManager.getInstance().showBanner();
        } else if (id == FYAdSDK.AdPlatform.TTSDK_BANNER.getValue()) {
            // This is one of only two cases here that reads the SDK's current ad place.
            AdRouter.getInstance().showBanner(sdk.getAdPlace());
        } else if (id == FYAdSDK.AdPlatform.ADX_BANNER.getValue()) {
            AdManager.getInstance().showBanner();
        } else {
            return false;
        }
        return true;
    }
}
