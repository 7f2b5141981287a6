/*
 * Tests AppCatalog against the app's bundled database. It looks up this app by its own market
 * link, lists the other apps and the related ones of the same kind, and reads the promo entry. It
 * then empties the OtrasApps table to see what findPromo gives with no rows.
 */
package app.quiz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.quiz.AppCategory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCatalogTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ownLinkFindsThisAppsKindTheAppsOfAKindAndThePromo() {
        AppCatalog catalog = new AppCatalog(context);
        // Catalog entries are matched by market link, so the link is built from this package's
        // name.
        String ownLink = "market://details?id=" + context.getPackageName();
        AppCategory own = catalog.findByUrl(ownLink);
        assertEquals(1, own.getId());
        assertEquals("icono_app", own.getIconName());

        // Passing the own link gives the three other entries, with the Justicia one first.
        List others = catalog.loadCategories(ownLink);
        assertEquals(3, others.size());
        assertEquals("Test de oposiciones de Justicia", ((AppCategory) others.get(0)).getName());
        // The related list for this app's kind has two entries, the first being this app itself.
        List related = catalog.getRelated(own.getKind());
        assertEquals(2, related.size());
        assertEquals(own.getPackageName(), ((AppCategory) related.get(0)).getPackageName());

        AppCategory promo = catalog.findPromo();
        assertEquals("Versión para PC", promo.getName());
        assertEquals("#1565C0", promo.getColor());
        assertEquals("icono_pc.png", promo.getIconFile());

        // An unknown link gives a category of kind 0, not null.
        assertEquals(0, catalog.loadCategory("market://details?id=otra.app").getKind());
        // The database is opened and closed here, around a single statement, before the catalog is
        // used again.
        android.database.sqlite.SQLiteDatabase db = catalog.openDatabase();
        db.execSQL("DELETE FROM OtrasApps");
        db.close();
        // With no rows left, findPromo still returns an object, and its image URL is null.
        assertNull(catalog.findPromo().getImageUrl());
    }
}
