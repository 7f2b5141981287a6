// Stand-in for the consent SDK's form loader (outside code): the form is at hand at once.
package app.consent;

import app.ads.AdUtils;
import app.ads.ConsentForm;

public final class FormLoader {
    FormLoader() {
    }

    public void load(AdUtils.ConsentListener listener, AdUtils.ErrorListener errorListener) {
        listener.onConsentLoaded(new ConsentForm());
    }
}
