/*
 * Shows the list of tests, either all of them or the index range of a block passed in the intent.
 * initScreen must run first, because onStart relies on config, navHelper and testBlock, which it
 * sets. onStart reloads the tests, collects their titles, rebuilds the shared row renderer and
 * hands a state-filtered copy to TestMenuAdapter. The adapter calls back createHeader for position
 * 0 and openTest when a row is tapped. Resetting asks for confirmation, clears the stored states
 * and stats, then runs onStart again to reload.
 */
package app.quiz2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bible.AppSettings;
import app.bible.BannerAdController;
import app.bible.CharacterKeyboard;
import app.bible.Dialogs;
import app.bible.LayoutBuilders;
import app.bible.ReviewPrompter;
import app.model.BlockSummary;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.quiz.Test;
import app.quiz.Topic;
import app.quiz.db.TestRepository;
import app.quiz.db.TestStatsRepository;
import app.res.DrawableRes;
import app.settings.BaseListActivity;

public abstract class TestMenuActivity extends BaseListActivity {
    private DisplayMetrics metrics;
    private List<Test> tests;
    private TestRepository testRepo;
    private Topic selectedTopic;
    private BlockSummary testBlock;
    private boolean showPending;
    private boolean showCompleted;
    /**
     * Titles of every loaded test, not only the filtered ones, so the renderer's sizing does not
     * change when a filter is toggled.
     */
    private List<String> titles;
    private int maxTitleLength;
    /**
     * One renderer shared by every row of the adapter; the adapter changes its indent and icon
     * before each render.
     */
    private CharacterKeyboard rowBuilder;
    /**
     * Passed to the adapter as the title indent.
     */
    private int columnWidth;
    /**
     * Activity class started by openTest, supplied to initScreen.
     */
    private Class nextActivity;
    private BannerAdController navHelper;
    private TestMenuAdapter adapter = null;

    /**
     * Taken from the "seccion" extra and may be null; openTest sends 1 in that case.
     */
    private Integer sectionId;

