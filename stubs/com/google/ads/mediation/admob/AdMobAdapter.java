// Stand-in for the Google Mobile Ads SDK's AdMob adapter class: only a key for
// AdRequest.Builder.addNetworkExtrasBundle (e.g. the "npa" extra) and the adapter name ads report.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
