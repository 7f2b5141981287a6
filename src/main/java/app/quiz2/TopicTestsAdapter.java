/*
 * Binds a topic's tests into list rows for TopicTestsActivity. Row 0 is the activity's header;
 * each later row holds one test, or two when the inflated row layout contains a second card. Each
 * card gets its title rendered through the shared CharacterKeyboard, a colour chosen by the test's
 * state code and a banner height derived from the screen width. For state 2 it also shows last and
 * best results read from TemaRepository. One listener, which calls the activity's openTest, is
 * handed both to the title rendering and to the answer card.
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
import app.res.ColorIds;

public class TopicTestsAdapter extends ArrayAdapter {
    private TopicTestsActivity activity;
    private List tests;
    private AppSettings appParams;
    private int titleIndent;
    private TemaRepository repository;
    private CharacterKeyboard tileBuilder;
    /**
     * Starts as the value passed by the activity and is reset in getView from whether the row
     * layout has a second card. getCount reads whatever value it holds at the time.
     */
    private boolean singleColumn;
    private int padding;

    /**
     * titleIndent receives a column width and is applied only when positive.
     * padding becomes the banner height: at 1080 px this is 43 for a single column and 27
     * otherwise.
     */
    public TopicTestsAdapter(
            TopicTestsActivity activity,
            AppSettings appParams,
            int resource,
            List tests, CharacterKeyboard tileBuilder, boolean singleColumn, int titleIndent, int screenWidth) {
        super(activity, resource, tests);
        this.activity = activity;
        this.appParams = appParams;
        this.tileBuilder = tileBuilder;
        this.tests = tests;
        this.singleColumn = singleColumn;
        this.titleIndent = titleIndent;
        if (singleColumn)
            padding = screenWidth / 25;
        else
            padding = screenWidth / 40;
        // One repository per adapter, used only for the grades of tests in state 2.
        repository = new TemaRepository(activity, appParams);
    }

    /**
     * Makes the three views visible first, because getView hides the second card's views before
     * binding it. The state then decides colour, banner and stats: 0 and 1 keep an invisible
     * banner that still takes space, 21 and 22 show a coloured banner, and 2 shows the done banner
     * and results.
     */
    private void bindRow(final Test test, final LinearLayout card, final TextView stats, final LinearLayout answerBanner, final LinearLayout answerCard) {
        card.setVisibility(View.VISIBLE);
        stats.setVisibility(View.VISIBLE);
        answerCard.setVisibility(View.VISIBLE);
        String token = test.getTitle(activity.getString(StringIds.testTitleToken));
        final android.view.View.OnClickListener action = new View.OnClickListener() {
            public void onClick(View v) {
                activity.openTest(test);
                if (appParams.isClickAnimated()) {
                    AnimationUtils.playClickAnimation(card);
                }
            }
        };
        // The indent is applied only when positive, so -1 from the activity leaves the builder's
        // indent as it was. Since the builder is shared, an indent once set carries over to later
        // rows.
        if (titleIndent > 0) {
            tileBuilder.setIndent(titleIndent);
        }
        tileBuilder.renderText(card, token, action);
        if (test.getState() == 0 ||
                test.getState() == 1) {
            answerCard.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.colorStateNew).getDefaultColor());
            answerBanner.setVisibility(View.INVISIBLE);
            stats.setVisibility(View.GONE);
        } else if (test.getState() == 21) {
            answerCard.setBackgroundColor(
                    activity.getResources().getColorStateList(ColorIds.colorStateMarked).getDefaultColor());
            answerBanner.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.colorStateMarked).getDefaultColor());
            answerBanner.setVisibility(View.VISIBLE);
            stats.setVisibility(View.GONE);
        } else if (test.getState() == 22) {
            answerCard.setBackgroundColor(
                    activity.getResources().getColorStateList(ColorIds.colorStateFlagged).getDefaultColor());
            answerBanner.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.colorStateFlagged).getDefaultColor());
            answerBanner.setVisibility(View.VISIBLE);
            stats.setVisibility(View.GONE);
        } else if (test.getState() == 2) {
            answerCard.setBackgroundColor(
                    activity.getResources().getColorStateList(ColorIds.colorStateDone).getDefaultColor());
            answerBanner.setBackgroundResource(DrawableIds.doneBanner);
            answerBanner.setVisibility(View.VISIBLE);

            Grade lastGrade = repository.getLastByTemaTest(test.getId());
            String statisticsLast = "";
            // A level of 0 counts as no result. When present, the two lines are joined with <br>
            // for Html.fromHtml; if only the best exists a single line shows, and if neither
            // exists the stats view is hidden.
            if (lastGrade.getLevel() != 0) {
                statisticsLast = activity.getString(StringIds.lastResult) + ": " +
                        lastGrade.describeWithLabel(activity) + "<br>";
            }
            Grade bestGrade = repository.getBestByTemaTest(test.getId());
            String statisticsBest = "";
            if (bestGrade.getLevel() != 0) {
                statisticsBest = activity.getString(StringIds.bestResult) + ": " +
                        bestGrade.describeWithLabel(activity);
            }
            String statistics = statisticsLast + statisticsBest;
            if (statistics.equals("")) {
                stats.setVisibility(View.GONE);
            } else {
                stats.setText(Html.fromHtml(statistics));
                stats.setVisibility(View.VISIBLE);
            }
        }
        // The banner height is set to padding for every state, including the invisible banner of
        // states 0 and 1.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerBanner.getLayoutParams();
        layoutParams.height = padding;
        answerBanner.setLayoutParams(layoutParams);
        answerBanner.requestLayout();
        stats.setTypeface(null, Typeface.BOLD_ITALIC);
        answerCard.setOnClickListener(action);
    }

    /**
     * Counts the header plus the rows. For example, 5 tests in a single column give 6, while two
     * columns give 5 / 2 + 2 = 4, that is the header plus 3 rows; 4 tests in two columns give 3.
     */
    @Override
    public int getCount() {
        if (singleColumn) {
            return tests.size() + 1;
        } else {
            if (tests.size() % 2 == 0) {
                return tests.size() / 2 + 1;
            } else {
                return tests.size() / 2 + 2;
            }
        }
    }

    // Position 0 is the header; each later row shows one test, or two when the layout has a second card
    public View getView(int position, View row, ViewGroup parent) {
        if (position == 0) {
            row = activity.createHeader(row);
        } else {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call rather than reusing the passed view.
            row = inflater.inflate(LayoutIds.testRow, null);

            if (((LinearLayout) row.findViewById(ViewIds.card2)) == null) {
                singleColumn = true;
            } else {
                singleColumn = false;
            }
            // Maps a list position to a test index. With two cards per row, position 3 reads tests
            // 4 and 5.
            int index = position - 1;
            if (!singleColumn) {
                index = 2 * index;
            }
            final LinearLayout card =
                    ((LinearLayout) row.findViewById(ViewIds.card1));
            final TextView stats =
                    ((TextView) row.findViewById(ViewIds.stats1));
            final LinearLayout answerBanner =
                    ((LinearLayout) row.findViewById(ViewIds.answerBanner1));
            final LinearLayout answerCard =
                    ((LinearLayout) row.findViewById(ViewIds.answerCard1));
            bindRow((Test) tests.get(index), card, stats, answerBanner, answerCard);
            if (((LinearLayout) row.findViewById(ViewIds.card2)) != null) {
                final LinearLayout card2 =
                        ((LinearLayout) row.findViewById(ViewIds.card2));
                final TextView stats2 =
                        ((TextView) row.findViewById(ViewIds.stats2));
                final LinearLayout answerBanner2 =
                        ((LinearLayout) row.findViewById(ViewIds.answerBanner2));
                final LinearLayout answerCard2 =
                        ((LinearLayout) row.findViewById(ViewIds.answerCard2));
                // The second card is hidden first and bound only when a following test exists, so
                // the last row of an odd-sized list shows one card.
                card2.setVisibility(View.GONE);
                stats2.setVisibility(View.GONE);
                answerCard2.setVisibility(View.GONE);
                if (index + 1 < tests.size()) {
                    bindRow((Test) tests.get(index + 1), card2, stats2, answerBanner2, answerCard2);
                }
            }
        }
        return row;
    }
}
