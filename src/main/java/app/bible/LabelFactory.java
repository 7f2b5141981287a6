/*
 * Renders a text value as a single-key CharacterKeyboard into a layout, reserving room on the left
 * for an optional background icon. The available width depends on orientation and on whether a
 * background is named.
 */
package app.bible;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

public abstract class LabelFactory {

    public static void createLabel(Activity activity, int screenWidth, LinearLayout layout, String background_name, String value, final View.OnClickListener listener, boolean portrait) {

        if (layout != null) {

            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();

            int padding = 40;
            // Landscape uses 80% of the screen width, and 40 pixels of padding come off each side.
            // Example: portrait at 1080 leaves 1000.
            int activity_width = !portrait ? (int) (screenWidth * 0.8f) : screenWidth;
            activity_width = activity_width - (padding * 2);

            final List keyboard = Arrays.asList(value);

            int background_offset = -1;
            int background_border_padding = 0;

            if (!background_name.equals("")) {
                background_offset = (portrait ? (activity_width / 7) : (activity_width / 12));
                background_border_padding = CharacterKeyboard.spacing;
            }

            // Without a background the offset stays -1, so the width becomes activity_width + 1.
            // With a background in portrait at 1000 it is 1000 - 142 - spacing.
            int max_character_width = activity_width - background_offset - background_border_padding;

            // Short values, up to the orientation's quarter-width limit, get a key a third as
            // wide.
            int key_width = (portrait ? (value.length() <= CharacterKeyboard.quarterWidthPortrait) : (value.length() <= CharacterKeyboard.quarterWidthLandscape)) ? max_character_width / 3 : max_character_width;

            final CharacterKeyboard obj_keyboard = new CharacterKeyboard(activity, activity_width, keyboard, key_width, false);

            if (!background_name.equals("")) {
                obj_keyboard.setIconName(background_name);
            }

            // The indent applies only when a background was named.
            if (background_offset > 0) {
                obj_keyboard.setIndent(background_offset);
            }

            obj_keyboard.renderText(layout, value, listener);

        }

    }

}
