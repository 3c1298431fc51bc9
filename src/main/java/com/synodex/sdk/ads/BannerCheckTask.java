package com.synodex.sdk.ads;

/**
 * Periodic check that a banner is loaded.
 */
class BannerCheckTask implements Runnable {
    final FYAdSDK sdk;

    BannerCheckTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        // Caught because a thrown exception would stop the later runs of a periodic schedule.
        try {
            sdk.checkBannerAds();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
