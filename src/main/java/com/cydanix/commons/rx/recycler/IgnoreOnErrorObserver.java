/*
 * Observer base that ignores completion and errors; subclasses only implement onNext.
 */
package com.cydanix.commons.rx.recycler;

import rx.Observer;

public abstract class IgnoreOnErrorObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable e) {
    }
}
