/*
 * Sets up the process. attachBaseContext applies DexOptFix and then installs MultiDex, so classes
 * in secondary dex files can load before any other code runs. onCreate initialises TeaAgent
 * analytics with the app label, the flavor as channel and a numeric app id. It then initialises
 * the ad SDK only when an ad app id is configured. On Android P and later it gives WebView a
 * per-process data directory suffix.
 */
package com.pribenia.idlestatue;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elsarel.dexoptfix.DexOptFix;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.synodex.sdk.report.CommonUtils;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        String appName = CommonUtils.getAppName(this);

        // TeaAppId must parse as an int; Integer.parseInt throws NumberFormatException otherwise.
        TeaAgent.init(TeaConfigBuilder.create(this)
                .setAppName(appName)
                .setChannel(BuildConfig.FLAVOR)
                .setAid(Integer.parseInt(BuildConfig.TeaAppId))
                .createTeaConfig());
        Log.e("sdkLogic","深度转化SDK APPID "+BuildConfig.TeaAppId+" CHANNEL "+BuildConfig.FLAVOR);

        // With a blank ad app id, TTAdSdk.init is skipped.
        if (CommonUtils.isBlank(BuildConfig.TTAppId)) {

        } else {
            TTAdSdk.init(this, new TTAdConfig.Builder()
                    .appId(BuildConfig.TTAppId)
                    .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(BuildConfig.DEBUG) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                    .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程，true支持
                    .build());
        }

        // From Android P, processes of one app may not share a WebView data directory, so each
        // process other than the main one gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = CommonUtils.getProcessName(this);
            // When the process name can't be found, "cr" is used as the suffix; it differs from
            // the package name, so the suffix is always set in that case.
            if(CommonUtils.isBlank(processName))
                processName = "cr";
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The fix runs before MultiDex.install.
        DexOptFix.fix(this);
        MultiDex.install(this);

    }
}
