// Stand-in for the AppLovin SDK entry point: initializeSdk only logs. `fill` is the AppLovin
// switch: a test turns it off to make every AppLovin load answer with a no-fill error.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static boolean fill = true;

    public static void initializeSdk(Context context) {
        Log.d("AppLovinSdk", "initializeSdk");
    }
}
