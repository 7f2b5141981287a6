/*
 * Puts a rewarded ad in front of the next screen. Each resume hides the options, shows progress
 * and starts loading an ad. A successful load reveals the start button and, for section 101, a
 * rebuilt panel of study options. Tapping start shows the ad, and the reward callback sets
 * rewardReceived; when the ad is dismissed, openNextScreen starts the next activity only if that
 * flag is set, then finishes. After more than three failed loads the flag is set without an ad and
 * the screen moves on. Option changes are written to PreferenceStore and read back through
 * SettingsPreferences on every rebuild.
 */
package app.quiz2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.bible.LayoutBuilders;
import app.bible.OptionPicker;
import app.quiz.Option;
import app.quiz.db.PreferenceStore;
import app.res.ColorIds;
import app.res.StringRes;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.settings.BaseActivity;
import app.settings.SettingsPreferences;

public abstract class AdGateActivity extends BaseActivity {

  /**
   * Null before a load succeeds, after a failed load and once the ad has been shown, which is what
   * stops onWatchAdClick from showing the same ad twice.
   */
  private RewardedAd rewardedAd;
  private Class removeAdsClass;
  private CharacterKeyboard modeAdapter;
  private SettingsPreferences settings;
  public Intent intent;
  /**
   * Read from the "seccion" extra and may be null; it is compared only through Integer.equals, so
   * a missing extra matches neither section 3 nor section 101.
   */
  private Integer sectionId;
  private TextView messageView;
  private LinearLayout optionsContainer;

  private CharacterKeyboard sectionAdapter;
  private boolean autoStart;
  /**
   * Set by the reward callback or by the fourth failed load; openNextScreen starts the next
   * activity only when it is true.
   */
  private boolean rewardReceived;
  private Class nextClass;
  /**
   * Counts failed loads across retries; it is set to zero only in initialize, not on each resume.
   */
  private int adLoadAttempts;
  private PreferenceStore preferenceStore;


  private String rewardedAdUnitId;
  private LinearLayout resultsContainer;
  private Button startButton;
  private String modeLabel;
  private String examLabel;
  private String questionCountLabel;
  private String timeLabel;
  /**
   * Width of the options panel, computed in refreshOptions as a share of screenWidth and passed on
   * to the radio groups.
   */
  private int optionWidth;
  /**
   * Maps screen keys to activity classes; openNextScreen reads key 100 in exam mode and key 11
   * otherwise.
   */
  private Map activityMap;

