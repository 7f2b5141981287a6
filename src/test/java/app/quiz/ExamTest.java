/*
 * Plain JUnit tests, with no Android runtime, of Exam's scoring, answer memory and navigation, and
 * of how Question and Answer handle empty or excluded options. Each Exam is built from a question
 * count, a pass percentage and a flag, driven through its record and add calls, and then read
 * through its derived limits and counts.
 */
package app.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ExamTest {

    @Test
    public void limitsPassingAndStillNeededFollowThePassPercentage() {
        // 10 questions at 80 % need 8 right to pass.
        Exam exam = new Exam(10, 80, true);
        assertEquals(8, exam.getLeftLimit());
        // The right limit 3 is 10 - 8 + 1.
        assertEquals(3, exam.getRightLimit());
        assertEquals(8, exam.getCorrectStillNeeded());
        // Seven correct answers leave 8 - 7 = 1 still needed.
        for (int position = 1; position <= 7; position++) exam.addCorrect(position);
        assertFalse(exam.isPassed());
        assertEquals(1, exam.getCorrectStillNeeded());
        // Recording position 8 twice counts it once, so the left value is 8, not 9.
        exam.recordCorrect(8);
        exam.recordCorrect(8);
        assertTrue(exam.isPassed());
        assertEquals(8, exam.getLeftValue());
        assertEquals(0, exam.getCorrectStillNeeded());
        // addFailed(9) alone does not complete the run; recordWrong(10) does, and the right value
        // then counts both positions, 9 and 10.
        exam.addFailed(9);
        assertFalse(exam.isComplete());
        exam.recordWrong(10);
        assertTrue(exam.isComplete());
        assertEquals(2, exam.getRightValue());
        // 7 questions at 50 % need 3, as Grade.meetsThreshold truncates.
        assertEquals(3, new Exam(7, 50, false).getLeftLimit());
    }

    @Test
    public void answersKeepTheFirstTryUnlessOverwrittenAndFailedIdsStayDistinct() {
        Exam exam = new Exam(3, 80, false);
        // Before any answer, getSelectedAnswer gives the four-character string "null", not a null
        // reference.
        assertEquals("null", exam.getSelectedAnswer(5));
        exam.recordAnswer(5, "Madrid", false);
        // With false, a second answer for the same question keeps the first, "Madrid"; setAnswer
        // with true below overwrites it.
        exam.recordAnswer(5, "Toledo", false);
        assertEquals("Madrid", exam.getAnswerFor(5));
        exam.setAnswer(5, "Toledo", true);
        assertTrue(exam.isSelected(5, "Toledo"));
        // An empty answer still marks question 6 as answered.
        exam.recordAnswer(6, "", false);
        assertTrue(exam.isAnswered(6));
        assertEquals(1, exam.getAnsweredCount());
        // Setting a null answer clears question 5 back to unanswered.
        exam.setAnswer(5, null, true);
        assertFalse(exam.isAnswered(5));

        assertFalse(exam.isScored(2));
        // recordWrong marks position 2 both scored and failed.
        exam.recordWrong(2);
        assertTrue(exam.isFailed(2));
        exam.addPending(12);
        exam.addFailedQuestion(7);
        // Adding 12 a second time does not repeat it; ids from addPending and addFailedQuestion
        // keep one shared insertion order, giving "12,7".
        exam.addPending(12);
        assertEquals("12,7", exam.getFailedQuestions());
        // The wrong count follows recordWrong only; the pending ids do not add to it.
        assertEquals(1, exam.getWrongCount());
    }

    @Test
    public void movingPastTheLastQuestionEndsTheRun() {
        Exam exam = new Exam(2, 80, false);
        // movePrevious at position 0 stays at 0.
        exam.movePrevious();
        assertEquals(0, exam.getCurrentPosition());
        exam.moveNext();
        exam.moveNext();
        assertTrue(exam.isStarted());
        assertTrue(exam.isLastPage());
        // Moving past the last of two questions ends the run, so isStarted turns false.
        exam.moveNext();
        assertFalse(exam.isStarted());
    }

    @Test
    public void emptyAlternativesAndExcludedChoicesLeaveNoGapAmongTheOthers() {
        Question question = new Question();
        question.setAlt1("A");
        question.setAlt2("");
        question.setAlt3("C");
        question.setAlt4("D");
        // The empty second alternative is dropped; the three others fill the first three slots in
        // some order and leave the fourth null.
        question.shuffleOptions(true);
        assertEquals(new HashSet<>(Arrays.asList("A", "C", "D")), new HashSet<>(Arrays.asList(question.getOptions()).subList(0, 3)));
        assertNull(question.getFourthOption());

        Answer answer = new Answer();
        answer.setChoices(new String[] {"Madrid", "Toledo", "Sevilla", "Bilbao"});
        // When none of the excluded choices ("Sí", "No") is present, withoutChoices returns all
        // four in their order.
        assertArrayEquals(new String[] {"Madrid", "Toledo", "Sevilla", "Bilbao"}, answer.withoutChoices("S\u00ed", "No"));
    }
}
