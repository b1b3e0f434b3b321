/*
 * Wraps a base context in the language the user picked, and returns the context unchanged when no
 * choice has been saved.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language saved under "lang" (0 Chinese, any other value English; nothing saved
 * means the system language) to a base context.
 */
public final class LocaleHelper {
    // Value of "lang" when nothing is saved.
    public static int defaultLanguage = -1;

    public static Context wrap(Context context) {
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // A missing key returns defaultLanguage, which the next check treats as no choice.
        int lang = settings.getInt("lang", defaultLanguage);
        if (lang == defaultLanguage) {
            return context;
        }
        // 0 gives Chinese; 1, or any other saved value, gives English (US).
        Locale locale = lang == 0 ? new Locale("zh") : new Locale("en", "US");
        // The configuration is copied, so the base context's resources keep their locale and only
        // the returned context changes.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
