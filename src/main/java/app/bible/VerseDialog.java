/*
 * Builds a centred, scrollable overlay inside the given RelativeLayout, holding either rendered
 * text or a row of images, and hides it again on a tap. show creates fresh views on each call and
 * adds them to the root. dismiss only hides the box with GONE, then tells the DismissListener to
 * refresh its question. The showing flag makes dismiss act once per show, so repeated taps do not
 * fire the listener twice. Sizes come from the root's current width and height, so show needs the
 * root to have been laid out already.
 */
package app.bible;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.Arrays;

import app.exam.ui.DismissListener;
import app.res.DrawableRes;

public class VerseDialog{

	private boolean showing;
	private Activity activity;
	private RelativeLayout rootLayout;
	public AppSettings settings;
	private int rootWidth;
	private ScrollView scrollView;
	private LinearLayout dialogBox;	
	private LinearLayout contentLayout;
	private LinearLayout textRow;
	private LinearLayout infoIcon;
	private LinearLayout closeButton;
	private boolean portrait;
	private DismissListener dismissListener;

	public VerseDialog(final Activity activity, AppSettings settings, RelativeLayout rootLayout, int rootWidth, DismissListener dismissListener){

		this.activity = activity;
		this.dismissListener = dismissListener;
		this.settings = settings;
		this.rootLayout = rootLayout;
		this.rootWidth = rootWidth;
		// Orientation is read once here, and show uses it to pick the dialog width.
		portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		
	}

	public void dismiss(){
		
		if (showing){
						
			// The box stays attached to the root; only its visibility changes.
			dialogBox.setVisibility(View.GONE);
			
			if (dismissListener != null){
			
				dismissListener.refreshQuestion();
			
			}
		
			showing = false;
		
		}
		
	}

