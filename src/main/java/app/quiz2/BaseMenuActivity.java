package app.quiz2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.bible.ActionButtons;
import app.bible.AnimationUtils;
import app.bible.AppSettings;
import app.bible.BannerAdController;
import app.res.DrawableRes;
import app.settings.BaseActivity;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

/**
 * Menu base. Subclasses must call setup() from onCreate, because onStart and applyLayout use
 * adHelper and adContainer, which are assigned only there.
 */
public abstract class BaseMenuActivity extends BaseActivity {
	// ----------------------- VARIABLES --------------------------
	private LinearLayout adContainer;
	private ScrollView scrollView;
	private Class settingsActivity;
	private Class testTypeActivity;
	private Class otherAppsActivity;
	private Class removeAdsActivity;
	private Class pcVersionActivity;
	private ActionButtons bannerManager;
	private BannerAdController adHelper;

	// ---------------- CONTROL DE LOS BOTONES ----------------------

	/**
	 * Método que controla el botón "Configuración" del menú general
	 * 
	 * 
	 */
	public void onClickConfiguracion(View view) {
		startActivityClassWithProgress(this,
				settingsActivity,
				getString(StringIds.loading));

	}

	/**
	 * Método que controla el botón "Elegir tipo de test"
	 * 
	 * 
	 */
	public void onClickEligeTipoTest(View view) {
		startActivityClassWithProgress(this, testTypeActivity,
				getString(StringIds.loading));
	}

	/**
	 * Método que controla el botón "Otras apps"
	 * 
	 * 
	 */
	public void onClickOtrasApps(View view) {
		startActivityClassWithProgress(this, otherAppsActivity,
				getString(StringIds.loading));
	}

	/**
	 * Método que controla el botón para puntuar esta aplicación
	 * 
	 * 
	 */
	public void onClickPlayStore(View view) {
		// bannerManager is created only in applyLayout. The rate and share buttons rely on
		// onResume having run it first.
		bannerManager.showRateDialog(this);
	}

	/**
	 * Método que controla el botón "Quitar publicidad"
	 * 
	 * 
	 * 
	 */
	public void onClickQuitarPublicidad(View view) {
		startActivityClassWithProgress(this,
				removeAdsActivity,
				getString(StringIds.loading));
	}

	/**
	 * Método que controla el botón compartir
	 * 
	 * 
	 * 
	 */
	public void onClickShare(View view) {
		bannerManager.shareApp(this, config);
	}

	/**
	 * Método que controla el botón "Versión PC"
	 * 
	 * 
	 * 
	 */
	public void onClickVersionPC(View view) {
		startActivityClassWithProgress(this,
				pcVersionActivity,
				getString(StringIds.loading));
	}

	/**
	 * Cuando la pantalla ha sido rotada
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes every size for the new orientation, since all widths are derived from the
		// screen size.
		applyLayout();
	}

	/**
	 * Cuando el menu vuelve a ejecutarse. Normalmente tras pausar alguna
	 * actividad o tras pasar la Splash Screen
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		applyLayout();
		scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
		// Posted so the scroll to the top runs after the rebuilt layout has been measured.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		adHelper.refreshAd();
	}

	public void applyLayout() {
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		// coger el fondo de la principal
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(ViewIds.main_layout);
		relativeLayout
				.setBackgroundResource(isPortrait() ? DrawableIds.background_portrait
						: DrawableIds.background_landscape);

		// cargamos todos los botones con el icono correspondiente
		this.bannerManager = new ActionButtons(screenWidth, screenHeight,
				isPortrait());

		LinearLayout logoPanel = (LinearLayout) findViewById(DrawableRes.logo_panel);
		FrameLayout layout = (FrameLayout) findViewById(DrawableRes.logo_frame);
		this.bannerManager.centerInFrame(logoPanel, layout);

		LinearLayout animatedTitle = (LinearLayout) findViewById(ViewIds.title_layout);
		bannerManager.showAnimatedIcon(animatedTitle);

		// cargamos todos los botones con el icono correspondiente
		LinearLayout testButton = (LinearLayout) findViewById(ViewIds.test_button);
		bannerManager.showIconButton(testButton);

		// cargamos todos los botones con el icono correspondiente
		LinearLayout optionButton = (LinearLayout) findViewById(ViewIds.options_button);
		bannerManager.showWideButton(optionButton);

		LinearLayout panel = (LinearLayout) findViewById(ViewIds.label_panel);
		bannerManager.showWideLabel(panel);

		LinearLayout linearLayout = (LinearLayout) findViewById(ViewIds.apps_panel);
		bannerManager.showRelatedApps(this, linearLayout);

		LinearLayout headApps = (LinearLayout) findViewById(ViewIds.footer_panel);
		bannerManager.showIfNotEmpty(headApps,
				config.getPcVersionUrl());

		LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) adContainer
				.getLayoutParams();
		// Example with screenWidth 900: portrait gives 600x150, landscape gives 360x90. The height
		// is always a quarter of the width.
		adParams.width = isPortrait() ? (screenWidth * 2 / 3)
				: ((screenWidth / 5) * 2);
		adParams.height = adParams.width / 4;
		adContainer.setLayoutParams(adParams);
		adContainer.setVisibility(View.VISIBLE);
		AnimationUtils.animateIn(adContainer, screenWidth);

		// Gravity is set again after animateIn, on the params currently attached to the container.
		LinearLayout.LayoutParams slotParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
		slotParams.gravity = Gravity.CENTER_HORIZONTAL;
		adContainer.setLayoutParams(slotParams);

	}

	/**
	 * Order matters here. The base config comes first, and setContentView must run before any
	 * findViewById, including the ad panel lookup.
	 */
	public void setup(Bundle savedInstanceState, AppSettings cfg, Class testTypeActivity, Class otherAppsActivity, Class settingsActivity, Class removeAdsActivity, Class pcVersionActivity) {
		super.onCreateWithConfig(savedInstanceState, cfg);
		setContentView(LayoutIds.menu);

		adHelper = new BannerAdController(this, this);

		this.config = cfg;
		this.testTypeActivity = testTypeActivity;
		this.otherAppsActivity = otherAppsActivity;
		this.settingsActivity = settingsActivity;
		this.removeAdsActivity = removeAdsActivity;
		this.pcVersionActivity = pcVersionActivity;
		adContainer = (LinearLayout) findViewById(ViewIds.ad_panel);
		adContainer.setBackgroundResource(DrawableIds.ad_background);
	}


}
