package com.synodex.sdk.ads.consent;

import android.content.Context;

import com.synodex.sdk.ads.AdLogger;

/**
 * Local consent information. There is no consent server: the location comes from the debug
 * geography (EEA or unknown unless NOT_EEA is set) and a request answers UNKNOWN at once.
 */
public class ConsentInformation {
    static ConsentInformation instance;
    DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    /**
     * context is not used; there is one instance per process.
     */
    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void setDebugGeography(DebugGeography geography) {
        debugGeography = geography;
    }

    /**
     * Only logs the id; it changes no answer.
     */
    public void addTestDevice(String deviceId) {
        AdLogger.debug(this, "test device " + deviceId);
    }

    /**
     * Answers the listener synchronously.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Called before this method returns, on the caller's thread.
        listener.onConsentInfoUpdated(AdConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Both DISABLED and EEA count as EEA-or-unknown; only NOT_EEA gives false.
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }
}
