/*
 * Starts the TT ad SDK with a config built from the SDK's app id, the activity's app name and the
 * test flag, then creates the ad loader that the owning TTAdManager keeps in adNative. The
 * activity is read from FYAdSDK each time, so it must be set before this task runs.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.synodex.sdk.report.CommonUtils;

/**
 * <pre>
 *     desc  : 初始化TTAdSdk并创建TTAdNative
 * </pre>
 */
class ContainerInitTask implements Runnable{

    final TTAdManager owner;

    ContainerInitTask(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Debug logging follows isTest(), so it is on only in test mode.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(FYAdSDK.ttsdkAppId)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(CommonUtils.getAppName(FYAdSDK.getInstance().getActivity()))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(FYAdSDK.getInstance().isTest()) //测试模式下打开日志
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
        TTAdSdk.init(FYAdSDK.getInstance().getActivity(), config);
        // createAdNative is called after init, so adNative is only set once the SDK has been
        // started with this config.
        owner.adNative = TTAdSdk.getAdManager().createAdNative(FYAdSDK.getInstance().getActivity());
    }
}
