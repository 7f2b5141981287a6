/*
 * List adapter for the filtered tests. Position 0 is the activity's header; every later position
 * holds one or two tests, depending on whether the inflated row layout has a right half. Each test
 * cell is drawn through the activity's shared renderer, with a click listener that calls openTest.
 * Cells of done tests show the last and best grades. Depending on the app mode, these come from
 * TestStatsRepository or TemaRepository.
 */
package app.quiz2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.bible.AnimationUtils;
import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.quiz.Grade;
import app.quiz.Test;
import app.quiz.db.TemaRepository;
import app.quiz.db.TestStatsRepository;
import app.res.ColorRes;

public class TestMenuAdapter extends ArrayAdapter<Test> {
    private TestMenuActivity activity;
    private List<Test> items;
    private AppSettings appState;
    private CharacterKeyboard rowBuilder;
    /**
     * Starts from the constructor argument but is overwritten in getView from the row layout, so
     * getCount uses whichever value was set last.
     */
    private boolean singleColumn;
    /**
     * Indent applied to the shared renderer before each title.
     */
    private int titleIndent;
    /**
     * Status icon height; at 1080 px this is 43 px in single-column mode and 27 px otherwise.
     */
    private int rowHeight;

    public TestMenuAdapter(TestMenuActivity context, AppSettings appState, int textResId, List<Test> items, CharacterKeyboard rowBuilder, boolean singleColumn, int titleIndent, int screenWidth) {
        super(context, textResId, items);
        this.activity = context;
        this.items = items;
        this.appState = appState;
        this.rowBuilder = rowBuilder;
        this.singleColumn = singleColumn;
        this.titleIndent = titleIndent;
        this.rowHeight = singleColumn ? screenWidth / 25 : screenWidth / 40;
    }

    /**
     * Visibility codes used here: 0 is VISIBLE, 4 is INVISIBLE, 8 is GONE.
     */
    private void bindTestRow(final Test test, final LinearLayout container, TextView summary, LinearLayout statusIndicator, LinearLayout rowColor) {
        // Makes the cell visible again, because getView hides the right-hand cell before deciding
        // whether to fill it.
        container.setVisibility(0);
        summary.setVisibility(0);
        rowColor.setVisibility(0);
        String titleText = test.getTitle(this.activity.getString(StringIds.test_title_format));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                TestMenuAdapter.this.activity.openTest(test);
                if (TestMenuAdapter.this.appState.isClickAnimated()) {
                    AnimationUtils.playClickAnimation(container);
                }
            }
        };
        // The renderer is shared between rows, so the indent and icon are set again before every
        // render.
        this.rowBuilder.setIndent(this.titleIndent);
        this.rowBuilder.setIconName("icono_tema_general");
        this.rowBuilder.renderText(container, titleText, listener);
        // States 0 and 1 count as pending. The icon is made INVISIBLE so its space is kept, and
        // the grade summary is removed.
        if (test.getState() == 0 || test.getState() == 1) {
            rowColor.setBackgroundColor(this.activity.getResources().getColorStateList(ColorRes.state_new).getDefaultColor());
            statusIndicator.setVisibility(4);
            summary.setVisibility(8);
        } else {
            rowColor.setBackgroundColor(this.activity.getResources().getColorStateList(ColorRes.state_done).getDefaultColor());
            statusIndicator.setBackgroundResource(DrawableIds.status_done);
            statusIndicator.setVisibility(0);
            String summaryText = "";
            Grade lastAttempt = new Grade();
            Grade bestAttempt = new Grade();
            // Modes 1 and 5 read grades from TestStatsRepository. Mode 2, or a dismissible
            // setting, reads from TemaRepository. In any other case the freshly built Grade
            // objects are used.
            if (this.appState.getMode() == 1 || this.appState.getMode() == 5) {
                TestStatsRepository history = new TestStatsRepository(this.activity);
                lastAttempt = history.getLastByRelacion(test.getId());
                bestAttempt = history.getBestByRelacion(test.getId());
            } else if (this.appState.getMode() == 2 || this.appState.isDismissible()) {
                TemaRepository history2 = new TemaRepository(this.activity, this.appState);
                lastAttempt = history2.getLastByTemaTest(test.getId());
                bestAttempt = history2.getBestByTemaTest(test.getId());
            }
            // A level of 0 counts as no result. When both grades are present, the text is "last:
            // …<br>best: …" and is rendered as HTML on two lines.
            if (lastAttempt.getLevel() != 0) {
                summaryText = this.activity.getString(StringIds.last_result) + ": " + lastAttempt.describeWithLabel(this.activity) + "<br>";
            }
            if (bestAttempt.getLevel() != 0) {
                summaryText += this.activity.getString(StringIds.best_result) + ": " + bestAttempt.describeWithLabel(this.activity);
            }
            // An empty summary removes the view instead of showing a blank line.
            if (!summaryText.equals("")) {
                summary.setText(Html.fromHtml(summaryText));
                summary.setVisibility(0);
            } else {
                summary.setVisibility(8);
            }
        }
        // The icon height is applied whether or not the test is done.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusIndicator.getLayoutParams();
        params.height = this.rowHeight;
        statusIndicator.setLayoutParams(params);
        statusIndicator.requestLayout();
        summary.setTypeface(null, Typeface.BOLD_ITALIC);
        // The whole cell background opens the test too, not just the title rendered with the
        // listener.
        rowColor.setOnClickListener(listener);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public int getCount() {
        if (this.singleColumn) {
            return this.items.size() + 1;
        }
        return this.items.size() % 2 == 0 ? (this.items.size() / 2) + 1 : (this.items.size() / 2) + 2;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int i, View convertView, ViewGroup parent) {
        View row;
        if (i == 0) {
            row = this.activity.createHeader(convertView);
        } else {
            row = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.test_list_row, null);
            // Whether the inflated layout has a right half decides the mode, so the layout
            // resources control one or two columns per row.
            this.singleColumn = ((LinearLayout) row.findViewById(ViewIds.right_label)) == null;
            // In two-column mode, position 1 maps to index 0, position 2 to index 2 and position 3
            // to index 4; the right cell takes the next index.
            int index = this.singleColumn ? i - 1 : (i * 2) - 2;
            LinearLayout sectionLabel1 = (LinearLayout) row.findViewById(ViewIds.left_label);
            TextView result1 = (TextView) row.findViewById(ViewIds.left_result);
            LinearLayout statusIcon1 = (LinearLayout) row.findViewById(ViewIds.left_status);
            LinearLayout leftRow = (LinearLayout) row.findViewById(ViewIds.left_row);
            bindTestRow(this.items.get(index), sectionLabel1, result1, statusIcon1, leftRow);
            if (((LinearLayout) row.findViewById(ViewIds.right_label)) != null) {
                LinearLayout sectionLabel2 = (LinearLayout) row.findViewById(ViewIds.right_label);
                TextView result2 = (TextView) row.findViewById(ViewIds.right_result);
                LinearLayout statusIcon2 = (LinearLayout) row.findViewById(ViewIds.right_status);
                LinearLayout rightRow = (LinearLayout) row.findViewById(ViewIds.right_row);
                // The right cell is hidden first and only shown again by bindTestRow, so with an
                // odd count it stays hidden on the last row.
                sectionLabel2.setVisibility(8);
                result2.setVisibility(8);
                rightRow.setVisibility(8);
                final int rightIndex = index + 1;
                if (rightIndex < this.items.size()) {
                    bindTestRow(this.items.get(rightIndex), sectionLabel2, result2, statusIcon2, rightRow);
                }
            }
        }
        return row;
    }
}
