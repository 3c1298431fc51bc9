/*
 * A Runnable that drops TTAdManager's references to its banner, interaction and full-screen ads by
 * setting each to null. Any exception is printed.
 */
package com.synodex.sdk.ads;

class ClearCacheTask implements Runnable {
    final TTAdManager owner;

    ClearCacheTask(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.bannerAd != null) {
                owner.bannerAd = null;
            }
            if (owner.interactionAd != null) {
                owner.interactionAd = null;
            }
            if (owner.fullScreenAd != null) {
                owner.fullScreenAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
