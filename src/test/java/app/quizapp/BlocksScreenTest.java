/*
 * Tests BlocksScreen, a list screen that groups the tests into numbered blocks. The static helpers
 * here are shared with other screen tests: running SQL on the app's database, building a list row
 * through the adapter, reading a view's background colour or drawable resource, and answering the
 * latest dialog. The tests seed the Test and Test_Estadisticas tables, then check block labels,
 * the colours and bars given for progress, the header's filter buttons, opening a block, and the
 * reset behind two confirmations.
 */
package app.quizapp;

import static app.quizapp.HomeMenuScreenTest.started;
import static app.quizapp.QuestionPlayerTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import java.util.List;

import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.model.BlockSummary;
import app.quiz.db.PreferenceStore;
import app.res.ColorIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BlocksScreenTest {

    /** Runs statements on the app's database. */
    static void sql(String... statements) {
        // The database is reached through PreferenceStore, and the statements run in the order
        // given.
        SQLiteDatabase db = new PreferenceStore(RuntimeEnvironment.getApplication()).openDatabase();
        for (String statement : statements) db.execSQL(statement);
        db.close();
    }

    /** Row i of a list screen as its adapter builds it (row 0 is the header). */
    static View row(ListActivity screen, int i) {
        // No convertView is passed, so each call builds a new view from the adapter's current
        // data, with the listeners the adapter attaches.
        return screen.getListAdapter().getView(i, null, screen.getListView());
    }

    static View row(ListActivity screen, int i, int id) {
        return row(screen, i).findViewById(id);
    }

    static int colour(View view) {
        // Only works on a view whose background is a ColorDrawable; any other background makes the
        // cast throw ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int colourOf(int id) {
        // Resolves a colour resource to its ARGB value so that it compares directly with colour().
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    static int drawable(View view) {
        // Gives the resource id the background drawable was created from, as Robolectric records
        // it.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Answers the dialog shown last with its first button and lets its click run. */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button click queued before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTestsComeInBlocksByProgressFilteredOpenedAndResetAfterConfirming() throws Exception {
        // Fifteen tests in blocks of ten: the first ten done, and one of the rest.
        sql("INSERT INTO Test (idRelacion, numero) VALUES (6, 6), (7, 7), (8, 8), (9, 9), (10, 10), (11, 11), (12, 12), (13, 13), (14, 14), (15, 15)",
                "UPDATE Test SET estado = 2 WHERE idRelacion <= 10", "UPDATE Test SET estado = 2 WHERE idRelacion = 12",
                "INSERT INTO Test_Estadisticas (idRelacion, aciertos, fallos, fecha) VALUES (1, 6, 0, '1/1/2026')");
        BlocksScreen screen = Robolectric.buildActivity(BlocksScreen.class).setup().get();
        // A count of 3 covers the header and two blocks: getItem numbers the blocks from 0, while
        // getView row 0 is the header.
        assertEquals(3, screen.getListAdapter().getCount());
        assertEquals("1 - 10", ((BlockSummary) screen.getListAdapter().getItem(0)).getLabel());
        assertEquals("11 - 15", ((BlockSummary) screen.getListAdapter().getItem(1)).getLabel());
        // Block 1 - 10, with all ten done, is red with a full bar.
        assertEquals(colourOf(ColorIds.COLOR_RED), colour(row(screen, 1, ViewIds.ROW_LEFT)));
        assertEquals(DrawableIds.BAR_FULL, drawable(row(screen, 1, ViewIds.BAR_LEFT)));
        // Block 11 - 15, with one of five done, is gold with a partial bar.
        assertEquals(colourOf(ColorIds.COLOR_GOLD), colour(row(screen, 2, ViewIds.ROW_LEFT)));
        assertEquals(DrawableIds.BAR_PARTIAL, drawable(row(screen, 2, ViewIds.BAR_LEFT)));

        // Without the done ones, then without the started ones too.
        row(screen, 0, ViewIds.N).performClick();
        assertEquals(List.of("11 - 15"), List.of(((BlockSummary) screen.getListAdapter().getItem(0)).getLabel()));
        // Adding the O filter also drops the partly done block, so only the header is left.
        row(screen, 0, ViewIds.O).performClick();
        assertEquals(1, screen.getListAdapter().getCount());
        // Clicking N again turns its filter off, and row 1 is block 1 - 10 again.
        row(screen, 0, ViewIds.N).performClick();

        // Opening the block starts TestsScreen with its BlockSummary under bloqueDeTests, whose
        // last index is 10.
        row(screen, 1, ViewIds.ROW_LEFT).performClick();
        Intent block = started(screen);
        assertEquals(TestsScreen.class.getName(), block.getComponent().getClassName());
        assertEquals(10, ((BlockSummary) block.getSerializableExtra("bloqueDeTests")).getLastIndex());

        // The header's D0 asks first; once confirmed, every test state is back to 0 and the
        // statistics rows are gone.
        row(screen, 0, ViewIds.D0).performClick();
        confirm();
        assertEquals(List.of("0"), rows("SELECT COUNT(*) FROM Test WHERE estado <> 0"));
        assertEquals(List.of("0"), rows("SELECT COUNT(*) FROM Test_Estadisticas"));
        // A second dialog follows the reset; once it is answered, block 1 - 10 shows grey.
        confirm();
        assertEquals(colourOf(ColorIds.COLOR_GREY), colour(row(screen, 1, ViewIds.ROW_LEFT)));
    }

    @Test
    public void fewerTestsThanTheSmallestBlockMakeOneBlock() {
        // With test 5 deleted, the four remaining tests form a single block, labelled 1 - 4.
        sql("DELETE FROM Test WHERE idRelacion = 5");
        BlocksScreen screen = Robolectric.buildActivity(BlocksScreen.class).setup().get();
        assertEquals("1 - 4", ((BlockSummary) screen.getListAdapter().getItem(0)).getLabel());
    }
}
