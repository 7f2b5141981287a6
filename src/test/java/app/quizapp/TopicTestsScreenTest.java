/*
 * Covers the list of tests for topic 2: the result lines and colours per test, the filter
 * checkboxes, opening a test's grades and resetting the topic. It also covers replaying failed
 * questions through ForwardScreen into the question player. The setup marks one test done and
 * writes its two results before building the screen. A shared PreferenceStore changes the question
 * limit between taps. The new limit shows up in the next notice, so the screen reads it when
 * tapped.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.quiz.Grade;
import app.quiz.Topic;
import app.quiz.db.TopicStore;
import app.quiz.db.PreferenceStore;
import app.res.ColorIds;
import app.res.DrawableRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tests of "Las Cortes Generales" (topic 2): test 1 done, with its failed questions 8 and 9. */
@RunWith(RobolectricTestRunner.class)
public class TopicTestsScreenTest {

    /**
     * Writes to the same preferences the screen reads, letting a test change "numeroPreguntas"
     * after the screen is built.
     */
    private final PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
    private ActivityController<TopicTestsScreen> controller;

    @Before
    public void aTestDone() {
        // Test row 3 gets state 2 and topic 2 gets state 1. Two results are stored for test 3: an
        // earlier one with 1 right, 2 wrong and failed questions 8 and 9, and a later one with 3
        // right, 0 wrong and no failed list.
        sql("UPDATE TemaTest SET estado = 2 WHERE idTemaTest = 3", "UPDATE Temas SET estado = 1 WHERE idTema = 2",
                "INSERT INTO TemaTest_Estadisticas (idTemaTest, aciertos, fallos, fecha, preguntasFalladas) VALUES (3, 1, 2, '1/1/2026', '8, 9'), (3, 3, 0, '2/1/2026', '')");
        Topic topic = new TopicStore(RuntimeEnvironment.getApplication(), null).getTopic(2);
        // The screen takes the topic, read back from the store, as its "temaSeleccionado" extra.
        controller = Robolectric.buildActivity(TopicTestsScreen.class, new Intent().putExtra("temaSeleccionado", topic)).setup();
    }

    /** Clicks the first view under this one that listens for clicks. */
    private static boolean tap(View view) {
        // Searches depth first, because the click listener may sit on a child of the given layout
        // rather than on the layout itself; performClick's result says whether a listener ran.
        if (view.hasOnClickListeners()) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void theTestsShowTheirResultsFilterOpenTheirGradesAndTheTopicResets() throws Exception {
        TopicTestsScreen screen = controller.get();
        assertEquals(3, screen.getListAdapter().getCount());
        // The later result, 3 right on 2/1/2026, is both the last one and the best one, since 3
        // right beats the earlier 1.
        assertEquals("Último resultado: 3 aciertos y 0 fallos (2/1/2026)\nMejor resultado: 3 aciertos y 0 fallos (2/1/2026)",
                ((TextView) row(screen, 1, ViewIds.stats1)).getText().toString());
        assertEquals(colourOf(ColorIds.colorStateDone), colour(row(screen, 1, ViewIds.answerCard1)));
        assertEquals(DrawableIds.doneBanner, drawable(row(screen, 1, ViewIds.answerBanner1)));
        // The test in row 2 has no results, so its stats line is hidden and its card takes the
        // new-state colour.
        assertEquals(View.GONE, row(screen, 2, ViewIds.stats1).getVisibility());
        assertEquals(colourOf(ColorIds.colorStateNew), colour(row(screen, 2, ViewIds.answerCard1)));

        // Only the done test; it opens its grades.
        row(screen, 0, ViewIds.checkBoxAnswered).performClick();
        // The list drops from three items to two.
        assertEquals(2, screen.getListAdapter().getCount());
        row(screen, 1, ViewIds.answerCard1).performClick();
        Intent grades = started(screen);
        assertEquals(TestDetailScreen.class.getName(), grades.getComponent().getClassName());
        // Id 3 is the test the setup marked done.
        assertEquals(3, ((app.quiz.Test) grades.getSerializableExtra("testSeleccionado")).getId());
        assertEquals(2, (int) ((Topic) grades.getSerializableExtra("temaSeleccionado")).getId());
        assertEquals(2, grades.getSerializableExtra("seccion"));

        row(screen, 0, ViewIds.layoutReset).performClick();
        confirm();
        // Topic 2's state and every test state are back to 0, and the results table is empty as a
        // whole.
        assertEquals(List.of("0 0 0"), rows("SELECT (SELECT estado FROM Temas WHERE idTema = 2), (SELECT COUNT(*) FROM TemaTest WHERE estado <> 0), (SELECT COUNT(*) FROM TemaTest_Estadisticas)"));
        confirm();
        // With no results left there are no failed questions, so the replay control is hidden.
        assertEquals(View.GONE, row(screen, 0, ViewIds.layoutPlayFailed).getVisibility());
    }

    @Test
    public void theFailedQuestionsOfTheListedTestsPlayThroughTheRedirectWithNoticesWhenNoneOrTooMany() throws Exception {
        TopicTestsScreen screen = controller.get();
        // With no test listed, none of its questions failed.
        row(screen, 0, ViewIds.checkBoxAnswered).performClick();
        row(screen, 0, ViewIds.checkBoxSkipped).performClick();
        tap(row(screen, 0, ViewIds.layoutPlayFailed));
        assertEquals("No hay preguntas falladas en estos tests.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Clicking the skipped filter again brings the done test back into the list, and its
        // results feed the replay.
        row(screen, 0, ViewIds.checkBoxSkipped).performClick();

        // Two failed questions, above a limit of one: a notice, then the player.
        store.put("numeroPreguntas", "1");
        tap(row(screen, 0, ViewIds.layoutPlayFailed));
        // With a limit of 1 and 2 failed questions, the notice reports that only 1 of the 2 will
        // be asked.
        assertEquals("El examen tendrá 1 preguntas de tus 2 preguntas falladas.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        Intent replay = started(screen);
        assertEquals(ForwardScreen.class.getName(), replay.getComponent().getClassName());
        Grade failed = (Grade) replay.getSerializableExtra("estadistica");
        assertEquals("Preguntas falladas: Las Cortes Generales.", failed.getNote());
        // The hint holds the failed ids as a comma-separated list; comparing sets makes the check
        // independent of their order.
        assertEquals(Set.of("8", "9"), Set.of(failed.getHint().split(", ")));
        assertEquals(102, replay.getSerializableExtra("seccion"));
        assertEquals(QuestionPlayer.class, replay.getSerializableExtra("claseDestino"));
        assertEquals(AppSetup.SETTINGS.getTitle(), ((app.bible.AppSettings) replay.getSerializableExtra("parametrosApp")).getTitle());

        // The redirect opens the player on those questions.
        store.put("numeroPreguntas", "2");
        ForwardScreen forward = Robolectric.buildActivity(ForwardScreen.class, replay).setup().get();
        QuestionPlayer player = QuestionPlayerTest.open(shadowOf(forward).getNextStartedActivity());
        // Clicks the button of the player's latest dialog before the first statement is read.
        QuestionPlayerTest.lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
        assertTrue(QuestionPlayerTest.statement(player), QuestionPlayerTest.statement(player).startsWith("Pregunta 1/2: ¿Por cuántos años se eligen el Congreso y el Senado?"));
    }
}
