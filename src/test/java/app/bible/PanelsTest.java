/*
 * Robolectric tests that build the layout helpers' panels into plain LinearLayouts on a set-up
 * Activity and check the pixel sizes, child counts, texts and visibility they produce for a given
 * width. Until notTheInstallDay stores a past date, the helpers behave as on the install day: the
 * card stays invisible and no related app is added. Each worked width in the comments is traced
 * from the width passed in, with integer division truncating at each step.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import app.quiz.db.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LabelFactory, HeaderBar, LayoutBuilders and ActionButtons size and fill their panels. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /**
     * JUnit builds a new instance of this class for each test method, so each test gets its own
     * Activity, already driven through create, start and resume by setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Stores a date long past under the install-date key. The card and related-app tests call this
     * between their two checks to move from the install-day case to the later-day case.
     */
    private void notTheInstallDay() {
        new PreferenceStore(activity).put("fechaInstalacionAplicacion", "1/1/2000");
    }

    /**
     * Takes the first row that CharacterKeyboardTest.rows finds inside the label, then reads the
     * layout width of that row's first cell. The tests compare this width against the label's text
     * width divided across its characters.
     */
    private static int firstCharacterWidth(LinearLayout container) {
        LinearLayout row = (LinearLayout) CharacterKeyboardTest.rows(container).getChildAt(0);
        return row.getChildAt(0).getLayoutParams().width;
    }

    @Test
    public void labelPutsItsIconBeforeAShortTextAThirdAsWide() {
        // 1000 - 2 * 40 = 920: the icon a seventh (131), the short text a third of 920 - 131 - 20
        LinearLayout layout = new LinearLayout(activity);
        LabelFactory.createLabel(activity, 1000, layout, "icono_tema_general", "Hola", null, true);
        LinearLayout icon = (LinearLayout) ((LinearLayout) layout.getChildAt(0)).getChildAt(0);
        assertEquals(131, icon.getChildAt(0).getLayoutParams().width);
        // 920 - 131 - 20 = 769, a third of which truncates to 256; the four characters of "Hola"
        // share it, 64 each.
        assertEquals(256 / 4, firstCharacterWidth(layout));

        // a long text with no icon takes the whole width: 921 / (21 + 1)
        LinearLayout plain = new LinearLayout(activity);
        // An empty icon name leaves the label's row with a single child, the text, and no icon
        // slot.
        LabelFactory.createLabel(activity, 1000, plain, "", "Hola mundo de los tests", null, true);
        assertEquals(1, ((LinearLayout) plain.getChildAt(0)).getChildCount());
        // 921 / 22 truncates to 41.
        assertEquals(41, firstCharacterWidth(plain));
    }

    @Test
    public void headerCentresItsTitleAndItsExtraButtonCloses() {
        LinearLayout parent = new LinearLayout(activity);
        LinearLayout container = new LinearLayout(activity);
        LinearLayout extra = new LinearLayout(activity);
        // Adding the container to a LinearLayout gives it LinearLayout.LayoutParams, which the
        // cast after render relies on.
        parent.addView(container);
        HeaderBar header = new HeaderBar(activity, container, false, 900, "Título");
        header.setFinishButtonLayout(extra);
        header.render();
        // a short title gets a third of 900; it measures 4.5 characters of 300 / 5, + 16 = 286
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        // The 14 px left over from the 300 px third (300 - 286) is split evenly, 7 on each side.
        assertEquals(7, params.leftMargin);
        assertEquals(7, params.rightMargin);
        // The extra layout passed to setFinishButtonLayout gets a click that finishes the
        // activity.
        extra.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionRowsAreTallerForTheCorrectAnswerAndForTallText() {
        LinearLayout panel = new LinearLayout(activity);
        CharacterKeyboard keyboard = new CharacterKeyboard(activity, 1000, Arrays.asList("Hola"), 300);
        // The boolean marks the correct answer; both rows share the same keyboard, icon size 90
        // and 500.
        LayoutBuilders.addOptionRow(activity, panel, null, "Hola", "icono_test", true, keyboard, 90, 500);
        LayoutBuilders.addOptionRow(activity, panel, null, "Hola", "icono_test", false, keyboard, 90, 500);
        // twice the icon; else 90 / 1.8 = 50, raised to the text beside its icon, 90 + 10
        assertEquals(180, panel.getChildAt(0).getLayoutParams().height);
        assertEquals(100, panel.getChildAt(1).getLayoutParams().height);
    }

    @Test
    public void playPanelCountsActivitiesInTheSingularOnlyForOne() {
        LinearLayout panel = new LinearLayout(activity);
        // With a count of 1, child 1 reads "1 actividad." in the singular.
        LayoutBuilders.fillPlayPanel(activity, 1000, panel, null, 1, 600, 100);
        assertEquals("1 actividad.", ((TextView) panel.getChildAt(1)).getText().toString());
        // Refilling the same panel leaves two children, not four, so each fill starts from an
        // empty panel.
        LayoutBuilders.fillPlayPanel(activity, 1000, panel, null, 0, 600, 100);
        assertEquals(2, panel.getChildCount());
        assertEquals("0 actividades.", ((TextView) panel.getChildAt(1)).getText().toString());
        // Child 0 takes the 600 px width passed in.
        assertEquals(600, panel.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void cardIsAThirdAsHighAsWideAndHiddenOnTheInstallDay() {
        LinearLayout parent = new LinearLayout(activity);
        LinearLayout card = new LinearLayout(activity);
        parent.addView(card);
        // On the install day the card is laid out at 238 px wide but left invisible.
        LayoutBuilders.applyCardLayout(activity, card, false, 1000);
        assertEquals(238, card.getLayoutParams().width);
        // A third of the width: 238 / 3 truncates to 79.
        assertEquals(79, card.getLayoutParams().height);
        assertEquals(View.INVISIBLE, card.getVisibility());
        notTheInstallDay();
        // With true instead of false the card is 357 px wide, and it is visible now that the
        // install day has passed.
        LayoutBuilders.applyCardLayout(activity, card, true, 1000);
        assertEquals(357, card.getLayoutParams().width);
        assertEquals(View.VISIBLE, card.getVisibility());
    }

    @Test
    public void actionPanelsShareOneSizeAndAnEmptyOneHides() {
        // 16 columns with 3 px margins: (1080 - 96) / 16 = 61; a wide panel is three across
        ActionButtons buttons = new ActionButtons(1080, 1920, false);
        LinearLayout layout = new LinearLayout(activity);
        // An empty text hides the layout with GONE, yet its size is still set.
        buttons.showIfNotEmpty(layout, "");
        assertEquals(View.GONE, layout.getVisibility());
        // Three columns of 61 px: 3 × 61 = 183 wide, one column high.
        assertEquals(183, layout.getLayoutParams().width);
        assertEquals(61, layout.getLayoutParams().height);
        // Any non-empty text shows the layout again.
        buttons.showIfNotEmpty(layout, "Pie");
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void relatedAppsShowFromTheDayAfterInstallAndOpenInTheStore() {
        ActionButtons buttons = new ActionButtons(1080, 1920, false);
        LinearLayout layout = new LinearLayout(activity);
        // On the install day no related app is added.
        buttons.showRelatedApps(activity, layout);
        assertEquals(0, layout.getChildCount());
        notTheInstallDay();
        buttons.showRelatedApps(activity, layout);
        // the other app of this app's group, not this app itself
        assertEquals(1, layout.getChildCount());
        layout.getChildAt(0).performClick();
        assertEquals("market://details?id=app.quizapp.justicia", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
