/*
 * Shows one promotional entry from AppCatalog.findPromo as a rounded, coloured card, and hides the
 * card area when the entry has no image URL. Tapping the card opens the URL from
 * config.getPcVersionUrl(), not a link of the entry. On a configuration change the layout is set
 * again and the card rebuilt for the new width.
 */
package app.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import app.bible.AppSettings;
import app.bible.CharacterKeyboard;
import app.quiz.AppCategory;
import app.quiz.db.AppCatalog;
import app.res.DrawableRes;
import app.res.LayoutRes;

public abstract class PromoActivity extends BaseActivity {
	private LinearLayout promoLayout;

	@Override
	public void onCreateWithConfig(Bundle savedInstanceState, AppSettings config) {
		super.onCreateWithConfig(savedInstanceState, config);
		setContentView(LayoutRes.promo);
		promoLayout = (LinearLayout) findViewById(DrawableRes.promo_layout);
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		loadPromo();
	}

	/**
	 * Opens config's URL with an ACTION_VIEW intent. It is also the target of the card's click
	 * listener.
	 */
	public void onClickGoMicrosoftApp(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getPcVersionUrl())));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Setting the content view again discards the old views, so promoLayout must be looked up
		// again before loadPromo uses it.
		setContentView(LayoutRes.promo);
		promoLayout = (LinearLayout) findViewById(DrawableRes.promo_layout);
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();

		loadPromo();
	}

	public void loadPromo() {
		// The returned entry is used directly, so findPromo must return a non-null object. Only
		// its image URL decides whether the card is shown.
		AppCategory promo = new AppCatalog(this).findPromo();
		if (promo.getImageUrl() != null) {
			promoLayout.removeAllViews();
			View.OnClickListener listenerWeb = new View.OnClickListener() {
				public void onClick(View v) {
					onClickGoMicrosoftApp(v);
				}
			};
			GradientDrawable gd = new GradientDrawable();

			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(20);
			gd.setStroke(2, Color.BLACK);

			// Same colour rule as the app list rows. For example, "#3366CC" becomes opaque
			// 0xFF3366CC.
			int colorInt = Integer.parseInt(promo.getColor().replace("#", ""), 16);
			colorInt += 0xff000000;
			gd.setColor(colorInt);
			promoLayout.setBackgroundDrawable(gd);

			LinearLayout item = new LinearLayout(this);
			item.setOrientation(LinearLayout.HORIZONTAL);
			// Card width is two thirds of the screen in portrait and half in landscape. For
			// example, 1080 gives 720 with indent 144 (720 / 5). 1920 gives 960 with indent 137
			// (960 / 7).
			int width = screenWidth;
			if (portrait) {
				width = 2 * width / 3;
			} else {
				width = width / 2;
			}
			String imageName = promo.getIconFile().replace(".png", "");
			int indent = width / 7;
			if (portrait) {
				indent = width / 5;
			}
			CharacterKeyboard renderer = new CharacterKeyboard(this, screenWidth, Arrays.asList(promo.getName()), width);
			renderer.setIndent(indent);
			renderer.setIconName(imageName);
			// The same listener goes on the rendered text and on promoLayout, so a tap anywhere on
			// the card opens the URL.
			renderer.renderText(item, promo.getName(), listenerWeb);

			promoLayout.addView(item);
			promoLayout.setPadding(10, 10, 10, 10);
			promoLayout.setVisibility(View.VISIBLE);
			promoLayout.setOnClickListener(listenerWeb);
		} else {
			// GONE, unlike INVISIBLE, frees the card's space in the layout.
			promoLayout.setVisibility(View.GONE);
		}
	}

}
