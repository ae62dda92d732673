package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalvavio.BL.Cart;

/**
 * Moves the locale saved by the older screens (Cart "Locale") into the settings preference
 * "prefLanguage" read by LocaleHelper.
 */
public abstract class LanguageMigration {

    /**
     * Runs once: an existing "prefLanguage" is never overwritten. A locale such as "en_US" is
     * saved as its language "en".
     */
    public static void migrateLanguagePreference(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains("prefLanguage")) {
            return;
        }
        String oldLocale = Cart.Instance().getLocale();
        if (oldLocale == null || oldLocale.isEmpty()) {
            return;
        }
        String language = oldLocale.split("_")[0];
        preferences.edit().putString("prefLanguage", language).apply();
    }
}
