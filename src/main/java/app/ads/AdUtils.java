package app.ads;

import android.content.Context;

import app.consent.ConsentComponents;

/**
 * Utility methods for consent operations.
 */
public abstract class AdUtils {

    /**
     * Called when the consent form has been loaded.
     */
    public interface ConsentListener {

        /**
         * @param consentForm the loaded consent form
         */
        void onConsentLoaded(ConsentForm consentForm);
    }

    /**
     * Called when an error occurs while loading the consent form.
     */
    public interface ErrorListener {
        void onError(AdError error);
    }

    /**
     * Gets a ConsentManager for managing user consent.
     *
     * @param context application context
     * @return ConsentManager instance
     */
    public static ConsentManager getConsentManager(Context context) {
        // Each call looks up ConsentComponents again from the given context. Nothing is cached
        // here.
        return ConsentComponents.get(context).getConsentManager();
    }

    /**
     * Loads the consent form.
     *
     * @param context      application context
     * @param listener     called when consent form is loaded
     * @param errorListener called when an error occurs
     */
    public static void loadConsent(Context context, final ConsentListener listener, final ErrorListener errorListener) {
        // Returns at once. The outcome arrives through listener or errorListener, and
        // LauncherActivity starts its target from either one.
        ConsentComponents.get(context).getFormLoader().load(listener, errorListener);
    }
}
