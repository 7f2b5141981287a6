/*
 * Tests BannerAdController on a layout that holds a banner container and a slot, with a Loadable
 * that counts its showProgress and hideProgress calls. The slot is reserved while the progress
 * shows and shrinks once a banner is in. The screen is told when a banner loads, when no unit is
 * stored and when a loaded banner is refreshed.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.quiz.db.PreferenceStore;
import app.res.DrawableRes;
import app.settings.Loadable;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final LinearLayout slot = new LinearLayout(activity);
    /**
     * told counts hideProgress calls and progress counts showProgress calls. JUnit builds a new
     * instance for each test, so both start at 0.
     */
    private int told;
    private int progress;
    private final Loadable screen = new Loadable() {
        public void hideProgress() { told++; }
        public void showProgress() { progress++; }
        // A fixed height, so the reserved slot height asserted below is an exact number.
        public int getScreenHeight() { return 1000; }
    };

    @Before
    public void screenWithABannerSlot() {
        LinearLayout root = new LinearLayout(activity);
        // The controller gets only the activity, so these ids are how it reaches the container and
        // the slot. The content must therefore be set before any controller is built.
        container.setId(DrawableRes.CONTAINER_ID);
        slot.setId(DrawableRes.SLOT_ID);
        root.addView(container);
        root.addView(slot);
        activity.setContentView(root);
    }

    @Test
    public void reservesTheSlotLoadsABannerAndTellsTheScreen() {
        // A unit stored under admob_banner is what lets loadAd add an AdView; the last test leaves
        // it out.
        new PreferenceStore(activity).put("admob_banner", "banner-unit");
        BannerAdController controller = new BannerAdController(activity, screen);
        // 15 % of the screen height is held while the screen shows its progress
        assertEquals(150, slot.getLayoutParams().height);
        assertEquals(1, progress);

        controller.loadAd();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        // With a banner added, the slot becomes 50 dp in pixels, rounded after multiplying by the
        // display density.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), slot.getLayoutParams().height);
        // Idling the main looper delivers the load callback, after which the banner counts as
        // loaded and hideProgress has run once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isAdLoaded());
        assertEquals(1, told);

        // a loaded banner is not asked for again: the screen is only told
        controller.refreshAd();
        assertEquals(1, container.getChildCount());
        assertEquals(2, told);
    }

    @Test
    public void aBannerThatFailsToLoadMakesWayForTheNextOne() {
        new PreferenceStore(activity).put("admob_banner", "banner-unit");
        BannerAdController controller = new BannerAdController(activity, screen);
        controller.loadAd();
        ((AdView) container.getChildAt(0)).getAdListener().onAdFailedToLoad(new LoadAdError("no fill"));
        controller.refreshAd();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void withNoBannerUnitNothingLoadsButTheScreenIsTold() {
        BannerAdController controller = new BannerAdController(activity, screen);
        // With no unit nothing is added, yet the screen is still told once, so its progress does
        // not hang.
        controller.loadAd();
        assertEquals(0, container.getChildCount());
        assertFalse(controller.isAdLoaded());
        assertEquals(1, told);
    }
}
