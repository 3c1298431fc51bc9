package com.synodex.sdk.ads.consent;

/**
 * The user's ad consent choice; UNKNOWN until the user has chosen.
 */
public enum AdConsentStatus {
    /**
     * The default before a choice, and the only answer ConsentInformation gives.
     */
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
