package com.synodex.sdk.ads;

import android.util.Log;

/**
 * SDK log: info is always written, debug and log only while enabled. The tag is the caller's class
 * name, or the string itself when a String is passed.
 */
public class AdLogger {
    /**
     * Off until setEnabled(true); only debug and log check it, info always writes.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void debug(Object tag, String msg) {
        if (enabled) {
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void log(Object tag, String msg) {
        if (enabled) {
            Log.v(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void info(Object tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        // A null tag throws here, so callers pass either this or a String.
        return tag.getClass().getSimpleName();
    }
}
