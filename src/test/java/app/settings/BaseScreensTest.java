/*
 * Checks the shared activity bases using small subclasses that all use one AppSettings instance.
 * It covers window setup, locale handling, the screen-size getters and launching the next screen
 * with extras behind a progress dialog. It also covers HTML alert dialogs and the launcher that
 * starts its target once ads consent is settled. Launches run off the main thread, so the started
 * helper polls for the intent.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import app.bible.AppSettings;
import app.bible.LocaleHelper;
import app.quiz.db.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Kept as one instance so tests can check that each base stores this exact object.
     */
    static final AppSettings SETTINGS = new AppSettings();

    /**
     * Minimal BaseActivity that only hands the shared settings to the base's creation step.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            onCreateWithConfig(savedInstanceState, SETTINGS);
        }
    }

    /**
     * The same minimal subclass over BaseListActivity.
     */
    public static class ListScreen extends BaseListActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            onCreateWithConfig(savedInstanceState, SETTINGS);
        }
    }

    /**
     * Empty target activity for the launches.
     */
    public static class Next extends Activity {
    }

    /**
     * Launcher whose target is Next; loadAdsConsent runs right after initLauncher.
     */
    public static class Launcher extends LauncherActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            initLauncher(savedInstanceState, SETTINGS, Next.class);
            loadAdsConsent();
        }
    }

    /** The intent the launch thread starts, polled for up to a second. */
    private static Intent started(Activity activity) throws InterruptedException {
        // Polls up to 100 times at 10 ms, about one second. It returns null if nothing started,
        // which the tests use to show a launch was refused.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) Thread.sleep(10);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bothBasesSetUpTheWindowConfigMetricsAndLocale() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        for (Activity activity : new Activity[] {screen, list}) {
            assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            // Both bases apply the locale during creation; this environment's default language is
            // "en".
            assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
        }
        // The config field holds the very settings object passed in.
        assertSame(SETTINGS, screen.config);
        assertSame(SETTINGS, list.config);
        // Both name the width getHeight and the height getScreenHeight.
        assertEquals(metrics.widthPixels, screen.getScreenWidth());
        assertEquals(metrics.heightPixels, screen.getScreenHeight());
        assertEquals(metrics.widthPixels, list.getScreenWidth());
        assertEquals(metrics.heightPixels, list.getScreenHeight());
        assertTrue(screen.isPortrait() && list.isPortrait());
        // The system language was saved for the next start.
        assertEquals("en", new PreferenceStore(screen).get("idioma").getValue());
    }

    @Test
    public void theSystemLanguageIsKeptForSpanishEnglishAndPortugueseOnlyAndAStoredOneWins() {
        Application activity = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(activity);
        // A Brazilian Portuguese system locale is stored as plain "pt".
        RuntimeEnvironment.setQualifiers("pt-rBR");
        LocaleHelper.applyLocale(activity, SETTINGS);
        assertEquals("pt", store.get("idioma").getValue());

        // Clearing the stored language makes the next call read the system language again; French
        // is not kept, so "en" is stored instead.
        store.put("idioma", "");
        RuntimeEnvironment.setQualifiers("fr");
        LocaleHelper.applyLocale(activity, SETTINGS);
        assertEquals("en", store.get("idioma").getValue());

        // A stored "es" wins over the French system locale and is applied to the configuration.
        store.put("idioma", "es");
        LocaleHelper.applyLocale(activity, SETTINGS);
        assertEquals("es", activity.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void theNextScreenOpensWithItsExtrasAndADialogOnceUntilResumed() throws Exception {
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class).setup();
        ListScreen list = controller.get();
        Map extras = new HashMap();
        extras.put("seccion", 2);
        // The map's entries become extras of the started intent, and the progress dialog shows the
        // given message.
        list.startActivityWithExtras(list, Next.class, extras, "Abriendo");
        Intent intent = started(list);
        assertEquals(Next.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getSerializableExtra("seccion"));
        assertTrue(list.progressDialog.isShowing());

        // While the first launch is still in progress, a second one starts nothing, as the null
        // result within the polling second shows.
        list.startActivityWithExtras(list, Next.class, extras, "Abriendo");
        assertNull(started(list));
        // Back in front, the screen opens again; hideProgress hides the dialog.
        controller.pause().resume();
        list.startActivityWithExtras(list, Next.class, extras, "Abriendo");
        assertEquals(Next.class.getName(), started(list).getComponent().getClassName());
        list.hideProgress();
        assertFalse(list.progressDialog.isShowing());

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.startActivityWithExtras(screen, Next.class, extras, "Abriendo");
        assertEquals(2, started(screen).getSerializableExtra("seccion"));
        // The plain screen has already launched and has not been resumed, so this launch also
        // starts nothing.
        screen.startActivityClassWithProgress(screen, Next.class, "Abriendo");
        assertNull(started(screen));
        screen.showProgress();
        // Without a message argument, showProgress uses "Cargando...".
        assertEquals("Cargando...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        screen.hideProgress();
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void anAlertShowsItsHtmlTextAndOnlyItsButtonClosesIt() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        boolean[] clicked = {false};
        // The title and message are HTML, so the tags are stripped from the shown text; -1 is
        // passed as the icon argument.
        list.showAlertDialog("<b>Aviso</b>", "No hay <i>preguntas</i>", -1, "OK", (dialog, which) -> clicked[0] = true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aviso", shadowOf(dialog).getTitle().toString());
        assertEquals("No hay preguntas", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so back or outside touches cannot close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's listener runs only once the main looper processes the queued click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
    }

    @Test
    public void theLauncherStartsItsTargetOnceConsentIsSettled() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Consent is already settled in this environment, so setup alone starts Next and finishes
        // the launcher.
        assertEquals(Next.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        launcher.startTargetActivity();
        // Calling startTargetActivity again starts no second screen.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
