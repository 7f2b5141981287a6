package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharacterKeyboardTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The column of rows that renderText adds: container, text block, then the rows. */
    static LinearLayout rows(LinearLayout container) {
        LinearLayout block = (LinearLayout) container.getChildAt(0);
        return (LinearLayout) block.getChildAt(block.getChildCount() - 1);
    }

    private int[] rowLengths(CharacterKeyboard keyboard, String text) {
        LinearLayout container = new LinearLayout(activity);
        keyboard.renderText(container, text, null);
        LinearLayout rows = rows(container);
        int[] lengths = new int[rows.getChildCount()];
        for (int i = 0; i < lengths.length; i++) {
            lengths[i] = ((LinearLayout) rows.getChildAt(i)).getChildCount();
        }
        return lengths;
    }

    @Test
    public void rendersATextAsARowOfCharacterButtonsSizedToTheWidth() {
        // full width in portrait: 35 characters a line, so no character is wider than 1000 / 35
        CharacterKeyboard keyboard = new CharacterKeyboard(activity, 1000, Arrays.asList("Hola mundo"), 1000);
        LinearLayout container = new LinearLayout(activity);
        keyboard.renderText(container, "Hola mundo", null);

        assertEquals(1, rows(container).getChildCount());
        LinearLayout row = (LinearLayout) rows(container).getChildAt(0);
        assertEquals(10, row.getChildCount());
        assertEquals(28, row.getChildAt(0).getLayoutParams().width);
        assertEquals(56, row.getChildAt(0).getLayoutParams().height);
        // a narrow character takes half a slot
        assertEquals(14, row.getChildAt(2).getLayoutParams().width);
        for (int i = 0; i < 10; i++) {
            assertEquals(View.VISIBLE, row.getChildAt(i).getVisibility());
        }
        // 9.5 character widths + 16; one row of 56 + 8, + 16
        assertEquals(282, keyboard.getTextWidth("Hola mundo"));
        assertEquals(80, keyboard.getTextHeight("Hola mundo"));
    }

    @Test
    public void wrapsAtTheLineLengthOfItsWidthAndAtLineBreaks() {
        // a quarter of the screen takes 16 characters a line
        String text = "uno dos tres cuatro cinco seis";
        CharacterKeyboard quarter = new CharacterKeyboard(activity, 1000, Arrays.asList(text), 200);
        assertEquals("[12, 12, 4]", Arrays.toString(rowLengths(quarter, text)));
        // 200 / (11 + 1) = 16 wide, 32 high: three rows of 40, + 16
        assertEquals(136, quarter.getTextHeight(text));

        // a break gives a row of its own, two breaks an empty row between
        String lines = "Hola<br><br>mundo";
        CharacterKeyboard full = new CharacterKeyboard(activity, 1000, Arrays.asList(lines), 1000);
        assertEquals("[4, 0, 5]", Arrays.toString(rowLengths(full, lines)));
        assertEquals(3 * (56 + 8) + 16, full.getTextHeight(lines));
    }

    @Test
    public void namesTheImageOfEachCharacter() {
        CharacterKeyboard keyboard = new CharacterKeyboard(activity, 1000, Arrays.asList("a"), 1000);
        assertEquals("ene", keyboard.charToName("Ñ"));
        assertEquals("interrogatorio_abre", keyboard.charToName("¿"));
        assertEquals("doble_l", keyboard.charToName(CharacterKeyboard.replaceDoubleL("ll")));
        assertEquals("7", keyboard.charToName("7"));
        // capitals, and a letter asked for as the first one, take the capital image; other characters never do
        assertEquals("imagen_caracter_ene_may", keyboard.getCharImageName("Ñ", false));
        assertEquals("imagen_caracter_b_may", keyboard.getCharImageName("b", true));
        assertEquals("imagen_caracter_b", keyboard.getCharImageName("b", false));
        assertEquals("imagen_caracter_interrogatorio_cierra", keyboard.getCharImageName("?", true));
        // "^" is named with a trailing space, which the lookup trims
        assertTrue(ButtonIcons.getDrawableId(activity, keyboard.getCharImageName("^", false)) > 0);
    }
}
