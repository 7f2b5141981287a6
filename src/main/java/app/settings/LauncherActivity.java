/*
 * Decides whether to collect ad consent before opening the activity given to initLauncher, and
 * opens that activity at most once per initLauncher call. initLauncher runs onCreate and sets the
 * target. loadAdsConsent then gets the consent manager and sends a request, and on success either
 * goes through checkAdsThenStart or starts the target directly. Both failure callbacks also start
 * the target, so an error does not block the launch. Display size and orientation are kept through
 * refreshDisplayMetrics.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.ads.AdError;
import app.ads.AdUtils;
import app.ads.ConsentForm;
import app.ads.ConsentManager;
import app.ads.ConsentRequest;
import app.bible.AppSettings;

/**
 * Launcher activity that requests consent before starting the target activity.
 */
public abstract class LauncherActivity extends Activity {

    private ConsentForm consentForm;
    private ConsentManager consentManager;
    private Class targetActivity;
    protected int height;
    protected boolean portrait;
    private boolean launched = false;
    protected int width;
    public AppSettings config;
    protected DisplayMetrics metrics;

    /**
     * Reads consentManager, so loadAdsConsent must have set it first or getConsentStatus throws
     * NullPointerException. Status 2 shows the form; any other status starts the target.
     */
    public void checkAdsThenStart() {
        AdUtils.loadConsent(this, new AdUtils.ConsentListener() {
            @Override
            public void onConsentLoaded(ConsentForm form) {
                LauncherActivity.this.consentForm = form;
                if (LauncherActivity.this.consentManager.getConsentStatus() == 2) {
                    form.show(LauncherActivity.this, new ConsentForm.DismissListener() {
                        public void onDismissed(AdError error) {
                            // After the form closes, status 3 starts the target; the form is then
                            // loaded and checked again whatever the status.
                            if (LauncherActivity.this.consentManager.getConsentStatus() == 3) {
                                startTargetActivity();
                            }
                            checkAdsThenStart();
                        }
                    });
                    return;
                }
                startTargetActivity();
            }
        }, new AdUtils.ErrorListener() {
            @Override
            public void onError(AdError error) {
                startTargetActivity();
            }
        });
    }

    public void startTargetActivity() {
        // launched turns repeat calls from the consent callbacks into no-ops; the first call
        // starts the target and finishes this activity.
        if (!this.launched) {
            this.launched = true;
            Intent intent = new Intent(this, this.targetActivity);
            startActivity(intent);
            finish();
        }
    }

    public void refreshDisplayMetrics() {
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.width = this.metrics.widthPixels;
        this.height = this.metrics.heightPixels;
        this.portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void loadAdsConsent() {
        // setPersonalized(false) is the only option set on the request.
        ConsentRequest request = new ConsentRequest.Builder()
                .setPersonalized(false)
                .build();
        this.consentManager = AdUtils.getConsentManager(this);

        this.consentManager.requestConsent(this, request,
                new ConsentManager.ConsentDoneListener() {
                    public void onConsentDone() {
                        // When canRequestAds is false the form is skipped and the target starts at
                        // once.
                        if (consentManager.canRequestAds()) {
                            checkAdsThenStart();
                        } else {
                            startTargetActivity();
                        }
                    }
                },
                new ConsentManager.LoadFailureListener() {
                    public void onFailure(AdError error) {
                        startTargetActivity();
                    }
                });
    }

    public void initLauncher(Bundle savedInstanceState, AppSettings config, Class target) {
        super.onCreate(savedInstanceState);
        this.config = config;
        this.targetActivity = target;
        // Reset here so a new initLauncher call can launch again.
        this.launched = false;
    }
}
