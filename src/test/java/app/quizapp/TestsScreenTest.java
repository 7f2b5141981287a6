/*
 * Tests the list of tests, opened either for a block of tests or for all of them. Rows show the
 * last and best result of a done test, a state icon and colour, and a hidden result line for an
 * untouched one; the header row has pending and done filters and, only outside a block, a reset of
 * every state and result behind a confirmation. Clicking a test row opens its grade history with
 * the test and section 1. The last test shows that states 21 and 22 count as done for the filter.
 */
package app.quizapp;

import static app.quizapp.BlocksScreenTest.colour;
import static app.quizapp.BlocksScreenTest.colourOf;
import static app.quizapp.BlocksScreenTest.confirm;
import static app.quizapp.BlocksScreenTest.drawable;
import static app.quizapp.BlocksScreenTest.row;
import static app.quizapp.BlocksScreenTest.sql;
import static app.quizapp.HomeMenuScreenTest.started;
import static app.quizapp.QuestionPlayerTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.model.BlockSummary;
import app.res.ColorRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestsScreenTest {

    /**
     * Casts an adapter item to a test, so its number can be checked.
     */
    private static app.quiz.Test test(TestsScreen screen, int i) {
        return (app.quiz.Test) screen.getListAdapter().getItem(i);
    }

    @Test
    public void aBlocksTestsShowTheResultsOfTheDoneOnesFilterAndOpenTheirGrades() throws Exception {
        // The test with relation 2 is marked done and gets two results: 5 right and 1 wrong, then
        // 2 right and 4 wrong.
        sql("UPDATE Test SET estado = 2 WHERE idRelacion = 2",
                "INSERT INTO Test_Estadisticas (idRelacion, aciertos, fallos, fecha) VALUES (2, 5, 1, '1/1/2026'), (2, 2, 4, '2/1/2026')");
        BlockSummary block = new BlockSummary();
        // The block runs from start 2 to end 3.
        block.setStart(2);
        block.setEnd(3);
        TestsScreen screen = Robolectric.buildActivity(TestsScreen.class, new Intent().putExtra("bloqueDeTests", block)).setup().get();
        assertEquals(3, screen.getListAdapter().getCount());
        assertEquals(2, test(screen, 0).getNumber());
        assertEquals(3, test(screen, 1).getNumber());
        // Inside a block there is no reset.
        assertEquals(View.GONE, row(screen, 0, ViewIds.reset_button).getVisibility());
        String results = ((TextView) row(screen, 1, ViewIds.left_result)).getText().toString();
        // The last result is the later one, 2 right; the best is the one with the most right
        // answers, 5, shown with the singular "fallo".
        assertEquals("Último resultado: 2 aciertos y 4 fallos (2/1/2026)\nMejor resultado: 5 aciertos y 1 fallo (1/1/2026)", results);
        assertEquals(DrawableIds.status_done, drawable(row(screen, 1, ViewIds.left_status)));
        assertEquals(colourOf(ColorRes.state_done), colour(row(screen, 1, ViewIds.left_row)));
        // An untouched test hides its result line and gets the colour of a new test.
        assertEquals(View.GONE, row(screen, 2, ViewIds.left_result).getVisibility());
        assertEquals(colourOf(ColorRes.state_new), colour(row(screen, 2, ViewIds.left_row)));

        // Only the done one, none, then only the pending one.
        row(screen, 0, ViewIds.pending_check).performClick();
        // Hiding the pending tests leaves only test 2.
        assertEquals(List.of(2), List.of(test(screen, 0).getNumber()));
        row(screen, 0, ViewIds.done_check).performClick();
        // With both filters off, a single entry remains.
        assertEquals(1, screen.getListAdapter().getCount());
        row(screen, 0, ViewIds.pending_check).performClick();
        assertEquals(List.of(3), List.of(test(screen, 0).getNumber()));

        // Opens the grade history of test 3 with section 1 and no topic, since the list came from
        // a plain block.
        row(screen, 1, ViewIds.left_row).performClick();
        Intent grades = started(screen);
        assertEquals(TestDetailScreen.class.getName(), grades.getComponent().getClassName());
        assertEquals(3, ((app.quiz.Test) grades.getSerializableExtra("testSeleccionado")).getNumber());
        assertEquals(1, grades.getSerializableExtra("seccion"));
        assertNull(grades.getSerializableExtra("temaSeleccionado"));
    }

    @Test
    public void allTheTestsOfferTheResetOfEveryStateAndResult() {
        // Tests 1 and 4 are done and one result is stored, so the reset has both states and
        // results to clear.
        sql("UPDATE Test SET estado = 2 WHERE idRelacion IN (1, 4)",
                "INSERT INTO Test_Estadisticas (idRelacion, aciertos, fallos, fecha) VALUES (1, 6, 0, '1/1/2026')");
        // With no block extra, all six tests are listed and the reset button shows.
        TestsScreen screen = Robolectric.buildActivity(TestsScreen.class).setup().get();
        assertEquals(6, screen.getListAdapter().getCount());
        row(screen, 0, ViewIds.reset_button).performClick();
        confirm();
        // After the confirmation, no test has a non-zero state and no result row remains.
        assertEquals(List.of("0 0"), rows("SELECT (SELECT COUNT(*) FROM Test WHERE estado <> 0), (SELECT COUNT(*) FROM Test_Estadisticas)"));
        confirm();
        // The second row then shows no result line.
        assertEquals(View.GONE, row(screen, 1, ViewIds.left_result).getVisibility());
    }

    @Test
    public void passedAndFailedMarksAreListedWithTheDoneOnes() {
        // Tests 1 and 4 get states 21 and 22 instead of 2.
        sql("UPDATE Test SET estado = 21 WHERE idRelacion = 1", "UPDATE Test SET estado = 22 WHERE idRelacion = 4");
        TestsScreen screen = Robolectric.buildActivity(TestsScreen.class).setup().get();
        assertEquals(6, screen.getListAdapter().getCount());
        // Hiding the pending tests leaves tests 1 and 4 first, so both states count as done.
        row(screen, 0, ViewIds.pending_check).performClick();
        assertEquals(List.of(1, 4), List.of(test(screen, 0).getNumber(), test(screen, 1).getNumber()));
    }
}
