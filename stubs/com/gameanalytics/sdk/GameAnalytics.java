// Stand-in for the GameAnalytics SDK: records each design event in the log, tag "GameAnalytics".
package com.gameanalytics.sdk;

import android.util.Log;

public class GameAnalytics {
    public static void addDesignEventWithEventId(String eventId) {
        Log.d("GameAnalytics", "addDesignEventWithEventId " + eventId);
    }
}
