/*
 * Logs the download and install progress of an app promoted inside a TTSDK reward video. Each line
 * is prefixed with the placement id copied from the RewardVideoLoadListener that created it. It
 * changes no state and tells no caller.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * <pre>
 *     desc  : 激励视频中应用下载的回调，只记日志
 * </pre>
 */
class RewardDownloadListener implements TTAppDownloadListener {

    final String placementId;

    /**
     * The placement id is read once here, so later changes on the loader do not reach these logs.
     */
    RewardDownloadListener(RewardVideoLoadListener loader) {
        placementId = loader.placementId;
    }

    @Override
    public void onIdle() {
        AdLogger.log(this, placementId + " download idle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress is logged as bytes so far over the total, e.g. 512000/2048000.
        AdLogger.log(this, placementId + " downloading " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdLogger.log(this, placementId + " download paused " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AdLogger.log(this, placementId + " download failed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdLogger.log(this, placementId + " download finished " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdLogger.log(this, placementId + " installed " + appName);
    }
}
