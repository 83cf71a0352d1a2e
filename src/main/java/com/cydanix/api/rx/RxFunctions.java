package com.cydanix.api.rx;

import rx.Observable;

public final class RxFunctions {

    /** Ends the stream quietly, without its error. */
    public static <T> Observable.Transformer<T, T> ignoreError() {
        return observable -> observable.onErrorResumeNext(Observable.<T>empty());
    }
}
