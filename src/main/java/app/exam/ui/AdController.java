/*
 * Requests one full-screen ad from the constructor and shows it on request, then tells the
 * ActionHandler that the ad step is over. No request is made when a short selected test is open.
 * The display mode picks the ad kind: simple mode loads and shows the rewarded ad, and advanced
 * mode the interstitial. The load callbacks store the ad in a field. The full-screen callbacks
 * clear that field and call onAdFinished when the ad is dismissed or fails to show. showAd reads
 * the same field, so a call made before any ad is stored falls straight back to onAdFinished.
 * onKeyDown puts a confirmation dialog in front of showAd.
 */
package app.exam.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import app.bible.AppSettings;
import app.bible.ButtonIcons;
import app.quiz.Test;
import app.res.ColorIds;
import app.res.DrawableRes;
import app.res.StringRes;
import app.settings.ActionHandler;
import app.settings.SettingsPreferences;

public class AdController {
    /**
     * Set by the interstitial load callback and cleared when the ad is dismissed or fails to show;
     * showAd checks it to choose between showing the ad and finishing at once.
     */
    protected s2.a_2 interstitialAd;
    /**
     * One builder is kept so that extras added in the constructor stay on it; each load calls
     * build() on it again.
     */
    private AdRequest.Builder requestBuilder;
    /**
     * Holds the rewarded ad from its load callback until it is shown, dismissed or fails to show.
     */
    private k2.a_2 rewardedAd;
    /**
     * Counts failed rewarded loads against the retry limit; it is never reset.
     */
    private int loadAttempts;
    private String interstitialUnitId;
    private String rewardedUnitId;
    private Activity activity;
    private ActionHandler listener;
    private AppSettings settings;
    private SettingsPreferences adConfig;
    /**
     * Read only by onKeyDown, which sizes the dialog button icons at a tenth of this width.
     */
    private int screenWidth;


    public AdController(
            Activity activity,
            ActionHandler listener,
            AppSettings settings,
            int screenWidth) {

        this.activity = activity;
        this.listener = listener;
        this.settings = settings;
        this.screenWidth = screenWidth;

        this.adConfig = new SettingsPreferences(activity);
        this.requestBuilder = new AdRequest.Builder();

        // Family extras are added only when the config flag is set and isInstallDateToday also
        // returns true; otherwise requests go out with no extras.
        boolean bDesignedForFamilies = adConfig.isDesignedForFamilies();
        if (bDesignedForFamilies && ButtonIcons.isInstallDateToday(activity)) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            // The Bundle is attached to requestBuilder itself, so later build() calls include it;
            // the object returned here is not kept.
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        loadAttempts = 0;

        // No ad is loaded for a selected test of at most 5
        if (settings.getDisplayMode().skipShortTests()) {
            Intent activityIntent = activity.getIntent();
            Test testSeleccionado = (Test) activityIntent.getSerializableExtra("testSeleccionado");

            // A missing extra or a null size falls through to loadAd, so only a known size such as
            // 3 or 5 skips loading, while a size of 6 still loads.
            if (testSeleccionado != null && testSeleccionado.getSize() != null
                    && testSeleccionado.getSize() <= 5) {
                return;
            }
        }

        loadAd();
    }

    /**
     * When the mode is neither simple nor advanced, no load starts.
     */
    private void loadAd() {
        if (settings.getDisplayMode().isSimpleMode()) {
            loadRewardedAd();
        } else if (settings.getDisplayMode().isAdvancedMode()) {
            loadInterstitialAd();
        }
    }

