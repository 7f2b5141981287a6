/*
 * Runs the launch screen. initializeActivity sets up the launcher, starts analytics and records
 * the install date on a fresh install. Meanwhile a level image moves from progressLow after setup
 * to progressMid in onStart, and to progressFull once the mobile ads SDK reports that
 * initialization is done and ad consent loading has started. applyLevelBackground both swaps that
 * image and sizes its container from the screen height.
 */
package app.quiz2;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import app.bible.AppSettings;
import app.bible.ButtonIcons;
import app.bible.CharacterKeyboard;
import app.bible.LocaleHelper;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.quiz.db.PreferenceStore;
import app.settings.DataStore;
import app.settings.LauncherActivity;
import app.support.InstallTracker;

public abstract class HomeActivity extends LauncherActivity {

  /**
   * Stays at the default 0; these four values pick the backgrounds in applyLevelBackground.
   */
  public static int progressZero;
  public static int progressLow = 33;
  public static int progressMid = 66;
  public static int progressFull = 100;
  private DataStore dataStore;
  private String installDate;
  private PreferenceStore preferences;

  /**
   * Tracks the app installation and performs initial setup if it's a fresh install.
   */
  public void trackInstallation() {

    installDate = ButtonIcons.getCurrentDateString();
    InstallTracker installTracker = new InstallTracker(this, dataStore, config);
    installTracker.track();
    // Both dates are written only for a new install, and both get the same current date string.
    if (installTracker.isNewInstall()) {
      preferences = new PreferenceStore(this);
      preferences.put("ultimaFechactualizada", installDate);
      preferences.put("fechaInstalacionAplicacion", installDate);
    }
  }

  public void applyLevelBackground(int p_id) {

    int resId;
    int width, buttonWidth, rowHeight;
    LinearLayout screen = (LinearLayout) findViewById(ViewIds.l0);

    // Any value other than the four levels keeps the current background but still resizes the
    // view.
    if (p_id == progressZero) {
      resId = DrawableIds.f;
      screen.setBackgroundResource(resId);
    } else if (p_id == progressLow) {
      resId = DrawableIds.h;
      screen.setBackgroundResource(resId);
    } else if (p_id == progressMid) {
      resId = DrawableIds.i;
      screen.setBackgroundResource(resId);
    } else if (p_id == progressFull) {
      resId = DrawableIds.g;
      screen.setBackgroundResource(resId);
    }

    // Example: in portrait a height of 1500 gives a width of 1000, a button width of 750, a row
    // height of 500 and a bottom padding of 1000; in landscape a height of 1000 gives 400, 360,
    // 200 and 100.
    if (portrait) {
      width = (height / 3) * 2;
      buttonWidth = height / 2;
    } else {
      width = (int) (height / 2.5f);
      buttonWidth = width - (width / 10);
    }

    rowHeight = width / 2;
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) screen.getLayoutParams();
    lp.width = width;
    lp.height = rowHeight;
    screen.setLayoutParams(lp);
    screen.requestLayout();

    int space;
    if (portrait) {
      space = rowHeight * 2;
    } else {
      space = rowHeight / 2;
    }
    ((LinearLayout) findViewById(ViewIds.x0)).setPadding(0, 0, 0, space);

    // Old content is removed first, so calls from each stage leave a single label.
    screen.removeAllViews();
    CharacterKeyboard selector = new CharacterKeyboard(this, height, Arrays
        .asList(getString(StringIds.d0)), buttonWidth, false);
    selector.renderText(screen, getString(StringIds.d0), null);
  }

  public void initializeActivity(Bundle p_savedInstanceState, DataStore p_dataStore,
      AppSettings p_config, Class p_nextClass) {

    try {
      // Only loads the class; any failure is ignored and setup goes on.
      Class.forName("android.os.AsyncTask");
    } catch (Throwable t) {
    }

    super.initLauncher(p_savedInstanceState, p_config, p_nextClass);
    setContentView(LayoutIds.b);
    dataStore = p_dataStore;
    FirebaseAnalytics.getInstance(this);
    refreshDisplayMetrics();
    applyLevelBackground(progressLow);
    trackInstallation();
  }

  @Override
  protected void onStart() {

    super.onStart();
    ButtonIcons.updateDailyState(this, config);
    LocaleHelper.applyLocale(this, config);
    applyLevelBackground(progressMid);
    // The callback fires after initialization finishes, so the full level is shown only then;
    // onStart requests it again on every start.
    MobileAds.initialize(this, new OnInitializationCompleteListener() {

      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {

        loadAdsConsent();
        applyLevelBackground(progressFull);
      }

    });
  }
}
