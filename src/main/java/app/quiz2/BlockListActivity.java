/*
 * Lists the quiz's tests in numbered sections, lets the user filter them by progress and opens the
 * chosen one. onStart loads every test's state, and buildSections cuts the list into page-sized
 * sections with a status of 0, 1 or 2. updateColumnWidth then builds the label helper from those
 * section labels, and refreshList hands the sections whose status matches a ticked filter to
 * BlockListAdapter. That order matters, because each step reads what the previous one set. The
 * header's check boxes flip the filters, and its reset control clears all states and statistics
 * after confirmation, then reruns onStart.
 */
package app.quiz2;

import android.content.Context;
import android.content.DialogInterface;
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
import app.model.BlockSummary;
import app.quiz.Test;
import app.quiz.db.TestRepository;
import app.quiz.db.TestStatsRepository;
import app.res.DrawableRes;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.settings.BaseListActivity;

/**
 * Displays a set of table where the user can choose the questions to study
 */

public abstract class BlockListActivity extends BaseListActivity {

  /**
   * Filters for statuses 0, 1 and 2, in that order; setupScreen turns all three on.
   */
  private boolean filterPending;
  private boolean filterStarted;
  private boolean filterFinished;
  private CharacterKeyboard adapter;
  private Class nextClass;
  /**
   * Stays -1 until updateColumnWidth first runs.
   */
  private int columnWidth;
  private DisplayMetrics displayMetrics;
  /**
   * Holds the labels in the same order as sections; mergeSmallSections keeps the two lists in
   * step.
   */
  private List sectionLabels;
  private List sections;
  /**
   * Test states from TestRepository, indexed from 0; sections refer to them by 1-based positions.
   */
  private List tests;
  private BlockListAdapter sectionListAdapter = null;
  private BannerAdController adsHelper;

  /**
   * Returns 2 if every item of the section is in state 2, 0 if none is, and 1 otherwise.
   */
  private int computeSectionStatus(BlockSummary section) {

    // Example: with a total of 20, twenty tests in state 2 give 2, none give 0 and seven give 1.
    int answeredCount = 0;
    // start and end are 1-based and inclusive, hence the -1 when indexing tests. A section 21–40
    // reads indexes 20 to 39.
    for (int i = section.getStart() - 1; i <= section.getEnd() - 1; i++) {
      if (((Test) tests.get(i)).getState() == 2) {
        answeredCount++;
      }
    }
    return (answeredCount == section.getTotal()) ?
        2 : (answeredCount <= 0 ? 0 : 1);
  }

  /**
   * Merges the last two sections if the last one is too small (fewer than 5 tests).
   */
  private void mergeSmallSections() {

    int mergeThreshold = 5;
    // Merging reads the second-to-last section, so a single section (or none) stays as it is.
    if (sections.size() < 2) {
      return;
    }
    BlockSummary lastBlock = (BlockSummary) sections.get(sections.size() - 1);
    // Example: 103 tests with a page size of 25 leave a last section 101–103 of 3 tests, so
    // section 4 grows from 76–100 to 76–103 and section 5 is dropped.
    if (lastBlock.getTotal() < mergeThreshold) {
      BlockSummary bLast = (BlockSummary) sections.get(sections.size() - 2);
      BlockSummary bOld = (BlockSummary) sections.get(sections.size() - 1);
      bLast.setEnd(bOld.getEnd());
      bLast = (BlockSummary) sections.get(sections.size() - 2);
      // The status is computed again because the grown section now covers more tests.
      bLast.setStatus(computeSectionStatus((BlockSummary) sections.get(
          sections.size() - 2)));
      // Both trailing labels are removed and the grown section's label is added again, read after
      // its end changed.
      sectionLabels.remove(sectionLabels.size() - 1);
      sectionLabels.remove(sectionLabels.size() - 1);
      sectionLabels.add(((BlockSummary) sections.get(sections.size() - 2)).getLabel());
      sections.remove(sections.size() - 1);
    }
  }

