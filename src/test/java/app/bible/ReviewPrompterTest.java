/*
 * Checks that ReviewPrompter.requestReview reaches the Play Store only when the count passed is
 * above AppConfig.MIN_REVIEW_COUNT. It does so by looking for the bind intent that Play Core
 * starts for its rating service.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReviewPrompterTest {

    /** Play Core binds the Play Store's review service from a looper of its own. */
    private static void idleAllLoopers() {
        // Every looper Robolectric knows is idled, not just the main one, so that work queued on
        // another thread's looper runs before the assertions.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void asksPlayForAReviewOnlyPastTheMinimumCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication application = shadowOf(activity.getApplication());

        // A count exactly at the minimum starts no service, so the threshold is strict.
        ReviewPrompter.requestReview(activity, AppConfig.MIN_REVIEW_COUNT);
        idleAllLoopers();
        assertNull(application.getNextStartedService());

        // One past the minimum binds the service, with its action and package pointing at the Play
        // Store app.
        ReviewPrompter.requestReview(activity, AppConfig.MIN_REVIEW_COUNT + 1);
        idleAllLoopers();
        Intent bind = application.getNextStartedService();
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", bind.getAction());
        assertEquals("com.android.vending", bind.getPackage());
    }
}
