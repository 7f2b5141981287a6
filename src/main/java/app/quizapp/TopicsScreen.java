package app.quizapp;

import android.os.Bundle;

import app.quiz2.TopicActivity;

/**
 * The topics with their progress; a topic opens its tests.
 */
public class TopicsScreen extends TopicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, AppSetup.SETTINGS, TopicTestsScreen.class);
    }
}
