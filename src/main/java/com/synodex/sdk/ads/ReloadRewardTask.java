/*
 * Reloads a Facebook rewarded video for the placement held by the given listener, moving the load
 * onto the activity's UI thread.
 */
package com.synodex.sdk.ads;

/**
 * <pre>
 *     desc  : 重新加载流程
 * </pre>
 */
class ReloadRewardTask implements Runnable{

    final FbRewardListener owner;

    ReloadRewardTask(FbRewardListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The scheduler runs this off the UI thread; the load itself is posted to the UI thread.
        FYAdSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //重新加载
                owner.owner.loadRewardVideo(owner.placementId, -1);
            }
        });

    }
}
