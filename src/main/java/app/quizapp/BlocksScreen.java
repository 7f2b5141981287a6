package app.quizapp;

import android.os.Bundle;

import app.quiz2.BlockListActivity;

/**
 * The plain tests in blocks, coloured by progress; a block opens its tests.
 */
public class BlocksScreen extends BlockListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupScreen(savedInstanceState, AppSetup.SETTINGS, TestsScreen.class);
    }
}
