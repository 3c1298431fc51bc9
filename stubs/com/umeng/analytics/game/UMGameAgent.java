// Stand-in for the Umeng game analytics agent: records each event in the log, tag "Umeng".
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static void onEvent(Context context, String eventId) {
        Log.d("Umeng", "onEvent " + eventId);
    }
}
