/*
 * Runnable that posts a BannerLoadTask wrapping itself onto the SDK activity's UI thread, then
 * logs the platform name from getPlatformName.
 */
package com.synodex.sdk.ads;

class BannerInitTask implements Runnable {
    final FYAdSDK sdk;
    final int platformId;
    final int adIndex;

    BannerInitTask(FYAdSDK sdk, int platformId, int adIndex) {
        this.sdk = sdk;
        this.platformId = platformId;
        this.adIndex = adIndex;
    }

    @Override
    public void run() {
        try {
            FYAdSDK.activity.runOnUiThread(new BannerLoadTask(this));

            AdLogger.info(this, "初始化 banner " + sdk.getPlatformName(platformId));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
