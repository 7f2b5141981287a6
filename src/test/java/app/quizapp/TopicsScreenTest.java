/*
 * Covers the topics list, alone per section and across all sections. Each row shows done/total
 * tests with a colour and a status icon. The first filter hides topics not started. A row click
 * opens that topic's tests. The reset clears every state and result. The setup marks one test done
 * in each of topics 2 and 3 and stores a result for each.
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

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.quiz.Topic;
import app.res.ColorRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsScreenTest {

    @Test
    public void theTopicsOfASectionOrAllShowTheirProgressFilterOpenTheirTestsAndResetWithTheirResults() throws Exception {
        // A test done in topic 2 (section 1) and in topic 3 (section 2), each with a result.
        sql("UPDATE TemaTest SET estado = 2 WHERE idTemaTest IN (3, 5)", "UPDATE Temas SET estado = 1 WHERE idTema IN (2, 3)",
                "INSERT INTO TemaTest_Estadisticas (idTemaTest, aciertos, fallos, fecha) VALUES (3, 2, 1, '1/1/2026'), (5, 3, 0, '1/1/2026')");
        // Section 1 yields three list items; without a section extra the list below yields four.
        TopicsScreen screen = Robolectric.buildActivity(TopicsScreen.class, new Intent().putExtra("seccion", 1)).setup().get();
        assertEquals(3, screen.getListAdapter().getCount());
        screen = Robolectric.buildActivity(TopicsScreen.class).setup().get();
        assertEquals(4, screen.getListAdapter().getCount());
        // Topic row 1 has none of its 2 tests done, so it takes the new colour and its status icon
        // is invisible rather than gone.
        assertEquals("(0/2) tests hechos.", ((TextView) row(screen, 1, ViewIds.topic_result)).getText().toString());
        assertEquals(colourOf(ColorRes.state_new), colour(row(screen, 1, ViewIds.topic_row)));
        assertEquals(View.INVISIBLE, row(screen, 1, ViewIds.topic_status).getVisibility());
        // Row 2 has 1 of its 2 tests done, which gives the partial colour and the partial icon.
        assertEquals("(1/2) tests hechos.", ((TextView) row(screen, 2, ViewIds.topic_result)).getText().toString());
        assertEquals(colourOf(ColorRes.state_partial), colour(row(screen, 2, ViewIds.topic_row)));
        assertEquals(DrawableIds.status_partial, drawable(row(screen, 2, ViewIds.topic_status)));

        // Without the topics not started.
        row(screen, 0, ViewIds.cb_type_0).performClick();
        // After filtering, the adapter's first two items are topics 2 and 3, the two with a done
        // test.
        assertEquals(List.of(2, 3), List.of(((Topic) screen.getListAdapter().getItem(0)).getId(), ((Topic) screen.getListAdapter().getItem(1)).getId()));
        row(screen, 1, ViewIds.topic_row).performClick();
        Intent tests = started(screen);
        assertEquals(TopicTestsScreen.class.getName(), tests.getComponent().getClassName());
        assertEquals(2, (int) ((Topic) tests.getSerializableExtra("temaSeleccionado")).getId());
        // The tests screen receives section 2 with the topic.
        assertEquals(2, tests.getSerializableExtra("seccion"));

        row(screen, 0, ViewIds.ll_reset_states_text).performClick();
        confirm();
        // The counts cover whole tables, so the reset cleared every topic state, test state and
        // result row, not only those of the listed topics.
        assertEquals(List.of("0 0 0"), rows("SELECT (SELECT COUNT(*) FROM Temas WHERE estado <> 0), (SELECT COUNT(*) FROM TemaTest WHERE estado <> 0), (SELECT COUNT(*) FROM TemaTest_Estadisticas)"));
        confirm();
        // With the filter still on and nothing started any more, a single list item remains.
        assertEquals(1, screen.getListAdapter().getCount());
    }
}
