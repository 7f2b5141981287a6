/*
 * Sets the app resources' locale from the stored language setting, first deriving that setting
 * from the device locale and saving it when it is empty.
 */
package app.bible;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.settings.SettingsPreferences;

import java.util.Locale;

public abstract class LocaleHelper {
    public static void applyLocale(Context c,AppSettings s) {
        Resources res = c.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        SettingsPreferences settings = new SettingsPreferences(c,s);
        String language = settings.getLanguage()+"";
        if (language.equals("")) {
            String locale = conf.locale+"";
            // E.g. the device locale "pt_BR" gives "pt"; any language other than es, en and pt,
            // such as "fr", falls back to "en", and the choice is saved so later calls skip this
            // step.
            String[] localeSplit = locale.split("_");
            language = (localeSplit[0]+"").toLowerCase();
            if (!language.equals("es") &&
                    !language.equals("en") &&
                    !language.equals("pt")) {
                language = "en";
            }
            settings.setLanguage(language);
        }

        conf.locale = new Locale(language);
        res.updateConfiguration(conf, dm);
    }
}
