/*
 * Builds and sizes rows, buttons, a header bar, cards and a play panel inside LinearLayouts,
 * deriving widths and heights from a screen width, an icon width and the portrait flag. Text, with
 * an optional icon, goes through a CharacterKeyboard set up per call with a text width and, where
 * used, an indent and icon name before renderText is called. The keyboard's reported text height
 * or width then feeds back into the layout height or margins. Some methods append a new child,
 * while others clear and restyle the panel passed in and reuse its existing params, which must be
 * LinearLayout.LayoutParams. layoutPair combines setupCenteredRow and setupDefaultCard.
 */
package app.bible;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.DrawableRes;
import app.res.StringRes;

import java.util.Arrays;

public abstract class LayoutBuilders {

	/**
	 * The caller's keyboard is reconfigured on every call: its indent and icon name are
	 * overwritten here and stay set on that shared object afterwards.
	 */
	public static void addOptionRow(Context context, LinearLayout optionsPanel, View.OnClickListener onClickListener, String label, String icon, boolean portrait, CharacterKeyboard charkeyboard, int defaultIconWidth, int layoutWidth) {
		
		LinearLayout optionLayout = new LinearLayout(context);
		optionLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		charkeyboard.setIndent(defaultIconWidth);
		charkeyboard.setIconName(icon);		
		charkeyboard.renderText(optionLayout, label, onClickListener);
		
		optionLayout.setOnClickListener(onClickListener);
		optionLayout.setBackgroundResource(DrawableRes.buttonBackground);

		int layoutHeight;

		// Rows are twice the icon width tall in portrait and 1/1.8 of it in landscape, so icon
		// width 90 gives 180 or 50. Taller text raises the height.
		if (portrait) {
			layoutHeight = defaultIconWidth * 2;
		} else {
			layoutHeight = (int) (defaultIconWidth / 1.8F);
		}
		
		if (charkeyboard.getTextHeight(label) > layoutHeight) {
			layoutHeight = charkeyboard.getTextHeight(label);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutHeight;
		// Margins of 15 above and below separate stacked rows, so each row takes its height plus
		// 30 vertically.
		layoutParams.bottomMargin = 15;
		layoutParams.topMargin = 15;
		layoutParams.leftMargin = 5;
		layoutParams.rightMargin = 5;
		
		optionLayout.setLayoutParams(layoutParams);
		optionLayout.requestLayout();

		optionsPanel.addView(optionLayout);		
	}


	/**
	 * Replaces the panel's content with the correct-answer text. The text width is layoutWidth
	 * minus a sixth, so 600 gives 500, and the height is the text height plus 5.
	 */
	public static void setupReplayPanel(Context context, LinearLayout optionsPanel, View.OnClickListener onClickListener, int defaultIconWidth, int layoutWidth) {
		
		optionsPanel.removeAllViews();	
		
		String correctAnswerText = context.getString(StringRes.correctAnswer);				
		CharacterKeyboard charkeyboard = new CharacterKeyboard(context, defaultIconWidth, Arrays.asList(correctAnswerText), layoutWidth - layoutWidth / 6, false);
		charkeyboard.renderText(optionsPanel, correctAnswerText, onClickListener);
		optionsPanel.setOnClickListener(onClickListener);
		optionsPanel.setBackgroundResource(DrawableRes.buttonBackground);
		optionsPanel.setVisibility(LinearLayout.VISIBLE);

		int layoutHeight = charkeyboard.getTextHeight(correctAnswerText) + 5;
		
		// Reuses the panel's existing params, so the panel must already sit in a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionsPanel.getLayoutParams();		
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutHeight;
		optionsPanel.setLayoutParams(layoutParams);
		optionsPanel.requestLayout();	
	}
	
	
	/**
	 * Width is half the icon width in portrait and a third in landscape, with a fifth of it as indent
	 * on both sides. Landscape icon width 300 gives 100 wide, indent 20, text 60 and minimum height
	 * 25.
	 */
	public static void addNoAnswerButton(Context context, LinearLayout optionsPanel, View.OnClickListener onClickListener, boolean portrait, int defaultIconWidth) {
		LinearLayout optionLayout = new LinearLayout(context);
		optionLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		int layoutWidth;
		if (portrait) {
			layoutWidth = defaultIconWidth / 2;
		} else {
			layoutWidth = defaultIconWidth / 3;
		}
		int indent = layoutWidth / 5;
		
		String label = context.getString(StringRes.noAnswer);
		CharacterKeyboard charkeyboard = new CharacterKeyboard(context, defaultIconWidth, Arrays.asList(label), layoutWidth - indent - indent, false);
		charkeyboard.setIndent(indent);
		charkeyboard.setIconName("icono_no_contestar");
		charkeyboard.renderText(optionLayout, label, onClickListener);
		
		optionLayout.setOnClickListener(onClickListener);
		optionLayout.setBackgroundResource(DrawableRes.buttonBackground);
		optionLayout.setVisibility(LinearLayout.VISIBLE);

		// The minimum height is the indent plus 5. Text taller than that sets the height instead.
		int layoutHeight = 5 + indent;

		if (charkeyboard.getTextHeight(label) > layoutHeight) {
			layoutHeight = charkeyboard.getTextHeight(label);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutHeight;
		// Right gravity places the button at the right edge of a vertical options panel instead of
		// the left.
		layoutParams.gravity = Gravity.RIGHT;
		layoutParams.rightMargin = 5;
		layoutParams.bottomMargin = 5;
		layoutParams.topMargin = 10;
		
		optionLayout.setLayoutParams(layoutParams);
		optionLayout.requestLayout();

		optionsPanel.addView(optionLayout);		
	}
	
	
	/**
	 * Clears the panel and turns it into the speaker button itself rather than adding a child.
	 * Portrait icon width 300 gives 100 wide, indent 20, text width 60 and a minimum height of 40.
	 */
	public static void addSpeakerButton(Context context, LinearLayout optionsPanel, View.OnClickListener onClickListener, boolean portrait, int defaultIconWidth) {
		optionsPanel.removeAllViews();
		
		int layoutWidth;
		if (portrait) {
			layoutWidth = defaultIconWidth / 3;
		} else {
			layoutWidth = defaultIconWidth / 4;
		}
		int indent = layoutWidth / 5;
		
		String label = context.getString(StringRes.speaker);
		// The four-argument constructor is used here, while the sibling buttons pass false as a
		// fifth argument.
		CharacterKeyboard charkeyboard = new CharacterKeyboard(context, defaultIconWidth, Arrays.asList(label), layoutWidth - indent - indent);
		charkeyboard.setIndent(indent);
		charkeyboard.setIconName("icono_altavoz_on");
		charkeyboard.renderText(optionsPanel, label, onClickListener);
		
		optionsPanel.setOnClickListener(onClickListener);
		optionsPanel.setBackgroundResource(DrawableRes.speakerBackground);
		optionsPanel.setVisibility(LinearLayout.VISIBLE);

		int layoutHeight = 20 + indent;

		if (charkeyboard.getTextHeight(label) > layoutHeight) {
			layoutHeight = charkeyboard.getTextHeight(label);
		}

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionsPanel.getLayoutParams();		
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutHeight;
		optionsPanel.setLayoutParams(layoutParams);
		optionsPanel.requestLayout();	
	}	
	

	/**
	 * Same sizing as addNoAnswerButton but with a bottom margin of 10. Portrait icon width 300
	 * gives 150 wide, indent 30, text width 90 and a minimum height of 35.
	 */
	public static void addTestButton(Context context, LinearLayout optionsPanel, View.OnClickListener onClickListener, boolean portrait, int defaultIconWidth) {
		LinearLayout optionLayout = new LinearLayout(context);
		optionLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		int layoutWidth;
		if (portrait) {
			layoutWidth = defaultIconWidth / 2;
		} else {
			layoutWidth = defaultIconWidth / 3;
		}
		int indent = layoutWidth / 5;
		
		String label = context.getString(StringRes.test);
		CharacterKeyboard charkeyboard = new CharacterKeyboard(context, defaultIconWidth, Arrays.asList(label), layoutWidth - indent - indent, false);
		charkeyboard.setIndent(indent);
		charkeyboard.setIconName("icono_test");
		charkeyboard.renderText(optionLayout, label, onClickListener);
		
		optionLayout.setOnClickListener(onClickListener);
		optionLayout.setBackgroundResource(DrawableRes.buttonBackground);
		optionLayout.setVisibility(LinearLayout.VISIBLE);

		int layoutHeight = 5 + indent;

		if (charkeyboard.getTextHeight(label) > layoutHeight) {
			layoutHeight = charkeyboard.getTextHeight(label);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutHeight;
		layoutParams.gravity = Gravity.RIGHT;
		layoutParams.rightMargin = 5;
		layoutParams.bottomMargin = 10;
		layoutParams.topMargin = 10;
		
		optionLayout.setLayoutParams(layoutParams);
		optionLayout.requestLayout();

		optionsPanel.addView(optionLayout);		
	}
	
	
	public static void styleHeaderLayout(LinearLayout headerLayout, View.OnClickListener onClickListener, int barWidth, int layoutWidth) {
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.setBackgroundResource(DrawableRes.headerBackground);
		headerLayout.setOnClickListener(onClickListener);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = barWidth;
		// The height is barWidth minus 4 so that, with the 2-pixel top and bottom margins, the bar
		// occupies barWidth vertically.
		layoutParams.height = barWidth - 4;
		// The right margin takes up the rest of the layout width. Bar 80 in a layout of 600 gives
		// a right margin of 520.
		layoutParams.rightMargin = layoutWidth - barWidth;
		layoutParams.topMargin = 2;
		layoutParams.bottomMargin = 2;			
		
		headerLayout.setLayoutParams(layoutParams);
		headerLayout.requestLayout();
	}
	
	
	/**
	 * Width 1000 gives 400 in portrait and 250 in landscape.
	 */
	public static int computeCardWidth(boolean portrait, int m_ScreenWidth) {
		return (int) (m_ScreenWidth * (portrait ? 0.4F : 0.25F));
	}


	/**
	 * Width 1000 gives 83 in portrait and 50 in landscape. setSquareSize uses the same formula.
	 */
	public static int computeBaseSize(int m_ScreenWidth, boolean portrait) {
		return portrait ? m_ScreenWidth / 12 : m_ScreenWidth / 20;
	}


	/**
	 * Width 1000 gives 103 in portrait and 62 in landscape, truncated after scaling.
	 */
	public static int computeScaledSize(int m_ScreenWidth, boolean portrait) {
		return (int) (computeBaseSize(m_ScreenWidth, portrait) * 1.25F);
	}	
	
	
	/**
	 * Calling this also records today as the install date when none is stored yet, through
	 * isInstallDateToday.
	 */
	public static void applyCardLayout(Context context, LinearLayout cardLayout, boolean portrait, int m_ScreenWidth) {
		// Existing params are reused, so the card must already have LinearLayout.LayoutParams.
		LinearLayout.LayoutParams cardLayoutParams = (LinearLayout.LayoutParams) cardLayout.getLayoutParams();
		// Width 1000 gives 357 by 119 in portrait and 238 by 79 in landscape.
		cardLayoutParams.width = (int) (m_ScreenWidth / (portrait ? 2.8F : 4.2F));
		cardLayoutParams.height = cardLayoutParams.width / 3;
		cardLayoutParams.topMargin = 2;
		cardLayoutParams.bottomMargin = 10;
		cardLayoutParams.rightMargin = 2;
		
		cardLayout.setLayoutParams(cardLayoutParams);
		cardLayout.requestLayout();

		// Hidden on the day the app was first installed
		int visibility = ButtonIcons.isInstallDateToday(context) ? LinearLayout.INVISIBLE : LinearLayout.VISIBLE;
		cardLayout.setVisibility(visibility);		
	}
	
	
	/**
	 * A null layout is ignored. The size repeats computeBaseSize, so width 1000 in portrait gives
	 * an 83 by 83 square, and changing one formula needs the other changed too.
	 */
	public static void setSquareSize(LinearLayout layout, int m_ScreenWidth, boolean portrait) {
		if (layout == null) {
			return;
		}

		int size = portrait ? m_ScreenWidth / 12 : m_ScreenWidth / 20;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params.width = size;
		params.height = size;

		layout.setLayoutParams(params);
		layout.requestLayout();		
	}
	

	/**
	 * Clears the panel and stacks a vertical icon-and-title block above a count line. The title's
	 * text width is layoutWidth minus iconWidth minus 10, so 600 and 60 give 530.
	 */
	public static void fillPlayPanel(Activity activity, int m_ScreenWidth, LinearLayout playMainPanel, View.OnClickListener onClickListener, int activities, int layoutWidth, int iconWidth) {
		playMainPanel.setVisibility(LinearLayout.VISIBLE);
		playMainPanel.removeAllViews();
		playMainPanel.setBackgroundResource(DrawableRes.playPanelBackground);
		playMainPanel.setPadding(0, 10, 0, 10);
		playMainPanel.setGravity(Gravity.CENTER);
		
		String playString = activity.getString(StringRes.play).toUpperCase();
		// Only exactly 1 takes the singular string. 0 and larger counts use the plural, for
		// example "3 " followed by the plural word and a full stop.
		String repetitionText = activities == 1 ? activities + " " + activity.getString(StringRes.activitySingular) + "." : activities + " " + activity.getString(StringRes.activityPlural) + ".";
		
		LinearLayout iconLayout = new LinearLayout(activity);
		iconLayout.setOrientation(LinearLayout.VERTICAL);
		
		CharacterKeyboard charkeyboard = new CharacterKeyboard(activity, m_ScreenWidth, Arrays.asList(playString), layoutWidth - iconWidth - 10, false);
		charkeyboard.setIndent(iconWidth);
		charkeyboard.setIconName("icono_play");
		charkeyboard.renderText(iconLayout, playString, onClickListener);
		playMainPanel.addView(iconLayout);

		TextView text = new TextView(activity);
		// setTextSize with a plain number is in scaled pixels, so the count line follows the
		// user's font scale.
		text.setTextSize(13);
		text.setText(repetitionText);
		text.setGravity(Gravity.CENTER);
		playMainPanel.addView(text);
		
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the width is fixed. The height stays WRAP_CONTENT, so the block grows with the
		// rendered title.
		iconParams.width = layoutWidth;

		iconLayout.setLayoutParams(iconParams);
		iconLayout.requestLayout();		
	}	
	
	
	public static void setupCardLayout(Activity activity, int m_ScreenWidth, LinearLayout cardLayout, View.OnClickListener cardClickListener, String title, String icon, int cardWidth) {
		cardLayout.removeAllViews();
		cardLayout.setOrientation(LinearLayout.VERTICAL);
		cardLayout.setGravity(Gravity.CENTER);
		cardLayout.setBackgroundResource(DrawableRes.buttonBackground);
		cardLayout.setOnClickListener(cardClickListener);
		
		// The icon takes a fifth of the card width and sets the height at 1.25 times that. Card
		// 400 gives icon 80, text width 310 and height 100.
		int iconWidth = cardWidth / 5;

		CharacterKeyboard charkeyboard = new CharacterKeyboard(activity, m_ScreenWidth, Arrays.asList(title), cardWidth - iconWidth - 10, false);
		charkeyboard.setIconName(icon);
		charkeyboard.setIndent(iconWidth);
		charkeyboard.renderText(cardLayout, title, cardClickListener);

		// Reuses the card's existing params, so the card must already sit in a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardLayout.getLayoutParams();
		layoutParams.width = cardWidth;
		layoutParams.height = (int) (iconWidth * 1.25F);
		layoutParams.rightMargin = layoutParams.leftMargin = 5;
		layoutParams.bottomMargin = layoutParams.topMargin = 5;
		layoutParams.gravity = Gravity.CENTER;

		cardLayout.setLayoutParams(layoutParams);
		cardLayout.requestLayout();
	}


	public static void setupDefaultCard(Activity activity, LinearLayout cardLayout, View.OnClickListener cardClickListener, boolean portrait, int m_ScreenWidth) {
		// Landscape 1000 gives card width 250 and a container of 750, and setupCardLayout then
		// derives icon 50, text width 190 and height 62.
		int cardWidth = LayoutBuilders.computeCardWidth(portrait, m_ScreenWidth);
		// Landscape hands setupCardLayout three quarters of the screen as its width basis.
		int containerWidth = portrait ? m_ScreenWidth : (int) (m_ScreenWidth * 0.75F);

		LayoutBuilders.setupCardLayout(activity, containerWidth, cardLayout, cardClickListener, activity.getString(StringRes.redo), "volver_a_hacer", cardWidth);
	}	
	

	public static void setupCenteredLabel(Context context, LinearLayout row, boolean portrait, int m_ScreenWidth, String text) {
		row.removeAllViews();

		// The text may use 90% of the screen in portrait and 80% in landscape, so 1000 gives 900
		// or 800.
		double percentage = portrait ? 0.9 : 0.8;
		int textWidth = (int) (m_ScreenWidth * percentage);
		CharacterKeyboard keyboard = new CharacterKeyboard(context, m_ScreenWidth, Arrays.asList(text), textWidth);
		// A null listener is passed, so the rendered text is not clickable. Only the vertical
		// margins are changed, and the row keeps its existing width and side margins.
		keyboard.renderText(row, text, null);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row.getLayoutParams();
		params.topMargin = 5;
		params.bottomMargin = 5;
		row.setLayoutParams(params);
		row.requestLayout();
	}

		
	/**
	 * Text fits between the card, or one scaled unit, and one more scaled unit. Leftover width is
	 * split into equal side margins. Landscape 1000 with card: 1000 - 250 - 62 = 688. Text 588 then
	 * gives margins of 50, and wider text makes them negative.
	 */
	public static void setupCenteredRow(Context context, LinearLayout row, boolean portrait, int m_ScreenWidth, String text, boolean reserveCardSpace, boolean shrinkToFit) {
		row.removeAllViews();

		int scaledSize = computeScaledSize(m_ScreenWidth, portrait);
		// Without card space both sides reserve one scaled unit. Portrait 1000 then gives 1000 -
		// 103 - 103 = 794 for the text.
		int cardWidth = reserveCardSpace ? computeCardWidth(portrait, m_ScreenWidth) : scaledSize;
		int availableWidth = m_ScreenWidth - cardWidth - scaledSize;

		CharacterKeyboard keyboard = new CharacterKeyboard(context, m_ScreenWidth, Arrays.asList(text), availableWidth, shrinkToFit);
		keyboard.setGravity(Gravity.CENTER);
		// Characters are held to one scaled unit in height, 62 for landscape width 1000, so long
		// labels do not grow the row taller than that.
		keyboard.limitCharHeight(scaledSize);
		keyboard.renderText(row, text, null);

		int textWidth = keyboard.getTextWidth(text);
		int leftover = availableWidth - textWidth;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row.getLayoutParams();
		// Integer halving drops an odd pixel. A leftover of 101 gives margins of 50 on each side.
		params.rightMargin = params.leftMargin = leftover / 2;
		params.topMargin = 3;
		params.bottomMargin = 3;
		params.gravity = Gravity.CENTER;

		row.setLayoutParams(params);
		row.requestLayout();
	}		
	
	
	public static void layoutPair(Activity activity, LinearLayout firstPanel, LinearLayout cardPanel, boolean portrait, 
			int m_ScreenWidth, String label, View.OnClickListener cardClickListener) {

		// Text may shrink to fit only in landscape. reserveCardSpace is always true here, so the
		// row leaves room for the card width from computeCardWidth.
		boolean shrinkToFit = !portrait;
		
		boolean reserveCardSpace = true;

		if (firstPanel != null) {
			setupCenteredRow(activity, firstPanel, portrait, m_ScreenWidth, label, reserveCardSpace, shrinkToFit);
		}

		setupDefaultCard(activity, cardPanel, cardClickListener, portrait, m_ScreenWidth);

		// Reads the width setupDefaultCard just set, so it must run after it. It pushes the card
		// right, for example 1000 - 250 - 62 = 688 in landscape.
		if (firstPanel == null) {
			LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) cardPanel.getLayoutParams();
			int cardWidth = cardParams.width;
			int scaledSpacing = computeScaledSize(m_ScreenWidth, portrait);
			int leftMargin = m_ScreenWidth - cardWidth - scaledSpacing;
			cardParams.leftMargin = leftMargin;
			cardPanel.setLayoutParams(cardParams);
			cardPanel.requestLayout();
		}
	}		
	
	
	
	
}
