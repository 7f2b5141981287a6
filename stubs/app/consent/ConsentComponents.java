// Stand-in for the consent SDK's component holder (outside code): with no network, consent is found
// not to be required, so ads may be requested.
package app.consent;

import android.app.Activity;
import android.content.Context;

import app.ads.ConsentManager;
import app.ads.ConsentRequest;

public final class ConsentComponents {
    private static ConsentComponents instance;

    private final Context application;
    private final ConsentManager consentManager = new ConsentState();
    private final FormLoader formLoader = new FormLoader();

    private ConsentComponents(Context application) {
        this.application = application;
    }

    /** The components of the context's application, made on first use. */
    public static synchronized ConsentComponents get(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ConsentComponents(application);
        }
        return instance;
    }

    public ConsentManager getConsentManager() {
        return consentManager;
    }

    public FormLoader getFormLoader() {
        return formLoader;
    }

    /** Consent status: 0 until a request is answered, then 1 (not required). */
    private static final class ConsentState implements ConsentManager {
        private static final int UNKNOWN = 0;
        private static final int NOT_REQUIRED = 1;

        private int status = UNKNOWN;

        @Override
        public void requestConsent(Activity activity, ConsentRequest request,
                ConsentDoneListener listener, LoadFailureListener errorListener) {
            status = NOT_REQUIRED;
            listener.onConsentDone();
        }

        @Override
        public boolean canRequestAds() {
            return status == NOT_REQUIRED;
        }

        @Override
        public int getConsentStatus() {
            return status;
        }
    }
}
