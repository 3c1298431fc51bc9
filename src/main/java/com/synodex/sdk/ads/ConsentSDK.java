/*
 * Holds the consent status and drives the consent flow for a single activity. init restores a
 * saved status from shared preferences. When none is stored, init marks the status UNKNOWN and
 * asks ConsentInformation for an update through a ConsentRequestCallback. showConsent then uses
 * location and the current status to decide whether to post a ConsentShowTask to the UI thread.
 * init must run before showConsent, since it sets both the activity and the status.
 */
package com.synodex.sdk.ads;

import android.app.Activity;

import com.synodex.sdk.ads.consent.AdConsentStatus;
import com.synodex.sdk.ads.consent.ConsentForm;
import com.synodex.sdk.ads.consent.ConsentInformation;
import com.synodex.sdk.ads.consent.DebugGeography;
import com.synodex.sdk.report.CommonUtils;
import com.pribenia.idlestatue.SharedPreferencesUtils;

public class ConsentSDK {
    static ConsentSDK consentSDK = null;
    boolean autoShow = false;
    /**
     * Defaults that setPrivacyAndTermsOfService replaces.
     */
    String privacy = "https://privacy-policy.example/privacy";
    String termsOfService = "https://privacy-policy.example/terms";
    Activity activity;
    ConsentForm form = null;
    /**
     * Stays null until init runs; before that, showConsent with refresh false returns early
     * because null is not UNKNOWN.
     */
    AdConsentStatus consentStatus = null;


    public static synchronized ConsentSDK getInstance() {
        if (consentSDK == null) {
            consentSDK = new ConsentSDK();
        }
        return consentSDK;
    }

    public AdConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void init(Activity activity, String appId) {
        this.activity = activity;
        String status = SharedPreferencesUtils.getString(activity, "config", "consentStatus");
        if (!CommonUtils.isBlank(status)) {
            // valueOf needs the exact name of an enum constant; any other stored text throws
            // IllegalArgumentException out of init.
            consentStatus = AdConsentStatus.valueOf(status);
        }
        AdLogger.debug(this, "set test Eea");
        // The debug geography is set to EEA on every init, before the status check.
        ConsentInformation.getInstance(activity).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        if (FYAdSDK.getInstance().isTest() && !CommonUtils.isBlank(FYAdSDK.getInstance().getTestDevice())) {
            ConsentInformation.getInstance(activity).addTestDevice(FYAdSDK.getInstance().getTestDevice());
        }
        if (consentStatus == null) {
            consentStatus = AdConsentStatus.UNKNOWN;
            ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
            // Keeps the text before the first "~" and drops its first seven characters, so
            // "ca-app-pub-123~456" gives "pub-123"; a first part shorter than seven characters
            // throws StringIndexOutOfBoundsException.
            appId = appId.split("~")[0].substring(7);
            AdLogger.debug(this, "InEeaOrUnknown then request consent info " + appId);

            consentInformation.requestConsentInfoUpdate(new String[] {appId}, new ConsentRequestCallback(this));
        }
        else {
            AdLogger.debug(this, "local consentStatus " + consentStatus);
        }
    }

    public void setAutoShow(boolean flag) {
        autoShow = flag;
    }

    public void setPrivacyAndTermsOfService(String privacy, String terms) {
        this.privacy = privacy;
        this.termsOfService = terms;
    }

    /**
     * When refresh is true the form is always shown; when false it shows only inside the EEA or an
     * unknown location and while the status is still UNKNOWN.
     */
    public void showConsent(boolean refresh) {
        try {
            if (!refresh) {
                if (!ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                    AdLogger.debug(this, "not in Eea consent not need to show ");
                    return;
                }
                if (consentStatus != AdConsentStatus.UNKNOWN) {
                    AdLogger.debug(this, "in Eea has consent not need to show " + refresh);
                    return;
                }
            }

            activity.runOnUiThread(new ConsentShowTask(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
