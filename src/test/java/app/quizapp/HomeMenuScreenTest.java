/*
 * Tests the home menu: panel sizes derived from the display width, the banner and the related-apps
 * panel, the buttons that open other screens, and the rate and share intents. The Choreographer is
 * paused before each test and released after it, because the endless logo animation would keep an
 * idle busy. The After step also tears the activity down. started() and withText() are shared with
 * the other screen tests to catch launched intents and find views by text.
 */
package app.quizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.quiz.db.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuScreenTest {

    private final PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
    private ActivityController<HomeMenuScreen> controller;

    @Before
    public void framesOnlyAsTheClockMoves() {
        // The logo pulses forever, so an idle that ran every frame would never end.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void framesAgain() {
        // The activity goes through pause, stop and destroy, so its animation ends before frames
        // run again.
        if (controller != null) controller.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
    }

    private HomeMenuScreen open() {
        // The controller is kept so that tests can pause and resume the menu and the After step
        // can destroy it.
        controller = Robolectric.buildActivity(HomeMenuScreen.class).setup();
        return controller.get();
    }

    /** The intent that the launch thread starts, polled for up to a second. */
    static Intent started(Activity activity) throws InterruptedException {
        // Waits in 10 ms steps, at most 100 of them, while nothing has started. It then takes the
        // intent off the queue, so a later call sees the next one.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) Thread.sleep(10);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen of the intent, which shows its title, and leaves it by its button. */
    private static void showsAndLeaves(Class<? extends Activity> screen, Intent intent, String title) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        View content = shown.findViewById(android.R.id.content);
        // The title must be visible, and the "Volver" button must close the screen.
        assertEquals(View.VISIBLE, withText(content, title).getVisibility());
        withText(content, "Volver").performClick();
        assertTrue(shown.isFinishing());
    }

    static View withText(View view, String text) {
        // Depth-first: a TextView whose text equals the string exactly is returned. Otherwise the
        // children are searched in order and the first match wins; the result is null when nothing
        // matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void assertSize(int width, int height, View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }

    @Test
    public void itsPanelsAreSizedFromTheScreenWithTheFooterTheBannerAndOnALaterDayTheRelatedApps() {
        store.put("admob_banner", "banner-unit");
        HomeMenuScreen menu = open();
        int width = menu.getResources().getDisplayMetrics().widthPixels;
        // Eleven buttons fit across with 6 pixels for each: (width - 66) / 11. On a 320-pixel
        // display that is 254 / 11 = 23.
        int button = (width - 6 * 11) / 11;
        assertSize(button, button, menu.findViewById(ViewIds.title_layout));
        assertSize(button, button, menu.findViewById(ViewIds.test_button));
        assertSize(button * 3, button, menu.findViewById(ViewIds.options_button));
        assertSize(button * 3, button, menu.findViewById(ViewIds.label_panel));
        assertSize(button * 3, button, menu.findViewById(ViewIds.footer_panel));
        // The ad panel is two thirds of the width at a 4:1 ratio: on 320 pixels, 213 by 53.
        assertSize(width * 2 / 3, width * 2 / 3 / 4, menu.findViewById(ViewIds.ad_panel));
        assertEquals(DrawableIds.background_portrait,
                shadowOf(menu.findViewById(ViewIds.main_layout).getBackground()).getCreatedFromResId());
        // With a banner unit stored in preferences, the menu puts an AdView into the container.
        assertTrue(((FrameLayout) menu.findViewById(app.res.DrawableRes.CONTAINER_ID)).getChildAt(0) instanceof AdView);
        // The install day shows no related apps.
        ViewGroup apps = menu.findViewById(ViewIds.apps_panel);
        assertEquals(View.GONE, apps.getVisibility());

        // An earlier install date; once the menu resumes, the related-apps panel appears.
        store.put("fechaInstalacionAplicacion", "1/1/2020");
        controller.pause().resume();
        // The catalogue's other app of this kind: this app itself is left out.
        assertEquals(View.VISIBLE, apps.getVisibility());
        assertEquals(1, apps.getChildCount());
    }

    @Test
    public void theButtonsOpenTheirScreens() throws Exception {
        HomeMenuScreen menu = open();
        menu.findViewById(ViewIds.test_button).performClick();
        assertEquals(TestTypesScreen.class.getName(), started(menu).getComponent().getClassName());
        // Each check pauses and resumes the menu before the next click, as if returning from the
        // opened screen.
        controller.pause().resume();
        menu.findViewById(ViewIds.footer_panel).performClick();
        assertEquals(PromoScreen.class.getName(), started(menu).getComponent().getClassName());
        controller.pause().resume();
        menu.findViewById(ViewIds.options_button).performClick();
        assertEquals(SettingsScreen.class.getName(), started(menu).getComponent().getClassName());
        controller.pause().resume();
        // These buttons are found by their text anywhere in the window.
        withText(menu.getWindow().getDecorView(), "Otras apps").performClick();
        assertEquals(OtherAppsScreen.class.getName(), started(menu).getComponent().getClassName());
        controller.pause().resume();
        withText(menu.getWindow().getDecorView(), "Sin anuncios").performClick();
        // The remove-ads screen is opened too, to check its title and its back button.
        showsAndLeaves(RemoveAdsScreen.class, started(menu), "Quitar publicidad");
    }

    @Test
    public void rateOpensThisAppInTheStoreAndShareSendsItsTitleAndLink() {
        HomeMenuScreen menu = open();
        View screen = menu.getWindow().getDecorView();
        withText(screen, "Valorar").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With frames paused, the dialog's click is handled once the clock moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link uses the app's package name.
        assertEquals("market://details?id=app.quizapp", rate.getDataString());

        withText(screen, "Compartir").performClick();
        // Share goes through a chooser, and the actual share intent is nested in EXTRA_INTENT.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartir con", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Test de oposiciones", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=app.quizapp", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
