package app.quizapp;

import android.os.Bundle;

import app.quiz2.MenuActivity;

/**
 * The test-type menu: tests, tests by topic, real exams, the simulator and the failed questions.
 */
public class TestTypesScreen extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, AppSetup.SETTINGS,
                BlocksScreen.class,
                TopicsScreen.class,
                ExamGroupsScreen.class,
                TopicPickScreen.class,
                AdGateScreen.class,
                ForwardScreen.class,
                AdFreeScreen.class,
                AppSetup.SCREENS);
    }
}
