package com.synodex.sdk.ads;

/**
 * Runs on the UI thread after an ADX rewarded video closed: loads that placement's next video.
 */
class AdmobCloseTask implements Runnable {
    final AdmobRewardListener listener;

    AdmobCloseTask(AdmobRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Any exception is printed so it does not escape onto the UI thread.
            listener.owner.loadRewardVideo(listener.placementId, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
