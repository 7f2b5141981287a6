/*
 * Opens the settings activity and reads each row as a title followed by its control, checking that
 * the row shows the saved value and that a change is written to PreferenceStore under its key.
 * After the changes, the rows are read again and must show the new values. The reset row is
 * checked through its dialogs: the question table is emptied first, stays empty while the
 * confirmation is open, and holds rows again once the confirmation is accepted and the main looper
 * is drained, after which a done dialog appears. open fills rows, so control, current and shows
 * need it first.
 */
package app.quizapp;

import static app.quizapp.QuestionPlayerTest.rows;
import static app.quizapp.QuestionPlayerTest.spelled;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.quiz.db.PreferenceStore;
import app.quiz.db.QuestionTable;
import app.res.DrawableRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * Row titles in display order; index 3 is the reset row, which has a button and no radio
     * value.
     */
    private static final String[] TITLES = {"Orden de las preguntas", "Tama?o del texto", "Simulacro: forma de responder",
            "Restablecer los datos", "Preguntas del simulacro:", "Tiempo del simulacro:", "Nota para aprobar:"};

    /**
     * The layout that holds one child per settings row, set by open.
     */
    private ViewGroup rows;

    private void open() {
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        // Also checks that the screen's header shows its title.
        assertEquals("Ajustes", spelled(screen.findViewById(DrawableRes.settings_header)));
        rows = screen.findViewById(DrawableRes.settings_layout);
    }

    /** The control that ends row i (its switch, radio buttons or button); the title starts it. */
    private View control(int i) {
        ViewGroup row = (ViewGroup) rows.getChildAt(i);
        // Guards the row order: if rows are added or moved, this fails before the wrong control is
        // clicked, and stripping spaces keeps spacing differences from failing it.
        assertEquals(TITLES[i].replace(" ", ""), spelled(row.getChildAt(0)).replace(" ", ""));
        // The last child is taken, so rows with a description between the title and the control
        // are read the same way.
        return row.getChildAt(row.getChildCount() - 1);
    }

    /** The current value that radio row i checks and names. */
    private int current(int i, String description) {
        ViewGroup row = (ViewGroup) rows.getChildAt(i);
        // Child 1 is the description that names the current value.
        assertEquals(description, ((TextView) row.getChildAt(1)).getText().toString());
        // The radio button ids are the values themselves, so the checked id is, for example, 50
        // for fifty questions.
        return ((RadioGroup) control(i)).getCheckedRadioButtonId();
    }

    /** The switches' states, and the radio buttons checked and named, row by row. */
    private void shows(boolean ordered, boolean normalText, boolean exam, int count, int minutes, int pass) {
        // Expects exactly seven rows, one per title.
        assertEquals(TITLES.length, rows.getChildCount());
        assertEquals(ordered, ((ToggleButton) control(0)).isChecked());
        assertEquals(normalText, ((ToggleButton) control(1)).isChecked());
        assertEquals(exam, ((ToggleButton) control(2)).isChecked());
        // Row 3 is skipped here because the reset button holds no value.
        assertEquals(count, current(4, "Número de preguntas del simulacro (valor actual " + count + ")"));
        assertEquals(minutes, current(5, "Tiempo para responder el simulacro (valor actual " + minutes + " minutos)"));
        assertEquals(pass, current(6, "Nota para aprobar (valor actual " + pass + ")"));
    }

    private static String stored(String key) {
        // Reads through a new store on the application, so it sees what was saved, not what the
        // screen shows.
        return new PreferenceStore(RuntimeEnvironment.getApplication()).get(key).getValue();
    }

    @Test
    public void eachRowShowsItsValueAndAChangeIsSavedUnderItsKeyAndShown() {
        open();
        // Defaults on a fresh start: switch 0 off, switches 1 and 2 on, 50 questions, 30 minutes
        // and 80 to pass.
        shows(false, true, true, 50, 30, 80);

        control(0).performClick();
        control(1).performClick();
        control(2).performClick();
        // findViewById with a value works because each radio button's id equals its value.
        control(4).findViewById(100).performClick();
        control(5).findViewById(90).performClick();
        control(6).findViewById(60).performClick();
        // Values are saved as strings: turning the first switch on stores "yes", turning the
        // text-size switch off stores "2".
        assertEquals("yes", stored("ordenarPreguntas"));
        assertEquals("2", stored("tamano_textos"));
        assertEquals("pregunta", stored("modoContestarSimularExamen"));
        assertEquals("100", stored("numeroPreguntas"));
        assertEquals("90", stored("Configuracion_tiempo"));
        assertEquals("60", stored("tanto_por_ciento_de_preguntas_acertar_aprobar"));
        // The rows are built again, once each, from the saved values.
        shows(true, false, false, 100, 90, 60);
    }

    @Test
    public void resetAsksFirstThenRefillsTheEmptyTablesAndSaysItIsDone() {
        // Empties the question table directly, so the reset has something to restore that the test
        // can see.
        SQLiteDatabase db = new QuestionTable(RuntimeEnvironment.getApplication()).openDatabase();
        db.execSQL("DELETE FROM Preguntas");
        db.close();
        open();
        assertEquals("Restablecer", ((Button) control(3)).getText().toString());
        control(3).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restablecer los datos", shadowOf(confirm).getTitle());
        // Clicking the button only asks; the table is still empty while the confirmation is open.
        assertEquals("[]", rows("SELECT idPregunta FROM Preguntas LIMIT 1").toString());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work, so the refill has completed before the table is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first restored question has id 1.
        assertEquals("[1]", rows("SELECT idPregunta FROM Preguntas LIMIT 1").toString());
        // The latest dialog is now the done notice, not the confirmation.
        assertEquals("Datos restablecidos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
