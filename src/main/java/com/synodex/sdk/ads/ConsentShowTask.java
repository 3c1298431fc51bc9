package com.synodex.sdk.ads;

import com.pribenia.idlestatue.SharedPreferencesUtils;
import com.synodex.sdk.ads.consent.AdConsentStatus;
import com.synodex.sdk.ads.consent.ConsentForm;

/**
 * Builds and shows the consent form on the UI thread. The user's choice is saved in prefs, kept
 * in the ConsentSDK and passed on to the ad platforms.
 */
class ConsentShowTask implements Runnable {
    final ConsentSDK sdk;

    ConsentShowTask(ConsentSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            // The new form replaces any earlier one kept on sdk.
            sdk.form = new ConsentForm(sdk.activity, sdk.privacy, sdk.termsOfService, new ConsentForm.Listener() {
                @Override
                public void onConsentChosen(AdConsentStatus status) {
                    AdLogger.debug(ConsentShowTask.this, "consent chosen " + status);
                    // Stored as the enum constant's name, so renaming a constant no longer matches
                    // saved values.
                    SharedPreferencesUtils.setString(sdk.activity, "config", "consentStatus", status.name());
                    sdk.consentStatus = status;
                    // Passed on after saving, so the platforms get the same status that is stored.
                    FYAdSDK.getInstance().onConsentChanged(status);
                }
            });
            sdk.form.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
