/*
 * Drives AdGateScreen from intents carrying a topic list, a section and a test mode. The tests
 * check which activity its start control launches, what its option buttons and mode toggle save to
 * preferences, and what opens when the rewarded ad cannot load. UnloadedRewardedAd replaces
 * RewardedAd.load in the second test so that every load fails at once.
 */
package app.quizapp;

import static app.quizapp.HomeMenuScreenTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ids.ViewIds;
import app.quiz.db.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class AdGateScreenTest {

    /**
     * Built on the application context, so it reads and writes the same preferences as the screen.
     */
    private final PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());

    /** A rewarded ad that never loads, as with no network. */
    @Implements(RewardedAd.class)
    public static class UnloadedRewardedAd {
        @Implementation
        public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
            // The failure callback runs inside load itself, on the calling thread, so no looper
            // needs idling to see it.
            callback.onAdFailedToLoad(new LoadAdError("Sin conexión"));
        }
    }

    /**
     * Depth-first search over the view tree that checks children before the view itself and
     * returns the first ToggleButton found, or null when there is none.
     */
    private static ToggleButton toggle(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ToggleButton found = toggle(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof ToggleButton ? (ToggleButton) view : null;
    }

    /**
     * Reads back the value stored under a key through a fresh PreferenceStore.
     */
    private static String value(String key) {
        return new PreferenceStore(RuntimeEnvironment.getApplication()).get(key).getValue();
    }

    @Test
    public void anExamOverTopicsSavesItsOptionsAndOpensItsPlayerOnceTheAdIsWatched() throws Exception {
        store.put("fechaInstalacionAplicacion", "1/1/2020");
        // Topic id list "2", section 101 and test mode 100, reused for each screen below.
        Intent exam = new Intent().putExtra("listadoIdentificadoresTemas", "2").putExtra("seccion", 101).putExtra("modoTest", 100);
        // In exam mode (the default) the simulator opens the timed exam player.
        AdGateScreen timed = Robolectric.buildActivity(AdGateScreen.class, exam).setup().get();
        // Clicking the start control in the default mode launches ExamPlayer.
        timed.findViewById(ViewIds.M0).performClick();
        assertEquals(ExamPlayer.class.getName(), shadowOf(timed).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen is built for each launch checked.
        AdGateScreen gate = Robolectric.buildActivity(AdGateScreen.class, exam).setup().get();
        assertEquals("Elige las opciones y pulsa Empezar:", ((TextView) gate.findViewById(ViewIds.Z)).getText().toString());
        // The option buttons with ids 25 and 60 save those same numbers, as the questions count
        // and time setting read back below.
        gate.findViewById(25).performClick();
        gate.findViewById(60).performClick();
        ToggleButton mode = toggle(gate.findViewById(ViewIds.C0));
        // The toggle starts checked; one click switches it and saves "pregunta" under
        // modoContestarSimularExamen.
        assertTrue(mode.isChecked());
        mode.performClick();
        assertEquals("25 60 pregunta", value("numeroPreguntas") + " " + value("Configuracion_tiempo") + " " + value("modoContestarSimularExamen"));

        // Question by question now: the question player, with every extra.
        gate.findViewById(ViewIds.M0).performClick();
        Intent played = shadowOf(gate).getNextStartedActivity();
        assertEquals(QuestionPlayer.class.getName(), played.getComponent().getClassName());
        assertEquals("2", played.getStringExtra("listadoIdentificadoresTemas"));
        // After launching the player the gate finishes itself.
        assertTrue(gate.isFinishing());

        gate = Robolectric.buildActivity(AdGateScreen.class, exam).setup().get();
        // ViewIds.z opens RemoveAdsScreen, read through HomeMenuScreenTest.started.
        gate.findViewById(ViewIds.z).performClick();
        assertEquals(RemoveAdsScreen.class.getName(), started(gate).getComponent().getClassName());
    }

    @Test
    @Config(shadows = UnloadedRewardedAd.class, instrumentedPackages = "com.google.android.gms.ads.rewarded")
    public void afterFourFailedLoadsARealExamOpensWithoutTheAd() {
        // With no start button pressed: a real exam opens its grade history.
        AdGateScreen gate = Robolectric.buildActivity(AdGateScreen.class, new Intent().putExtra("seccion", 3)).setup().get();
        assertEquals(TestDetailScreen.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }
}
