/*
 * Tests the screen that lists one test's grade history: a header row of mode buttons, then one row
 * per stored result with pass or fail wording and colour, a link to practise that result's failed
 * questions, and a delete action. plainTest and mode are also used by other test classes.
 * plainTest launches with the first plain test and section 1, and mode clicks a mode button, takes
 * the intent it started, then takes the activity back to resumed so the next button can be
 * clicked. The second test checks that a topic of type 41 adds a third mode button that passes its
 * own mode and the topic.
 */
package app.quizapp;

import static app.quizapp.BlocksScreenTest.colour;
import static app.quizapp.BlocksScreenTest.colourOf;
import static app.quizapp.BlocksScreenTest.row;
import static app.quizapp.BlocksScreenTest.sql;
import static app.quizapp.HomeMenuScreenTest.started;
import static app.quizapp.QuestionPlayerTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.ids.ViewIds;
import app.quiz.Grade;
import app.quiz.Topic;
import app.quiz.db.TemaTestRepository;
import app.quiz.db.TestRepository;
import app.quiz.db.TopicStore;
import app.res.ColorIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestDetailScreenTest {

    /** The grade history of plain test 1 (six questions), as the test list opens it. */
    static ActivityController<TestDetailScreen> plainTest() {
        // The repository's list is raw, hence Object and the cast below; index 0 is test 1.
        Object test = new TestRepository(RuntimeEnvironment.getApplication(), null).getTests().get(0);
        // setup resumes the activity, so the list is filled when the controller is returned.
        return Robolectric.buildActivity(TestDetailScreen.class,
                new Intent().putExtra("testSeleccionado", (app.quiz.Test) test).putExtra("seccion", 1)).setup();
    }

    /** The screen that mode button i opens, then the screen back again. */
    static Intent mode(ActivityController<TestDetailScreen> controller, int i) throws InterruptedException {
        ((ViewGroup) row(controller.get(), 0, ViewIds.ll_menu)).getChildAt(i).performClick();
        Intent intent = started(controller.get());
        // Pausing, stopping and restarting stands for coming back from the started screen, so the
        // header is live again for the next click.
        controller.pause().stop().start().resume();
        return intent;
    }

    private static String grade(TestDetailScreen screen, int i) {
        // Grade rows start at position 1; position 0 is the header.
        return ((TextView) row(screen, i, ViewIds.tv_grade)).getText().toString();
    }

    @Test
    public void theGradesShowPassedOrFailedPractiseTheirFailedQuestionsAndAreDeleted() throws Exception {
        // 5 of 6 reaches the pass mark of 80 % (4 right answers), 3 of 6 does not.
        sql("INSERT INTO Test_Estadisticas (idRelacion, aciertos, fallos, fecha, preguntasFalladas) VALUES (1, 5, 1, '1/1/2026', '4'), (1, 3, 3, '2/1/2026', '')");
        ActivityController<TestDetailScreen> controller = plainTest();
        TestDetailScreen screen = controller.get();
        // The header plus two grade rows.
        assertEquals(3, screen.getListAdapter().getCount());
        // A single failure is worded in the singular, three in the plural.
        assertEquals("1/1/2026.\nTest aprobado.\n5 aciertos y 1 fallo", grade(screen, 1));
        assertEquals(colourOf(ColorIds.color_passed), colour(row(screen, 1, ViewIds.ll_grade)));
        assertEquals("2/1/2026.\nTest suspendido.\n3 aciertos y 3 fallos", grade(screen, 2));
        assertEquals(colourOf(ColorIds.color_failed), colour(row(screen, 2, ViewIds.ll_grade)));
        // The second result has no failed questions, so its practice link is hidden but keeps its
        // space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, row(screen, 2, ViewIds.ll_share).getVisibility());

        row(screen, 1, ViewIds.ll_share).performClick();
        Intent practice = started(screen);
        assertEquals(ForwardScreen.class.getName(), practice.getComponent().getClassName());
        // The Grade passed on carries the test's name as its note and the failed ids as its hint.
        Grade failed = (Grade) practice.getSerializableExtra("estadistica");
        assertEquals(List.of("Test 1", "4"), List.of(failed.getNote(), failed.getHint()));
        // ForwardScreen gets the final screen as a Class extra.
        assertEquals(QuestionPlayer.class, practice.getSerializableExtra("claseDestino"));

        // Deleting the second result removes it from the table and from the list, leaving the one
        // with 5 right answers.
        row(screen, 2, ViewIds.ll_reset).performClick();
        assertEquals(List.of("5"), rows("SELECT aciertos FROM Test_Estadisticas"));
        assertEquals(2, screen.getListAdapter().getCount());
    }

    @Test
    public void theModeButtonsOpenThePlayersThroughTheRedirectAndATopicsTypeAddsItsMode() throws Exception {
        ActivityController<TestDetailScreen> controller = plainTest();
        // A plain test shows two mode buttons.
        assertEquals(2, ((ViewGroup) row(controller.get(), 0, ViewIds.ll_menu)).getChildCount());
        Intent standard = mode(controller, 0);
        assertEquals(ForwardScreen.class.getName(), standard.getComponent().getClassName());
        // Mode 11, section 1 and test id 1 are passed on.
        assertEquals(List.of(11, 1, 1), List.of(standard.getSerializableExtra("modoTest"), standard.getSerializableExtra("seccion"),
                ((app.quiz.Test) standard.getSerializableExtra("testSeleccionado")).getId()));
        assertEquals(QuestionPlayer.class, standard.getSerializableExtra("claseDestino"));
        Intent full = mode(controller, 1);
        assertEquals(100, full.getSerializableExtra("modoTest"));
        // Mode 100 opens the class that AppSetup.SCREENS maps it to.
        assertEquals(AppSetup.SCREENS.get(100), full.getSerializableExtra("claseDestino"));

        // A topic of type 41 plays its tests in its own mode too.
        sql("UPDATE Temas SET tipo = 41 WHERE idTema = 2");
        // Read after the update, so the topic carries type 41.
        Topic topic = new TopicStore(RuntimeEnvironment.getApplication(), null).getTopic(2);
        Object test = new TemaTestRepository(RuntimeEnvironment.getApplication(), null).getTests(topic).get(0);
        // The topic extra is given along with the test and section 2.
        controller = Robolectric.buildActivity(TestDetailScreen.class, new Intent().putExtra("temaSeleccionado", topic)
                .putExtra("testSeleccionado", (app.quiz.Test) test).putExtra("seccion", 2)).setup();
        // Three buttons; the topic's own mode is the first one, at index 0.
        assertEquals(3, ((ViewGroup) row(controller.get(), 0, ViewIds.ll_menu)).getChildCount());
        Intent topicMode = mode(controller, 0);
        assertEquals(41, topicMode.getSerializableExtra("modoTest"));
        assertEquals(AppSetup.SCREENS.get(41), topicMode.getSerializableExtra("claseDestino"));
        assertTrue(topicMode.getSerializableExtra("temaSeleccionado") instanceof Topic);
    }
}
