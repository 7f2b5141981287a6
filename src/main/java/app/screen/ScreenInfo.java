package app.screen;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.bible.AppSettings;
import app.exam.ui.TestView;
import app.quiz.Exam;
import app.quiz.Grade;
import app.quiz.Lesson;
import app.quiz.RealExam;
import app.quiz.Test;
import app.quiz.Topic;
import app.quiz.db.QuestionTable;
import app.res.StringRes;
import app.settings.SettingsPreferences;

/**
 * The run a player was opened for: what the intent names ("testSeleccionado", "temaSeleccionado",
 * "examenReal", "seccion", "modoTest", "estadistica", "listadoIdentificadoresTemas"), its questions
 * from the database and its Exam. The players read it when the intent brings no question list.
 */
public class ScreenInfo implements TestView {

    /**
     * The last run loaded and the intent it was loaded for: an activity created again for the same
     * intent, as after a rotation, gets the same questions and answers back.
     */
    private static Intent keptIntent;
    private static ArrayList keptQuestions;
    private static Exam keptExam;

    private Activity activity;
    private AppSettings settings;
    private Intent intent;
    private Test test;
    private Topic topic;
    private RealExam realExam;
    private Integer section;
    private Integer mode;
    private Grade statistics;
    private ArrayList questions;
    private Exam exam;

    public ScreenInfo(Activity activity, AppSettings settings) {
        this.activity = activity;
        this.settings = settings;
        intent = activity.getIntent();
        test = (Test) intent.getSerializableExtra("testSeleccionado");
        topic = (Topic) intent.getSerializableExtra("temaSeleccionado");
        realExam = (RealExam) intent.getSerializableExtra("examenReal");
        section = (Integer) intent.getSerializableExtra("seccion");
        mode = (Integer) intent.getSerializableExtra("modoTest");
        statistics = (Grade) intent.getSerializableExtra("estadistica");
    }

    /**
     * Loads the questions: the failed ones that "estadistica" lists in its hint, a real exam's, a
     * test's (a topic test's when it has a topic), or else a choice from the listed topics (all
     * topics without a list). A run opened as an exam (modoTest 100) is timed.
     */
    public void load() {
        if (intent == keptIntent) {
            questions = keptQuestions;
            exam = keptExam;
            return;
        }
        QuestionTable table = new QuestionTable(activity);
        if (statistics != null) questions = new ArrayList(table.getByIds(statistics.getHint()));
        else if (realExam != null) questions = new ArrayList(table.getByRealExam(realExam.getId()));
        else if (test != null) questions = new ArrayList(test.getTopicId() == -1 ? table.getByTest(test.getId()) : table.getByTemaTest(test.getId()));
        else questions = new ArrayList(table.getByTopics(intent.getStringExtra("listadoIdentificadoresTemas")));
        exam = new Exam(questions.size(), new SettingsPreferences(activity).getPassPercentage(settings), Integer.valueOf(100).equals(mode));
        keptIntent = intent;
        keptQuestions = questions;
        keptExam = exam;
    }

    public ArrayList getQuestions() {
        return questions;
    }

    public Exam getExam() {
        return exam;
    }

    public Test getTest() {
        return test;
    }

    public Topic getTopic() {
        return topic;
    }

    public RealExam getRealExam() {
        return realExam;
    }

    public Integer getSection() {
        return section;
    }

    public Integer getTestMode() {
        return mode;
    }

    public Grade getStatistics() {
        return statistics;
    }

    public Lesson getLesson() {
        return (Lesson) intent.getSerializableExtra("fichaMapaSeleccionado");
    }

    /**
     * The heading of the failed questions, the real exam's name, "Tema<br>- Test 2 -" for a topic
     * test, "Test 2" for a plain one, or the exam title.
     */
    public String getTitle() {
        if (statistics != null) return statistics.getNote();
        if (realExam != null) return realExam.getName();
        if (test == null) return activity.getString(StringRes.exam_title);
        String testTitle = test.getTitle(activity.getString(StringRes.label_test));
        return topic == null ? testTitle : topic.getCapitalizedName() + "<br>- " + testTitle + " -";
    }
}
