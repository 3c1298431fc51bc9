package com.synodex.sdk.ads;

/**
 * Shows the loaded native ad at the current ad place.
 */
class ShowNativeTask implements Runnable {
    final FYAdSDK sdk;

    ShowNativeTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            // There is one native source and no loaded check here; any exception is printed and
            // swallowed.
            TTAdManager.getInstance().showNative(sdk.getAdPlace());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
