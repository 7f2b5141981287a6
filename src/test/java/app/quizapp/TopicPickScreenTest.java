/*
 * Drives the topic-picking screen under Robolectric. All three topics start ticked, and the
 * select-all box unticks them. Starting with nothing ticked raises a notice dialog. Ticking the
 * first and third rows then sends an intent to the ad gate carrying their ids and the exam
 * settings. The shared row and started helpers reach a row's views and the intent the screen
 * launched.
 */
package app.quizapp;

import static app.quizapp.BlocksScreenTest.row;
import static app.quizapp.HomeMenuScreenTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import app.bible.AppSettings;
import app.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TopicPickScreenTest {

    /**
     * Casts the view that row finds in the row at list position topic, because row returns a plain
     * view.
     */
    private static CheckBox tick(TopicPickScreen screen, int topic) {
        return (CheckBox) row(screen, topic, ViewIds.topic_check);
    }

    @Test
    public void theTickedTopicsOpenTheExamOverThemThroughTheGateAndNoneGivesNotice() throws Exception {
        TopicPickScreen screen = Robolectric.buildActivity(TopicPickScreen.class).setup().get();
        assertEquals(3, screen.getListAdapter().getCount());
        // Both ends start ticked, so the select-all click below acts as untick-all, which the
        // check on row 0 confirms.
        assertTrue(tick(screen, 0).isChecked() && tick(screen, 2).isChecked());
        screen.findViewById(ViewIds.select_all_check).performClick();
        assertFalse(tick(screen, 0).isChecked());
        screen.findViewById(ViewIds.start_button).performClick();
        assertEquals("Aviso", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Elige al menos un tema.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // After the untick-all, each click ticks its row again, leaving only positions 0 and 2
        // ticked.
        tick(screen, 0).performClick();
        tick(screen, 2).performClick();
        screen.findViewById(ViewIds.start_button).performClick();
        Intent exam = started(screen);
        assertEquals(AdGateScreen.class.getName(), exam.getComponent().getClassName());
        // Positions 0 and 2 map to topic ids 1 and 3, joined as "1, 3" in list order.
        assertEquals("1, 3", exam.getStringExtra("listadoIdentificadoresTemas"));
        assertEquals(101, exam.getSerializableExtra("seccion"));
        assertEquals(100, exam.getSerializableExtra("modoTest"));
        // Exam mode (the default) plays it with the exam player.
        assertEquals(AppSetup.SCREENS.get(100), exam.getSerializableExtra("claseDestino"));
        assertTrue(exam.getSerializableExtra("parametrosApp") instanceof AppSettings);
        // The screen finishes itself once it has handed off to the gate.
        assertTrue(screen.isFinishing());
    }
}
