/*
 * Singleton that reports the language code of the JVM's default locale, read afresh on every call.
 */
package com.belsaro.mdc.android.app;

import java.util.Locale;

public final class AppLang {
    private static final AppLang INSTANCE = new AppLang();

    public static AppLang getInstance() {
        return INSTANCE;
    }

    public String getLang() {
        return Locale.getDefault().getLanguage();
    }
}
