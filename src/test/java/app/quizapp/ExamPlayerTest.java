/*
 * Drives the timed exam player from its intro to its results, with static helpers that build the
 * intents the app's screens send. open() writes the question order and time preferences before
 * building the activity, then marks the window visible so the chronometer ticks with the main
 * looper's fake clock. row() and answer() reach a question's views by scrolling the list. The
 * tests read state through the player's Exam object, toasts, the last dialog and the database rows
 * written on finishing. advance() and tickTo() move the clock by idling the looper.
 */
package app.quizapp;

import static app.quizapp.HomeMenuScreenTest.started;
import static app.quizapp.QuestionPlayerTest.drawable;
import static app.quizapp.QuestionPlayerTest.lastDialog;
import static app.quizapp.QuestionPlayerTest.rows;
import static app.quizapp.QuestionPlayerTest.spelled;
import static app.quizapp.QuestionPlayerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import app.quiz.Answer;
import app.quiz.Exam;
import app.quiz.Topic;
import app.quiz.db.TemaTestRepository;
import app.quiz.db.TestRepository;
import app.quiz.db.TopicStore;
import app.quiz.db.PreferenceStore;
import app.res.ColorIds;
import app.res.DrawableRes;
import app.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The timed exam as one list, started as the app's screens start it, up to its results. */
@RunWith(RobolectricTestRunner.class)
public class ExamPlayerTest {

    /** The "full exam" button of a test's screen: a plain test (section 1) as an exam (mode 100). */
    static Intent fullTest(int index) {
        // Takes the test at the given index in the repository's list; index 0 is the six-question
        // test that the tests below expect.
        app.quiz.Test test = (app.quiz.Test) new TestRepository(RuntimeEnvironment.getApplication(), null).getTests().get(index);
        return extras(1).putExtra("testSeleccionado", test);
    }

    /** The simulator entry of the menus: an exam over the listed topics (section 101). */
    static Intent simulator(String topics) {
        // Topic ids go as one comma-separated string: "2" alone gives six questions and "1,2"
        // gives twelve, as the tests below check.
        return extras(101).putExtra("listadoIdentificadoresTemas", topics);
    }

    static Intent extras(int section) {
        // Every exam intent names ExamPlayer both as its component and as claseDestino, and
        // carries the shared settings object.
        return new Intent(RuntimeEnvironment.getApplication(), ExamPlayer.class).putExtra("seccion", section).putExtra("modoTest", 100)
                .putExtra("claseDestino", ExamPlayer.class).putExtra("parametrosApp", AppSetup.SETTINGS);
    }

    /**
     * The exam with its questions in stored order (the right option first, as A) and a clock of the
     * given minutes. Robolectric leaves the window's visibility GONE, which stops a Chronometer; the
     * views are told that the window shows, so that the clock ticks with the looper's time.
     */
    static ExamPlayer open(Intent intent, String minutes) {
        PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        // The preferences are written before setup(), so the intro and the clock already see the
        // chosen order and minutes.
        preferences.put("ordenarPreguntas", "yes");
        preferences.put("Configuracion_tiempo", minutes);
        ExamPlayer player = Robolectric.buildActivity(ExamPlayer.class, intent).setup().get();
        player.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return player;
    }

    static void closeIntro(ExamPlayer player) {
        // Until this button is clicked, taps on options are refused with the pause toast.
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
    }

