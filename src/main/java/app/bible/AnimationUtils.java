package app.bible;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The short animations the screens play: a fade, a panel sliding in, a tap feedback, a badge
 * bounce and the question layouts sliding in and out by one screen width.
 */
public abstract class AnimationUtils {

    /**
     * Milliseconds of every slide and fade.
     */
    public static long DURATION = 400;

    /**
     * A fade-in over DURATION. The width is not needed for a fade.
     */
    public static Animation createAlphaAnimation(int screenWidth) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * A freshly shown panel slides in from the right edge of the screen while it fades in.
     */
    public static void animateIn(View view, int screenWidth) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(screenWidth, 0, 0, 0));
        set.addAnimation(createAlphaAnimation(screenWidth));
        set.setDuration(DURATION);
        view.startAnimation(set);
    }

    /**
     * Feedback on a tapped row or button: it shrinks a little and comes back.
     */
    public static void playClickAnimation(View view) {
        scaleAndBack(view, 0.9f, 100);
    }

    /**
     * A score badge grows and comes back when its count changes.
     */
    public static void playBounce(View view) {
        scaleAndBack(view, 1.3f, 200);
    }

    /**
     * Slides the view in from one width to the left, keeping the final place.
     */
    public static void slideInFromLeft(View view, int width) {
        slide(view, -width, 0);
    }

    /**
     * Slides the view out by one width to the right, keeping it there.
     */
    public static void slideOutToRight(View view, int width) {
        slide(view, 0, width);
    }

    private static void scaleAndBack(View view, float scale, long duration) {
        Animation animation = new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        view.startAnimation(animation);
    }

    private static void slide(View view, int fromX, int toX) {
        Animation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
