/*
 * Lists apps of one kind at a time under a row of category buttons that switch the kind shown.
 * onCreateWithConfig sets the layout, opens the progress dialog and creates the catalog. onStart
 * then loads every entry into apps, rebuilds the buttons and lists the kind of the stored
 * category. showCategory filters apps by kind, sizes a renderer with createRenderer, installs a
 * new AppListAdapter and closes the progress dialog. Because apps and the item sizes are shared
 * fields, apps must be loaded and createRenderer must run before an adapter is built.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.bible.AppSettings;
import app.bible.ButtonIcons;
import app.bible.CharacterKeyboard;
import app.bible.LayoutBuilders;
import app.bible.OtherAppsCatalog;
import app.quiz.AppCategory;
import app.quiz.Option;
import app.quiz.db.AppCatalog;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;

public abstract class AppListActivity extends BaseListActivity implements
		android.widget.AdapterView.OnItemClickListener {
	/**
	 * Holds one button per category option. refreshCategoryButtons empties it and refills it.
	 */
	private LinearLayout appsLayout;
	private LinearLayout headerLayout;
	/**
	 * Raw list of AppCategory entries of every kind. It stays null until onStart loads it, and
	 * showCategory iterates it.
	 */
	private List apps;
	private AppListAdapter adapter = null;
	/**
	 * Entry reloaded by each refreshCategoryButtons call. Its kind picks the list shown on start
	 * and after rotation. A kind of 0 is stored as 1.
	 */
	private AppCategory category;
	/**
	 * Set by createRenderer from screenWidth. The adapter receives itemWidth as row width and
	 * itemHeight as the renderer indent.
	 */
	private int itemWidth;
	private int itemHeight;
	private DisplayMetrics metrics;
	private AppCatalog catalog;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The super call rereads the display metrics into screenWidth, so this assignment reads
		// back the fresh width.
		screenWidth = getScreenWidth();
		clearHeader();
		refreshCategoryButtons();

		// category is reloaded by refreshCategoryButtons just above, so that call must come first.
		showCategory(category.getKind());

		LinearLayout titleLayout = (LinearLayout) findViewById(DrawableRes.title_layout);
		LayoutBuilders.setSquareSize(titleLayout, screenWidth, portrait);

	}

	/**
	 * Taps are handled by click listeners that AppListAdapter.bindItem attaches to each row, so
	 * this list-level callback has no work to do.
	 */
	@Override
	public void onItemClick(AdapterView adapter, View arg1, int arg2, long arg3) {
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The store details URI is built from this package's name and handed to the catalog with
		// the load request.
		String promoLink = "market://details?id=" + getPackageName();
		// Reloaded on every start so the list matches the catalog at that moment. This must come
		// before showCategory, which iterates apps.
		apps = catalog.loadCategories(promoLink);
		refreshCategoryButtons();
		showCategory(category.getKind());

	}

	@Override
	public void onCreateWithConfig(Bundle savedInstanceState, AppSettings config) {

		// Window features are requested before any content view is set, which requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreateWithConfig(savedInstanceState, config);
		setContentView(LayoutRes.other_apps);
		LinearLayout titleLayout = (LinearLayout) findViewById(DrawableRes.title_layout);
		LayoutBuilders.setSquareSize(titleLayout, screenWidth, portrait);

		// Closed by hideProgress at the end of showCategory.
		showProgress();
		// Created here so it exists before onStart, the first method to read from it.
		catalog = new AppCatalog(this);
		screenWidth = getScreenWidth();

		headerLayout = (LinearLayout) findViewById(DrawableRes.header_layout);
		clearHeader();

	}

	/**
	 * Renders the header title, then rebuilds the button row from the options OtherAppsCatalog
	 * derives from the freshly loaded category. Calling it twice leaves one set of buttons,
	 * because both layouts are emptied first.
	 */
	public void refreshCategoryButtons() {

		headerLayout.removeAllViews();
		CharacterKeyboard renderer = new CharacterKeyboard(this, screenWidth,
				Arrays.asList(getString(StringRes.other_apps_title)), screenWidth);
		renderer.renderText(headerLayout, getString(StringRes.other_apps_title), null);

		appsLayout = (LinearLayout) findViewById(DrawableRes.apps_layout);
		appsLayout.removeAllViews();
		String promoLink = "market://details?id=" + getPackageName();
		category = catalog.loadCategory(promoLink);
		// Kind 0 is mapped to 1. With a stored kind of 0, the first list shown is therefore kind
		// 1.
		if (category.getKind() == 0) {
			category.setKind(1);
		}
		List<Option> buttons = OtherAppsCatalog.buildAppList(category);
		for (Option button : buttons) {
			addCategoryButton(button);
		}

	}

	/**
	 * Only empties the header. refreshCategoryButtons renders the title into it again.
	 */
	public void clearHeader() {
		headerLayout.removeAllViews();
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};

	}

	/**
	 * Keeps the entries whose kind equals kind. For example, kinds [1, 2, 1] with kind 1 give two
	 * rows. No match gives an empty list.
	 */
	public void showCategory(int kind) {
		List selectedApps = new ArrayList();
		for (Iterator it = apps.iterator(); it.hasNext();) {
			AppCategory app = (AppCategory) it.next();
			if (app.getKind() == kind) {
				selectedApps.add(app);
			}
		}

		// A failure while building the adapter is printed and swallowed. The item listener is
		// still set and the progress dialog still closed after it.
		try {

			CharacterKeyboard renderer = createRenderer(selectedApps);

			// A new adapter is built on every call, so switching category replaces the whole list.
			adapter = new AppListAdapter(this,
					android.R.layout.simple_list_item_1, selectedApps,
					renderer, itemWidth, itemHeight);

			adapter.notifyDataSetChanged();
			setListAdapter(adapter);

			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

		} catch (Exception e) {
			System.out.println(e.toString());
		}
		getListView().setOnItemClickListener(this);

		// Lets close the progress dialog
		hideProgress();
	}

	/**
	 * Derives the row size from screenWidth. For example, width 1080 in portrait gives itemWidth
	 * 594 and itemHeight 99 (594 / 6). Width 1920 in landscape gives 1056 and 150 (1056 / 7).
	 */
	public CharacterKeyboard createRenderer(List selectedApps) {
		itemWidth = (int) (screenWidth * 0.55F);
		if (portrait) {
			itemHeight = itemWidth / 6;
		} else {
			itemHeight = itemWidth / 7;
		}
		// Builds each label in the same name-plus-hint form that AppListAdapter.bindItem renders.
		List<String> controls = new ArrayList();
		for (Iterator it = selectedApps.iterator(); it.hasNext();) {
			AppCategory app = (AppCategory) it.next();
			controls.add(app.getName() + "<br>(" + getString(StringRes.app_link_hint) + ")");
		}
		// The text width is itemWidth minus itemHeight, 495 for the 594 by 99 example. itemHeight
		// is also the indent the adapter applies.
		CharacterKeyboard renderer = new CharacterKeyboard(this, screenWidth,
				controls, itemWidth - itemHeight);
		return renderer;
	}

	/**
	 * Adds one button sized from screenWidth. Its background is looked up from the option text,
	 * and tapping it lists the option's number as a kind.
	 */
	public void addCategoryButton(final Option option) {
		// At width 1080 the button is 378 by 94 pixels. 378 / 4 is 94.5, truncated to 94.
		double selectedWidth = screenWidth * 0.35;

		int width = (int) selectedWidth;
		int height = width / 4;
		LinearLayout item = new LinearLayout(this);
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		item.setBackgroundResource(ButtonIcons.getDrawableId(this,
				option.getText()));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				height);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		int leftRight = 5;
		int topBottom = 10;
		// Portrait uses narrower side margins (2 instead of 5) and taller top and bottom margins
		// (15 instead of 10).
		if (isPortrait()) {
			leftRight = 2;
			topBottom = 15;
		}

		lp.setMargins(leftRight, topBottom, leftRight, topBottom);

		// The listener shows the other kind without changing the category field, so a later
		// onStart or rotation lists the stored category's kind again.
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Lets show other category
				showCategory(option.getNumber());

			}
		});

		appsLayout.addView(item, lp);
	}

}
