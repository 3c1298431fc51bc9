// Stand-in for the ByteDance AppLog (Tea) SDK's config builder; logs each call.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * create ignores its Context, setters only store and log their values, and unset fields reach
 * TeaConfig as null or 0.
 */
public class TeaConfigBuilder {
    String appName;
    String channel;
    int aid;

    public static TeaConfigBuilder create(Context context) {
        Log.d("AppLog", "TeaConfigBuilder.create");
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        Log.d("AppLog", "setAppName " + appName);
        this.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        Log.d("AppLog", "setChannel " + channel);
        this.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        Log.d("AppLog", "setAid " + aid);
        this.aid = aid;
        return this;
    }

    public TeaConfig createTeaConfig() {
        Log.d("AppLog", "createTeaConfig");
        return new TeaConfig(appName, channel, aid);
    }
}
