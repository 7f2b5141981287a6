/*
 * Checks the menu of test kinds: which entries it lists, in which order, with which captions, and
 * which screens they open. The entries depend on the shared AppSetup.SETTINGS flags and on stored
 * results; flags are changed inside try/finally, so later tests find them restored. A
 * failed-questions entry shows once stored statistics name failed questions from either statistics
 * table, and a question count set below the failed total makes its click show a notice. The
 * remove-ads card opens a page, which is also launched with the started intent to check its text.
 */
package app.quizapp;

import static app.quizapp.HomeMenuScreenTest.started;
import static app.quizapp.HomeMenuScreenTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bible.AppSettings;
import app.ids.ViewIds;
import app.menu.MenuItem;
import app.quiz.db.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TestTypesScreenTest {

    private final PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());

    /**
     * A new activity for each call, so the entries reflect the settings and rows stored at that
     * moment.
     */
    private static TestTypesScreen open() {
        return Robolectric.buildActivity(TestTypesScreen.class).setup().get();
    }

    /**
     * Collects the MenuItem ids in adapter order; the expected lists are compared as they are, so
     * order matters.
     */
    private static List<Integer> entries(TestTypesScreen screen) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
            ids.add(((MenuItem) screen.getListAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /** The entry's cell, one a row on an upright screen. */
    private static View cell(TestTypesScreen screen, int row) {
        ListAdapter adapter = screen.getListAdapter();
        // ROW_FIRST is the first cell of the row; on an upright screen each row holds one.
        return adapter.getView(row, null, screen.getListView()).findViewById(ViewIds.ROW_FIRST);
    }

    private void failed(String table, String ids) {
        // Uses the store's database, so the insert lands where the screen reads.
        SQLiteDatabase db = store.openDatabase();
        // Only the failed-ids text changes between calls and it is passed as a bound parameter;
        // the table name is joined into the statement.
        db.execSQL("INSERT INTO " + table + "(aciertos, fallos, fecha, preguntasFalladas) VALUES(1, 2, '1/1/2026', ?)", new Object[] {ids});
        db.close();
    }

    @Test
    public void theEntriesFollowTheSettingsWithTheirCaptionsAndTheCardOpensRemoveAds() throws Exception {
        // After the install day, the remove-ads card shows.
        store.put("fechaInstalacionAplicacion", "1/1/2020");
        TestTypesScreen screen = open();
        // Ids 1, 2, 3 and 101 in this order, with no 102 while no question has failed.
        assertEquals(Arrays.asList(1, 2, 3, 101), entries(screen));
        assertNotNull(withText(cell(screen, 0), "Tests de todo el temario"));
        assertNotNull(withText(cell(screen, 1), "Tests de cada tema"));
        assertNotNull(withText(cell(screen, 2), "Exámenes de convocatorias anteriores"));
        View card = screen.findViewById(ViewIds.layoutMenuRoot);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        Intent adFree = started(screen);
        assertEquals(AdFreeScreen.class.getName(), adFree.getComponent().getClassName());
        // Launching the page with the intent that was started checks that it builds from that
        // intent.
        Activity page = Robolectric.buildActivity(AdFreeScreen.class, adFree).setup().get();
        assertNotNull(withText(page.findViewById(android.R.id.content), "Versión sin anuncios"));

        // With both flags off, entries 2 and 3 go, leaving 1 and 101.
        AppSetup.SETTINGS.setVisible(false);
        AppSetup.SETTINGS.setRealExamsShown(false);
        // finally restores the shared flags even when the assert fails.
        try {
            assertEquals(Arrays.asList(1, 101), entries(open()));
        } finally {
            AppSetup.SETTINGS.setVisible(true);
            AppSetup.SETTINGS.setRealExamsShown(true);
        }
    }

    @Test
    public void theFailedQuestionsEntryCountsThemAndAboveTheQuestionCountGivesNoticeFirst() {
        // One failed id gives the singular caption in row 4, after 1, 2, 3 and 101.
        failed("Test_Estadisticas", "7");
        TestTypesScreen screen = open();
        assertEquals(Arrays.asList(1, 2, 3, 101, 102), entries(screen));
        assertNotNull(withText(cell(screen, 4), "1 pregunta fallada."));

        // Failed questions of the tests and of the topic tests are counted together.
        failed("Test_Estadisticas", "3, 5");
        // The ids listed are 7, then 3 and 5, then 5 and 8, so 5 appears twice; the caption counts
        // five, which means duplicates across rows and tables are all counted and a space after
        // the comma is allowed.
        failed("TemaTest_Estadisticas", "5,8");
        // An exam size of 2, below the 5 failed questions, makes the click show a notice first.
        store.put("numeroPreguntas", "2");
        screen = open();
        View failed = cell(screen, 4);
        assertNotNull(withText(failed, "5 preguntas falladas."));
        failed.performClick();
        assertEquals("El examen tendrá 2 preguntas de tus 5 preguntas falladas.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The screen that entry row opens, then the menu back again. */
    private static Intent opened(ActivityController<TestTypesScreen> menu, int row) throws InterruptedException {
        cell(menu.get(), row).performClick();
        Intent intent = started(menu.get());
        // started takes the intent; pausing and resuming brings the menu back for the next click.
        menu.pause().resume();
        return intent;
    }

    @Test
    public void theEntriesOpenTheBlocksTheTopicsAndTheTopicPickOrHiddenTheExamThroughTheGate() throws Exception {
        ActivityController<TestTypesScreen> menu = Robolectric.buildActivity(TestTypesScreen.class).setup();
        assertEquals(BlocksScreen.class.getName(), opened(menu, 0).getComponent().getClassName());
        assertEquals(TopicsScreen.class.getName(), opened(menu, 1).getComponent().getClassName());
        // Row 3 is entry 101, which opens the topic pick with section 101 and mode 100.
        Intent pick = opened(menu, 3);
        assertEquals(TopicPickScreen.class.getName(), pick.getComponent().getClassName());
        assertEquals(Arrays.asList(101, 100), Arrays.asList(pick.getSerializableExtra("seccion"), pick.getSerializableExtra("modoTest")));

        AppSetup.SETTINGS.setVisible(false);
        try {
            // With the visibility flag off, the entry at row 2 sends section 101 and mode 100
            // through AdGateScreen, which also gets the final class and the app settings.
            Intent exam = opened(Robolectric.buildActivity(TestTypesScreen.class).setup(), 2);
            assertEquals(AdGateScreen.class.getName(), exam.getComponent().getClassName());
            assertEquals(Arrays.asList(101, 100), Arrays.asList(exam.getSerializableExtra("seccion"), exam.getSerializableExtra("modoTest")));
            assertEquals(AppSetup.SCREENS.get(100), exam.getSerializableExtra("claseDestino"));
            assertTrue(exam.getSerializableExtra("parametrosApp") instanceof AppSettings);
        } finally {
            AppSetup.SETTINGS.setVisible(true);
        }
    }
}
