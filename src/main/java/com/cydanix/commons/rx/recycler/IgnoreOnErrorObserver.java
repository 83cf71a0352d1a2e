package com.cydanix.commons.rx.recycler;

import rx.Observer;

/** Takes each value in onNext; completion and errors are ignored. */
public abstract class IgnoreOnErrorObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable e) {
    }
}
