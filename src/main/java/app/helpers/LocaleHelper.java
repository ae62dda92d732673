package app.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the language chosen in the settings screen (preference "prefLanguage") to a context.
 */
public abstract class LocaleHelper {

    /**
     * Without a chosen language the context is returned as it is. Otherwise the language becomes
     * the default locale and the returned context loads its resources in that language.
     */
    public static Context applyLanguage(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("prefLanguage", null);
        if (language == null || language.isEmpty()) {
            return context;
        }
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
