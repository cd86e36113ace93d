// Stand-in for AnySoftKeyboard's ChewbaccaUncaughtExceptionHandler, its crash reporter (a keyboard
// library no registry serves): it logs the crash and hands it to the chained handler.
package com.menny.android.anysoftkeyboard;

import android.content.Context;
import android.util.Log;

import io.reactivex.functions.Consumer;

public class ChewbaccaUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler, Consumer<Throwable> {
    private static final String TAG = "Chewbacca";
    private final Context mApp;
    private final Thread.UncaughtExceptionHandler mOsDefaultExceptionHandler;

    public ChewbaccaUncaughtExceptionHandler(Context app, Thread.UncaughtExceptionHandler previous) {
        mApp = app;
        mOsDefaultExceptionHandler = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Caught an unhandled exception in thread " + thread.getName(), ex);
        if (mOsDefaultExceptionHandler != null) {
            mOsDefaultExceptionHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * RxJava's error handler: an error RxJava could not deliver is handled as a crash of this thread.
     */
    @Override
    public void accept(Throwable throwable) {
        uncaughtException(Thread.currentThread(), throwable);
    }
}
