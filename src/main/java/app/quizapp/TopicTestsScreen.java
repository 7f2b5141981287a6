package app.quizapp;

import android.os.Bundle;

import app.quiz2.TopicTestsActivity;

/**
 * The tests of a topic (key 101): a test opens its grade history, and the topic's failed questions
 * open the player through the redirect.
 */
public class TopicTestsScreen extends TopicTestsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, AppSetup.SETTINGS, TestDetailScreen.class, ForwardScreen.class, AppSetup.SCREENS);
    }
}
