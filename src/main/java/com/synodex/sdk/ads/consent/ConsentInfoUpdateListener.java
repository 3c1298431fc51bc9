/*
 * Two outcomes of a consent request: a status on success, or a reason text on failure.
 */
package com.synodex.sdk.ads.consent;

/**
 * Answer of ConsentInformation.requestConsentInfoUpdate.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(AdConsentStatus status);

    void onFailedToUpdateConsentInfo(String reason);
}
