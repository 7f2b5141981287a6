package app.ads;

import android.app.Activity;

/**
 * Manages user consent for ads.
 * Obtained via {@link AdUtils#getConsentManager}.
 */
public interface ConsentManager {

    void requestConsent(Activity activity, ConsentRequest request, ConsentDoneListener listener, LoadFailureListener errorListener);

    boolean canRequestAds();

    /**
     * LauncherActivity treats status 2 as "show the form" and starts the target after a dismissal
     * that leaves status 3.
     */
    int getConsentStatus();

    /**
     * Callback invoked when the consent request completes.
     */
    interface ConsentDoneListener {
        void onConsentDone();
    }

    /**
     * Callback invoked when the consent request fails.
     */
    interface LoadFailureListener {
        void onFailure(AdError error);
    }
}
