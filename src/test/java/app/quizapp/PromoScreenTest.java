/*
 * Checks, under Robolectric, the promo card that PromoScreen shows from the app catalogue: its
 * spelled text, its icon and its background colour, that a tap opens the settings' PC version
 * address, and that clearing the catalogue's images hides the card. card() builds a fresh screen
 * on each call, so a database change made before that call is in place when the new screen is set
 * up.
 */
package app.quizapp;

import static app.quizapp.OtherAppsScreenTest.shown;
import static app.quizapp.QuestionPlayerTest.spelled;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.quiz.db.AppCatalog;
import app.res.DrawableRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest {

    /**
     * A new screen is built on every call, so each test sees the catalogue as it stands at that
     * moment.
     */
    private static View card() {
        PromoScreen screen = Robolectric.buildActivity(PromoScreen.class).setup().get();
        return screen.findViewById(DrawableRes.promo_layout);
    }

    @Test
    public void theCardShowsThePromoOfTheCatalogueInItsColourAndATapOpensTheFooterAddress() {
        View card = card();
        assertEquals(View.VISIBLE, card.getVisibility());
        // "Versión para PC" (an accented letter spells as "?"), with its icon, on an opaque #1565C0.
        assertEquals("Versi?n para PC", spelled(card));
        assertEquals("icono_pc", shown(card, "icono_"));
        assertEquals(0xFF1565C0, ((GradientDrawable) card.getBackground()).getColor().getDefaultColor());

        card.performClick();
        // The card's context is the screen that shows it, so the started web intent is read from
        // that activity.
        Intent web = shadowOf((Activity) card.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(AppSetup.SETTINGS.getPcVersionUrl(), web.getDataString());
    }

    @Test
    public void withNoPromoImageTheCardIsHidden() {
        // The catalogue must be changed before card() builds the screen. The UPDATE has no WHERE,
        // so it clears imagen on every OtrasApps row.
        SQLiteDatabase db = new AppCatalog(RuntimeEnvironment.getApplication()).openDatabase();
        db.execSQL("UPDATE OtrasApps SET imagen=NULL");
        db.close();
        assertEquals(View.GONE, card().getVisibility());
    }
}
