/*
 * Runs on the UI thread and starts a native ad load through TTAdManager, with the init task's
 * adIndex as the place. It does so only when the platform is TTSDK_NATIVE and ignores any other
 * platform.
 */
package com.synodex.sdk.ads;

class NativeLoadTask implements Runnable {
    final NativeInitTask initTask;

    NativeLoadTask(NativeInitTask task) {
        initTask = task;
    }

    @Override
    public void run() {
        try {
            if (initTask.platformId == FYAdSDK.AdPlatform.TTSDK_NATIVE.getValue()) {
                TTAdManager.getInstance().loadNative(initTask.adIndex);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
