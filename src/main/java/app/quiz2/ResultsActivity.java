/*
 * Shows an exam's answers in a list that can be filtered to correct, wrong and blank answers,
 * under a header with three checkboxes and a summary panel. setUpScreen must run first: it makes
 * the window full screen, reads the exam and title from the launching intent, records the screen
 * size and turns all three filters on. onStart then refreshes the banner and builds the list.
 * refreshList filters the answers by result code into a new ResultListAdapter, and it runs again
 * on each checkbox click and on each configuration change.
 */
package app.quiz2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.bible.AppSettings;
import app.bible.BannerAdController;
import app.bible.CharacterKeyboard;
import app.bible.LayoutBuilders;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.quiz.Answer;
import app.quiz.Exam;
import app.res.DrawableRes;
import app.settings.BaseListActivity;

public abstract class ResultsActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    private List answers;
    private DisplayMetrics metrics;
    private Exam exam;
    private String title;
    /**
     * Each flag, when true, lets answers of the matching result into the list; setUpScreen starts
     * all three as true.
     */
    private boolean showCorrect;
    private boolean showWrong;
    private boolean showBlank;
    private BannerAdController adHelper;

    public void refreshList() {
        List list = new ArrayList();

        // Codes 0, 1 and 2 feed the correct, wrong and blank filters. Each answer matches at most
        // one code, so it is never added twice, and the exam's order is kept.
        for (Answer a : (List<Answer>) answers) {
            if (showCorrect && a.getResult() == 0) {
                list.add(a);
            }

            if (showWrong && a.getResult() == 1) {
                list.add(a);
            }

            if (showBlank && a.getResult() == 2) {
                list.add(a);
            }
        }

        // Errors while setting the adapter or reading the display are printed to standard output
        // instead of being thrown.
        try {
            setListAdapter(new ResultListAdapter(this, config, android.R.layout.simple_list_item_1,
                    list, this.isPortrait(), this.screenWidth));

            // Get the new size constraints
            metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    @SuppressLint("InflateParams")
    public View createHeaderView(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // noinspection ViewHolder
        v = inflater.inflate(LayoutIds.RESULTS_HEADER, null);

        LinearLayout card = v.findViewById(DrawableRes.CARD);
        LayoutBuilders.setSquareSize(card, this.screenWidth, this.portrait);

        CheckBox cbC = (CheckBox) v.findViewById(ViewIds.CHECK_CORRECT);
        CheckBox cbW = (CheckBox) v.findViewById(ViewIds.CHECK_WRONG);
        CheckBox cbB = (CheckBox) v.findViewById(ViewIds.CHECK_BLANK);

        // The checkboxes take their state from the flags, so a rebuilt header matches the list
        // shown.
        if (showCorrect) {
            cbC.setChecked(true);
        } else {
            cbC.setChecked(false);
        }

        if (showWrong) {
            cbW.setChecked(true);
        } else {
            cbW.setChecked(false);
        }

        if (showBlank) {
            cbB.setChecked(true);
        } else {
            cbB.setChecked(false);
        }

        // Each click flips the flag instead of reading the box, which keeps the two in step only
        // because the box was set from the flag above.
        cbC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCorrect = !showCorrect;
                refreshList();
            }
        });

        cbW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWrong = !showWrong;
                refreshList();
            }
        });

        cbB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlank = !showBlank;
                refreshList();
            }
        });

        // Answers summary labels
        List labels = new ArrayList();
        // The same three captions rendered below are given to the grid; correct and wrong get "S"
        // appended, blank does not.
        labels.add(this.getString(StringIds.ANSWER_CORRECT) + "S");
        labels.add(this.getString(StringIds.ANSWER_BLANK));
        labels.add(this.getString(StringIds.ANSWER_WRONG) + "S");

        LinearLayout pCorrectRight = (LinearLayout) v.findViewById(ViewIds.COLUMN_CORRECT);
        LinearLayout pBlank = (LinearLayout) v.findViewById(ViewIds.COLUMN_BLANK);
        LinearLayout pWrongLeft = (LinearLayout) v.findViewById(ViewIds.COLUMN_WRONG);

        pCorrectRight.removeAllViews();
        pBlank.removeAllViews();
        pWrongLeft.removeAllViews();

        CharacterKeyboard grid;

        int width = 0;

        // Cell width is a fifth of the screen width in portrait and a seventh in landscape, so
        // 1080 px gives 216 or 154.
        if (this.isPortrait()) {
            width = (int) (this.screenWidth / 5f);
        } else {
            width = (int) (this.screenWidth / 7f);
        }

        grid = new CharacterKeyboard(this, this.screenWidth, labels, width, false);

        grid.renderText(pCorrectRight, this.getString(StringIds.ANSWER_CORRECT) + "S", null);
        grid.renderText(pBlank, this.getString(StringIds.ANSWER_BLANK), null);
        grid.renderText(pWrongLeft, this.getString(StringIds.ANSWER_WRONG) + "S", null);

        // Frame panel
        LinearLayout lFrame = (LinearLayout) v.findViewById(ViewIds.PANEL_ANSWERS);
        // The panel title is "RESPUESTAS " plus the upper-cased title, so the title extra must not
        // be null here.
        LayoutBuilders.setupCenteredRow(this, lFrame, this.portrait, this.screenWidth,
                "RESPUESTAS " + title.toUpperCase(), false, true);

        return v;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width and height are read again before the rebuild, so the new adapter gets the new size
        // and orientation.
        this.screenWidth = getScreenWidth();
        this.screenHeight = getScreenHeight();
        this.refreshList();
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
    }

    protected void onStart() {
        super.onStart();
        this.adHelper.refreshAd();
        this.refreshList();
    }

    public void setUpScreen(Bundle savedInstanceState, AppSettings callback) {
        // Window features must be requested before any content view is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreateWithConfig(savedInstanceState, callback);

        setContentView(LayoutIds.RESULTS_SCREEN);

        // Banner setup
        this.adHelper = new BannerAdController(this, this);
        this.config = callback;

        // Receive parameters
        this.exam = (Exam) getIntent().getSerializableExtra("examen");
        this.title = (String) getIntent().getSerializableExtra("titulo");
        this.answers = exam.getAnswers();

        // Get the size constraints
        this.screenWidth = getScreenWidth();
        this.screenHeight = getScreenHeight();

        this.showCorrect = true;
        this.showWrong = true;
        this.showBlank = true;
    }
}
