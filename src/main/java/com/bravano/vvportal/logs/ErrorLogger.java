package com.bravano.vvportal.logs;

import android.util.Log;

/**
 * Writes errors that the app catches, or that RxJava hands on, to Android's log.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        // A throwable without a message logs the text "null", with its stack trace still attached.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
