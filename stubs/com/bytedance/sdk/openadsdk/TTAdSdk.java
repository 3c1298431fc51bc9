// Stand-in for the TT (Pangle) ad SDK's entry point: init does nothing, getAdManager gives the
// one SDK manager. Holds the SDK's fill switch.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /** Tests turn this off to make every load answer onError(20001, "no fill"). */
    public static boolean fill = true;

    static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
