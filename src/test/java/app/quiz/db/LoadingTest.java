/*
 * Reads topics, tests, blocks and questions from the database shipped with the app and checks
 * their ids, counts, texts and options. The preference ordenarPreguntas set to "yes" makes the
 * question queries keep their stored order. numeroPreguntas caps how many questions the topic,
 * exam and id queries return, and those come shuffled, with each question's options shuffled as
 * well.
 */
package app.quiz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.quiz.Question;
import app.quiz.Topic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Topics, tests, questions and options as the shipped database gives them. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Collects each question's id in list order from the raw List the loaders return.
     */
    private static List<Integer> ids(List questions) {
        List<Integer> ids = new ArrayList<>();
        for (Object q : questions) ids.add(((Question) q).getId());
        return ids;
    }

    @Test
    public void topicsOfASectionCarryTheirTestsAndBlocksCutThePlainTests() {
        // Section 1 has two topics; the second is the one checked below.
        List topics = new TopicStore(context, null).getTopicsBySection(1);
        assertEquals(2, topics.size());
        Topic topic = (Topic) topics.get(1);
        assertEquals("Las Cortes Generales.", topic.getCapitalizedName());
        assertEquals(-1, (int) topic.getStatus());
        // formatCount puts done over total before the given word: 0 of this topic's 2 tests.
        assertEquals("(0/2) hechos.", topic.formatCount("hechos"));
        // The second test of topic 2 has id 4, size 3 and points back to topic 2.
        app.quiz.Test second = (app.quiz.Test) new TemaTestRepository(context, null).getTests(topic).get(1);
        assertEquals(4, second.getId());
        assertEquals("Test 2", second.getTitle("Test"));
        assertEquals(3, (int) second.getSize());
        assertEquals(2, second.getTopicId());

        // State filters are passed as a parenthesised comma list in a string.
        assertEquals(3, new TopicStore(context, null).getFilteredTopics("(0,1,2)").size());
        assertEquals(0, new TopicStore(context, null).getFilteredTopicsBySection(2, "(-1)").size());
        assertEquals("El procedimiento administrativo comun", new TopicStore(context, null).getTopic(3).getFolderName());

        // Tests 2 to 3, both ends included, form the block, so it holds two tests and the first is
        // number 2.
        List block = new TestRepository(context, null).getTestsBetween(2, 3);
        assertEquals(2, block.size());
        app.quiz.Test plain = (app.quiz.Test) block.get(0);
        assertEquals(2, plain.getNumber());
        assertEquals(6, plain.getQuestionCount());
    }

    @Test
    public void orderedQuestionsKeepTheirStoredOrderAndOptions() {
        // With ordering on, tema test 1 gives questions 1, 2 and 3 in that order.
        new PreferenceStore(context).put("ordenarPreguntas", "yes");
        List questions = new QuestionTable(context).getByTemaTest(1);
        assertEquals(Arrays.asList(1, 2, 3), ids(questions));
        Question first = (Question) questions.get(0);
        assertEquals("El 6 de diciembre de 1978", first.getAnswerA());
        assertEquals("El 31 de octubre de 1978", first.getOptionD());
        // The hint is the text of the correct option, here option A.
        assertEquals(first.getAnswerA(), first.getHint());
        assertEquals(1, first.getTopicId());
        assertEquals(1, first.getOfficialExamRef());
        // A question with three options leaves the fourth slot empty.
        Question second = (Question) questions.get(1);
        // A question with three options has a penalty divisor of 3.
        assertEquals(3, second.getPenaltyDivisor());
        assertNull(second.getOptions()[3]);
        assertEquals("Título II, artículos 56 a 65.", ((Question) questions.get(2)).getDetails());

        // Test 1 takes every third question id, from 1 to 16; real exam 4 takes ids 13 to 16.
        assertEquals(Arrays.asList(1, 4, 7, 10, 13, 16), ids(new QuestionTable(context).getByTest(1)));
        assertEquals(Arrays.asList(13, 14, 15, 16), ids(new QuestionTable(context).getByRealExam(4)));
        // The third question of tema test 6 carries -1 as its official exam id.
        assertEquals(-1, ((Question) new QuestionTable(context).getByTemaTest(6).get(2)).getOfficialExamId());
    }

    @Test
    public void examsOverTopicsOrFailedQuestionsTakeAShuffledChoiceOfTheQuestionCount() {
        // A cap of 4 limits the exam over topics 1 and 3 to four questions.
        new PreferenceStore(context).put("numeroPreguntas", "4");
        List questions = new QuestionTable(context).getByTopics("1, 3");
        assertEquals(4, questions.size());
        for (Object q : questions) {
            Question question = (Question) q;
            assertTrue(question.getTopicId() == 1 || question.getTopicId() == 3);
            // The options are shuffled among themselves and still hold the right one.
            assertTrue(question.getOptionList().contains(question.getHint()));
            List options = new ArrayList(question.getOptionList());
            // List.remove(Object) drops the first null, the empty fourth slot; the set then has
            // one entry per distinct option, which must equal countOptions.
            options.remove(null);
            assertEquals(question.countOptions(), new HashSet<>(options).size());
        }
        // A null topic list draws from every topic and is still capped at 4.
        assertEquals(4, new QuestionTable(context).getByTopics(null).size());
        // getByIds takes a comma list and does not keep its order, so the result is compared as a
        // set.
        assertEquals(new HashSet<>(Arrays.asList(7, 12)), new HashSet<>(ids(new QuestionTable(context).getByIds("12,7"))));

        // Shuffled, the eighteen questions do not keep their order.
        new PreferenceStore(context).put("numeroPreguntas", "18");
        List<Integer> all = ids(new QuestionTable(context).getByTopics(null));
        assertEquals(18, new HashSet<>(all).size());
        // Comparing with the sorted copy shows the returned order is not ascending.
        assertNotEquals(new ArrayList<>(new TreeSet<>(all)), all);
    }
}
