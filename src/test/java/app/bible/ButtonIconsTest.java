/*
 * Tests ButtonIcons: turning texts into drawable names, looking drawables up by name, the
 * install-day check on the stored date, and sizing compound icons on a button and placing them at
 * a position.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import app.quiz.db.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.R;

@RunWith(RobolectricTestRunner.class)
public class ButtonIconsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void turnsTextsIntoDrawableNamesAndFindsThem() {
        // Accents are stripped, ñ becomes n, question marks are dropped, and spaces and slashes
        // become underscores; 150 characters are cut to 100.
        assertEquals("que_es", ButtonIcons.sanitizeName("¿Qué es?"));
        assertEquals("ano_2_3", ButtonIcons.sanitizeName("Año 2/3"));
        assertEquals(100, ButtonIcons.sanitizeName("x".repeat(150)).length());
        // The file extension is dropped and the name is lowercased.
        assertEquals("mapa_de_israel", ButtonIcons.toResourceName("Mapa de Israel.JPG"));
        // Surrounding spaces are trimmed before the lookup; an unknown name gives id 0 and a null
        // drawable.
        assertEquals(R.drawable.icono_fin, ButtonIcons.getDrawableId(activity, " icono_fin "));
        assertEquals(0, ButtonIcons.getDrawableId(activity, "no_existe"));
        assertNull(ButtonIcons.getIconDrawable(activity, "no_existe"));
    }

    @Test
    public void theInstallDayIsTheDayOfTheFirstQuestion() {
        // The first call finds no stored date, so it stores today's date string and reports true.
        // Later calls compare against the stored date, and a past date gives false.
        assertTrue(ButtonIcons.isInstallDateToday(activity));
        PreferenceStore store = new PreferenceStore(activity);
        assertEquals(ButtonIcons.getCurrentDateString(), store.get("fechaInstalacionAplicacion").getValue());
        assertTrue(ButtonIcons.isInstallDateToday(activity));
        store.put("fechaInstalacionAplicacion", "1/1/2000");
        assertFalse(ButtonIcons.isInstallDateToday(activity));
    }

    @Test
    public void placesIconsSizedFromTheContainersSmallerSide() {
        Button button = new Button(activity);
        // wider than high: an eighth of the height
        ButtonIcons.setIconByPosition(activity, button, "icono_fin", 800, 480, ButtonIcons.POSITION_TOP);
        // The smaller side is 480, and 480 / 8 = 60. Index 1 of the compound drawables is the top.
        assertEquals(60, button.getCompoundDrawables()[1].getBounds().width());
        // higher than wide: a tenth of the width, and the icon moves to the left
        ButtonIcons.setIconByPosition(activity, button, "icono_fin", 480, 800, ButtonIcons.POSITION_LEFT_ALT);
        // 480 / 10 = 48 at index 0, the left, and the top icon set before is cleared.
        assertEquals(48, button.getCompoundDrawables()[0].getBounds().width());
        assertNull(button.getCompoundDrawables()[1]);
        // a missing image or an unknown position leaves the button as it is
        ButtonIcons.setIconByPosition(activity, button, "no_existe", 480, 800, ButtonIcons.POSITION_TOP);
        ButtonIcons.setIconByPosition(activity, button, "icono_fin", 480, 800, 9);
        // Neither call changed anything, so the left icon of 48 is still the only one.
        assertNull(button.getCompoundDrawables()[1]);
        assertEquals(48, button.getCompoundDrawables()[0].getBounds().width());
        // the right position puts the icon beside the text, on its right
        ButtonIcons.setIconByPosition(activity, button, "icono_fin", 480, 800, ButtonIcons.POSITION_RIGHT);
        // Index 2 is the right; index 3, the bottom, stays empty.
        assertEquals(48, button.getCompoundDrawables()[2].getBounds().width());
        assertNull(button.getCompoundDrawables()[3]);
    }
}