    private void loadRewardedAd() {
        // Trimmed so that whitespace around the configured id does not reach the request.
        rewardedUnitId = adConfig.getRewardedVideoAdId().trim();

        k2.b_2 adLoadCallback = new k2.b_2() {

            @Override
            public void a(LoadAdError loadAdError) {
                // A failed load clears the field. Failures 1 to 3 each start a new request and the
                // fourth failure stops, so at most four requests are made.
                rewardedAd = null;
                loadAttempts += 1;

                // Retry loading up to three times
                if (loadAttempts <= 3) {
                    loadRewardedAd();
                }
            }

            @Override
            public void b(Object obj) {
                // b casts its argument to k2.a_2 for c, so a value of any other type throws
                // ClassCastException here.
                c((k2.a_2) obj);
            }

            public void c(k2.a_2 rewarded) {
                rewardedAd = rewarded;

                rewardedAd.c(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();

                        rewardedAd = null;
                        listener.onAdFinished();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        rewardedAd = null;
                        listener.onAdFinished();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Cleared on show as well, so a second showAd call after this one finishes
                        // at once instead of reaching the same ad again.
                        rewardedAd = null;
                    }

                });
            }
        };

        // Each retry rereads and trims the unit id and builds a fresh request from the shared
        // builder.
        k2.a_2.b(activity, rewardedUnitId, requestBuilder.build(), adLoadCallback);
    }

    private void loadInterstitialAd() {
        interstitialUnitId = adConfig.getBonusInterstitialAdId().trim();

        s2.b_2 adLoadCallback = new s2.b_2() {

            @Override
            public void a(LoadAdError loadAdError) {
                System.out.println(loadAdError.toString());
                // Unlike the rewarded path, a failed interstitial load is not retried; the field
                // stays null and showAd falls back to onAdFinished.
                interstitialAd = null;
            }

            @Override
            public void b(Object obj) {
                c((s2.a_2) obj);
            }

            public void c(s2.a_2 interstitial) {
                interstitialAd = interstitial;

                interstitial.c(new FullScreenContentCallback() {

                    @Override
                    public void onAdClicked() {
                        System.out.println("Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        System.out.println("Ad dismissed fullscreen content.");
                        interstitialAd = null;

                        listener.onAdFinished();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        System.out.println("Ad failed to show fullscreen content.");
                        interstitialAd = null;
                        listener.onAdFinished();
                    }

                    @Override
                    public void onAdImpression() {
                        System.out.println("Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        System.out.println("Ad showed fullscreen content.");
                    }

                });
            }
        };

        // Uses the shared builder, so family extras set in the constructor apply to this request too.
        s2.a_2.b(
                activity, interstitialUnitId, requestBuilder.build(), adLoadCallback);
    }

    /**
     * Clears the screen before the ad: it hides the settings layout if present and empties the
     * fragment container when that is a RelativeLayout, leaving a LinearLayout container as it is.
     */
    public void showAd() {
        LinearLayout settingsLayout = (LinearLayout)activity.findViewById(DrawableRes.settingsLayout);
        // findViewById returns null when the id is not in this activity's view tree, so this check
        // avoids a NullPointerException.
        if (settingsLayout != null) {
            settingsLayout.setVisibility(View.GONE);
        }

        View fragmentContainer = activity.findViewById(DrawableRes.fragmentContainer);

        if (fragmentContainer instanceof RelativeLayout) {
            RelativeLayout fragmentOwner = (RelativeLayout)fragmentContainer;
            fragmentOwner.removeAllViews();
        } else if (fragmentContainer instanceof LinearLayout) {
            LinearLayout fragmentOwner = (LinearLayout)fragmentContainer;
        }

        // The two mode checks are separate ifs; in each, a missing ad calls onAdFinished directly
        // so the caller's flow goes on without an ad.
        if (settings.getDisplayMode().isSimpleMode()) {
            k2.a_2 rewarded = rewardedAd;

            if (rewarded != null) {
                rewarded.e(activity);
            } else {
                listener.onAdFinished();
            }
        }

        if (settings.getDisplayMode().isAdvancedMode()) {
            s2.a_2 interstitial = interstitialAd;

            if (interstitial != null) {
                interstitial.d(activity, null);
            } else {
                listener.onAdFinished();
            }
        }
    }

    /**
     * Ignores keyCode and event: every call opens the confirmation dialog and returns true,
     * marking the key as handled. OK runs showAd and Cancel only closes the dialog.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AlertDialog alertDialog = new AlertDialog
                .Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(activity.getString(StringRes.dialogTitle))
                .setMessage(activity.getString(StringRes.dialogMessage))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAd();
                    }

                })
                .create();

        // Icons and colours are set in onShow because getButton returns the dialog's buttons only
        // once the dialog has been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alert = (AlertDialog)dialog;

                Button okAction = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                // Integer division, so a screenWidth of 1085 gives 108.
                ButtonIcons.setLeftIconOrWarn(okAction,
                        ButtonIcons.getIconDrawable(activity, "icono_ok"), screenWidth / 10);
                okAction.setBackgroundColor(activity.getResources()
                        .getColorStateList(ColorIds.okButtonColor)
                        .getDefaultColor());

                Button cancelAction = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                ButtonIcons.setLeftIconOrWarn(cancelAction,
                        ButtonIcons.getIconDrawable(activity, "icono_cerrar"), screenWidth / 10);
                cancelAction.setBackgroundColor(activity.getResources()
                        .getColorStateList(ColorIds.cancelButtonColor)
                        .getDefaultColor());
            }

        });
        alertDialog.show();

        return true;
    }

}
