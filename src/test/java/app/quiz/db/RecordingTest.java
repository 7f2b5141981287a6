/*
 * Writes results through the repositories into the app's database and reads back the last, best
 * and historical grades and the failed question ids, then checks the states of tests, topics and
 * real exams and each kind of reset. The run helper builds a finished Exam with its correct
 * positions first and its wrong ones after. Each wrong position is paired with a failed question
 * id added as pending, and those ids are what the repositories store and count.
 */
package app.quiz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.quiz.Exam;
import app.quiz.Grade;
import app.quiz.RealExam;
import app.quiz.RealExamGroup;
import app.quiz.Topic;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Results, failed questions and the states of tests, topics and real exams. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A finished run with the given correct positions and failed question ids. */
    private static Exam run(int correct, Integer... failedIds) {
        // At 80 %; e.g. run(1, 2, 3) builds a 3-question exam.
        Exam exam = new Exam(correct + failedIds.length, 80, false);
        for (int i = 1; i <= correct; i++) exam.recordCorrect(i);
        for (int i = 0; i < failedIds.length; i++) {
            // Wrong positions follow the correct ones: in run(1, 2, 3), positions 2 and 3 are
            // wrong and question ids 2 and 3 are pending.
            exam.recordWrong(correct + i + 1);
            exam.addPending(failedIds[i]);
        }
        return exam;
    }

    private static app.quiz.Test test(int id) {
        return new app.quiz.Test(id, 1, 0, 1, 3);
    }

    @Test
    public void topicTestResultsGiveLastBestAndFailedQuestions() {
        TemaRepository results = new TemaRepository(context, null);
        results.saveResult(test(1), run(1, 2, 3));
        results.saveResult(test(1), run(3));
        results.saveResult(test(1), new Exam(3, 80, false));
        results.saveResult(test(5), run(2, 14));

        // The Exam with nothing recorded leaves no entry: test 1's history holds two grades and
        // its last is still the 3-correct run.
        assertEquals(3, results.getLastByTemaTest(1).getCorrect());
        Grade best = results.getBestByTemaTest(1);
        assertEquals(3, best.getCorrect());
        assertEquals("3 aciertos y 0 fallos", best.describe(context));
        List history = results.getStatistics(1);
        assertEquals(2, history.size());
        // History comes newest first, so index 1 is run(1, 2, 3), whose failed ids were 2 and 3.
        assertEquals("2,3", ((Grade) history.get(1)).getHint());
        // The perfect run stores no failed id, and counts none.
        assertEquals(new HashSet<>(Arrays.asList("2", "3", "14")), results.getFailedQuestionIds());
        // Ids 2, 3 and 14 are counted once each; two of them come from test 1's tema.
        assertEquals(3, results.countFailedQuestions());
        assertEquals(2, results.countFailedQuestionsByTema(1));

        // Index 0, the perfect run, is deleted, leaving one grade for test 1.
        results.delete((Grade) history.get(0));
        assertEquals(1, results.getStatistics(1).size());
        // deleteBySection(1) clears test 1's grades but leaves test 5's.
        results.deleteBySection(1);
        assertTrue(results.getStatistics(1).isEmpty());
        assertEquals(1, results.getStatistics(5).size());
    }

    @Test
    public void plainTestResultsComeOldestFirst() {
        TestStatsRepository results = new TestStatsRepository(context);
        results.saveResult(test(2), run(4, 9));
        results.saveResult(test(2), run(5));
        List history = results.getStatistics(2);
        // Here history comes oldest first: index 0 is run(4, 9); the best is the 5-correct run and
        // the only failed id is 9.
        assertEquals(4, ((Grade) history.get(0)).getCorrect());
        assertEquals(5, results.getBestByRelacion(2).getCorrect());
        assertEquals(1, results.countFailedQuestions());
        // Deleting index 1, the 5-correct run, makes the 4-correct run the last again.
        results.delete((Grade) history.get(1));
        assertEquals(4, results.getLastByRelacion(2).getCorrect());
        results.deleteAll();
        assertTrue(results.isEmpty());
    }

    @Test
    public void realExamResultsAndStatesFollowTheirGroup() {
        RealExamRepository exams = new RealExamRepository(context);
        RealExamStatsRepository results = new RealExamStatsRepository(context);
        // The shipped table has the estado column that updateEstado and the resets use.
        assertTrue(exams.hasEstadoColumn());
        RealExam first = exams.getById(1);
        assertEquals("Auxiliar Administrativo 2019", first.getTitle());
        // Exam 1 gets two results and exam 3 one; their failed ids 3, 4 and 9 make the three
        // questions counted below.
        results.saveResult(first, run(2, 3, 4));
        results.saveResult(first, run(4));
        results.saveResult(exams.getById(3), run(1, 9));
        // Exam 1's grade is the 4-correct run saved second.
        assertEquals(4, results.getHintGrade(1).getCorrect());
        assertEquals(2, results.getStatistics(1).size());
        // Exam 2 has no result and gives level 0.
        assertEquals(0, results.getNoteGrade(2).getLevel());
        assertEquals(3, results.countQuestions());
        assertTrue(results.hasQuestions());

        // Marking exam 1 with state 2 gives the first group 1 of its 2 exams done.
        exams.updateEstado(first, 2);
        List groups = new RealExamGroupRepository(context).getAll();
        RealExamGroup group = (RealExamGroup) groups.get(0);
        assertEquals(1, group.getProgress());
        assertEquals("(1/2) exámenes realizados.", group.getSummary());

        // Resetting that group clears exam 1's grades but not exam 3's, so exam 3 lies outside the
        // group.
        results.resetByGroup(group);
        assertEquals(0, results.getHintGrade(1).getLevel());
        assertEquals(1, results.getStatistics(3).size());
        // resetEstadoByGroup returns exam 1 from state 2, leaving none in it.
        exams.resetEstadoByGroup(group);
        assertEquals(0, exams.countByEstado(2));

        // updateAll writes activo as the 1 or 0 that cursorToExam reads back.
        first.setActive(false);
        exams.updateAll(Arrays.asList(first));
        assertFalse(exams.getById(1).getActive());
        // After resetAll no failed question id remains.
        results.resetAll();
        assertFalse(results.hasQuestions());
    }

    @Test
    public void testStatesMoveTopicProgressAndReset() {
        // Topic 1 starts with no progress; test states 1, 2 and 22 are set below.
        TemaTestRepository tests = new TemaTestRepository(context, null);
        TopicStore topics = new TopicStore(context, null);
        Topic topic = topics.getTopic(1);
        assertEquals(0, tests.getProgress(topic));
        // State 1 counts as answered but adds no progress.
        tests.updateState(1, 1);
        assertTrue(tests.hasAnswers());
        assertEquals(0, tests.getProgress(topic));
        // State 2 adds one test of progress, yet the topic is not solved until test 2 also gets a
        // state.
        tests.updateState(1, 2);
        assertEquals(1, tests.getProgress(topic));
        assertFalse(tests.isTopicSolved(topic));
        // With test 1 at 2 and test 2 at 22 the topic is solved.
        tests.updateState(2, 22);
        assertTrue(tests.isTopicSolved(topic));
        assertEquals(1, tests.countByState(22));
        // Of states 21, 22 and 0 only test 2, at 22, is found; test 1 at 2 is not.
        assertEquals(1, tests.getTestsByStates(topic, "(21,22,0)").size());
        // topics.updateState stores state 2 for topic 1, which the section 1 filter then finds.
        topics.updateState(topic, 2);
        assertEquals(1, topics.getFilteredTopicsBySection(1, "(2)").size());

        // Tests 5 and 3 also get state 2, but the later count of 2 leaves room only for tests 1
        // and 2, so deleteBySection(2) cleared test 5 and resetByTopic(2) cleared test 3.
        tests.updateState(5, 2);
        tests.deleteBySection(2);
        tests.updateState(3, 2);
        tests.resetByTopic(2);
        assertEquals(2, tests.countByState(2) + tests.countByState(22));
        tests.deleteAll();
        assertFalse(tests.hasAnswers());
        // Resetting section 2 leaves topic 1, of section 1, at state 2; resetAll clears it too.
        topics.resetSection(2);
        assertEquals(1, topics.getFilteredTopics("(2)").size());
        topics.resetAll();
        assertEquals(0, topics.getFilteredTopics("(2)").size());

        TestRepository plain = new TestRepository(context, null);
        // The plain repository takes the Test object itself, here the third of getTests, and
        // loadStates reads its new state back.
        plain.updateState((app.quiz.Test) plain.getTests().get(2), 2);
        assertEquals(2, ((app.quiz.Test) plain.loadStates().get(2)).getState());
        assertEquals(1, plain.findByState(2));
        plain.resetStates();
        assertEquals(0, plain.findByState(2));
    }
}
