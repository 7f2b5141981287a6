/*
 * Exercises SettingsPreferences over a set-up activity and its PreferenceStore. It checks the
 * defaults for missing keys and which of them get written back. It also checks stored values and
 * bad input, the toggles, and restoreDataAndNotify. The restore refills emptied question and test
 * tables while keeping the topics table, which was left filled.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import app.bible.AppSettings;
import app.quiz.Question;
import app.quiz.Topic;
import app.quiz.db.TemaTestRepository;
import app.quiz.db.TestRepository;
import app.quiz.db.TopicStore;
import app.quiz.db.PreferenceStore;
import app.quiz.db.QuestionTable;
import app.quiz.db.TemaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Built once per test over a fresh default AppSettings.
     */
    private final SettingsPreferences preferences = new SettingsPreferences(activity, new AppSettings());

    private String stored(String key) {
        // Reads straight from a new PreferenceStore, so the checks see what was actually stored.
        return new PreferenceStore(activity).get(key).getValue();
    }

    @Test
    public void missingPreferencesGiveTheirDefaultsAndStoreTheFlags() {
        assertTrue(preferences.isExamModeEnabled());
        // Reading a missing flag stores its default, as the three string checks after each getter
        // show.
        assertEquals("examen", stored("modoContestarSimularExamen"));
        assertFalse(preferences.isOrderedQuestions());
        assertEquals("no", stored("ordenarPreguntas"));
        assertTrue(preferences.isSoundEnabled());
        assertEquals("yes", stored("Configuracion_reproducirSonido"));
        assertEquals(50, preferences.getQuestionCount());
        assertEquals(30, preferences.getTimeSetting());
        assertEquals(1, preferences.getTextSize());
        assertEquals(1, preferences.getAdType());
        assertEquals(6000, preferences.getLoadFrameTimeoutMs());
        assertEquals(80, preferences.getPassPercentage(new AppSettings()));
        assertFalse(preferences.isDesignedForFamilies());
        assertEquals("", preferences.getLanguage());
        assertEquals("", preferences.getRewardedVideoAdId());
        // Concatenating with "" turns a null value into "null", showing the getters stored no
        // install date.
        assertEquals("null", "" + new PreferenceStore(activity).getEntry("fechaInstalacionAplicacion").getValue());
    }

    @Test
    public void storedValuesAndTogglesAreReadBack() {
        PreferenceStore store = new PreferenceStore(activity);
        store.save("modoContestarSimularExamen", "pregunta");
        store.put("numeroPreguntas", "100");
        store.put("tanto_por_ciento_de_preguntas_acertar_aprobar", "60");
        // A value that is not a number falls back to the default of 30.
        store.put("Configuracion_tiempo", "no es un número");
        store.put("designed_for_families", "1");
        // putIfAbsent leaves the existing 100 in place.
        store.putIfAbsent("numeroPreguntas", "25");
        assertFalse(preferences.isExamModeEnabled());
        assertEquals(100, preferences.getQuestionCount());
        assertEquals(60, preferences.getPassPercentage(new AppSettings()));
        assertEquals(30, preferences.getTimeSetting());
        assertTrue(preferences.isDesignedForFamilies());

        // toggleSound returns the new state: on to off, then back to on.
        assertFalse(preferences.toggleSound());
        assertFalse(preferences.isSoundEnabled());
        assertTrue(preferences.toggleSound());
        // Each call flips the text size between 1 and 2.
        preferences.toggleTextSize(null);
        assertEquals(2, preferences.getTextSize());
        preferences.toggleTextSize(null);
        assertEquals(1, preferences.getTextSize());
        preferences.setLanguage("es");
        assertEquals("es", preferences.getLanguage());
        preferences.setShowAppLinks(false);
        // The flag is stored as "0".
        assertEquals("0", stored("mostrar_AppEnlacesPantallaPrincipal"));
    }

    @Test
    public void resetRefillsOnlyEmptyTablesAndSaysSo() {
        SQLiteDatabase db = new TemaTable(activity, null).openDatabase();
        db.execSQL("DELETE FROM Respuestas");
        db.execSQL("DELETE FROM Preguntas");
        db.execSQL("DELETE FROM TemaTest");
        db.execSQL("DELETE FROM Test");
        // Temas is renamed, not emptied, so the restore can show that non-empty tables are left
        // alone.
        db.execSQL("UPDATE Temas SET nombre='Tema propio' WHERE idTema=1");
        db.close();

        // The return value reports that a restore happened.
        assertTrue(preferences.restoreDataAndNotify(100));

        new PreferenceStore(activity).put("ordenarPreguntas", "yes");
        Question question = (Question) new QuestionTable(activity).getByTest(1).get(0);
        assertEquals("El 6 de diciembre de 1978", question.getHint());
        // The emptied tables are refilled: five tests, and two topic tests for topic 1.
        assertEquals(5, new TestRepository(activity, null).getTests().size());
        Topic topic = new TopicStore(activity, null).getTopic(1);
        assertEquals(2, new TemaTestRepository(activity, null).getTests(topic).size());
        // The custom name survives, capitalised and ending in a full stop.
        assertEquals("Tema propio.", topic.getCapitalizedName());
        ShadowAlertDialog dialog = Shadow.extract(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Datos restablecidos", dialog.getTitle());
    }
}
