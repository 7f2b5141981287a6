package app.quizapp;

import android.os.Bundle;

import app.quiz2.TopicListActivity;

/**
 * The plain tests in blocks, coloured by progress; a block opens its tests.
 */
public class BlocksScreen extends TopicListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupScreen(savedInstanceState, AppSetup.SETTINGS, TestsScreen.class);
    }
}
