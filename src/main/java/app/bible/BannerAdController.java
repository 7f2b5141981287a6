package app.bible;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.Serializable;

import app.res.DrawableRes;
import app.settings.Loadable;
import app.settings.SettingsPreferences;

/**
 * Shows one adaptive banner in the activity's banner container. Ad events, a load failure and the
 * reload timer all end in host.hideProgress(), so the caller can re-check state from a single
 * callback.
 */
public class BannerAdController implements Serializable {

    private Activity activity;
    private Loadable host;
    private SettingsPreferences adSettings;
    private int savedAdMode;
    private int adMode;
    private FrameLayout bannerContainer;
    private ViewGroup adSlot;
    private AdView adView;
    /**
     * adState starts idle. onAdLoaded sets it to adStateLoaded, and onAdFailedToLoad sets it back
     * to idle.
     */
    public static int adStateIdle = 0;
    public static int adStateLoaded = 1;
    private int adState;
    private boolean reloadPending;
    private int adHeight;

    public BannerAdController(Activity activity, Loadable host){
        this.activity = activity;
        this.host = host;
        adHeight = 0;
        setUpAd();
    }

    /**
     * Loads only while no ad is loaded. With an ad already shown, it just notifies the host
     * again.
     */
    public void refreshAd(){
        if (!isAdLoaded()){
            loadAd();
        } else {
            host.hideProgress();
        }
    }

    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the pixel width to dp, which the adaptive size expects. For example, 1080 px at
        // density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadAd(){

        // Only ad mode 1 shows banners. In any other mode this does nothing and does not notify
        // the host.
        if (adMode == 1) {

            String banner_ad_id = adSettings.getBannerAdId();

            // The adView check keeps repeated calls from adding a second view. A view is built
            // again only after a failure clears adView.
            if (!banner_ad_id.equals("") && adView == null) {

                adView = new AdView(activity);

                adView.setAdUnitId(banner_ad_id);

                AdSize adSize = getAdSize();

                adView.setAdSize(adSize);

                // The slot takes the adaptive ad's real pixel height, replacing the 15% estimate
                // from updateAdHeight.
                setAdHeight(adSize.getHeightInPixels(activity));

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                if (adSettings.isDesignedForFamilies() && ButtonIcons.isInstallDateToday(activity)) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("is_designed_for_families", true);

                    AdRequest adRequest = adRequestBuilder
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }

                AdRequest ad_request = adRequestBuilder.build();

                adView.loadAd(ad_request);

                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                        System.out.println("onAdClicked");
                        host.hideProgress();
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                        System.out.println("onAdClosed");
                        host.hideProgress();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError info) {
                        // Code to be executed when an ad request fails.
                        System.out.println("onAdFailedToLoad: "+ info);
                        // The failed view leaves the container, and clearing adView lets the next
                        // loadAd create a fresh view instead of being blocked by the guard above.
                        adState = adStateIdle;
                        bannerContainer.removeView(adView);
                        adView.destroy();
                        adView = null;
                        host.hideProgress();
                    }

                    @Override
                    public void onAdImpression() {
                        // Code to be executed when an impression is recorded
                        // for an ad.
                        System.out.println("onAdImpression");
                        host.hideProgress();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        System.out.println("onAdLoaded");
                        adState = adStateLoaded;
                        host.hideProgress();
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        System.out.println("onAdOpened");
                        host.hideProgress();
                    }

                });

                // Requires bannerContainer to have been found in setUpAd, which only null-checks
                // it before showProgress.
                bannerContainer.addView(adView);

                bannerContainer.setVisibility(View.VISIBLE);

                // Starts a timer that notifies the host after the configured timeout, whether
                // or not the ad has loaded by then.
                scheduleProgressTimeout();

            }

            // With no ad unit id nothing is requested, but the host is still notified so the
            // caller is not left waiting.
            if (banner_ad_id.equals("")) {

                host.hideProgress();

            }

        }

    }

    public boolean isAdLoaded(){
        return (adState == adStateLoaded);
    }

    /**
     * adMode is read from settings only here, so changing the ad type takes effect only when a new
     * controller is created.
     */
    public void setUpAd(){

        adSettings = new SettingsPreferences(activity);

        bannerContainer = activity.findViewById(DrawableRes.CONTAINER_ID);

        adSlot = activity.findViewById(DrawableRes.SLOT_ID);

        // Sizes the slot before any ad exists, so its space is reserved while loading. Requires
        // adSlot to be non-null.
        updateAdHeight();

        reloadPending = false;
        adState = adStateIdle;
        savedAdMode = adSettings.getAdType();
        adMode = savedAdMode;

        if (bannerContainer != null){

            host.showProgress();

        }

    }

    /**
     * Waits on a new thread so the UI thread is not blocked. The callback is posted back with
     * runOnUiThread.
     */
    public void scheduleProgressTimeout(){

        new Thread(){
            @Override
            public void run() {

                try
                {
                    // wait() needs this thread's own monitor. Nothing in this class notifies it,
                    // so it always runs the full timeout.
                    synchronized (this)
                    {
                        wait(new SettingsPreferences(activity).getLoadFrameTimeoutMs());

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                host.hideProgress();
                            }
                        });

                    }
                }
                catch(InterruptedException ex)
                {
                    // An interrupted wait skips the callback.
                    ex.printStackTrace();
                }

            }
        }.start();

    }

    public void updateAdHeight(){

        // Uses 15% of getScreenHeight(). For example, 1920 gives 288.
        setAdHeight((host.getScreenHeight() * 15) / 100);

    }

    public void setAdHeight(int height){

        adHeight = height;

        // Only FrameLayout and LinearLayout params are resized. For any other parent type adHeight
        // is stored but the slot keeps its size.
        if (adSlot.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adSlot.getLayoutParams();
            params.height = height;
            adSlot.setLayoutParams(params);
        } else if (adSlot.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adSlot.getLayoutParams();
            params.height = height;
            adSlot.setLayoutParams(params);
        }

    }

}
