/*
 * Sizes, shows and animates button layouts, and offers share, rate and related-app actions. The
 * constructor derives one button size from the screen width and builds layout params from it.
 * Every show method then sets those shared params on an existing LinearLayout, makes it visible
 * and animates it in using screenWidth. Sizes are fixed at construction, so a new screen size or
 * orientation needs a new instance.
 */
package app.bible;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import app.quiz.AppCategory;
import app.quiz.db.AppCatalog;
import app.res.StringRes;

public class ActionButtons {

    public boolean portrait;
    public int screenWidth;
    public int screenHeight;
    /**
     * Side of one square button in pixels; the wide params are three of these across.
     */
    public int buttonSize;
    public LinearLayout.LayoutParams iconParams;
    public LinearLayout.LayoutParams wideParams;
    /**
     * As wideParams, but with a bottom margin of a fifth of screenHeight plus 3, e.g. 387 for a
     * 1920-high screen.
     */
    public LinearLayout.LayoutParams wideBottomParams;

    public ActionButtons(int screenWidth, int screenHeight, boolean portrait){

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.portrait = portrait;

        int numColumns = portrait ? 11 : 16;
        // Each button loses 6 pixels to its 3-pixel side margins, so those come off before
        // dividing: portrait at 1080 gives (1080 - 66) / 11 = 92, and landscape at 1920 gives
        // (1920 - 96) / 16 = 114.
        buttonSize = (screenWidth - (6 * numColumns)) / numColumns;

        iconParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        iconParams.setMargins(3,3,3,3);

        wideParams = new LinearLayout.LayoutParams(buttonSize * 3, buttonSize);
        wideParams.setMargins(3,3,3,3);

        wideBottomParams = new LinearLayout.LayoutParams(buttonSize * 3, buttonSize);
        wideBottomParams.setMargins(3,3,3, (screenHeight / 5) + 3);

    }

    /**
     * Fisher-Yates shuffle done in place; the same list object is returned. j runs from 0 to i
     * inclusive, so an element may stay where it is. Each element is cast to AppCategory, so the
     * list must hold only those.
     */
    public static List shuffle(List elements){

        for (int i = elements.size() - 1; i >= 0; i--) {
            int j = (int) Math.floor(Math.random() * (i + 1));
            AppCategory temp = (AppCategory) elements.get(i);
            elements.set(i, elements.get(j));
            elements.set(j, temp);
        }

        return elements;

    }

    public void shareApp(Context context, AppSettings settings) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, settings.getTitle());
        // The shared text is always this app's store link. The settings supply only the subject.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());

        context.startActivity(Intent.createChooser(shareIntent, context.getString(StringRes.SHARE_CHOOSER)));

    }

    /**
     * Like showIconButton, but the animation set pairs the AnimationUtils alpha animation with an
     * endless pulse that scales from 110% to 100% about the centre every 1.5 seconds.
     */
    public void showAnimatedIcon(LinearLayout layout){

        layout.setLayoutParams(iconParams);
        layout.requestLayout();
        layout.setVisibility(View.VISIBLE);

        Animation pulse = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(1500);
        pulse.setRepeatMode(Animation.RESTART);
        pulse.setRepeatCount(Animation.INFINITE);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(AnimationUtils.createAlphaAnimation(screenWidth));
        animationSet.addAnimation(pulse);

        layout.startAnimation(animationSet);

    }

    /**
     * Bottom-centres the layout's children and the frame within its parent. The frame's params are
     * cast to LinearLayout.LayoutParams, so the frame must sit directly in a LinearLayout.
     */
    public void centerInFrame(LinearLayout layout, FrameLayout parent){

        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);

    }

    public void showWideButton(LinearLayout layout){

        layout.setLayoutParams(wideParams);
        layout.requestLayout();
        layout.setVisibility(View.VISIBLE);

        AnimationUtils.animateIn(layout, screenWidth);

    }

    /**
     * Shows up to six related-app icons in random order. Does nothing when
     * ButtonIcons.isInstallDateToday returns true.
     */
    public void showRelatedApps(final Activity activity, LinearLayout layout){

        // Icons are 15 pixels larger than a button and have 15-pixel margins: a 92 button gives a
        // 107 icon.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize + 15, buttonSize + 15);
        params.setMargins(15, 15, 15, 15);

        if (!ButtonIcons.isInstallDateToday(activity)) {
            AppCatalog db = new AppCatalog(activity);

            // The current app's entry is found by its store URL, and its id selects the related
            // list.
            final AppCategory app_category = db.findByUrl("market://details?id=" + activity.getPackageName());
            List app_categories = db.getRelated(app_category.getId());
            app_categories = shuffle(app_categories);
            final AppPromoAdapter adapter = new AppPromoAdapter(activity);

            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);

            int num_buttons = 6;

            // Only the first six shuffled entries are tried. An entry with this app's package is
            // skipped without a replacement, so fewer than six buttons may appear.
            for (int i = 0; i < app_categories.size(); i++) {
                if (i < num_buttons) {
                    final AppCategory related = (AppCategory) app_categories.get(i);
                    if (!related.getPackageName().equals(app_category.getPackageName())) {
                        LinearLayout button = new LinearLayout(activity);
                        button.setOrientation(LinearLayout.HORIZONTAL);
                        button.setBackgroundResource(ButtonIcons.getDrawableId(activity, related.getIconName()));
                        button.setLayoutParams(params);
                        button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                adapter.open(related);
                            }
                        });
                        layout.addView(button);
                    }
                }
            }

            AnimationUtils.animateIn(layout, screenWidth);

        }

    }

    public void showWideLabel(LinearLayout layout){

        layout.setLayoutParams(wideParams);
        layout.requestLayout();
        layout.setVisibility(View.VISIBLE);

        AnimationUtils.animateIn(layout, screenWidth);

    }

    public void showIconButton(LinearLayout layout){

        layout.setLayoutParams(iconParams);
        layout.requestLayout();
        layout.setVisibility(View.VISIBLE);

        AnimationUtils.animateIn(layout, screenWidth);

    }

    /**
     * Empty content sets the layout to GONE instead of showing it; content must not be null.
     */
    public void showIfNotEmpty(LinearLayout layout, String content){

        layout.setLayoutParams(wideParams);
        layout.requestLayout();
        layout.setVisibility((!content.equals("") ? View.VISIBLE : View.GONE));

        AnimationUtils.animateIn(layout, screenWidth);

    }

    /**
     * The positive button opens this app's store page through a market: URI; the negative one only
     * closes the dialog.
     */
    public void showRateDialog(final Context context){

        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(StringRes.RATE_TITLE))
                .setMessage(context.getResources().getString(StringRes.RATE_MESSAGE))
                .setIcon(context.getResources().getDrawable(android.R.drawable.ic_dialog_alert))
                .setPositiveButton(context.getResources().getString(StringRes.RATE_POSITIVE), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent ratingIntent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(ratingIntent);
                    }
                })
                .setNegativeButton(context.getResources().getString(StringRes.RATE_NEGATIVE), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();

    }

}
