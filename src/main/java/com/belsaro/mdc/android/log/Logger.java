package com.belsaro.mdc.android.log;

/**
 * Logs debug lines to standard output and errors to standard error.
 */
public final class Logger {
    public static void d(String tag, String message) {
        d(tag + ": " + message);
    }

    public static void d(String message) {
        System.out.println(message);
    }

    public static void e(String message) {
        System.err.println(message);
    }
}
