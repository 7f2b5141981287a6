/*
 * Checks that ScreenInfo, given a launch intent, loads the right questions, exam settings and
 * title. It covers a topic test, a set of topics, a bare section, a real exam, a plain test and a
 * list of failed questions. Each case builds a bare activity with the intent and calls load.
 * Loading again for the same intent object returns the same exam and question list.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.TreeSet;

import app.bible.AppSettings;
import app.quiz.Grade;
import app.quiz.Question;
import app.quiz.RealExam;
import app.quiz.Test;
import app.quiz.Topic;
import app.quiz.db.TemaTestRepository;
import app.quiz.db.TopicStore;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenInfoTest {

    private static ScreenInfo loaded(Intent intent) {
        // The activity is built but not set up; ScreenInfo reads only its intent, and the settings
        // are a fresh default AppSettings.
        ScreenInfo info = new ScreenInfo(Robolectric.buildActivity(Activity.class, intent).get(), new AppSettings());
        info.load();
        return info;
    }

    private static TreeSet<Integer> ids(List questions) {
        TreeSet<Integer> ids = new TreeSet<>();
        // Gathers the ids into a sorted set so the checks ignore question order; the raw List is
        // cast item by item.
        for (Object q : questions) ids.add(((Question) q).getId());
        return ids;
    }

    @org.junit.Test
    public void aTopicTestLoadsItsQuestionsAndExamAndIsKeptForTheSameIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Topic topic = new TopicStore(activity, null).getTopic(2);
        // The first test of topic 2, whose questions are 7, 8 and 9.
        Test test = (Test) new TemaTestRepository(activity, null).getTests(topic).get(0);
        Intent intent = new Intent().putExtra("temaSeleccionado", topic).putExtra("testSeleccionado", test).putExtra("seccion", 2);
        ScreenInfo info = loaded(intent);
        assertEquals(new TreeSet<>(List.of(7, 8, 9)), ids(info.getQuestions()));
        assertEquals(3, info.getExam().getQuestionCount());
        // 80 % of 3 questions is 2.4, so 2 correct answers pass.
        assertEquals(2, info.getExam().getLeftLimit());
        assertFalse(info.getExam().isTimed());
        // The title joins the topic name and the test label with an HTML line break.
        assertEquals("Las Cortes Generales.<br>- Test 1 -", info.getTitle());

        // Created again for the same intent, the player gets the same run back; a new intent loads anew.
        info.getExam().recordCorrect(1);
        ScreenInfo restored = loaded(intent);
        assertSame(info.getExam(), restored.getExam());
        assertSame(info.getQuestions(), restored.getQuestions());
        // A copy with identical extras still loads a new exam, so reuse depends on the intent
        // object itself.
        assertNotSame(info.getExam(), loaded(new Intent(intent)).getExam());
    }

    @org.junit.Test
    public void topicsRealExamsPlainTestsAndFailedQuestionsLoadTheirOwnQuestions() {
        ScreenInfo topics = loaded(new Intent().putExtra("listadoIdentificadoresTemas", "1, 3").putExtra("seccion", 101).putExtra("modoTest", 100));
        // Topics 1 and 3 give questions 1 to 6 and 13 to 18, twelve in all, and this mode makes
        // the exam timed.
        assertEquals(new TreeSet<>(List.of(1, 2, 3, 4, 5, 6, 13, 14, 15, 16, 17, 18)), ids(topics.getQuestions()));
        assertTrue(topics.getExam().isTimed());
        assertEquals("Simulacro de examen", topics.getTitle());
        // With only section 102 and no other extra, 24 questions load.
        assertEquals(24, loaded(new Intent().putExtra("seccion", 102)).getQuestions().size());

        RealExam realExam = new RealExam();
        realExam.setId(4);
        realExam.setName("Administrativo 2020");
        ScreenInfo exam = loaded(new Intent().putExtra("examenReal", realExam).putExtra("seccion", 3));
        // Real exam id 4 loads questions 13 to 16, and the exam's name becomes the title.
        assertEquals(new TreeSet<>(List.of(13, 14, 15, 16)), ids(exam.getQuestions()));
        assertEquals("Administrativo 2020", exam.getTitle());

        ScreenInfo plain = loaded(new Intent().putExtra("testSeleccionado", new Test(2, 2, 0, -1, 6)).putExtra("seccion", 1));
        // This test loads every third question from 2 to 17.
        assertEquals(new TreeSet<>(List.of(2, 5, 8, 11, 14, 17)), ids(plain.getQuestions()));
        assertEquals("Test 2", plain.getTitle());

        Grade failed = new Grade();
        failed.setNote("Preguntas falladas");
        failed.setHint("12, 7");
        ScreenInfo review = loaded(new Intent().putExtra("estadistica", failed).putExtra("seccion", 102));
        // The hint lists "12, 7" out of order, and both ids load.
        assertEquals(new TreeSet<>(List.of(7, 12)), ids(review.getQuestions()));
        assertEquals("Preguntas falladas", review.getTitle());
    }
}
