/*
 * Tests the list of one group's real exams, or of every exam when no group is passed. Each row
 * shows the latest and best grade, the header row filters by done and not done, and a row click
 * leads to the grade history through the ad gate or directly, depending on display mode. The
 * replay panel resets states and grades. The last test walks the full route from the test-types
 * menu through playing an exam and back, then checks the grade that was stored. group() and next()
 * build screens from the intents the app sends, and next() also checks each intent's target.
 */
package app.quizapp;

import static app.quizapp.BlocksScreenTest.colour;
import static app.quizapp.BlocksScreenTest.colourOf;
import static app.quizapp.BlocksScreenTest.confirm;
import static app.quizapp.BlocksScreenTest.drawable;
import static app.quizapp.BlocksScreenTest.row;
import static app.quizapp.BlocksScreenTest.sql;
import static app.quizapp.HomeMenuScreenTest.started;
import static app.quizapp.QuestionPlayerTest.lastDialog;
import static app.quizapp.QuestionPlayerTest.rows;
import static app.quizapp.QuestionPlayerTest.spelled;
import static app.quizapp.QuestionPlayerTest.tap;
import static app.quizapp.QuestionPlayerTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.quiz.RealExam;
import app.quiz.RealExamGroup;
import app.quiz.db.RealExamGroupRepository;
import app.res.ColorIds;
import app.res.DrawableRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExamsScreenTest {

    /** The exams of group i, as the groups screen opens them. */
    private static ActivityController<ExamsScreen> group(int i) {
        // Groups come from the repository in list order, so index 0 is the first group.
        RealExamGroup group = (RealExamGroup) new RealExamGroupRepository(RuntimeEnvironment.getApplication()).getAll().get(i);
        // The same extras as the groups screen sends: the group object and section 3.
        return Robolectric.buildActivity(ExamsScreen.class, new Intent().putExtra("examenRealGrupo", group).putExtra("seccion", 3)).setup();
    }

    /** The screen that the intent starts, as the running app starts it. */
    private static <T extends Activity> ActivityController<T> next(Class<T> screen, Intent intent) {
        // Fails early if the click started a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String exam(ExamsScreen screen, int i) {
        // Reads the adapter's item rather than a row view, so it sees the filtered list.
        return ((RealExam) screen.getListAdapter().getItem(i)).getTitle();
    }

    @Test
    public void aGroupsExamsShowTheGradesOfTheDoneOnesFilterAndOpenThroughTheGateOrTheirGrades() throws Exception {
        // Exam 1 is done, with two grades: 4 right on the earlier date and 2 right, 2 wrong on the
        // later date.
        sql("UPDATE ExamenesReales SET estado = 2 WHERE idExamen = 1",
                "INSERT INTO ExamenesReales_Estadisticas (idExamen, aciertos, fallos, fecha) VALUES (1, 4, 0, '1/1/2026'), (1, 2, 2, '2/1/2026')");
        ActivityController<ExamsScreen> controller = group(0);
        ExamsScreen screen = controller.get();
        // The header plus the group's two exams.
        assertEquals(3, screen.getListAdapter().getCount());
        assertEquals("Auxiliar Administrativo 2019", spelled(row(screen, 1, ViewIds.BODY_LEFT)));
        // The latest line shows the later-dated 2/2 grade and the best line the 4/0 grade, so
        // latest and best are chosen separately.
        assertEquals("Último resultado: 2 aciertos y 2 fallos (2/1/2026)\nMejor resultado: 4 aciertos y 0 fallos (1/1/2026)",
                text(row(screen, 1, ViewIds.TITLE_LEFT)));
        assertEquals(colourOf(ColorIds.COLOR_RED), colour(row(screen, 1, ViewIds.ROW_LEFT)));
        assertEquals(DrawableIds.BAR_FULL, drawable(row(screen, 1, ViewIds.BAR_LEFT)));
        // An exam not done hides its grade line and is grey.
        assertEquals(View.GONE, row(screen, 2, ViewIds.TITLE_LEFT).getVisibility());
        assertEquals(colourOf(ColorIds.COLOR_GREY), colour(row(screen, 2, ViewIds.ROW_LEFT)));

        // Only the done one, none, then only the one not done.
        row(screen, 0, ViewIds.CHECK_NOT_DONE).performClick();
        assertEquals(List.of("Auxiliar Administrativo 2019"), List.of(exam(screen, 0)));
        row(screen, 0, ViewIds.CHECK_DONE).performClick();
        // With both boxes cleared, the adapter holds a single item.
        assertEquals(1, screen.getListAdapter().getCount());
        row(screen, 0, ViewIds.CHECK_NOT_DONE).performClick();
        assertEquals(List.of("Auxiliar Administrativo 2021"), List.of(exam(screen, 0)));

        // In simple mode through the ad gate to the grade history, else straight to it.
        row(screen, 1, ViewIds.ROW_LEFT).performClick();
        Intent gate = started(screen);
        assertEquals(AdGateScreen.class.getName(), gate.getComponent().getClassName());
        assertEquals(2, (int) ((RealExam) gate.getSerializableExtra("examenReal")).getId());
        assertEquals(3, gate.getSerializableExtra("seccion"));
        assertEquals(TestDetailScreen.class, gate.getSerializableExtra("claseDestino"));
        // The screen is paused and resumed, as if the gate had covered it and closed.
        controller.pause().resume();
        // The display mode lives in the shared SETTINGS, so simple mode is put back in finally.
        AppSetup.SETTINGS.getDisplayMode().useAdvancedMode();
        try {
            row(screen, 1, ViewIds.ROW_LEFT).performClick();
            assertEquals(TestDetailScreen.class.getName(), started(screen).getComponent().getClassName());
        } finally {
            AppSetup.SETTINGS.getDisplayMode().useSimpleMode();
        }
    }

    @Test
    public void theResetClearsTheGroupsExamsOrWithoutAGroupAllOfThemAfterConfirming() {
        // Every exam is done, with grades for exams 1 and 3.
        sql("UPDATE ExamenesReales SET estado = 2",
                "INSERT INTO ExamenesReales_Estadisticas (idExamen, aciertos, fallos, fecha) VALUES (1, 4, 0, '1/1/2026'), (3, 4, 0, '1/1/2026')");
        // Lists the ids of exams still marked and of grades still stored, so one string shows what
        // a reset left.
        String left = "SELECT group_concat(idExamen) FROM (SELECT idExamen FROM ExamenesReales WHERE estado <> 0 UNION ALL SELECT idExamen FROM ExamenesReales_Estadisticas)";
        ExamsScreen screen = group(0).get();
        row(screen, 0, ViewIds.PANEL_REPLAY).performClick();
        confirm();
        // After group 0's reset, exams 3 and 4 stay marked and exam 3's grade stays, so only the
        // group's exams were cleared.
        assertEquals(List.of("3,4,3"), rows(left));
        confirm();
        assertEquals(colourOf(ColorIds.COLOR_GREY), colour(row(screen, 1, ViewIds.ROW_LEFT)));

        // With no group extra, the screen lists every exam: the header plus five.
        screen = Robolectric.buildActivity(ExamsScreen.class).setup().get();
        assertEquals(5, screen.getListAdapter().getCount());
        row(screen, 0, ViewIds.PANEL_REPLAY).performClick();
        confirm();
        // group_concat over no rows gives NULL, read back as "null": nothing is left.
        assertEquals(List.of("null"), rows(left));
    }

    @Test
    public void aRealExamOpenedFromTheMenuIsPlayedAndThenShownDoneWithItsGrade() throws Exception {
        ActivityController<TestTypesScreen> menu = Robolectric.buildActivity(TestTypesScreen.class).setup();
        ((View) HomeMenuScreenTest.withText(menu.get().getListView(), "Exámenes de convocatorias anteriores").getParent()).performClick();
        ExamGroupsScreen groups = next(ExamGroupsScreen.class, started(menu.get())).get();
        row(groups, 1, ViewIds.ROW_LEFT).performClick();
        ActivityController<ExamsScreen> exams = next(ExamsScreen.class, started(groups));
        row(exams.get(), 1, ViewIds.ROW_LEFT).performClick();
        AdGateScreen gate = next(AdGateScreen.class, started(exams.get())).get();
        // The exams screen is stopped as it would be while covered, so the later start and resume
        // show the stored grade.
        exams.pause().stop();
        gate.findViewById(ViewIds.M0).performClick();
        Intent forward = TestDetailScreenTest.mode(next(TestDetailScreen.class, shadowOf(gate).getNextStartedActivity()), 0);
        Intent played = shadowOf(next(ForwardScreen.class, forward).get()).getNextStartedActivity();
        assertEquals(QuestionPlayer.class.getName(), played.getComponent().getClassName());

        // Exam 1 with every answer right (the right option is stored first; question 3 has a detail).
        QuestionPlayer player = QuestionPlayerTest.open(played);
        // realExam is read directly, to check that the played exam is exam 1.
        assertEquals(1, (int) player.realExam.getId());
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();
        // Each tap answers with A, the right option; the plain click on A and the tap on the root
        // layout handle question 3, which has a detail.
        tap(player, player.findViewById(app.res.ViewIds.buttonA));
        tap(player, player.findViewById(app.res.ViewIds.buttonA));
        player.findViewById(app.res.ViewIds.buttonA).performClick();
        tap(player, player.findViewById(app.res.ViewIds.layoutRoot));
        tap(player, player.findViewById(app.res.ViewIds.buttonA));
        // Closing the final dialog ends the play.
        lastDialog(player).findViewById(DrawableRes.dialogButton).performClick();

        exams.start().resume();
        // The date uses the screen's own format, with two-digit day and month, so it matches the
        // stored grade's date.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals("Último resultado: 4 aciertos y 0 fallos (" + today + ")\nMejor resultado: 4 aciertos y 0 fallos (" + today + ")",
                text(row(exams.get(), 1, ViewIds.TITLE_LEFT)));
        assertEquals(colourOf(ColorIds.COLOR_RED), colour(row(exams.get(), 1, ViewIds.ROW_LEFT)));
    }
}
