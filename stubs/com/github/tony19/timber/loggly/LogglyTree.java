// Local replacement for com.github.tony19:timber-loggly's LogglyTree, which no reachable Maven
// repository serves. Loggly cannot be reached from here either, so this tree keeps the token only
// for its constructor's sake and writes every Timber log call to android.util.Log.
package com.github.tony19.timber.loggly;

import android.util.Log;

import timber.log.Timber;

public class LogglyTree extends Timber.Tree {
    private static final String DEFAULT_TAG = "Loggly";
    /** android.util.Log truncates longer entries, so messages are split at this length. */
    private static final int MAX_LOG_LENGTH = 4000;

    private final String token;

    public LogglyTree(String token) {
        this.token = token;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Timber has already appended the throwable's stack trace to the message.
        String logTag = tag != null ? tag : DEFAULT_TAG;
        if (message == null) {
            message = t != null ? Log.getStackTraceString(t) : "";
        }
        int length = message.length();
        if (length <= MAX_LOG_LENGTH) {
            Log.println(priority, logTag, message);
            return;
        }
        for (int start = 0; start < length; start += MAX_LOG_LENGTH) {
            Log.println(priority, logTag, message.substring(start, Math.min(length, start + MAX_LOG_LENGTH)));
        }
    }
}
