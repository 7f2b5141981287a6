package app.bible;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.quiz.AppCategory;

/**
 * Opens another app of the catalogue from its promo button.
 */
public class AppPromoAdapter {

    private Activity activity;

    public AppPromoAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the app's link. When nothing can open it, a bare package id opens as a store link.
     */
    public void open(AppCategory app) {
        String link = app.getLink();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            String storeLink = link.contains("market") ? link : "market://details?id=" + link;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
        }
    }
}
