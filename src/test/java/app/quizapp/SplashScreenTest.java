/*
 * Runs the splash activity in stages to check what a first start stores, the progress image, and
 * the single hand-over to the home menu. On a first start, create alone stores today as both the
 * install date and the last update date and starts nothing; start then applies the stored
 * language, moves the progress image on, asks for ad consent, opens the menu once and finishes. A
 * later start, marked by a stored install date, keeps that date and writes no update date.
 */
package app.quizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.ads.AdUtils;
import app.bible.ButtonIcons;
import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.quiz.db.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Built on the application context, so values put here are the ones the activity reads.
     */
    private final PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());

    private static int progress(Activity splash) {
        // Tells the progress steps apart by the resource id the background drawable was created
        // from, as the shadow records it.
        return shadowOf(splash.findViewById(ViewIds.l0).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aFirstStartRecordsTheInstallStepsThroughItsProgressAndOpensTheMenuOnce() {
        store.put("idioma", "es");
        // create runs only onCreate, so the work done at create and the work done at start can be
        // checked separately.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        SplashScreen splash = controller.get();
        assertEquals(DrawableIds.h, progress(splash));
        String today = ButtonIcons.getCurrentDateString();
        assertEquals(today, store.get("fechaInstalacionAplicacion").getValue());
        assertEquals(today, store.get("ultimaFechactualizada").getValue());
        // Nothing is started yet; the menu waits for start.
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.start();
        assertEquals("es", splash.getResources().getConfiguration().locale.getLanguage());
        // The ads' initialisation ends at 100 %, and consent was asked (not required, status 1).
        assertEquals(DrawableIds.g, progress(splash));
        assertEquals(1, AdUtils.getConsentManager(splash).getConsentStatus());
        assertEquals(HomeMenuScreen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second poll returns null, so the menu was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterStartKeepsTheDatesOfTheInstall() {
        // A stored install date makes this run a later start, not the first.
        store.put("fechaInstalacionAplicacion", "1/1/2020");
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals("1/1/2020", store.get("fechaInstalacionAplicacion").getValue());
        // The update date stays unset, so a later start writes neither date.
        assertNull(store.get("ultimaFechactualizada").getValue());
    }
}
