// Local replacement for com.github.tony19:timber-loggly's LogglyTree, which no reachable Maven
// repository serves. Loggly cannot be reached from here either, so this tree takes the token only
// for its constructor's sake and writes every Timber log call to android.util.Log.
package com.github.tony19.timber.loggly;

import android.util.Log;

import timber.log.Timber;

public class LogglyTree extends Timber.Tree {
    public LogglyTree(String token) {
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Timber has already appended the throwable's stack trace to the message.
        Log.println(priority, tag != null ? tag : "Loggly", message);
    }
}