  /**
   * Adds a spacer row to the options container for visual separation.
   */
  private void addSpacer() {

    int spacerH = 10;
    LinearLayout spacer = new LinearLayout(this);
    // A full-width row with a fixed height of 10 pixels and no children works as a blank gap.
    spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        spacerH));
    spacer.setOrientation(LinearLayout.HORIZONTAL);
    optionsContainer.addView(spacer);
  }

  /**
   * Called when the user earns the reward by watching a full ad.
   */
  private void onRewardGranted(final RewardItem p_rewardItem) {

    // Only the flag is recorded and the reward amount and type are ignored; navigation waits until
    // the ad is dismissed.
    rewardReceived = true;
  }

  /**
   * Called when the user taps the watch-ad button.
   */
  private void onWatchAdClick(View view) {

    // Taps before an ad has loaded, or after the loaded one was shown, do nothing.
    if (rewardedAd != null) {
      // The options are cleared before showing, so only a later successful load builds them again.
      hideContent();
      rewardedAd.show(AdGateActivity.this, item -> onRewardGranted(item));
    }
  }

  /**
   * Hides the start button and the results area and clears the options.
   */
  private void hideContent() {

    // INVISIBLE rather than GONE keeps the views' space in the layout, so the screen does not
    // reflow while they are hidden.
    startButton.setVisibility(View.INVISIBLE);
    resultsContainer.setVisibility(View.INVISIBLE);
    optionsContainer.removeAllViews();
  }

  /**
   * Loads the rewarded ad asynchronously.
   */
  private void loadRewardedAd() {

    RewardedAdLoadCallback adCallback;
    FullScreenContentCallback contentCallback;
    AdRequest.Builder d_request;

    d_request = new AdRequest.Builder();
    // Attached to each ad in onAdLoaded; it drives the screen once that ad is shown.
    contentCallback = new FullScreenContentCallback() {

      public void onAdDismissedFullScreenContent() {

        // Navigation happens on dismissal whether or not the reward was earned; openNextScreen
        // decides from rewardReceived what to do.
        messageView.setText(getString(StringIds.Y) + ".");
        System.out.println(
            "------------------ en contenido de pantalla completa descartado por anuncios.");
        openNextScreen();
      }

      public void onAdFailedToShowFullScreenContent(AdError adError) {

        System.out.println("------------------ ERROR, NO SE PUDO MOSTRAR EL ANUNCIO.");
        // A show failure closes this screen without opening the next one.
        finish();
      }

      public void onAdShowedFullScreenContent() {

        System.out.println("------------------ SE MUESTRA LA PUBLICIDAD.");
        // Clearing the reference as soon as the ad appears leaves the start button with nothing to
        // show.
        rewardedAd = null;
        messageView.setText(getString(StringIds.Z) + ".");
      }

    };

    adCallback = new RewardedAdLoadCallback() {

      public void onAdFailedToLoad(LoadAdError loadAdError) {

        Log.d("ContentValues", loadAdError.getMessage());
        rewardedAd = null;
        // Example: the first three failures show a retry count of 1, 2 and 3 and each requests a
        // new ad; the fourth makes the count 4 and lets the user through.
        adLoadAttempts++;
        // after more than three failed loads the user may go on without watching
        if (adLoadAttempts > 3) {
          messageView.setText(getString(StringIds.w) + ".");
          rewardReceived = true;
          openNextScreen();
        } else {
          messageView.setText(
              getString(StringIds.m) + ": (" + getString(StringIds.s)
                  + " " + adLoadAttempts + ")");
          System.out.println("------------------ FALLO AL CARGAR.");
          // Each retry is a new asynchronous request, so the next one starts only after the
          // previous load has reported its failure.
          loadRewardedAd();
        }

      }

      public void onAdLoaded(RewardedAd p_rewardedAd) {

        rewardedAd = p_rewardedAd;
        rewardedAd.setFullScreenContentCallback(contentCallback);
        // Progress is hidden and the start button revealed only here, so the user can start only
        // once an ad is ready.
        hideProgress();
        System.out.println("onRewardedVideoAdLoaded");
        startButton.setVisibility(View.VISIBLE);
        LayoutBuilders
            .applyCardLayout(AdGateActivity.this, resultsContainer, isPortrait(), screenWidth);
        refreshOptions();    //establecemos las opciones de estudio/examen
        messageView.setText(getString(StringIds.X) + ":");
        System.out.println("------------------ PUBLICIDAD FUE CARGADA.");
      }

    };

    // The ad unit id is read from settings and trimmed in initialize.
    RewardedAd.load(AdGateActivity.this, rewardedAdUnitId, d_request.build(), adCallback);
  }

  /**
   * Sets the destination on the activity's own intent, so the extras this screen was launched with
   * go along. Section 3 goes to nextClass; any other section goes to the map entry for key 100 in
   * exam mode or key 11 otherwise.
   */
  private void openNextScreen() {

    hideContent();
    intent.setClass(AdGateActivity.this,
        (Integer.valueOf(3).equals(sectionId)) ? nextClass
            : (settings.isExamModeEnabled() ? (Class) activityMap.get(100)
            : (Class) activityMap.get(11)));
    // Without a reward, for example when the ad was closed early, this screen finishes without
    // starting another.
    if (rewardReceived) {
      messageView.setText(getString(StringIds.e));
      startActivity(intent);
    }
    finish();
  }

  /**
   * Adds a toggle between exam simulation and practice. A tap writes "pregunta" when exam mode was
   * on as the toggle was built and "examen" when it was off, then rebuilds the panel so the next
   * tap reads the new value.
   */
  public void addStudyModeOptions() {

    boolean examMode = settings.isExamModeEnabled();
    String examMsg = getString(StringRes.string_Q);
    String practiceMsg = getString(StringRes.string_P);
    View.OnClickListener studyModeListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        preferenceStore.put("modoContestarSimularExamen",
            examMode ? "pregunta" : "examen");
        refreshOptions();
      }

    };
    OptionPicker
        .addToggle(this, modeAdapter, optionsContainer, examMode, studyModeListener,
            modeLabel, examLabel, examMsg, practiceMsg);
  }

  /**
   * Adds a radio group for 25, 50 or 100 questions, with the current count preselected and shown
   * in the message.
   */
  public void addQuestionCountOptions() {

    int count = settings.getQuestionCount();
    Option[] items = new Option[]{new Option(25, "25 preg."),
        new Option(50, "50 preg."), new Option(100, "100 preg.")};
    RadioGroup.OnCheckedChangeListener l = new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {

        // checkedId is stored directly as the new count; picking the current value again writes
        // nothing and skips the rebuild.
        if (count != checkedId) {
          preferenceStore.put("numeroPreguntas", "" + checkedId);
          refreshOptions();
        }
      }

    };
    String msg = getString(StringRes.string_q) + " (" + getString(StringRes.string_a) + " " + count + ")";
    OptionPicker
        .addRadioOptions(this, modeAdapter, optionsContainer, isPortrait(), optionWidth, l,
            questionCountLabel, msg, items, count);
  }

  /**
   * Follows the same pattern as the question count, with times of 5 to 90 minutes stored under
   * "Configuracion_tiempo".
   */
  public void addTimeOptions() {

    int time = settings.getTimeSetting();
    Option[] items = new Option[]{new Option(5, "5 min."),
        new Option(10, "10 min."), new Option(30, "30 min."),
        new Option(60, "60 min."), new Option(90, "90 min.")};
    RadioGroup.OnCheckedChangeListener l = new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (time != checkedId) {
          preferenceStore.put("Configuracion_tiempo", "" + checkedId);
          refreshOptions();
        }
      }

    };
    String msg = getString(StringRes.string_r) + " (" + getString(StringRes.string_a) + " " + time + " "
        + getString(StringRes.string_C0) + ")";
    OptionPicker.addRadioOptions(this, modeAdapter, optionsContainer, isPortrait(), optionWidth, l,
        timeLabel, msg, items, time);
  }

  /**
   * Adds a titled header card followed by a spacer row to the options container.
   */
  public void addSectionHeader() {

    int spacerH = 10;
    LinearLayout titleRow = new LinearLayout(this);

    titleRow.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    titleRow.setOrientation(LinearLayout.HORIZONTAL);
    titleRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    titleRow.setBackgroundColor(
        getResources().getColorStateList(ColorIds.g).getDefaultColor());
    titleRow.setPadding(5, 20, 5, 20);

    // A separate helper built from only the header text and sized to the full screen width.
    sectionAdapter = new CharacterKeyboard(this, screenWidth, Arrays.asList(getString(StringRes.string_v0)),
        screenWidth);
    sectionAdapter.renderText(titleRow, getString(StringRes.string_v0), null);

    // The card's 2-pixel padding over its own background color shows as a thin frame around the
    // title row.
    LinearLayout headerCard = new LinearLayout(this);
    headerCard.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    headerCard.setOrientation(LinearLayout.VERTICAL);
    headerCard.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    headerCard.setBackgroundColor(
        getResources().getColorStateList(ColorIds.h).getDefaultColor());
    headerCard.setPadding(2, 2, 2, 2);
    headerCard.addView(titleRow);
    optionsContainer.addView(headerCard);

    LinearLayout spacerRow = new LinearLayout(this);
    spacerRow.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, spacerH));
    spacerRow.setOrientation(LinearLayout.HORIZONTAL);
    optionsContainer.addView(spacerRow);
  }

  /**
   * Updates the study/exam options UI based on the current section.
   */
  public void refreshOptions() {

    List labels;
    // Only section 101 gets an options panel; for any other or missing section this method changes
    // nothing.
    if (Integer.valueOf(101).equals(sectionId)) {
      // Removing every view first lets each caller rebuild the panel from scratch without
      // duplicate rows.
      optionsContainer.removeAllViews();
      // Example: a screenWidth of 1000 gives 900 in portrait and 750 in landscape.
      optionWidth = (isPortrait() ? (int) (screenWidth * 0.90f) : (int) (screenWidth * 0.75f));
      optionsContainer.setAlpha(0.8f);
      LinearLayout.LayoutParams lp =
          (LinearLayout.LayoutParams) optionsContainer.getLayoutParams();
      lp.width = optionWidth;
      optionsContainer.setLayoutParams(lp);
      optionsContainer.requestLayout();
      addSectionHeader();
      labels = new ArrayList();
      labels.add(modeLabel);
      labels.add(examLabel);
      labels.add(questionCountLabel);
      labels.add(timeLabel);
      // Rebuilt on every refresh with all four labels and the new width, before the groups that
      // pass it to OptionPicker are added.
      modeAdapter = new CharacterKeyboard(this, screenWidth, labels, optionWidth);
      modeAdapter.setGravity(Gravity.LEFT);
      // Each group appears only if the app configuration enables it; the trailing spacer is always
      // added.
      if (config.getScreenOptions().isExamEnabled()) {
        addStudyModeOptions();
      }
      if (config.getScreenOptions().isQuestionCountEnabled()) {
        addQuestionCountOptions();
      }
      if (config.getScreenOptions().isTimeEnabled()) {
        addTimeOptions();
      }
      addSpacer();
    }
  }

  /**
   * Has to run during creation before onResume, which uses the views, settings and ad unit id set
   * up here.
   */
  public void initialize(Bundle savedInstanceState, AppSettings p_config,
      Class p_removeAdsClass, Class p_nextClass, Map p_screenMap) {

    // Window features must be requested before any content is set, so this comes before the
    // superclass setup and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreateWithConfig(savedInstanceState, p_config);
    setContentView(LayoutIds.a);
    activityMap = p_screenMap;
    intent = getIntent();
    sectionId = (Integer) getIntent().getSerializableExtra("seccion");
    removeAdsClass = p_removeAdsClass;
    nextClass = p_nextClass;
    resultsContainer = (LinearLayout) findViewById(ViewIds.z);
    messageView = (TextView) findViewById(ViewIds.Z);
    optionsContainer = (LinearLayout) findViewById(ViewIds.C0);
    adLoadAttempts = 0;
    preferenceStore = new PreferenceStore(this);
    settings = new SettingsPreferences(this);
    settings.setConfig(p_config);
    autoStart = false;
    rewardReceived = false; //no se ha visto un vídeo
    rewardedAdUnitId = (settings.getRewardedVideoAdId()).trim();
    startButton = (Button) findViewById(ViewIds.M0);
    modeLabel = getString(StringRes.string_O0) + ": " + getString(StringRes.string_D0);
    examLabel = getString(StringRes.string_O0) + ": " + getString(StringRes.string_E0);
    questionCountLabel = getString(StringRes.string_p) + ":";
    timeLabel = getString(StringRes.string_m) + ":";
  }

  public void onClickQuitarPublicidad(View view) {

    // Opens the class that was passed to initialize as p_removeAdsClass.
    startActivityClassWithProgress(this, removeAdsClass, getString(StringIds.d0));
  }

  @Override
  public void onConfigurationChanged(android.content.res.Configuration newConfig) {

    super.onConfigurationChanged(newConfig);
    // Rebuilds the options for the new orientation; for section 101 this also recomputes
    // optionWidth from screenWidth.
    refreshOptions();
  }

  @Override
  protected void onResume() {

    super.onResume();
    // Each resume starts over: the screen is cleared and a new ad is requested, so coming back to
    // this activity needs a fresh ad.
    hideContent();
    showProgress();
    startButton.setOnClickListener(view -> onWatchAdClick(view));
    messageView.setText(getString(StringIds.f) + ".");
    loadRewardedAd();
  }
}