    /** The list row of a question, scrolled into view. */
    static View row(ExamPlayer player, int position) {
        // setSelection only asks for the scroll. Idling the looper runs the layout so the row
        // exists. getChildAt takes the position relative to the first visible row, because a
        // ListView only holds its visible children.
        ListView list = player.getListView();
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static Button answer(ExamPlayer player, int position, int button) {
        return row(player, position).findViewById(button);
    }

    static String unanswered(ExamPlayer player) {
        // Reads all the text in the result layout, such as "Sin contestar: 6" at the start of a
        // six-question exam.
        return spelled(player.findViewById(ViewIds.resultLayout));
    }

    /** The clock's five images, such as "verde0 verde0 verde_dos_puntos verde5 verde9" for 00:59. */
    static String clock(ExamPlayer player) {
        StringBuilder clock = new StringBuilder();
        // The five images in display order: two minute digits, the colon, then two second digits.
        for (int id : new int[] {ViewIds.timerImage1, ViewIds.timerImage2, ViewIds.timerImage3, ViewIds.timerImage4, ViewIds.timerImage5}) {
            // Strips the forma_numero_ prefix and any _con_borde_ part from each drawable's
            // resource name, leaving the colour and digit, and joins the parts with single spaces.
            clock.append(clock.length() > 0 ? " " : "").append(drawable(((ImageView) player.findViewById(id)).getDrawable()).replaceAll("forma_numero_|_con_borde_", ""));
        }
        return clock.toString();
    }

    static void advance(int seconds) {
        // idleFor moves the looper's fake clock forward and runs every message due by then, the
        // chronometer's ticks included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Advances the looper's clock until the clock has ticked the given seconds. */
    static void tickTo(ExamPlayer player, int elapsed) {
        // Steps one second at a time and stops once the elapsed count reaches the target, so an
        // exact second can be checked. The 100-step bound ends the loop if the clock never ticks,
        // so the assertion fails instead of hanging.
        for (int i = 0; i < 100 && player.getExam().getElapsed() < elapsed; i++) advance(1);
    }

    @Test
    public void theQuestionsAreListedAndAnOptionIsSelectedOrClearedAsTheCounterFollows() {
        ExamPlayer player = open(fullTest(0), "30");
        // spelled() joins the dialog's texts with no separators, hence the run-together
        // "Preguntas: 6Tiempo: 30 minutos..." text; the joined text is also the failure message.
        assertTrue(spelled(lastDialog(player)), spelled(lastDialog(player)).contains("Preguntas: 6Tiempo: 30 minutosPara aprobar: 4 aciertos"));
        closeIntro(player);
        assertEquals("Sin contestar: 6", unanswered(player));

        // Each row: the topic line of a plain test, "question i/N" with the statement, the options.
        View first = row(player, 0);
        assertTrue(spelled(first.findViewById(ViewIds.summaryLayout)).startsWith("Tema: ?La Constituci?n Espa?ola de"));
        // The statement carries the 1-based position and the total, with the official-exam note on
        // a second line.
        assertEquals("Preg. 1/6: ¿En qué fecha se ratificó la Constitución Española en referéndum?\n"
                + "(Pregunta del examen oficial: 'Auxiliar Administrativo 2019'.)", text(first.findViewById(ViewIds.questionLayout)));
        // Option A holds the right answer because ordenarPreguntas keeps the stored order.
        assertEquals("El 6 de diciembre de 1978", text(first.findViewById(ViewIds.answerLayoutA)));
        assertEquals("El 31 de octubre de 1978", text(first.findViewById(ViewIds.answerLayoutD)));
        // Explanations stay hidden while the exam runs.
        assertEquals(View.GONE, first.findViewById(ViewIds.explanationLayout).getVisibility());
        View third = row(player, 2);
        assertTrue(text(third.findViewById(ViewIds.questionLayout)).startsWith("Preg. 3/6: Las Cortes Generales están formadas por:"));
        assertTrue(spelled(third.findViewById(ViewIds.summaryLayout)).startsWith("Tema: ?Las Cortes Generales"));
        // A question with only three options hides button D instead of leaving it empty.
        assertEquals(View.GONE, third.findViewById(ViewIds.answerButtonD).getVisibility());

        // A tap selects an option (the others stay active), a tap on the selected one clears it.
        answer(player, 2, ViewIds.answerButtonA).performClick();
        // Selecting any option counts the question as answered.
        assertEquals("Sin contestar: 5", unanswered(player));
        // Tapping another option moves the selection: B shows as selected, A goes back to active,
        // and the count does not change.
        answer(player, 2, ViewIds.answerButtonB).performClick();
        assertEquals("boton_respuesta_b_seleccionada", drawable(answer(player, 2, ViewIds.answerButtonB).getBackground()));
        assertEquals("boton_respuesta_a_activa", drawable(answer(player, 2, ViewIds.answerButtonA).getBackground()));
        assertEquals("Sin contestar: 5", unanswered(player));
        // Tapping the selected B again clears it, and the question counts as unanswered once more.
        answer(player, 2, ViewIds.answerButtonB).performClick();
        assertEquals("boton_respuesta_b_activa", drawable(answer(player, 2, ViewIds.answerButtonB).getBackground()));
        assertEquals("Sin contestar: 6", unanswered(player));
        // Once cleared, the exam reports selected answer 7 as the string "null", not as a null
        // reference.
        assertEquals("null", player.getExam().getSelectedAnswer(7));
    }

    @Test
    public void theClockCountsDownTheMinutesTurnsRedInTheLastTenSecondsAndEndsTheExam() {
        // A one-minute clock over topic 2; the intro dialog is never closed here, and the clock
        // still counts.
        ExamPlayer player = open(simulator("2"), "1");
        // The first tick comes as the window shows: 00:59.
        assertEquals("verde0 verde0 verde_dos_puntos verde5 verde9", clock(player));
        // 49 seconds elapsed leaves 00:11, still in green.
        tickTo(player, 49);
        assertEquals("verde0 verde0 verde_dos_puntos verde1 verde1", clock(player));
        // At 50 seconds elapsed, ten remain and every digit switches to red.
        tickTo(player, 50);
        assertEquals("rojo0 rojo0 rojo_dos_puntos rojo1 rojo0", clock(player));
        // At 60 seconds the clock reads 00:00, yet the exam is not over; time up is only handled
        // on the following tick.
        tickTo(player, 60);
        assertEquals("rojo0 rojo0 rojo_dos_puntos rojo0 rojo0", clock(player));
        assertFalse(player.getExam().isFinished());

        // Time up: the exam is scored (nothing answered: failed) and the clock and buttons go.
        tickTo(player, 61);
        assertEquals("Tiempo cumplido, test terminado.", ShadowToast.getTextOfLatestToast());
        assertTrue(player.getExam().isFinished());
        // The 61st second ends the exam, and the elapsed count stops there.
        assertEquals(61, player.getExam().getElapsed());
        // All six questions get an answer record even though none was given.
        assertEquals(6, player.getExam().getAnswers().size());
        // The pause button is removed from the layout, not only hidden, so findViewById returns
        // null.
        assertNull(player.findViewById(ViewIds.pauseButton));
        // A failed exam gives the result dialog's title the failed colour.
        assertEquals(player.getResources().getColor(ColorIds.failedColor),
                ((ColorDrawable) lastDialog(player).findViewById(DrawableRes.dialogTitle).getBackground()).getColor());
    }

    @Test
    public void pauseStopsTheClockAndAnsweringAndFinishScoresSavesAndShowsTheResult() {
        ExamPlayer player = open(fullTest(0), "30");
        // Until the intro is closed, and while paused, a tap only says that the exam is paused.
        answer(player, 0, ViewIds.answerButtonA).performClick();
        assertEquals("El examen está en pausa.", ShadowToast.getTextOfLatestToast());
        closeIntro(player);
        Button pause = player.findViewById(ViewIds.pauseButton);
        pause.performClick();
        // Pausing swaps the button's left icon for the continue icon.
        assertEquals("icono_continuar", drawable(pause.getCompoundDrawables()[0]));
        int elapsed = player.getExam().getElapsed();
        advance(10);
        // Ten seconds of looper time while paused leave the elapsed count unchanged.
        assertEquals(elapsed, player.getExam().getElapsed());
        // The toasts are reset so that the next check sees the toast of this tap, not the earlier
        // one.
        ShadowToast.reset();
        answer(player, 0, ViewIds.answerButtonA).performClick();
        assertEquals("El examen está en pausa.", ShadowToast.getTextOfLatestToast());
        // The refused tap selected nothing.
        assertEquals("Sin contestar: 6", unanswered(player));
        pause.performClick();
        assertEquals("icono_pausa", drawable(pause.getCompoundDrawables()[0]));
        advance(10);
        // Resuming brings back the pause icon, and the count grows again.
        assertTrue(player.getExam().getElapsed() > elapsed);

        // Right (+1), wrong among three options (-1/3), right, right, blank (0), right: 4 - 1/3.
        for (int position : new int[] {0, 2, 3, 5}) answer(player, position, ViewIds.answerButtonA).performClick();
        // Position 1 gets the wrong option B.
        answer(player, 1, ViewIds.answerButtonB).performClick();
        player.findViewById(ViewIds.finishButton).performClick();
        Exam exam = player.getExam();
        assertTrue(exam.isFinished());
        // score is private and is read through reflection: 4 right minus a third for one wrong
        // answer on a three-option question, about 3.667.
        assertEquals(4 - 1 / 3.0, (double) ReflectionHelpers.getField(exam, "score"), 0.0001);
        List<Answer> answers = exam.getAnswers();
        // Results per answer follow the choices above: 0 where A was chosen, 1 for the wrong B, 2
        // for the blank.
        int[] results = {0, 1, 0, 0, 2, 0};
        for (int i = 0; i < 6; i++) assertEquals(results[i], answers.get(i).getResult());
        // Since A is the right option, getTextValue holds the right answer's text and getImageName
        // holds the text of the chosen B.
        assertEquals("La República federal", answers.get(1).getImageName());
        assertEquals("La Monarquía parlamentaria", answers.get(1).getTextValue());
        // Saved as the plain test's result and state; passed (4 of the 6 right answers needed).
        assertEquals(List.of("1 4 1 4"), rows("SELECT idRelacion, aciertos, fallos, preguntasFalladas FROM Test_Estadisticas"));
        // The plain test's state becomes 2, the value the group tests use for done.
        assertEquals(List.of("2"), rows("SELECT estado FROM Test WHERE idRelacion = 1"));
        // With 4 right answers, the needed 4 is reached, so the title takes the passed colour.
        assertEquals(player.getResources().getColor(ColorIds.passedColor),
                ((ColorDrawable) lastDialog(player).findViewById(DrawableRes.dialogTitle).getBackground()).getColor());
    }

    @Test
    public void leavingAsksFirstAndAFinishedExamGoesThroughTheAdToItsResults() throws Exception {
        // Back asks; an exam left unfinished closes without results.
        ExamPlayer player = open(simulator("1,2"), "30");
        // onKeyDown returns true to consume Back, and the activity keeps running until the confirm
        // dialog is answered.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(player.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, after which the player is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        // An unfinished exam starts no results screen.
        assertNull(shadowOf(player).getNextStartedActivity());

        // A finished exam: the result's button shows the ad, then the results with the exam and title.
        player = open(simulator("1,2"), "30");
        closeIntro(player);
        answer(player, 0, ViewIds.answerButtonA).performClick();
        player.findViewById(ViewIds.finishButton).performClick();
        // The result dialog's button leads on through the ad step before the results screen
        // starts.
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // started() waits for the intent, since the results screen is only started after the ad
        // step.
        Intent results = started(player);
        assertEquals(ResultsScreen.class.getName(), results.getComponent().getClassName());
        // The whole exam travels as a serializable extra, all twelve answers of topics 1 and 2
        // included, not only the one given.
        assertEquals(12, ((Exam) results.getSerializableExtra("examen")).getAnswers().size());
        assertEquals("Simulacro de examen", results.getStringExtra("titulo"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void whereTheSettingsEnableItTheSourceButtonOpensTheChapter() throws Exception {
        // SETTINGS is one shared static object, so the changed fields are put back in finally;
        // otherwise later tests would see them.
        ReflectionHelpers.setField(AppSetup.SETTINGS, "chapterShown", true);
        ReflectionHelpers.setField(AppSetup.SETTINGS, "mode", 2);
        try {
            Topic topic = new TopicStore(RuntimeEnvironment.getApplication(), null).getTopic(2);
            ExamPlayer player = open(extras(2).putExtra("temaSeleccionado", topic)
                    .putExtra("testSeleccionado", (app.quiz.Test) new TemaTestRepository(RuntimeEnvironment.getApplication(), null).getTests(topic).get(0)), "30");
            ((ViewGroup) row(player, 0).findViewById(ViewIds.bottomLayout)).getChildAt(0).performClick();
            // The source button starts an external view intent rather than a screen of the app.
            Intent chapter = shadowOf(player).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chapter.getAction());
            assertEquals("https://temario.example/2/2/-1", chapter.getDataString());
        } finally {
            ReflectionHelpers.setField(AppSetup.SETTINGS, "chapterShown", false);
            ReflectionHelpers.setField(AppSetup.SETTINGS, "mode", 1);
        }
    }
}
