/*
 * Lazily created singleton that forwards the activity's pause and resume to IronSource; the
 * synchronized getInstance keeps concurrent first calls from creating two instances.
 */
package com.synodex.sdk.ads;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * Passes the activity lifecycle on to IronSource.
 */
public class IronSourceManager {
    static IronSourceManager instance;

    public static synchronized IronSourceManager getInstance() {
        if (instance == null) {
            instance = new IronSourceManager();
        }
        return instance;
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }
}