	public void show(String html){

		scrollView = new ScrollView(activity);

		// Portrait leaves 50 pixels on each side, and landscape uses three quarters. Example: a
		// 1080-wide portrait root gives 980, so iconSize is 98.
		int dialogWidth = (portrait ? rootLayout.getWidth() - 100 : (rootLayout.getWidth() * 3) / 4);

		dialogBox = new LinearLayout(activity);
		dialogBox.setOrientation(LinearLayout.VERTICAL);
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		textRow = new LinearLayout(activity);
		textRow.setOrientation(LinearLayout.HORIZONTAL);
		infoIcon = new LinearLayout(activity);
		closeButton = new LinearLayout(activity);

		dialogBox.setBackgroundResource(DrawableRes.DIALOG_BACKGROUND);

		int iconSize = dialogWidth / 10;

		View.OnClickListener closeOnTap = new View.OnClickListener(){
			public void onClick(View view){

				dismiss();

			}					
		};

		View.OnClickListener listener;

		// A link written as "(http...)" opens in the browser and is shown as a tap hint
		int linkStart = html.indexOf("(http");
		int linkEnd = html.indexOf(")", linkStart + 1);
		// Both indices must be found. linkEnd is searched from just past the "(", so an earlier
		// ")" is not matched.
		if (linkStart != -1 && linkEnd != -1){
			// Takes the text between "(http"'s "(" and the first ")" after it.
			final String url = html.substring(linkStart + 1, linkEnd);

			listener = new View.OnClickListener(){
				public void onClick(View view){
					Intent browser = new Intent(Intent.ACTION_VIEW);
					browser.setData(Uri.parse(url));
					// A missing browser is ignored, and the dialog still closes.
					try{
						activity.startActivity(browser);
					}catch(ActivityNotFoundException e){

					}
					dismiss();
				}					
			};
			// Only the URL text is replaced, so the parentheses stay around the hint: a link
			// written as (URL) shows as (Pulsa aquí).
			html = html.replace(url, "Pulsa aquí");
		}else{
			listener = closeOnTap;
		}

		int dialogHeight = 0;

		// Text naming images is treated as a comma-separated list of drawable names.
		if (html.contains("imagen_")) {
			String[] imageLabels = html.split(",");
			LinearLayout.LayoutParams posterParams;
			LinearLayout icon;
			// Each image is a square one seventh of rootWidth, and the content height counts a
			// single row of them.
			int iconWidth = rootWidth / 7;
			dialogHeight = iconWidth;
			for (String drawableName: imageLabels){
				drawableName = ButtonIcons.sanitizeName(drawableName);
				int drawableId = ButtonIcons.getDrawableId(activity, drawableName);
				// Names that don't resolve to a drawable are skipped.
				if (drawableId > 0){
					posterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					posterParams.gravity = Gravity.CENTER;
					posterParams.width = iconWidth;
					posterParams.height = iconWidth;
					posterParams.rightMargin = 3;
					icon = new LinearLayout(activity);
					icon.setOrientation(LinearLayout.HORIZONTAL);
					icon.setLayoutParams(posterParams);
					icon.setBackgroundResource(drawableId);
					textRow.addView(icon);
				}
			}
		}else{			

			int textRowWidth = dialogWidth;

			// Example: with dialogWidth 980, a 6-character text gets 980 / 3 = 326, then 326 - 32
			// = 294 after the 10% cut below.
			if (html.length() < 4){
				textRowWidth = textRowWidth / 4;
			}else if (html.length() < 8){
				textRowWidth = textRowWidth / 3;
			}else if (html.length() < 12){
				textRowWidth = textRowWidth / 2;
			}

			textRowWidth = textRowWidth - (textRowWidth / 10);
			final CharacterKeyboard keyboard = new CharacterKeyboard(activity, rootWidth, Arrays.asList(html), textRowWidth, false); 
			keyboard.renderText(textRow, html, listener);
			// The height comes from the keyboard's measurement of the same text.
			dialogHeight += keyboard.getTextHeight(html);

		}

		textRow.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams textRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textRowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		textRowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		textRowParams.width = dialogWidth;		

		textRowParams.bottomMargin = iconSize / 3;
		textRow.setLayoutParams(textRowParams);
		textRow.requestLayout();

		RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		infoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		infoParams.width = infoParams.height = iconSize / 2;
		infoIcon.setVerticalGravity(Gravity.TOP);
    	infoIcon.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    	infoIcon.setGravity(Gravity.CENTER_HORIZONTAL);
		infoIcon.setLayoutParams(infoParams);
		infoIcon.requestLayout();

		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		closeParams.width = iconSize;
		closeParams.height = iconSize;
		closeButton.setBackgroundResource(DrawableRes.CLOSE_ICON);
		closeButton.setVerticalGravity(Gravity.TOP);
    	closeButton.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    	closeButton.setGravity(Gravity.CENTER_HORIZONTAL);
    	closeButton.setLayoutParams(closeParams);
		closeButton.requestLayout();

		contentLayout.addView(textRow);
		contentLayout.addView(infoIcon);
		contentLayout.addView(closeButton);

		// Adds two and a half icon sizes, enough for the info icon (a half), the close button
		// (one) and the text row's bottom margin (a third). The total is capped at the root
		// height, and the ScrollView scrolls the rest. Example: 300 of text with iconSize 98 gives
		// 545.
		int totalOuterHeight = dialogHeight + (int) (iconSize * 2.5f);
		
		if ( totalOuterHeight > rootLayout.getHeight() ){
			totalOuterHeight = rootLayout.getHeight();
		}

		// Centres the box: a 1920-high, 1080-wide root with a total of 545 and a width of 980
		// gives topMargin 687 and leftMargin 50.
		int topMargin = (rootLayout.getHeight() - totalOuterHeight) / 2;
		if (topMargin < 0){
			topMargin = 0;
		}
		int leftMargin = (rootLayout.getWidth() - dialogWidth) / 2;

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.leftMargin = leftMargin;
		layoutParams.topMargin = topMargin;
		layoutParams.width = dialogWidth;
		layoutParams.height = totalOuterHeight;
		dialogBox.setLayoutParams(layoutParams);
		dialogBox.requestLayout();
		dialogBox.setGravity(Gravity.CENTER);
		contentLayout.setGravity(Gravity.CENTER);
		scrollView.addView(contentLayout);		
		dialogBox.addView(scrollView);
		rootLayout.addView(dialogBox);

		// Taps on the root or on any of the dialog's containers dismiss it.
		rootLayout.setOnClickListener(closeOnTap);
		textRow.setOnClickListener(closeOnTap);
		contentLayout.setOnClickListener(closeOnTap);
		infoIcon.setOnClickListener(closeOnTap);
		closeButton.setOnClickListener(closeOnTap);

		showing = true;
		
	}
	
}
