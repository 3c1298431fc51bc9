// Stand-in for the ByteDance AppLog SDK's conversion events: records each call in the log, tag
// "AppLog".
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    public static void setRegister(String method, boolean success) {
        Log.d("AppLog", "setRegister " + method + " " + success);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean success, int amount) {
        Log.d("AppLog", "setPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + success + " " + amount);
    }
}
