// Stand-in for the ByteDance AppLog (Tea) SDK's agent: records each call in the log, tag "AppLog".
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    public static void init(TeaConfig config) {
        Log.d("AppLog", "init " + config);
    }

    public static void onResume(Context context) {
        Log.d("AppLog", "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d("AppLog", "onPause " + context);
    }
}
