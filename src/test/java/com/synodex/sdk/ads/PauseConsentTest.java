/*
 * Covers the game pausing and resuming through the bridge, and the consent choice. A short pause
 * only stops the periodic checks. A long background restarts the SDK with a new scheduler and an
 * empty loaded-ads map. The consent test picks non-personalized ads in the dialog and checks that
 * the choice is saved to preferences and sent to AdMob as the npa extra. It then rebuilds
 * ConsentSDK to see the saved choice restored without the form showing again.
 */
package com.synodex.sdk.ads;

import android.app.AlertDialog;

import com.f.a.b.unity.UnityAdBridge;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.pribenia.idlestatue.SharedPreferencesUtils;
import com.synodex.sdk.ads.consent.AdConsentStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ScheduledExecutorService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PauseConsentTest extends SdkTestBase {

    @Test
    public void pauseStopsTheChecksAndALongBackgroundStartsTheSdkAgain() throws Exception {
        UnityAdBridge bridge = startSdk();
        final FYAdSDK sdk = FYAdSDK.getInstance();
        ScheduledExecutorService first = sdk.scheduler;
        bridge.onPause2();
        assertTrue(sdk.paused);
        // The load times are cleared so that any load started by checkInterstitialAds would show
        // up as a new entry.
        sdk.lastLoadTimes.clear();
        sdk.checkInterstitialAds();
        assertTrue("no loads while paused", sdk.lastLoadTimes.isEmpty());

        bridge.onResume2();
        assertFalse(sdk.paused);
        assertSame("a short pause keeps everything", first, sdk.scheduler);

        bridge.onPause2();
        long now = System.currentTimeMillis();
        // onPauseTime is moved back two hours and initTime three hours, so this resume is taken as
        // a long background. The restart writes a new initTime, hence the check against now below.
        SharedPreferencesUtils.setLong(activity, "config", "onPauseTime", now - 2 * 3600 * 1000L);
        SharedPreferencesUtils.setLong(activity, "config", "initTime", now - 3 * 3600 * 1000L);
        bridge.onResume2();
        assertNotSame(first, sdk.scheduler);
        assertTrue(first.isShutdown());
        assertTrue(sdk.loadedAds.isEmpty());
        assertTrue(SharedPreferencesUtils.getLong(activity, "config", "initTime") >= now);
        // A new scheduler and an empty map are not enough to show a restart, so the test waits for
        // the loads to come back.
        waitUntil("the loads after the restart", () -> sdk.isLoadedInterstitial() && sdk.isLoadedRewardVideo(), 15000);
    }

    @Test
    public void consentChoiceIsSavedAppliedAndRestored() throws Exception {
        startSdk();
        ConsentSDK consent = ConsentSDK.getInstance();
        assertEquals(AdConsentStatus.UNKNOWN, consent.getConsentStatus());

        FYAdSDK.getInstance().showConsent(true);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Idling the main looper lets the button's handling finish before the saved preference is
        // read.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("NON_PERSONALIZED", SharedPreferencesUtils.getString(activity, "config", "consentStatus"));
        assertEquals(AdConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        AdmobManager.getInstance().loadBanner(0);
        // The last AdMob request made by the banner load carries npa "1" in the AdMobAdapter
        // extras.
        assertEquals("1", MobileAds.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // The next start restores the choice; a request would have answered UNKNOWN.
        ConsentSDK.consentSDK = null;
        ConsentSDK.getInstance().init(activity, FYAdSDK.admobAppId);
        assertEquals(AdConsentStatus.NON_PERSONALIZED, ConsentSDK.getInstance().getConsentStatus());
        ConsentSDK.getInstance().showConsent(false);
        // The latest dialog is still the same object, so showConsent(false) built no new form.
        assertSame("not asked again", form, ShadowAlertDialog.getLatestAlertDialog());
    }
}
