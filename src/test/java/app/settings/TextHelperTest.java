/*
 * Checks TextHelper's result icons and HTML texts for runs of ten questions at an 80 % pass mark.
 * The scored helper builds each run by recording correct and wrong answers in order.
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.quiz.Exam;
import app.res.DrawableRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {

    private final TextHelper helper = new TextHelper(Robolectric.buildActivity(Activity.class).get());

    private static Exam scored(boolean timed, int correct, int wrong) {
        // Ten questions at 80 %, so 8 correct answers are needed to pass.
        Exam exam = new Exam(10, 80, timed);
        for (int i = 1; i <= correct + wrong; i++) {
            // Answers 1 to correct are recorded as right and the rest as wrong; 8 and 2 give ids
            // 1–8 right and 9–10 wrong.
            if (i <= correct) exam.recordCorrect(i);
            else exam.recordWrong(i);
        }
        return exam;
    }

    @Test
    public void aPassedRunGetsThePassIconAndAFailedOneTheFailIcon() {
        Exam passed = scored(false, 8, 2);
        assertEquals(DrawableRes.icon_passed, helper.getIconId(passed));
        assertEquals("8 aciertos y 2 fallos<br>Para aprobar: 8 aciertos", helper.getResultMessage(passed, true));
        // 7 right is below the 8 needed; with one wrong, the message uses the singular "fallo".
        Exam failed = scored(false, 7, 1);
        assertEquals(DrawableRes.icon_failed, helper.getIconId(failed));
        // A review of failed questions has no pass line.
        assertEquals("7 aciertos y 1 fallo", helper.getResultMessage(failed, false));
    }

    @Test
    public void theIntroGivesTheCountAndTheTimeOnlyForATimedRun() {
        // Only the timed run adds the 30-minute line between the count and the pass line.
        assertEquals("Preguntas: 10<br>Tiempo: 30 minutos<br>Para aprobar: 8 aciertos", helper.getIntroMessage(10, scored(true, 0, 0), null, true, false));
        assertEquals("Preguntas: 10<br>Para aprobar: 8 aciertos", helper.getIntroMessage(10, scored(false, 0, 0), null, true, false));
    }
}
