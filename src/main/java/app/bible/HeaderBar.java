/*
 * Renders a centred title bar into a container, sized from the text's length and the screen
 * orientation. The constructor fixes the text width and padding. setFinishButtonLayout,
 * setSubmenuVisible and setIconName must be called before render() to affect it. render() clears
 * the container, adds the optional finish button, shrinks a wide text width to leave room for the
 * icon and the button, and renders the text with CharacterKeyboard. It then centres the container
 * using margins computed from the measured text width.
 */
package app.bible;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

public class HeaderBar {
    private Activity activity;
    private LinearLayout container;
    private boolean portrait;
    private int width;
    private int textWidth;
    private int padding;
    private String text;

    private LinearLayout finishButtonLayout;
    private boolean hasIcon;
    private boolean multiline;
    private boolean submenuVisible;
    private String iconName;

    /**
     * The text must not be null, since its length is read right away.
     */
    public HeaderBar(Activity activity, LinearLayout container, boolean portrait, int width, String text) {
        this.activity = activity;
        this.container = container;
        this.portrait = portrait;
        this.width = width;

        // The text length picks the text width. At width 900 the choices are 300 (a third), 450 (a
        // half), 720 (80%) or the full 900 in portrait.
        int length = text.length();
        if (portrait) {
            if (length > CharacterKeyboard.quarterWidthPortrait) {
                this.textWidth = width;
            } else {
                this.textWidth = width / 3;
            }
        } else {
            if (length > CharacterKeyboard.quarterWidthLandscape / 2) {
                if (text.length() <= CharacterKeyboard.quarterWidthLandscape) {
                    this.textWidth = width / 2;
                } else {
                    this.textWidth = (int) (width * 0.8f);
                }
            } else {
                this.textWidth = width / 3;
            }
        }

        this.padding = 0;
        if (portrait) {
            // At width 840 the padding is 120 in portrait and 70 otherwise.
            this.padding = width / 7;
        } else {
            this.padding = width / 12;
        }

        this.text = text;
        this.finishButtonLayout = null;
        this.hasIcon = false;
        this.multiline = false;
        this.submenuVisible = false;
        this.iconName = "";
    }

    /**
     * Clears the given layout and styles it as a header button whose click finishes the activity.
     */
    public void addFinishButton(LinearLayout linearLayout) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        };
        linearLayout.removeAllViews();
        LayoutBuilders.styleHeaderLayout(linearLayout, listener,
                LayoutBuilders.computeBaseSize(width, portrait),
                LayoutBuilders.computeScaledSize(width, portrait));
    }

    public void render() {
        if (container != null) {
            container.removeAllViews();
            // The finish button's width is reserved only when a finish layout was set.
            int finishSize = 0;
            if (finishButtonLayout != null) {
                addFinishButton(finishButtonLayout);
                finishSize = LayoutBuilders.computeScaledSize(width, portrait);
            }

            int iconWidth = 0;
            if (hasIcon) {
                iconWidth = LayoutBuilders.computeCardWidth(portrait, width);
            }

            // Indent and spacing apply only when an icon name has been set; the default empty name
            // leaves both at 0.
            int indent = 0;
            int spacing = 0;
            if (!iconName.equals("")) {
                indent = padding;
                spacing = CharacterKeyboard.spacing;
            }

            int width = this.width;
            int textWidth = this.textWidth;
            // Only text widths over half the bar are reduced, in a local copy, so each render
            // starts again from the width the constructor chose.
            if (textWidth > width / 2) {
                // Example: in portrait at width 900, long text starts at 900, which exceeds 450.
                // With an icon name set, the width becomes 900 − 128 − spacing − finishSize, since
                // the padding is 900/7 = 128.
                textWidth = textWidth - indent - spacing - iconWidth - finishSize;
            }

            CharacterKeyboard buildTitleText = new CharacterKeyboard(activity, this.width, Arrays.asList(text), textWidth, multiline);
            buildTitleText.setGravity(Gravity.CENTER);
            if (isSubmenuVisible()) {
                // With the submenu shown, character height is capped at three quarters of the
                // padding. At portrait width 840 the padding is 120, which gives (120/4)×3 = 90.
                buildTitleText.limitCharHeight((padding / 4) * 3);
            }

            // The icon and indent are applied only when there is text to render.
            if (!text.equals("")) {
                buildTitleText.setIconName(iconName);
                buildTitleText.setIndent(indent);
            }

            buildTitleText.renderText(container, text, null);
            int measuredWidth = buildTitleText.getTextWidth(text);

            // The container's parent must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            // Splits the unused width evenly between the two sides. A text width of 450 with
            // measured text of 300 gives 75 on each side, and text wider than the space gives
            // negative margins.
            int margin = (textWidth - measuredWidth) / 2;
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = 3;
            layoutParams.bottomMargin = 3;
            layoutParams.gravity = Gravity.CENTER;

            container.setLayoutParams(layoutParams);
            container.requestLayout();
        }
    }

    public boolean isSubmenuVisible() {
        return submenuVisible;
    }

    public void setFinishButtonLayout(LinearLayout finishButtonLayout) {
        this.finishButtonLayout = finishButtonLayout;
    }

    public void setSubmenuVisible(boolean isSubmenuVisible) {
        this.submenuVisible = isSubmenuVisible;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
