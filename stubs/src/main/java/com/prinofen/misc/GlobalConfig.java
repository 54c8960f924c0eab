package com.prinofen.misc;

import java.util.Locale;

/**
 * Stand-in for the maker's configuration class (the library is not available): holds the
 * language that the applet's Language parameter chooses.
 */
public class GlobalConfig {
    private static Locale locale = Locale.getDefault();

    /**
     * Takes an ISO language code (de, en, es, fr, it); null keeps the default locale.
     */
    public static void setLanguage(String language) {
        locale = language != null ? new Locale(language) : Locale.getDefault();
    }

    public static Locale getLocale() {
        return locale;
    }
}
