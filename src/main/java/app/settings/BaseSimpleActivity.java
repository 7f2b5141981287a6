/*
 * Sets up a full-screen activity with no title bar, then applies the locale. onCreateWithConfig
 * calls super.onCreate itself, so subclasses call it instead; the window feature is requested
 * before onCreate runs.
 */
package app.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import app.bible.AppSettings;
import app.bible.LocaleHelper;

/**
 * Base activity for simple screens with locale support.
 */
public abstract class BaseSimpleActivity extends Activity {

    public void onCreateWithConfig(Bundle savedInstanceState, AppSettings config) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this, config);
    }
}
