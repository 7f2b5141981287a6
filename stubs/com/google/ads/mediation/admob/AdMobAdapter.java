// Stand-in for Google Mobile Ads' AdMob mediation adapter (outside code): its class names the network
// extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
