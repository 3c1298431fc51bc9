/*
 * Runs as a Runnable that picks one reward video. run reads the wanted placement from param[0].
 * For each enabled id, loadedPlacement scans the keys of the SDK's shared loadedAds map to choose
 * a placement. show then records the platform on the SDK and calls that network's manager. The
 * first id that gives both a placement and a matched case ends the search.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.report.CommonUtils;

/**
 * Shows a loaded reward video from the first enabled platform that has one (the requested
 * placement when it is loaded); with none, the game is told the video closed with NOAD.
 */
class ShowRewardVideoTask implements Runnable {
    final FYAdSDK sdk;
    final String[] param;

    ShowRewardVideoTask(FYAdSDK sdk, String[] param) {
        this.sdk = sdk;
        this.param = param;
    }

    @Override
    public void run() {
        try {
            // With no params, wanted is empty, so loadedPlacement usually falls back to the
            // platform's first loaded placement.
            String wanted = param != null && param.length > 0 ? CommonUtils.trimToEmpty(param[0]) : "";
            for (int id : sdk.getEnabledRewardVideoIds()) {
                String pmt = loadedPlacement(id, wanted);
                if (pmt != null && show(id, pmt)) {
                    return;
                }
            }
            AdLogger.info(this, "no reward video loaded");
            sdk.eventListener.onClose(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.NOAD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The wanted placement if this platform has it loaded, else its first loaded one, else null.
     */
    String loadedPlacement(int id, String wanted) {
        // Keys join the type ordinal, the platform id and the placement with underscores. For
        // example, if the ordinal were 2 and id 7, the prefix is "2_7_" and the key "2_7_abc"
        // yields "abc".
        String prefix = FYAdSDK.AdType.REWARDVIDEO.ordinal() + "_" + id + "_";
        String found = null;
        // "First" means first in the map's key iteration order. A key matching wanted is returned
        // wherever it sits.
        for (String key : sdk.loadedAds.keySet()) {
            if (key.startsWith(prefix)) {
                String pmt = key.substring(prefix.length());
                if (pmt.equals(wanted)) {
                    return pmt;
                }
                if (found == null) {
                    found = pmt;
                }
            }
        }
        return found;
    }

    boolean show(int id, String pmt) {
        // The platform is recorded before the id is matched, so an unmatched id still overwrites
        // it even though show returns false.
        sdk.setRewardVideoPlatform(id);
        if (id == FYAdSDK.AdPlatform.ADMOB_REWARDVIDEO.getValue()) {
            AdmobManager.getInstance().showRewardVideo(pmt);
        } else if (id == FYAdSDK.AdPlatform.FBADS_REWARDVIDEO.getValue()) {
            FacebookAdManager.getInstance().showRewardVideo(pmt);
        } else if (id == FYAdSDK.AdPlatform.UNITYADS_REWARDVIDEO.getValue()) {
            // The Unity and TTSDK cases also pass the SDK's current ad place.
            UnityAdsLoader.getInstance().showRewardVideo(sdk.getAdPlace(), pmt);
        } else if (id == FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO.getValue()) {
            AdRouter.getInstance().showRewardVideo(sdk.getAdPlace(), pmt);
        } else if (id == FYAdSDK.AdPlatform.ADX_REWARDVIDEO.getValue()) {
            AdManager.getInstance().showRewardVideo(pmt);
        } else {
            return false;
        }
        return true;
    }
}
