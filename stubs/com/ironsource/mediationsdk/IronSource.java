// Stand-in for the IronSource SDK's lifecycle hooks: they only log.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    public static void onPause(Activity activity) {
        Log.d("IronSource", "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.d("IronSource", "onResume " + activity);
    }
}
