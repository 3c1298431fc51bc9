package com.synodex.sdk.ads;

import com.synodex.sdk.ads.consent.AdConsentStatus;
import com.synodex.sdk.ads.consent.ConsentInfoUpdateListener;

/**
 * Keeps the answered consent status and, with autoShow, shows the form where it is needed.
 */
class ConsentRequestCallback implements ConsentInfoUpdateListener {
    final ConsentSDK sdk;

    ConsentRequestCallback(ConsentSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onConsentInfoUpdated(AdConsentStatus status) {
        AdLogger.debug(this, "consent info updated " + status);
        // Stored before showConsent, so the decision to show the form uses the new status.
        sdk.consentStatus = status;
        if (sdk.autoShow) {
            sdk.showConsent(false);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        // On failure the previous status stays and no form is shown.
        AdLogger.debug(this, "consent info update failed " + reason);
    }
}
