/*
 * Checks the redirect screen: given a detail screen's intent, it must start the question player
 * with the very same extras, compared key by key, and then finish itself.
 */
package app.quizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForwardScreenTest {

    @Test
    public void theRedirectForwardsItsIntentWithEveryExtraToItsDestinationAndCloses() throws Exception {
        Intent standard = TestDetailScreenTest.mode(TestDetailScreenTest.plainTest(), 0);
        ForwardScreen forward = Robolectric.buildActivity(ForwardScreen.class, standard).setup().get();
        Intent played = shadowOf(forward).getNextStartedActivity();
        assertEquals(QuestionPlayer.class.getName(), played.getComponent().getClassName());
        // Equal key sets rule out any extra added or dropped, and the loop then compares each
        // value.
        assertEquals(standard.getExtras().keySet(), played.getExtras().keySet());
        for (String key : standard.getExtras().keySet()) {
            assertEquals(key, standard.getExtras().get(key), played.getExtras().get(key));
        }
        assertTrue(forward.isFinishing());
    }
}
