/*
 * Checks, on a Robolectric activity, that AdUtils' consent manager finishes a non-personalized
 * request before returning and allows ads, and that a consent form can then be loaded.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @Test
    public void consentRequestEndsWithAdsAllowedAndTheFormAtHand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager consentManager = AdUtils.getConsentManager(activity);
        // A one-element array lets the lambda set it. It is checked right after the call, so the
        // success callback must already have run.
        boolean[] done = {false};

        consentManager.requestConsent(activity, new ConsentRequest.Builder().setPersonalized(false).build(),
                () -> done[0] = true, error -> fail("consent request failed"));

        assertTrue(done[0]);
        assertTrue(consentManager.canRequestAds());
        // 1: not required, so the launcher starts its target without showing the form (status 2)
        assertEquals(1, consentManager.getConsentStatus());
        // The form is likewise expected to be delivered synchronously to the callback.
        ConsentForm[] loaded = {null};
        AdUtils.loadConsent(activity, form -> loaded[0] = form, error -> fail("form failed to load"));
        assertNotNull(loaded[0]);
    }
}
