package com.telmetia.boomoji.user.utils;

import com.telmetia.boomoji.util.generalutils.LogUtil;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of the app's requests: logs the error, then hands it to handleException.
 */
public abstract class BooException implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        LogUtil.e("BooException", String.valueOf(throwable));
        handleException(throwable);
    }

    protected abstract void handleException(Throwable throwable);
}
