/*
 * Shows an in-layout dialog by adding a view on top of the activity's content. showMessageDialog
 * picks a title by learn mode, and showTitledDialog resolves the icon, the orientation and the
 * colours. Both then call buildDialogView, which sizes the dialog, inflates the layout and renders
 * the title, message and button through CharacterKeyboard. showResultDialog calls buildDialogView
 * directly, with a title and colour taken from the grade or the exam result. While the dialog is
 * up, answers in the DisplayState are disabled, and a tap on any part of it hides it, enables
 * answers again and passes the tap on to the caller's listener.
 */
package app.bible;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.quiz.Exam;
import app.quiz.Grade;
import app.res.ColorIds;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.settings.DisplayState;

import java.util.Arrays;

public abstract class DialogHelper {

    public static void showMessageDialog(final Activity activity, final AppSettings appSettings, final DisplayState displayState, final String message, final View.OnClickListener onClickListener) {
        // The title comes from the learn-mode string when the mode is 11 to 13, and from the
        // default string otherwise.
        showTitledDialog(activity, appSettings, displayState, activity.getString(appSettings.isLearnMode() ? StringRes.learnModeTitle : StringRes.defaultTitle), message, onClickListener);
    }

    public static void showTitledDialog(final Activity activity, final AppSettings appSettings, final DisplayState displayState, final String title, final String message, final View.OnClickListener onClickListener) {
        // buildDialogView shows the image only when this id is greater than 0.
        final int drawableId = ButtonIcons.getDrawableId(activity, appSettings.getDialogIcon());
        // Any orientation other than portrait takes the landscape sizes.
        final boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The colours are read as the default state of each colour list.
        buildDialogView(activity, displayState, title.toUpperCase(), message, Gravity.CENTER_HORIZONTAL, activity.getString(StringRes.dialogButton), portrait, drawableId, onClickListener, activity.getResources().getColorStateList(ColorIds.dialogPrimary).getDefaultColor(), activity.getResources().getColorStateList(ColorIds.dialogSecondary).getDefaultColor());
    }

