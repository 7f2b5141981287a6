/*
 * Checks the real-exam groups screen: the shared SQL helper marks some exams done and adds a
 * grade, then each group row is read for its name, done count, colour and bar. A click on a group
 * row must start the exams screen with that group and the section. The replay panel on the header
 * row must clear every exam's state and grade only once the dialog is confirmed, and a second
 * confirm() comes before the rows are read again.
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
import static app.quizapp.QuestionPlayerTest.spelled;
import static app.quizapp.QuestionPlayerTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.quiz.RealExamGroup;
import app.res.ColorIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamGroupsScreenTest {

    @Test
    public void theGroupsShowHowManyExamsAreDoneOpenTheirExamsAndAreResetAfterConfirming() throws Exception {
        // One of the first group's two exams done, both of the second's.
        sql("UPDATE ExamenesReales SET estado = 2 WHERE idExamen IN (1, 3, 4)",
                "INSERT INTO ExamenesReales_Estadisticas (idExamen, aciertos, fallos, fecha) VALUES (3, 4, 0, '1/1/2026')");
        // setup() takes the activity through create, start and resume, so the adapter is filled
        // from the already updated tables.
        ExamGroupsScreen screen = Robolectric.buildActivity(ExamGroupsScreen.class).setup().get();
        // Two groups give three items: position 0 is the header row that holds the filter boxes
        // and the replay panel, so the groups sit at positions 1 and 2.
        assertEquals(3, screen.getListAdapter().getCount());
        assertEquals("Auxiliar Administrativo", spelled(row(screen, 1, ViewIds.BODY_LEFT)));
        // Only one of the first group's two exams is marked, so the row reads 1/2, and gold with a
        // partial bar marks that in-between case.
        assertEquals("(1/2) exámenes realizados.", text(row(screen, 1, ViewIds.TITLE_LEFT)));
        assertEquals(colourOf(ColorIds.COLOR_GOLD), colour(row(screen, 1, ViewIds.ROW_LEFT)));
        assertEquals(DrawableIds.BAR_PARTIAL, drawable(row(screen, 1, ViewIds.BAR_LEFT)));
        assertEquals("Administrativo", spelled(row(screen, 2, ViewIds.BODY_LEFT)));
        assertEquals("(2/2) exámenes realizados.", text(row(screen, 2, ViewIds.TITLE_LEFT)));
        // With all its exams done, a group row is red with a full bar, unlike the gold partial row
        // above.
        assertEquals(colourOf(ColorIds.COLOR_RED), colour(row(screen, 2, ViewIds.ROW_LEFT)));
        assertEquals(DrawableIds.BAR_FULL, drawable(row(screen, 2, ViewIds.BAR_LEFT)));
        // Groups have no filters.
        assertEquals(View.GONE, row(screen, 0, ViewIds.CHECK_DONE).getVisibility());

        row(screen, 2, ViewIds.ROW_LEFT).performClick();
        Intent exams = started(screen);
        assertEquals(ExamsScreen.class.getName(), exams.getComponent().getClassName());
        // The extra carries the group object itself, and id 2 shows that the clicked row maps to
        // the second group.
        assertEquals(2, ((RealExamGroup) exams.getSerializableExtra("examenRealGrupo")).getId());
        // The section number is passed on unchanged to the exams screen.
        assertEquals(3, exams.getSerializableExtra("seccion"));

        // Every exam's state and grade goes, once confirmed.
        row(screen, 0, ViewIds.PANEL_REPLAY).performClick();
        // Before the dialog is answered nothing is cleared: three exams still have a non-zero
        // state and the one grade row remains.
        assertEquals(List.of("3 1"), rows("SELECT (SELECT COUNT(*) FROM ExamenesReales WHERE estado <> 0), (SELECT COUNT(*) FROM ExamenesReales_Estadisticas)"));
        // Accepting the dialog drops both counts to zero, so this reset covers the exams of every
        // group, not only one.
        confirm();
        assertEquals(List.of("0 0"), rows("SELECT (SELECT COUNT(*) FROM ExamenesReales WHERE estado <> 0), (SELECT COUNT(*) FROM ExamenesReales_Estadisticas)"));
        // Only after this second confirm() are the rows read, and they show the cleared data: 0/2,
        // grey, with the bar hidden.
        confirm();
        assertEquals("(0/2) exámenes realizados.", text(row(screen, 2, ViewIds.TITLE_LEFT)));
        assertEquals(colourOf(ColorIds.COLOR_GREY), colour(row(screen, 2, ViewIds.ROW_LEFT)));
        assertEquals(View.INVISIBLE, row(screen, 2, ViewIds.BAR_LEFT).getVisibility());
    }
}
