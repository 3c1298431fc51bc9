package com.synodex.sdk.ads.consent;

/**
 * Location the consent check pretends the device is in; DISABLED means not known.
 */
public enum DebugGeography {
    /**
     * The default in ConsentInformation, which the location check treats like EEA.
     */
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
