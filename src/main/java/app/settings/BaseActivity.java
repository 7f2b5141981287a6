/*
 * Extends the simple base activity with screen measurements and a progress dialog that wraps
 * activity launches. onCreateWithConfig is the setup entry point: it keeps the settings, creates
 * an AlertDialog.Builder, records display size and orientation and applies the locale, and
 * onConfigurationChanged repeats the last two steps. progressDialog is shared by the launch
 * helpers and closed by hideProgress, onStop or onDestroy, while launchIntent blocks repeat
 * launches until onResume clears it.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import app.bible.AppSettings;
import app.bible.LocaleHelper;
import app.res.StringRes;

/**
 * Base activity with progress dialogs and display metrics.
 */
public abstract class BaseActivity extends BaseSimpleActivity implements Loadable {

    protected int screenHeight;
    protected int screenWidth;
    protected boolean portrait;
    public AppSettings config;
    public AlertDialog.Builder alertBuilder;
    public ProgressDialog progressDialog;
    private Intent launchIntent;
    protected DisplayMetrics metrics;

    /**
     * Checks for null and isShowing first, so hideProgress, onStop and onDestroy can each call it
     * whether or not a dialog was ever opened.
     */
    private void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    public void onCreateWithConfig(Bundle savedInstanceState, AppSettings config) {
        // The parent's window setup and onCreate run first; the fields below are set only after
        // that.
        super.onCreateWithConfig(savedInstanceState, config);

        this.config = config;
        this.alertBuilder = new AlertDialog.Builder(this);

        FirebaseAnalytics.getInstance(this);
        refreshDisplayMetrics();
        // The parent already applied the locale; it is applied again here with the same config,
        // after the metrics are read.
        LocaleHelper.applyLocale(this, config);
    }

    public void hideProgress() {
        dismissProgress();
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void showProgress() {
        // The dialog stays open until hideProgress, onStop or onDestroy dismisses it.
        this.progressDialog = ProgressDialog.show(this, "", getString(StringRes.string_u0));

        new Thread() {
            public void run() {
            }
        }.start();
    }

    public void startActivityWithProgress(final Activity context, final Intent intent, String message) {
        // A null message throws NullPointerException here; an empty one returns without starting
        // anything.
        if (!message.equals("")) {
            this.progressDialog = ProgressDialog.show(this, "", message);
            new Thread() {
                public void run() {
                    // The start and the dismissal run on the new thread in that order, so the
                    // dialog stays up until startActivity returns.
                    context.startActivity(intent);
                    BaseActivity.this.dismissProgress();
                }
            }.start();
        }
    }

    public void startActivityClassWithProgress(final Activity context, final Class cls, String message) {
        // Only the first call between two onResume calls launches; later calls see launchIntent
        // set and return at once. This path leaves the dialog open for hideProgress, onStop or
        // onDestroy to close.
        if (this.launchIntent == null) {
            this.launchIntent = new Intent();
            this.progressDialog = ProgressDialog.show(this, "", message);
            new Thread() {
                public void run() {
                    BaseActivity.this.launchIntent.setClass(context, cls);
                    context.startActivity(BaseActivity.this.launchIntent);
                }
            }.start();
        }
    }

    public void startActivityWithExtras(final Activity context, final Class cls, Map extras, String message) {
        if (this.launchIntent == null) {
            this.launchIntent = new Intent();
            Bundle bundle = new Bundle();
            Set<Map.Entry<String, Object>> entrySet = extras.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                // Every value is cast to Serializable, so a value of any other type throws
                // ClassCastException before any dialog is shown.
                bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
            }
            this.launchIntent.putExtras(bundle);
            this.launchIntent.setClass(context, cls);
            startActivityWithProgress(context, this.launchIntent, message);
        }
    }

    public void onClickBotonVolver(View view) {
        onBackPressed();
    }

    public void onClickVolver(View view) {
        finish();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshDisplayMetrics();
        LocaleHelper.applyLocale(this, this.config);
    }

    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    protected void onResume() {
        super.onResume();
        // Re-arms startActivityClassWithProgress and startActivityWithExtras, which return early
        // while launchIntent is set.
        this.launchIntent = null;
    }

    protected void onStop() {
        super.onStop();
        dismissProgress();
    }

    public void refreshDisplayMetrics() {
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.screenWidth = this.metrics.widthPixels;
        this.screenHeight = this.metrics.heightPixels;
        // portrait is false for any orientation other than ORIENTATION_PORTRAIT, including
        // undefined.
        this.portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isPortrait() {
        return this.portrait;
    }
}
