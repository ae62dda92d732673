package app.net;

import java.util.Locale;

/**
 * Locale.ENGLISH keeps lowercasing independent of the default locale, for example the Turkish
 * dotless i.
 */
public abstract class TextUtils2 {
    /**
     * Converts a string to lowercase using {@link Locale#ENGLISH}. A null string gives an empty string.
     */
    public static String toLowerCaseEnglish(final String text) {
        return text != null ? text.toLowerCase(Locale.ENGLISH) : "";
    }

    /**
     * Converts a string to lowercase using {@link Locale#ENGLISH} and trims it.
     */
    public static String trimToLower(final String text) {
        return toLowerCaseEnglish(text).trim();
    }

    /**
     * Converts a string to lowercase with {@link #toLowerCaseEnglish(String)} if the flag is set,
     * otherwise lowercases and trims it with {@link #trimToLower(String)}.
     *
     * @see #toLowerCaseEnglish(String)
     * @see #trimToLower(String)
     */
    public static String normalize(final String text, final boolean forceEnglish) {
        // When forceEnglish is true the text is not trimmed; both branches use Locale.ENGLISH.
        return forceEnglish ? toLowerCaseEnglish(text) : trimToLower(text);
    }

}
