/*
 * Drives the dialogs through Robolectric's shadows: ShadowAlertDialog supplies the latest alert,
 * and idling the main looper lets clicks and posted work finish before the asserts. One test
 * covers the OK and cancel buttons, one a tap on the overlay hiding it and giving input back, and
 * one a verse's link starting a view of its address.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.res.DrawableRes;
import app.settings.DisplayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Dialogs' alert dialogs, DialogHelper's overlay dialog and VerseDialog's link. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Clicks a button on the newest alert and flushes the main looper so that its listener and the
     * dismissal have run. Returns the dialog so its state can be checked afterwards.
     */
    private static AlertDialog click(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void okRunsTheActionAndCancelOnlyCloses() {
        // An array so the lambdas can count. OK adds one, and cancel must leave the count at one.
        int[] runs = {0};
        Dialogs.showOkDialog(activity, "Aviso", "Hecho", 100, (dialog, which) -> runs[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        Button ok = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // the OK icon is a tenth of the size given
        assertEquals(10, ok.getCompoundDrawables()[0].getBounds().width());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, runs[0]);

        Dialogs.showConfirmDialog(activity, "Aviso", "¿Seguro?", 100, (dialog, which) -> runs[0]++);
        // Cancel is the negative button: it closes the dialog without calling the listener.
        AlertDialog confirm = click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        assertEquals(1, runs[0]);
    }

    @Test
    public void overlayDialogHidesOnATapAndForwardsIt() {
        // Starts true, so the assert after showing the dialog proves that the dialog turned
        // answers off.
        boolean[] inputs = {true};
        DisplayState screen = new DisplayState() {
            public int getScreenHeight() { return 800; }
            public int getScreenWidth() { return 480; }
            public void setAnswersEnabled(boolean enabled) { inputs[0] = enabled; }
        };
        View[] tapped = {null};
        DialogHelper.showMessageDialog(activity, new AppSettings(), screen, "Hola", view -> tapped[0] = view);
        LinearLayout title = activity.findViewById(DrawableRes.dialogTitle);
        View dialog = (View) title.getParent();
        // portrait: 480 wide less a seventieth on each side, a sixth of 800 down
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.getLayoutParams();
        // 480 / 70 = 6 by integer division, 480 − 2 × 6 = 468 wide, and 800 / 6 = 133 from the
        // top.
        assertEquals(6, params.leftMargin);
        assertEquals(468, params.width);
        assertEquals(133, params.topMargin);
        assertTrue(title.getChildCount() > 0);
        assertFalse(inputs[0]);

        // A tap on the title hides the whole dialog, turns answers back on and passes the dialog
        // view to the listener.
        title.performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertTrue(inputs[0]);
        assertSame(dialog, tapped[0]);
    }

    @Test
    public void verseLinkOpensTheAddressInItsOwnBrackets() {
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        root.layout(0, 0, 480, 800);
        for (String verse : new String[] {"Juan 3 (nota) (http://x.es)", "Juan 3) ver (http://x.es)"}) {
            new VerseDialog(activity, new AppSettings(), root, 480, null).show(verse);
            // Each show adds its box as the root's last child.
            View text = root.getChildAt(root.getChildCount() - 1);
            // box, scroll, content, text row, rendered text, its lines
            for (int i = 0; i < 5; i++) text = ((ViewGroup) text).getChildAt(0);
            text.performClick();
            // getNextStartedActivity takes the intent off the queue, so each turn of the loop
            // checks only the link it clicked.
            assertEquals("http://x.es", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
