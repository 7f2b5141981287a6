/*
 * Launches the results activity with the played topic test's intent from QuestionPlayerTest and
 * checks the list it builds: a header row, then one row per answer, coloured and labelled by its
 * outcome, with the question, its source and the options spelled out. The filter boxes in the
 * header change which answer rows the adapter holds, and the action panel on a row starts an
 * e-mail chooser about that row's question. The second test edits the exam extra before launch to
 * check how a hint with several bracketed parts is linked.
 */
package app.quizapp;

import static app.quizapp.QuestionPlayerTest.spelled;
import static app.quizapp.QuestionPlayerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ids.ViewIds;
import app.quiz.Answer;
import app.quiz.Exam;
import app.res.ColorIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The answers of a played test, as the player hands them to the results screen. */
@RunWith(RobolectricTestRunner.class)
public class ResultsScreenTest {

    /**
     * Each test sets this before calling any helper; row and check read the adapter from it, so
     * calling them first throws a null pointer.
     */
    private ResultsScreen screen;

    /**
     * Asks the adapter for a new view with no recycled one, so each call shows the current filter
     * state; position 0 is the header.
     */
    private View row(int position) {
        return screen.getListAdapter().getView(position, null, screen.getListView());
    }

    /**
     * The filter boxes live in the header row, so clicks go through row 0; callers read
     * getListAdapter again afterwards to see the filtered count.
     */
    private void check(int filter) {
        row(0).findViewById(filter).performClick();
    }

    @Test
    public void eachAnswerIsListedWhereItBelongsAndCanBeReported() throws Exception {
        // setup runs create, start and resume, so the list is filled before get returns.
        screen = Robolectric.buildActivity(ResultsScreen.class, QuestionPlayerTest.playedTopicTest()).setup().get();
        ListAdapter list = screen.getListAdapter();
        // The header, then the right, the wrong and the blank answer, each in its colour and label.
        assertEquals(4, list.getCount());
        // Index i - 1 maps list position i to its label and colour, because position 0 is the
        // header; the order is right, wrong, blank, as in the played test.
        String[] labels = {"correcta", "incorrecta", "en blanco"};
        int[] colours = {ColorIds.correct, ColorIds.incorrect, ColorIds.unknown};
        for (int i = 1; i <= 3; i++) {
            View row = row(i);
            // The background must be a ColorDrawable, or the cast throws; it is compared with the
            // resolved colour value, not the resource id.
            assertEquals(screen.getResources().getColor(colours[i - 1]), ((ColorDrawable) row.getBackground()).getColor());
            assertEquals("Pregunta " + i + " ?" + labels[i - 1] + "?", spelled(row.findViewById(ViewIds.title_panel)));
        }
        // For a right answer, the chosen option is listed first, then the others, with no separate
        // solution line.
        assertEquals("Las Cortes Generales están formadas por:\nArtículo 66.1 de la Constitución.\n- Tu respuesta: El Congreso de los Diputados y el Senado"
                + "\n- Otra opción: El Congreso y el Consejo de Estado\n- Otra opción: El Senado y el Tribunal Constitucional",
                text(row(1).findViewById(ViewIds.description_text)));
        // endsWith skips the question and source lines; a wrong answer lists the chosen option,
        // then the solution, then the other options.
        assertTrue(text(row(2).findViewById(ViewIds.description_text)).endsWith("\n- Tu respuesta: Cinco años\n- Solución: Cuatro años"
                + "\n- Otra opción: Seis años\n- Otra opción: Tres años"));
        // A blank answer has no chosen option, so the right one gets its own label.
        assertTrue(text(row(3).findViewById(ViewIds.description_text)).endsWith("\n- Respuesta correcta: 300 y 400 diputados"
                + "\n- Otra opción: 250 y 350 diputados\n- Otra opción: 350 y 450 diputados"));

        // The filters: without the right ones, then without the wrong ones, only the blank one stays.
        check(ViewIds.CHECK_CORRECT);
        // Hiding the right answers leaves the header and two rows: 4 - 1 = 3.
        assertEquals(3, screen.getListAdapter().getCount());
        check(ViewIds.CHECK_WRONG);
        assertEquals(2, screen.getListAdapter().getCount());
        // With the right and wrong answers hidden, position 1 holds question 3, the blank one.
        assertEquals("Pregunta 3 ?en blanco?", spelled(row(1).findViewById(ViewIds.title_panel)));
        // Hiding the blank answer and showing the wrong ones again leaves question 2 alone at
        // position 1.
        check(ViewIds.CHECK_BLANK);
        check(ViewIds.CHECK_WRONG);
        assertEquals("Pregunta 2 ?incorrecta?", spelled(row(1).findViewById(ViewIds.title_panel)));

        // Reporting a question opens an e-mail chooser about it.
        row(1).findViewById(ViewIds.action_panel).performClick();
        // Robolectric records started intents instead of launching them; the chooser carries the
        // e-mail intent in EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The subject quotes the question of row 1, which after the filters is the wrong answer,
        // so the panel acts on its own row.
        assertEquals("Pregunta \"¿Por cuántos años se eligen el Congreso y el Senado?\"", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Respuesta marcada: Cinco años"));
    }

    @Test
    public void aWrongAnswersExplanationLinksItsAddressPastOtherBrackets() throws Exception {
        Intent played = QuestionPlayerTest.playedTopicTest();
        // The exam travels as a serializable extra under "examen"; it is changed and put back
        // before launch because the screen reads it when it is created.
        Exam exam = (Exam) played.getSerializableExtra("examen");
        ((Answer) exam.getAnswers().get(1)).setHint("Artículo 68 (duración) de la Constitución (http://ley.es/ce)");
        screen = Robolectric.buildActivity(ResultsScreen.class, played.putExtra("examen", exam)).setup().get();
        // Answer index 1 is the wrong answer, shown at list position 2.
        TextView hint = (TextView) row(2).findViewById(ViewIds.hint_text);
        // The first argument is the failure message, so a mismatch prints the actual hint text.
        assertTrue(hint.getText().toString(), hint.getText().toString().endsWith("Artículo 68 (duración) de la Constitución (http://ley.es/ce)"));
        // Only the address in the last brackets becomes a link; the earlier bracketed word stays
        // plain text.
        assertEquals("http://ley.es/ce", hint.getUrls()[0].getURL());
    }
}
