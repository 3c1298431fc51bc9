package com.synodex.sdk.ads;

import org.json.JSONArray;

/**
 * Checks one reward video placement; used to load a platform's placements one after another.
 */
class ScheduleRewardTask implements Runnable {
    final FYAdSDK sdk;
    /**
     * h, j, sub and ids are passed on unchanged. The current time is read when the task runs, not
     * when it is created.
     */
    final int h;
    final int j;
    final JSONArray sub;
    final int[] ids;

    ScheduleRewardTask(FYAdSDK sdk, int h, int j, JSONArray sub, int[] ids) {
        this.sdk = sdk;
        this.h = h;
        this.j = j;
        this.sub = sub;
        this.ids = ids;
    }

    @Override
    public void run() {
        try {
            sdk.checkRewardVideoItem(h, j, sub, ids, System.currentTimeMillis());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
