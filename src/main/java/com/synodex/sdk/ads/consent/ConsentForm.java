package com.synodex.sdk.ads.consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.synodex.sdk.report.CommonUtils;

/**
 * Consent dialog: privacy and terms links (opened in the browser) and the two choices, personalised
 * or non-personalised ads. The choice goes to the listener; the dialog cannot be cancelled.
 */
public class ConsentForm {
    public interface Listener {
        void onConsentChosen(AdConsentStatus status);
    }

    final AlertDialog dialog;

    public ConsentForm(Activity activity, String privacyUrl, String termsUrl, final Listener listener) {
        TextView text = new TextView(activity);
        // 20 dp in pixels for this screen. There is no bottom padding, since the buttons follow.
        int pad = CommonUtils.dpToPx(activity, 20);
        text.setPadding(pad, pad, pad, 0);
        // The URLs go into the HTML as they are, inside double quotes, so they must not contain
        // one.
        text.setText(Html.fromHtml("We and our ad partners use data to show you ads. May we show"
                + " ads personalised for you? Read our <a href=\"" + privacyUrl + "\">Privacy Policy</a>"
                + " and <a href=\"" + termsUrl + "\">Terms of Service</a>."));
        // URLSpan clicks open the link with ACTION_VIEW, i.e. in the browser.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // With setCancelable(false), neither back nor an outside tap closes the dialog. Only a
        // button ends it, and each button tells the listener a choice.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setView(text)
                .setCancelable(false)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConsentChosen(AdConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConsentChosen(AdConsentStatus.NON_PERSONALIZED);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