    public static void buildDialogView(final Activity activity, final DisplayState displayState, final String title, final String message, final int messageGravity, final String buttonText, final boolean portrait, final int imageRes, final View.OnClickListener onClickListener, final int primaryColor, final int secondaryColor) {
        final int width = displayState.getScreenWidth();
        final int screenHeight = displayState.getScreenHeight();
        int marginLeft;
        int marginTop;
        int dialogWidth;
        // Portrait: nearly the full width; landscape: centred at 70% of the width
        if (portrait) {
            // Example: in portrait a width of 700 gives a left margin of 10 and a dialog width of
            // 680, and a height of 1200 gives a top margin of 200.
            marginLeft = width / 70;
            marginTop = screenHeight / 6;
            dialogWidth = width - marginLeft * 2;
        } else {
            // Integer division happens before the float multiply. A width of 1000 gives 200 × 3.5
            // = 700, and so does a width of 1004. A width of 1000 then gives a left margin of 150,
            // and a height of 720 gives a top margin of 48.
            dialogWidth = (int) ((width / 5) * 3.5f);
            marginLeft = (width - dialogWidth) / 2;
            marginTop = screenHeight / 15;
        }
        // Answers are disabled before anything is built. Only the dismiss listener below enables
        // them again.
        displayState.setAnswersEnabled(false);
        final LinearLayout dialogView = (LinearLayout) LayoutInflater.from(activity).inflate(LayoutRes.dialog, null);
        final LinearLayout titleLayout = dialogView.findViewById(DrawableRes.dialogTitle);
        // Clears whatever the inflated title area holds, so only the rendered title text appears
        // in it.
        titleLayout.removeAllViews();
        final LinearLayout imageLayout = dialogView.findViewById(DrawableRes.dialogImage);
        int imageSpace = 0;
        // An id of 0 or less hides the image, and imageSpace stays 0, so the message gets the full
        // dialog width.
        if (imageRes > 0) {
            int imageWidth;
            int imageHeight;
            if (portrait) {
                // A portrait dialog 680 wide gives a 170 × 226 image. A landscape dialog 700 wide
                // gives 140 × 210.
                imageWidth = dialogWidth / 4;
                imageHeight = dialogWidth / 3;
            } else {
                imageWidth = dialogWidth / 5;
                imageHeight = (int) (imageWidth * 1.5f);
            }
            imageLayout.setBackgroundResource(imageRes);
            imageLayout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
            imageLayout.setVisibility(View.VISIBLE);
            // The image width is taken off the message width below, so the text does not run under
            // the image.
            imageSpace = imageWidth;
        }
        else {
            imageLayout.setVisibility(View.GONE);
        }
        // The title is laid out within the dialog width less 10.
        new CharacterKeyboard(activity, width, Arrays.asList(title), dialogWidth - 10).renderText(titleLayout, title, null);
        final LinearLayout messageLayout = dialogView.findViewById(DrawableRes.dialogMessage);
        final CharacterKeyboard characterKeyboard = new CharacterKeyboard(activity, width, Arrays.asList(message), dialogWidth - imageSpace - 2);
        characterKeyboard.setGravity(messageGravity);
        characterKeyboard.renderText(messageLayout, message, null);
        titleLayout.setBackgroundColor(primaryColor);
        dialogView.findViewById(DrawableRes.dialogBodyTop).setBackgroundColor(secondaryColor);
        dialogView.findViewById(DrawableRes.dialogBodyBottom).setBackgroundColor(secondaryColor);
        dialogView.findViewById(DrawableRes.dialogFooter).setBackgroundColor(primaryColor);
        // Hides the view with GONE; it is not removed from the content. If the caller gave a
        // listener, it is installed on the dialog view and fired with performClick, so the caller
        // receives the dialog view as the clicked view.
        final View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (displayState != null) {
                    displayState.setAnswersEnabled(true);
                }
                dialogView.setVisibility(View.GONE);
                if (onClickListener != null) {
                    dialogView.setOnClickListener(onClickListener);
                    dialogView.performClick();
                }
            }
        };
        final LinearLayout buttonLayout = dialogView.findViewById(DrawableRes.dialogButton);
        // Every region gets the same listener, so a tap anywhere on the dialog dismisses it.
        titleLayout.setOnClickListener(dismissListener);
        imageLayout.setOnClickListener(dismissListener);
        buttonLayout.setOnClickListener(dismissListener);
        dialogView.findViewById(DrawableRes.dialogBodyBottom).setOnClickListener(dismissListener);
        dialogView.findViewById(DrawableRes.dialogBodyTop).setOnClickListener(dismissListener);
        dialogView.findViewById(DrawableRes.dialogContent).setOnClickListener(dismissListener);
        messageLayout.setOnClickListener(dismissListener);
        int textWidth;
        // Button text width in portrait is the full dialog width; in landscape it is half.
        // Landscape text of at most 8 characters halves it again, so "OK" in a 700-wide dialog
        // gets 175.
        if (portrait) {
            textWidth = dialogWidth;
        }
        else {
            textWidth = dialogWidth / 2;
        }
        if (buttonText.length() <= 8 && portrait != true) {
            textWidth /= 2;
        }
        // The button text is rendered with the dismiss listener passed in as well.
        new CharacterKeyboard(activity, width, Arrays.asList(buttonText), textWidth).renderText(buttonLayout, buttonText, dismissListener);
        dialogView.setVisibility(View.VISIBLE);
        // The activity content parent is a FrameLayout, which is why the cast below gets
        // FrameLayout.LayoutParams back.
        activity.addContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)dialogView.getLayoutParams();
        // The margins are set after addContentView, because the view has layout params only once
        // it has been added.
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        layoutParams.width = dialogWidth;
        // The margins place the dialog from the top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dialogView.setLayoutParams(layoutParams);
        dialogView.requestLayout();
    }
    
    /**
     * A non-null grade wins. Exam is read only when grade is null, and must not be null then.
     */
    public static void showResultDialog(final Activity activity, final DisplayState displayState, final String message, final boolean portrait, final int imageRes, final View.OnClickListener onClickListener, final Exam exam, final Grade grade) {
        String title;
        Resources resources;
        int colorId;
        if (grade != null) {
            title = activity.getString(StringRes.gradeTitle);
            resources = activity.getResources();
            colorId = ColorIds.gradeColor;
        }
        else if (exam.isPassed()) {
            title = activity.getString(StringRes.passedTitle);
            resources = activity.getResources();
            colorId = ColorIds.passedColor;
        }
        else {
            title = activity.getString(StringRes.failedTitle);
            resources = activity.getResources();
            colorId = ColorIds.failedColor;
        }
        // The message is left-aligned and the button reads "OK". The body sections are white,
        // while the title and footer take the grade, pass or fail colour.
        buildDialogView(activity, displayState, title, message, Gravity.LEFT, "OK", portrait, imageRes, onClickListener, resources.getColorStateList(colorId).getDefaultColor(), Color.WHITE);
    }
}
