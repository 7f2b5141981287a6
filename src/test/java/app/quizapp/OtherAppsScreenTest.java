package app.quizapp;

import static app.quizapp.QuestionPlayerTest.drawable;
import static app.quizapp.QuestionPlayerTest.spelled;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.res.DrawableRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsScreenTest {

    /** The name of the first drawable shown at or under a view that starts with the prefix. */
    static String shown(View view, String prefix) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String name = shown(((ViewGroup) view).getChildAt(i), prefix);
            if (!name.isEmpty()) return name;
        }
        String name = drawable(view.getBackground());
        return name.startsWith(prefix) ? name : "";
    }

    private static View onlyApp(ListView list, String name, String icon) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // The name, then "(ver en la tienda)" under it (brackets spell as "?"; wrapped lines drop
        // their spaces).
        assertEquals((name + "?ver en la tienda?").replace(" ", ""), spelled(row).replace(" ", ""));
        assertEquals(icon, shown(row, "icono_"));
        return row;
    }

    @Test
    public void thisAppsKindLeadsTheButtonsAndAButtonListsTheAppsOfItsKindThatOpenInTheStore() {
        OtherAppsScreen screen = Robolectric.buildActivity(OtherAppsScreen.class).setup().get();
        assertEquals("Otras apps", spelled(screen.findViewById(DrawableRes.header_layout)));
        ViewGroup buttons = screen.findViewById(DrawableRes.apps_layout);
        // This app is of kind 1: its button comes first, the English tests (kind 4) last.
        String[] kinds = {"oposiciones", "ocio", "medicina", "oficios", "dgt", "primaria_matematicas",
                "primaria_lenguaje", "infantil", "primaria_ingles", "ingles"};
        assertEquals(kinds.length, buttons.getChildCount());
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("imagen_boton_otrasapps_" + kinds[i], drawable(buttons.getChildAt(i).getBackground()));
        }
        // Kind 1 without this app itself.
        onlyApp(screen.getListView(), "Test de oposiciones de Justicia", "icono_justicia");

        buttons.getChildAt(4).performClick();
        View app = onlyApp(screen.getListView(), "Test del permiso de conducir", "icono_dgt");
        // On its opaque colour from the catalogue.
        assertEquals(0xFFFFF9C4, ((GradientDrawable) app.getBackground()).getColor().getDefaultColor());
        app.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=app.quizapp.dgt", store.getDataString());
    }
}