  /**
   * Splits the content into sections and initializes the section list.
   */
  private void buildSections() {

    BlockSummary section;
    int testCount = tests.size();
    // Rounds up: 103 tests at 25 per page give 4, and because 100 is below 103 the count becomes
    // 5. The page size must be positive for this division.
    int sectionCount = testCount / config.getPageSize();
    if (config.getPageSize() * sectionCount < testCount) {
      sectionCount++;
    }
    // Both lists are rebuilt from scratch on each call, so repeated onStart calls never add
    // duplicate sections.
    sections = new ArrayList();
    sectionLabels = new ArrayList();
    for (int i = 0; i < sectionCount; i++) {
      int sectionStart = i * config.getPageSize() + 1;
      int sectionEnd = config.getPageSize() * (i + 1);
      // Only the last section can end early, at the last test.
      if (sectionEnd > testCount) {
        sectionEnd = testCount;
      }
      section = new BlockSummary();
      section.setNumber(i + 1);
      section.setStart(sectionStart);
      section.setEnd(sectionEnd);
      section.setStatus(computeSectionStatus(section));
      sectionLabels.add(section.getLabel());
      sections.add(section);
    }
    mergeSmallSections();
  }

  /**
   * Updates column width for section labels based on screen orientation.
   */
  public void updateColumnWidth() {

    int availableWidth;
    if (isPortrait()) {
      // Portrait with a width of 700 gives columns of 100 and 600 for labels. Landscape with a
      // width of 1700 gives 100 and 750, which is half of 1700 minus one column.
      availableWidth = screenWidth;
      columnWidth = availableWidth / 7;
    } else {
      availableWidth = screenWidth;
      columnWidth = availableWidth / 17;
      availableWidth /= 2;
    }
    availableWidth -= (columnWidth);
    // Built from sectionLabels, so buildSections has to run first; refreshList hands this helper
    // to the list adapter.
    adapter = new CharacterKeyboard(this, screenWidth, sectionLabels, availableWidth, false);
  }

  /**
   * Refreshes the list view based on selected filters.
   */
  public void refreshList() {

    List filteredSections = new ArrayList();
    Set filterSet = new HashSet();
    // Statuses 0, 1 and 2 are kept when the pending, started and finished filters are on; with all
    // three off the list is empty.
    if (filterPending) {
      filterSet.add(new Integer(0));
    }
    if (filterStarted) {
      filterSet.add(new Integer(1));
    }
    if (filterFinished) {
      filterSet.add(new Integer(2));
    }
    for (int i = 0; i < sections.size(); i++) {
      if (filterSet.contains(((BlockSummary) sections.get(i)).getStatus())) {
        filteredSections.add((BlockSummary) sections.get(i));
      }
    }

    // If the adapter constructor throws, the exception is printed and the previous adapter stays
    // in place.
    try {
      setListAdapter(new BlockListAdapter(this, config,
          android.R.layout.simple_list_item_1, filteredSections, adapter, isPortrait(),
          columnWidth, screenWidth));
      displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    } catch (Exception ex) {
      System.out.println(ex.toString());
    }
  }

