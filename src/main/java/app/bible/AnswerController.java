package app.bible;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Shows an answer value that names an image ("imagen_...") on a button, as its background sized a
 * width over divisor square; a button whose value names no image is hidden.
 */
public class AnswerController {

    private Activity activity;

    public AnswerController(Activity activity, AppSettings settings) {
        this.activity = activity;
    }

    public void setupButton(Button button, String value, int width, int divisor) {
        int imageId = value == null ? 0 : ButtonIcons.getDrawableId(activity, ButtonIcons.toResourceName(value));
        if (imageId <= 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setBackgroundResource(imageId);
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = width / divisor;
        params.height = width / divisor;
        button.setLayoutParams(params);
        button.setVisibility(View.VISIBLE);
    }
}
