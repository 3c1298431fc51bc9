/*
 * Runs as a Runnable that tries the enabled interstitial ids in list order; the first id with a
 * loaded ad that show recognises ends the search. If the list is empty or nothing qualifies,
 * onClose is sent to the SDK's eventListener. Exceptions are printed, not rethrown, so one thrown
 * before onClose means no close is reported at all.
 */
package com.synodex.sdk.ads;

/**
 * Shows the first enabled interstitial platform that has an ad loaded; with none, the game is told
 * the interstitial closed with NOAD.
 */
class ShowInterstitialTask implements Runnable {
    final FYAdSDK sdk;

    ShowInterstitialTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            int[] ids = sdk.getEnabledInterstitialIds();
            for (int i = 0; i < ids.length; i++) {
                // The list position i goes along with the id because the Unity video call takes
                // it.
                if (sdk.hasInterstitialLoaded(ids[i]) && show(ids[i], i)) {
                    return;
                }
            }
            AdLogger.info(this, "no interstitial loaded");
            sdk.eventListener.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.NOAD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * index is the id's position in the enabled list. Only the UNITYADS_VIDEO case uses it.
     */
    boolean show(int id, int index) {
        if (id == FYAdSDK.AdPlatform.ADMOB_VIDEOINTERSTITIAL.getValue()) {
            AdmobManager.getInstance().showInterstitial();
        } else if (id == FYAdSDK.AdPlatform.FBADS_INTERSTITIAL.getValue()) {
            FacebookAdManager.getInstance().showInterstitial();
        } else if (id == FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL.getValue()) {
            FacebookAdManager.getInstance().showNativeInterstitial();
        } else if (id == FYAdSDK.AdPlatform.UNITYADS_VIDEO.getValue()) {
            UnityAdsLoader.getInstance().showVideo(index);
        } else if (id == FYAdSDK.AdPlatform.TTSDK_INTERSTITIAL.getValue()) {
            AdRouter.getInstance().showInterstitial(sdk.getAdPlace());
        } else if (id == FYAdSDK.AdPlatform.TTSDK_FSINTERSTITIAL.getValue()) {
            // Unlike TTSDK_INTERSTITIAL, the full-screen call is given no ad place.
            AdRouter.getInstance().showFullScreen();
        } else if (id == FYAdSDK.AdPlatform.ADX_INTERSTITIAL.getValue()) {
            AdManager.getInstance().showInterstitial();
        } else {
            return false;
        }
        return true;
    }
}
