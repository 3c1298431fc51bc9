/*
 * Runnable that posts a NativeLoadTask wrapping itself onto the SDK activity's UI thread, then
 * logs the platform name from getPlatformName. That load task reads platformId and adIndex.
 */
package com.synodex.sdk.ads;

class NativeInitTask implements Runnable {
    final FYAdSDK sdk;
    final int platformId;
    final int adIndex;

    NativeInitTask(FYAdSDK sdk, int platformId, int adIndex) {
        this.sdk = sdk;
        this.platformId = platformId;
        this.adIndex = adIndex;
    }

    @Override
    public void run() {
        try {
            FYAdSDK.activity.runOnUiThread(new NativeLoadTask(this));

            AdLogger.info(this, "初始化 Native " + sdk.getPlatformName(platformId));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
