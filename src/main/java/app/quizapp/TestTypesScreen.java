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
                null, // practice: BlocksScreen
                null, // themes: TopicsScreen
                null, // topics: ExamGroupsScreen
                null, // exam: TopicPickScreen
                null, // simulator: AdGateScreen
                null, // simulator fallback: ForwardScreen
                RemoveAdsScreen.class,
                AppSetup.SCREENS);
    }
}