  /**
   * Inflates the header with the three filter boxes, three labels and the reset control, laid out
   * by orientation.
   */
  public View createHeader(View listView) {

    LayoutInflater inflater = (LayoutInflater) getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    View inflated = inflater.inflate(LayoutIds.n, null);
    LinearLayout callBack2 = (LinearLayout) inflated.findViewById(DrawableRes.B);
    LayoutBuilders.setSquareSize(callBack2, screenWidth, portrait);
    CheckBox checkPending = (CheckBox) inflated.findViewById(
        ViewIds.P);
    CheckBox checkStarted = (CheckBox) inflated.findViewById(
        ViewIds.O);
    CheckBox checkFinished = (CheckBox) inflated.findViewById(
        ViewIds.N);

    // The boxes start out matching the flags, so a rebuilt header shows the same filters that
    // refreshList applies.
    if (filterPending) {
      checkPending.setChecked(true);
    } else {
      checkPending.setChecked(false);
    }
    if (filterStarted) {
      checkStarted.setChecked(true);
    } else {
      checkStarted.setChecked(false);
    }
    if (filterFinished) {
      checkFinished.setChecked(true);
    } else {
      checkFinished.setChecked(false);
    }
    // Each tap flips one flag and filters the list again; the box toggles its own check mark, so
    // the header is not rebuilt.
    checkPending.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        filterPending = !filterPending;
        refreshList();
      }

    });
    checkStarted.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        filterStarted = !filterStarted;
        refreshList();
      }

    });
    checkFinished.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        filterFinished = !filterFinished;
        refreshList();
      }

    });

    List labels = new ArrayList();
    labels.add(getString(StringIds.x));
    labels.add(getString(StringIds.r));
    labels.add(getString(StringIds.h));
    LinearLayout callBack = (LinearLayout) inflated.findViewById(
        ViewIds.v0);
    LinearLayout addStudyModeOptions = (LinearLayout) inflated.findViewById(
        ViewIds.u0);
    LinearLayout LinealayoutResultadosMasPreguntas = (LinearLayout) inflated.findViewById(
        ViewIds.n0);
    callBack.removeAllViews();
    addStudyModeOptions.removeAllViews();
    LinealayoutResultadosMasPreguntas.removeAllViews();
    // This local helper hides the field of the same name and serves only the three header labels.
    // Example: a portrait width of 900 gives a label width of 200, and a landscape width of 1300
    // also gives 200.
    final CharacterKeyboard adapter = new CharacterKeyboard(this,
        screenWidth, labels, (int) (isPortrait() ? (float) screenWidth / 4.5f : (float) screenWidth
        / 6.5f), false);
    adapter.renderText(callBack, getString(StringIds.x), null);
    adapter.renderText(addStudyModeOptions, getString(StringIds.r), null);
    adapter.renderText(LinealayoutResultadosMasPreguntas, getString(StringIds.h), null);
    View.OnClickListener resetListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        onClickReiniciarEstados(null);
      }

    };
    // In portrait the reset control and the heading row are set up in two calls, the reset one
    // with empty text; in landscape both views go to layoutPair together with the heading text.
    if (portrait) {
      LayoutBuilders
          .layoutPair(this, null,
              (LinearLayout) inflated.findViewById(
                  ViewIds.D0), portrait, screenWidth, "",
              resetListener);
      LayoutBuilders
          .setupCenteredRow(this,
              (LinearLayout) inflated
                  .findViewById(ViewIds.E0),
              portrait, screenWidth, getString(StringIds.F),
              false, true);
    } else {
      LayoutBuilders
          .layoutPair(this,
              (LinearLayout) inflated
                  .findViewById(ViewIds.E0),
              (LinearLayout) inflated.findViewById(
                  ViewIds.D0), portrait, screenWidth, getString(StringIds.F),
              resetListener);
    }
    return inflated;
  }

  /**
   * Has to run during creation, before onStart uses adsHelper and config.
   */
  public void setupScreen(Bundle savedInstanceState, AppSettings config, Class nextClass) {

    // Window features must be requested before any content is set, so this comes before the
    // superclass setup and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreateWithConfig(savedInstanceState, config);
    setContentView(LayoutIds.g);
    adsHelper = new BannerAdController(this, this);
    this.nextClass = nextClass;
    this.config = config;
    screenWidth = getScreenWidth();
    screenHeight = getScreenHeight();
    columnWidth = -1;
    // All three filters start on, so every section is listed at first.
    filterPending = true;
    filterStarted = true;
    filterFinished = true;
  }

  public void resetProgress() {

    // States and statistics are cleared before the dialog appears; its OK button only reruns
    // onStart to reload and rebuild the list.
    new TestRepository(this, config).resetStates();
    new TestStatsRepository(this).deleteAll();
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

      public void onClick(final DialogInterface dialog, final int id) {

        dialog.cancel();
        onStart();
      }

    };
    Dialogs.showOkDialog(this, getString(StringIds.D),
        getString(StringIds.U), screenWidth, onClickListener);
  }

  public void onClickReiniciarEstados(View p_view) {

    // Nothing is reset unless the user confirms this dialog.
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

      public void onClick(final DialogInterface dialog, final int id) {

        resetProgress();
      }

    };
    Dialogs.showConfirmDialog(this, getString(StringIds.D),
        getString(StringIds.O), screenWidth, onClickListener);
  }

  @Override
  public void onConfigurationChanged(android.content.res.Configuration newConfig) {

    super.onConfigurationChanged(newConfig);
    // Sizes are read again for the new orientation before the columns and list are rebuilt; the
    // sections themselves are kept.
    screenWidth = getScreenWidth();
    screenHeight = getScreenHeight();
    updateColumnWidth();
    refreshList();
  }

  @Override
  protected void onStart() {

    super.onStart();
    adsHelper.refreshAd();
    // Tests are reloaded on every start, so state changes made inside an opened section show when
    // the user returns.
    tests = new TestRepository(this, config).loadStates();
    buildSections();
    updateColumnWidth();
    refreshList();
  }

  public void openBlock(BlockSummary section) {

    Map param = new HashMap();
    // The section travels under "bloqueDeTests" for nextClass to read.
    param.put("bloqueDeTests", section);
    startActivityWithExtras(this, nextClass, param, getString(StringIds.d0));
  }
}
