/*
 * Drives QuestionPlayer under Robolectric the way the test screens open it: through the intro
 * dialog, answers, skips, back and forward moves and the result dialog. It then checks what was
 * saved in the app's database. extras and topicTest build the launch intent. open writes the
 * ordering preference and starts the activity with focus. tap clicks, then moves the main looper
 * until the shown question changes. Each run waits for the intro dialog's button, which lastDialog
 * finds, before its questions appear. spelled and drawable read character images and drawable
 * resource names, and the other screen tests import them statically.
 */
package app.quizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.quiz.Answer;
import app.quiz.Exam;
import app.quiz.RealExam;
import app.quiz.Topic;
import app.quiz.db.TemaTestRepository;
import app.quiz.db.BaseDatabase;
import app.quiz.db.TopicStore;
import app.quiz.db.PreferenceStore;
import app.quiz.db.RealExamRepository;
import app.res.ColorIds;
import app.res.DrawableRes;
import app.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A test played one question at a time, as the test screens open it, up to its results. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPlayerTest {

    /** The extras the test screens put for the question player (map key 11). */
    static Intent extras(app.quiz.Test test, Topic topic, RealExam realExam, int section) {
        // Every extra goes into one chain. Callers pass null for whichever of test, topic or real
        // exam does not apply, as the real-exam tests do for the first two.
        return new Intent(RuntimeEnvironment.getApplication(), QuestionPlayer.class).putExtra("testSeleccionado", test)
                .putExtra("temaSeleccionado", topic).putExtra("examenReal", realExam).putExtra("modoTest", 11)
                .putExtra("seccion", section).putExtra("claseDestino", QuestionPlayer.class).putExtra("parametrosApp", AppSetup.SETTINGS);
    }

    /** The first test of the topic "Las Cortes Generales": questions 7 (with a detail), 8 and 9. */
    static Intent topicTest() {
        // Topic 2 and its first stored test are read from the app's database, so the texts
        // asserted below depend on its contents.
        Topic topic = new TopicStore(RuntimeEnvironment.getApplication(), null).getTopic(2);
        return extras((app.quiz.Test) new TemaTestRepository(RuntimeEnvironment.getApplication(), null).getTests(topic).get(0), topic, null, 2);
    }

    /** The player, with the questions in stored order and the right option (stored first) as A. */
    static QuestionPlayer open(Intent intent) {
        // The preference is written before the activity is built, so the run reads it at setup and
        // keeps the questions in stored order. The asserted texts and the right option appearing
        // as A rely on this.
        new PreferenceStore(RuntimeEnvironment.getApplication()).put("ordenarPreguntas", "yes");
        ActivityController<QuestionPlayer> controller = Robolectric.buildActivity(QuestionPlayer.class, intent).setup();
        // Window focus is given after setup, as a shown screen would have it. The restore test
        // repeats the same call after recreate.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** Taps a view, then lets the delayed move to the next question and its slides run. */
    static void tap(QuestionPlayer player, View view) throws InterruptedException {
        // The statement before the click is the baseline: the loop below stops as soon as the
        // shown statement differs from it.
        String shown = statement(player);
        view.performClick();
        // At most 30 rounds, each a 50 ms real sleep plus one second of looper time. A tap that
        // never changes the statement runs all 30 rounds: about 1.5 s of real waiting and 30 s of
        // looper time.
        for (int i = 0; i < 30 && statement(player).equals(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // One more second after the change lets the slides that follow it finish before the caller
        // reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View view(QuestionPlayer player, int id) {
        return player.findViewById(id);
    }

    static String statement(QuestionPlayer player) {
        return text(view(player, ViewIds.statementLayout));
    }

    /** The texts of a view and of those under it, one after another (labels start with a space). */
    static String text(View view) {
        // A TextView gives its own text, with non-breaking spaces made plain and the ends trimmed.
        // A group gives its children's texts joined with no separator, and any other view gives an
        // empty string.
        if (view instanceof TextView) return ((TextView) view).getText().toString().replace('\u00a0', ' ').trim();
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    /** The text that the character images under a view spell (the overlay dialogs draw text so). */
    static String spelled(View view) {
        StringBuilder text = new StringBuilder();
        // Children are read first, in order, then the view's own background. A group's background
        // never adds a letter; only leaf views do.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text.append(spelled(((ViewGroup) view).getChildAt(i)));
        String name = drawable(view.getBackground());
        if (!(view instanceof ViewGroup) && name.startsWith("imagen_caracter_")) {
            // The 16-character prefix is cut, and a "_may" suffix marks a capital:
            // "imagen_caracter_a_may" gives "a_may", then "a", then "A".
            String letter = name.substring(16).replace("_may", "");
            // Two names map to a space and a colon. Any other name longer than one character
            // becomes "?", which is why brackets and accented letters read as "?" in the screen
            // tests.
            letter = letter.equals("en_blanco") ? " " : letter.equals("dos_puntos") ? ":" : letter.length() > 1 ? "?" : letter;
            text.append(name.endsWith("_may") ? letter.toUpperCase() : letter);
        }
        return text.toString();
    }

    static String drawable(Drawable drawable) {
        // A null drawable gives id 0, and any id not above 0 yields an empty name, so prefix
        // checks on the result simply fail.
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) : "";
    }

    /** The overlay dialog shown last. */
    static View lastDialog(Activity player) {
        // The newest overlay is the last child that holds a dialog button, so the search runs from
        // the end. The loop has no lower bound and relies on such a dialog being present.
        ViewGroup content = player.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; ; i--) {
            if (content.getChildAt(i).findViewById(DrawableRes.dialogButton) != null) return content.getChildAt(i);
        }
    }

    static List<String> rows(String sql) {
        // The app's own database file is opened directly by its name with flags 0 (read-write), so
        // the rows reflect what the player saved. It is closed after the cursor.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(BaseDatabase.DATABASE_NAME).getPath(), null, 0);
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                // Columns are joined with single spaces: test 3, 1 right, 1 wrong and failed
                // questions "8" give "3 1 1 8". An empty last column leaves a trailing space, as
                // in "2 4 0 ".
                for (int i = 0; i < cursor.getColumnCount(); i++) row.append(i > 0 ? " " : "").append(cursor.getString(i));
                rows.add(row.toString());
            }
        }
        db.close();
        return rows;
    }

    /** The topic test answered right, wrong then right, and skipped: the results screen's intent. */
    static Intent playedTopicTest() throws InterruptedException {
        QuestionPlayer player = open(topicTest());
        // The intro must be closed before any question is shown.
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
        // A is right, so the question stays up with its detail until the root is tapped.
        view(player, ViewIds.buttonA).performClick();
        tap(player, view(player, ViewIds.layoutRoot));
        // B is wrong, and A is then tapped to move on; only the first, wrong answer counts.
        view(player, ViewIds.buttonB).performClick();
        tap(player, view(player, ViewIds.buttonA));
        // Child 0 of the action row skips the third question and ends the run. The result dialog's
        // button then leads to the results screen.
        tap(player, ((ViewGroup) view(player, ViewIds.actionLayout)).getChildAt(0));
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
        // Idling runs the queued work that starts the results screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(player).getNextStartedActivity();
    }

    /** Closes the intro and skips each question from the action row: the result shown at the end. */
    static View skipAll(QuestionPlayer player) throws InterruptedException {
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Starts at 1 because statements are numbered from 1. The cap of 20 bounds a run that
        // never finishes, and the assertion message is the statement seen.
        for (int i = 1; i < 20 && !player.exam.isFinished(); i++) {
            assertTrue(statement(player), statement(player).startsWith("Pregunta " + i + "/"));
            assertEquals(View.VISIBLE, view(player, ViewIds.actionLayout).getVisibility());
            tap(player, ((ViewGroup) view(player, ViewIds.actionLayout)).getChildAt(0));
        }
        assertTrue(player.exam.isFinished());
        return lastDialog(player);
    }

    @Test
    public void aTestIsAnsweredRightWrongAndBlankAndScoredSavedAndClosedToItsResults() throws Exception {
        QuestionPlayer player = open(topicTest());
        // The intro states the count and the pass rule; the questions wait for its button.
        View intro = lastDialog(player);
        assertTrue(spelled(intro), spelled(intro).contains("Preguntas: 3Para aprobar: 2 aciertos"));
        // The loading view's visibility shows whether the questions have started: invisible under
        // the intro, visible after its button.
        assertEquals(View.INVISIBLE, view(player, ViewIds.loadingView).getVisibility());
        intro.findViewById(DrawableRes.dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view(player, ViewIds.loadingView).getVisibility());
        assertTrue(statement(player), statement(player).startsWith("Pregunta 1/3: Las Cortes Generales están formadas por:"));
        assertEquals("El Congreso de los Diputados y el Senado", text(view(player, ViewIds.optionALayout)));
        assertEquals("El Senado y el Tribunal Constitucional", text(view(player, ViewIds.optionCLayout)));
        // The first question has three options, so D is gone, and B still carries its unanswered
        // background.
        assertEquals(View.GONE, view(player, ViewIds.buttonD).getVisibility());
        assertEquals("boton_respuesta_b_activa", drawable(view(player, ViewIds.buttonB).getBackground()));

        // Right: the option turns correct, the green score counts 1, and the detail shows until tapped.
        view(player, ViewIds.buttonA).performClick();
        assertEquals("boton_respuesta_a_correcta", drawable(view(player, ViewIds.buttonA).getBackground()));
        // The left score image names its count: the suffix _1 after one right answer.
        assertEquals("forma_numero_verde_con_borde_1", drawable(player.imageViewUnidadIzquierda.getDrawable()));
        assertEquals("Te falta 1 acierto para aprobar.", ShadowToast.getTextOfLatestToast());
        assertTrue(statement(player).startsWith("Pregunta 1/3"));
        // Tapping the root dismisses the detail and moves to question 2; until then the statement
        // stays at 1/3.
        tap(player, view(player, ViewIds.layoutRoot));
        assertTrue(statement(player).startsWith("Pregunta 2/3: ¿Por cuántos años se eligen el Congreso y el Senado?"));

        // Wrong: the option turns wrong, the red score counts 1, and the user may try again; only the
        // first answer counts.
        view(player, ViewIds.buttonB).performClick();
        assertEquals("boton_respuesta_b_erronea", drawable(view(player, ViewIds.buttonB).getBackground()));
        assertEquals("forma_numero_rojo_con_borde_1", drawable(player.imageViewUnidadDerecha.getDrawable()));
        // A stays enabled after the wrong tap, so the next tap on it is taken. The green count
        // still reads 1, since only the first answer counts.
        assertTrue(view(player, ViewIds.buttonA).isEnabled());
        tap(player, view(player, ViewIds.buttonA));
        assertEquals("forma_numero_verde_con_borde_1", drawable(player.imageViewUnidadIzquierda.getDrawable()));
        assertTrue(statement(player).startsWith("Pregunta 3/3"));

        // Back to the answered question (read-only, its right option shown) and forward again.
        ViewGroup navigation = (ViewGroup) view(player, ViewIds.navigationLayout);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        // On question 3 the navigation row has one child, the move back. On question 2 it has two,
        // so child 1 there is the move forward.
        assertEquals(1, navigation.getChildCount());
        tap(player, navigation.getChildAt(0));
        assertTrue(statement(player).startsWith("Pregunta 2/3"));
        assertEquals("boton_respuesta_a_correcta", drawable(view(player, ViewIds.buttonA).getBackground()));
        assertEquals("boton_respuesta_b_inactiva", drawable(view(player, ViewIds.buttonB).getBackground()));
        // The answered question is read-only: B is inactive and disabled.
        assertFalse(view(player, ViewIds.buttonB).isEnabled());
        assertEquals(2, navigation.getChildCount());
        tap(player, navigation.getChildAt(1));
        assertTrue(statement(player).startsWith("Pregunta 3/3"));

        // Skipping the last question ends the run: +1 right, -1/4 wrong, 0 blank.
        tap(player, ((ViewGroup) view(player, ViewIds.actionLayout)).getChildAt(0));
        Exam exam = player.exam;
        List<Answer> answers = exam.getAnswers();
        assertEquals(3, answers.size());
        // Results are 0, 1 and 2 for the right, wrong and skipped answers, in that order.
        assertEquals(0, answers.get(0).getResult());
        assertEquals(1, answers.get(1).getResult());
        assertEquals("Cinco años", answers.get(1).getImageName());
        assertEquals("Cuatro años", answers.get(1).getTextValue());
        assertEquals(2, answers.get(2).getResult());
        // score is private, so it is read by reflection. 1 right counts +1, 1 wrong counts -0.25
        // and the skip counts 0, so 1 - 0.25 = 0.75.
        assertEquals(0.75, (double) ReflectionHelpers.getField(exam, "score"), 0.001);
        // Failed (1 of the 2 right answers needed): the result, the test's and the topic's states are saved.
        View result = lastDialog(player);
        int failed = player.getResources().getColor(ColorIds.failedColor);
        assertEquals(failed, ((ColorDrawable) result.findViewById(DrawableRes.dialogTitle).getBackground()).getColor());
        // The failed-question list "8" names the test's second question, the one answered wrong.
        assertEquals(List.of("3 1 1 8"), rows("SELECT idTemaTest, aciertos, fallos, preguntasFalladas FROM TemaTest_Estadisticas"));
        assertEquals(List.of("2"), rows("SELECT estado FROM TemaTest WHERE idTemaTest = 3"));
        assertEquals(List.of("1"), rows("SELECT estado FROM Temas WHERE idTema = 2"));

        // Closing goes through the ad to the results screen, with the answers and the title.
        result.findViewById(DrawableRes.dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent results = shadowOf(player).getNextStartedActivity();
        assertEquals(ResultsScreen.class.getName(), results.getComponent().getClassName());
        assertEquals(3, ((Exam) results.getSerializableExtra("examen")).getAnswers().size());
        // The title carries an HTML line break between the topic name and the test number.
        assertEquals("Las Cortes Generales.<br>- Test 1 -", results.getStringExtra("titulo"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void theToolsResizeTheTextShareTheQuestionSwitchTheSoundRedoAndClose() throws Exception {
        QuestionPlayer player = open(topicTest());
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup tools = (ViewGroup) view(player, ViewIds.buttonFontSize).getParent();
        // Text sizes are compared in pixels: 20 sp before the tool and 25 sp after, each
        // multiplied by the scaled density.
        float sp = player.getResources().getDisplayMetrics().scaledDensity;
        TextView option = (TextView) ((ViewGroup) view(player, ViewIds.optionALayout)).getChildAt(0);
        assertEquals(20 * sp, option.getTextSize(), 0.01);
        assertEquals("icono_cambiar_tamano_letra_a_grande", drawable(((TextView) tools.getChildAt(0)).getCompoundDrawables()[0]));
        tools.getChildAt(0).performClick();
        // The option is looked up again after the click rather than reusing the earlier reference.
        option = (TextView) ((ViewGroup) view(player, ViewIds.optionALayout)).getChildAt(0);
        assertEquals(25 * sp, option.getTextSize(), 0.01);
        assertEquals("icono_cambiar_tamano_letra_a_normal", drawable(((TextView) tools.getChildAt(0)).getCompoundDrawables()[0]));
        assertEquals("2", new PreferenceStore(player).get("tamano_textos").getValue());

        tools.getChildAt(1).performClick();
        // The share tool starts a chooser; its EXTRA_INTENT holds the share intent, whose text
        // quotes the statement.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("'Las Cortes Generales están formadas por:'"));
        tools.getChildAt(2).performClick();
        assertEquals("no", new PreferenceStore(player).get("Configuracion_reproducirSonido").getValue());

        // Redo starts the same test again.
        tools.getChildAt(3).performClick();
        // Redo restarts with the very same Intent object and finishes this player, hence
        // assertSame rather than equals.
        assertSame(player.getIntent(), shadowOf(player).getNextStartedActivity());
        assertTrue(player.isFinishing());

        // Closing, from its button or the back key, asks first; a run not finished has no results.
        player = open(topicTest());
        ((ViewGroup) view(player, ViewIds.buttonFontSize).getParent()).getChildAt(4).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm button's effect runs through the looper, so idling is needed before the
        // player reports finishing. No results screen follows an unfinished run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedActivity());
        player = open(topicTest());
        // The back key is consumed (true) and only opens the confirmation, so the player stays
        // open until its positive button is pressed.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(player.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aRealExamAnsweredRightIsPassedAndSavedAsTheExamsResult() throws Exception {
        // Real exam 2 is opened as section 3, with no test or topic.
        QuestionPlayer player = open(extras(null, null, new RealExamRepository(RuntimeEnvironment.getApplication()).getById(2), 3));
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A real exam's questions carry no line about the exam they come from.
        assertEquals("Pregunta 1/4: Según el artículo 12, los españoles son mayores de edad a los:", statement(player));
        // Opening the exam in the default mode already stores estado 1; the mode-8 run below
        // expects 0 after a full run.
        assertEquals(List.of("1"), rows("SELECT estado FROM ExamenesReales WHERE idExamen = 2"));
        tap(player, view(player, ViewIds.buttonA));
        tap(player, view(player, ViewIds.buttonA));
        // The third question shows its detail after the right answer, so it is clicked directly
        // and the root tap moves on.
        view(player, ViewIds.buttonA).performClick();
        tap(player, view(player, ViewIds.layoutRoot));
        tap(player, view(player, ViewIds.buttonA));
        // The toast comes once the right count reaches what the pass rule asks.
        assertEquals("¡Ya tienes los aciertos para aprobar!", ShadowToast.getTextOfLatestToast());
        assertEquals(player.getResources().getColor(ColorIds.passedColor),
                ((ColorDrawable) lastDialog(player).findViewById(DrawableRes.dialogTitle).getBackground()).getColor());
        // 4 right, 0 wrong and an empty failed list, which ends the row with a space.
        assertEquals(List.of("2 4 0 "), rows("SELECT idExamen, aciertos, fallos, preguntasFalladas FROM ExamenesReales_Estadisticas"));
        assertEquals(List.of("2"), rows("SELECT estado FROM ExamenesReales WHERE idExamen = 2"));
    }

    @Test
    public void runsWithoutASectionOrInMode8ShowTheirQuestionsAndEndWithTheirResult() throws Exception {
        // Questions from the listed topics, with no "seccion" extra.
        QuestionPlayer player = open(new Intent(RuntimeEnvironment.getApplication(), QuestionPlayer.class).putExtra("listadoIdentificadoresTemas", "2")
                .putExtra("modoTest", 11).putExtra("claseDestino", QuestionPlayer.class).putExtra("parametrosApp", AppSetup.SETTINGS));
        // The listed-topics run has no section, and with every question skipped it ends failed.
        assertEquals(player.getResources().getColor(ColorIds.failedColor),
                ((ColorDrawable) skipAll(player).findViewById(DrawableRes.dialogTitle).getBackground()).getColor());

        // Mode 8 records tests only: a real exam is left as it was.
        ReflectionHelpers.setField(AppSetup.SETTINGS, "mode", 8);
        try {
            skipAll(open(extras(null, null, new RealExamRepository(RuntimeEnvironment.getApplication()).getById(2), 3)));
            // Still 0: unlike the run in the default mode, opening and finishing in mode 8 writes
            // no state for the exam.
            assertEquals(List.of("0"), rows("SELECT estado FROM ExamenesReales WHERE idExamen = 2"));
        } finally {
            ReflectionHelpers.setField(AppSetup.SETTINGS, "mode", 1);
        }
    }

    @Test
    public void aFinishedTestRestoredShowsItsResultOnceAndStaysAtItsEnd() throws Exception {
        // The controller is kept so that the same activity can be recreated after its run has
        // finished.
        ActivityController<QuestionPlayer> controller = Robolectric.buildActivity(QuestionPlayer.class, topicTest()).setup().windowFocusChanged(true);
        skipAll(controller.get());
        // recreate rebuilds the activity from its saved state. Focus is given again as open would,
        // and two seconds of looper time let any restored dialog appear.
        controller.recreate().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The restored run stays at position 4 after this three-question test, where the run
        // ended.
        assertEquals(4, controller.get().exam.getCurrentPosition());
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        int results = 0;
        // Every overlay holding a dialog button is counted, so 1 shows that a single dialog is up
        // after the restore rather than two.
        for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i).findViewById(DrawableRes.dialogButton) != null) results++;
        assertEquals(1, results);
    }
}
