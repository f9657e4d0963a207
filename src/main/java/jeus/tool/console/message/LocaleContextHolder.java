package jeus.tool.console.message;

import java.util.Locale;

/**
 * Holds the locale of the client whose command the current thread runs.
 */
public class LocaleContextHolder {
    private static final ThreadLocal<Locale> locale = new ThreadLocal<Locale>();

    public static Locale getLocale() {
        Locale current = locale.get();
        return current == null ? Locale.getDefault() : current;
    }

    public static void setLocale(Locale newLocale) {
        locale.set(newLocale);
    }
}
