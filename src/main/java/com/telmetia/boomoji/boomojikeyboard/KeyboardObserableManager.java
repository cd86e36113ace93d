package com.telmetia.boomoji.boomojikeyboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the keyboard pages' data loads. One shared instance.
 */
public class KeyboardObserableManager {
    private static KeyboardObserableManager instance;
    private final List<Disposable> disposables = new ArrayList<>();

    public static synchronized KeyboardObserableManager newInstance() {
        if (instance == null) {
            instance = new KeyboardObserableManager();
        }
        return instance;
    }

    public synchronized void addKeyboardObserable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Forgets the loads that have finished (disposed). A load still running is kept and not
     * cancelled: the pager builds two pages in one pass and calls this before each page's load.
     */
    public synchronized void clear() {
        for (Iterator<Disposable> it = disposables.iterator(); it.hasNext(); ) {
            if (it.next().isDisposed()) {
                it.remove();
            }
        }
    }
}