    /**
     * Pending covers states 0 and 1, done covers states 2, 21 (passed) and 22 (failed), which the
     * adapter shows as done. With both filters off the list holds only the header.
     */
    public void refreshTestList() {
        List<Test> filteredTests = new ArrayList<>();
        Set<Integer> filters = new HashSet<>();
        if (showPending) {
            filters.add(0);
            filters.add(1);
        }
        if (showCompleted) {
            filters.add(2);
            filters.add(21);
            filters.add(22);
        }
        // Keeps the loaded order. For example, with states 0, 2 and 22 and only showCompleted set,
        // the result holds the tests in states 2 and 22.
        for (int i = 0; i < tests.size(); i++) {
            if (filters.contains(tests.get(i).getState())) {
                filteredTests.add(tests.get(i));
            }
        }
        // Any exception here is printed and swallowed rather than thrown.
        try {
            // A new adapter is built on every refresh instead of updating the old one;
            // isPortrait() is passed as the adapter's single-column flag.
            setListAdapter(new TestMenuAdapter(this, config,
                    android.R.layout.simple_list_item_1,
                    filteredTests, rowBuilder,
                    isPortrait(), columnWidth, screenWidth));
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * The argument is ignored and a new header is inflated on each call, so the checkbox state is
     * restored from the flags every time.
     */
    public View createHeader(View unused) {
        View rootView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.test_list_header, null);
        LayoutBuilders.setSquareSize(
                (LinearLayout) rootView.findViewById(DrawableRes.header_container), screenWidth, portrait);
        String tabText;
        // With a block, the title shows the block label; without one it shows the general tests
        // title.
        if (testBlock != null) {
            tabText = getString(StringIds.block_label) + " " + testBlock.getLabel();
        } else {
            tabText = getString(StringIds.tests_title);
        }
        LayoutBuilders.setupCenteredRow(this, (LinearLayout)
                        rootView.findViewById(ViewIds.header_title_bar),
                portrait, screenWidth, tabText, false, true);
        CheckBox pendingBox = (CheckBox) rootView.findViewById(ViewIds.pending_check);
        CheckBox completedBox = (CheckBox) rootView.findViewById(ViewIds.done_check);
        // Brings the checkboxes in line with the flags, because the header is rebuilt on every
        // refresh.
        if (showPending) {
            pendingBox.setChecked(true);
        } else {
            pendingBox.setChecked(false);
        }
        if (showCompleted) {
            completedBox.setChecked(true);
        } else {
            completedBox.setChecked(false);
        }
        pendingBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and rebuilds the adapter, which in turn builds a fresh header.
                showPending = !showPending;
                refreshTestList();
            }
        });
        completedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompleted = !showCompleted;
                refreshTestList();
            }
        });
        List<String> tabLabels = new ArrayList<>();
        tabLabels.add(getString(StringIds.filter_pending));
        tabLabels.add(getString(StringIds.filter_done));
        LinearLayout tabRow = (LinearLayout) rootView.findViewById(
                ViewIds.pending_label);
        LinearLayout btnRow = (LinearLayout) rootView.findViewById(
                ViewIds.done_label);
        tabRow.removeAllViews();
        btnRow.removeAllViews();
        int buttonWidth;
        // At 1080 px wide, portrait gives 1080 / 4.5 = 240 px; at 1920 px, landscape gives 1920 /
        // 6.55 = 293 px.
        if (isPortrait()) {
            buttonWidth = (int) (((float) screenWidth) / 4.5f);
        } else {
            buttonWidth = (int) (((float) screenWidth) / 6.55f);
        }
        // A separate renderer sized from just the two filter labels, so it does not disturb the
        // test-row renderer.
        CharacterKeyboard tabHelper = new CharacterKeyboard(this, screenWidth,
                tabLabels, buttonWidth, false);
        tabHelper.renderText(tabRow, getString(StringIds.filter_pending), null);
        tabHelper.renderText(btnRow, getString(StringIds.filter_done), null);
        View.OnClickListener resetListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickReiniciarEstados(null);
            }
        };
        // The reset card is only offered for the full list; when a block is shown it is removed
        // with GONE.
        if (testBlock == null) {
            LayoutBuilders.setupDefaultCard(this, (LinearLayout)
                    rootView.findViewById(ViewIds.reset_button), resetListener,
                    isPortrait(), screenWidth);
        } else {
            ((LinearLayout) rootView.findViewById(ViewIds.reset_button)).setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Called by subclasses during creation. The window feature and fullscreen flags are set before
     * setContentView, which Android requires for requestWindowFeature.
     */
    public void initScreen(Bundle savedInstanceState, AppSettings appState, Class destinationClass) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreateWithConfig(savedInstanceState, appState);
        setContentView(LayoutIds.test_menu_activity);
        navHelper = new BannerAdController(this, this);
        nextActivity = destinationClass;
        config = appState;
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        // columnWidth stays -1 until rebuildRowBuilder runs in onStart.
        columnWidth = -1;
        // Both filters start on, so every state listed in refreshTestList is shown at first.
        showPending = true;
        showCompleted = true;
        // Missing extras come back as null; a null testBlock means the whole test list is used.
        sectionId = (Integer) getIntent().getSerializableExtra("seccion");
        selectedTopic = (Topic) getIntent().getSerializableExtra("temaSeleccionado");
        testBlock = (BlockSummary) getIntent().getSerializableExtra("bloqueDeTests");
    }

    /**
     * Clears the stored test states and deletes every stats row before showing the dialog. Its OK
     * button calls onStart, which reloads the tests and rebuilds the list.
     */
    public void resetProgress() {
        new TestRepository(this, config).resetStates();
        new TestStatsRepository(this).deleteAll();
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onStart();
            }
        };
        Dialogs.showOkDialog(this, getString(StringIds.reset_title),
                getString(StringIds.reset_done), screenWidth, okListener);
    }

    /**
     * Only the confirm listener calls resetProgress; declining the dialog leaves the stored data
     * untouched.
     */
    public void onClickReiniciarEstados(View view) {
        DialogInterface.OnClickListener resetListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetProgress();
            }
        };
        Dialogs.showConfirmDialog(this, getString(StringIds.reset_title),
                getString(StringIds.reset_confirm), screenWidth, resetListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The widths are refreshed before the renderer and adapter are rebuilt, because both
        // depend on screenWidth and orientation.
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        rebuildRowBuilder();
        refreshTestList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        navHelper.refreshAd();
        // Reloaded on every start, so state changes made in the test screen show up when the user
        // comes back.
        testRepo = new TestRepository(this, config);
        if (testBlock != null) {
            // The block's first and last indexes bound the query.
            tests = testRepo.getTestsBetween(testBlock.getFirstIndex(), testBlock.getLastIndex());
        } else {
            tests = testRepo.getTests();
        }
        // titles must be filled before rebuildRowBuilder, which sizes the renderer from them.
        String marker = getString(StringIds.test_title_format);
        maxTitleLength = -1;
        titles = new ArrayList<>();
        for (int i = 0; i < tests.size(); i++) {
            if (tests.get(i).getTitle(marker).length() > maxTitleLength) {
                maxTitleLength = tests.get(i).getTitle(marker).length();
            }
            titles.add(tests.get(i).getTitle(marker));
        }
        rebuildRowBuilder();
        refreshTestList();
        // Passes the tests in state 2 to ReviewPrompter.
        ReviewPrompter.requestReview(this,
                testRepo.findByState(2));
    }

    public void openTest(Test test) {
        Map itemsRelacion = new HashMap();
        itemsRelacion.put("temaSeleccionado", selectedTopic);
        itemsRelacion.put("testSeleccionado", test);
        // Falls back to section 1 when no "seccion" extra was given.
        itemsRelacion.put("seccion", sectionId != null ? sectionId : 1);
        startActivityWithExtras(this, nextActivity, itemsRelacion, getString(StringIds.opening_test));
    }

    /**
     * Sets columnWidth and rebuilds rowBuilder from titles, so titles must already be filled.
     */
    public void rebuildRowBuilder() {
        int leftColumn;
        int rightColumn;
        // Portrait at 1080 px: columnWidth = leftColumn = 154, rightColumn = 540, textWidth = 386.
        // Landscape at 1920 px: leftColumn = columnWidth = 128, rightColumn = 480, textWidth =
        // 352.
        if (isPortrait()) {
            columnWidth = screenWidth / 7;
            rightColumn = screenWidth / 2;
            leftColumn = columnWidth;
        } else {
            leftColumn = screenWidth / 15;
            columnWidth = leftColumn;
            rightColumn = (int) (screenWidth / 4.0f);
        }
        int textWidth = rightColumn - leftColumn;
        rowBuilder = new CharacterKeyboard(this, screenWidth,
                titles,
                textWidth, false);
    }
}
