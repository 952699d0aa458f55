package com.lanvira.o2oprovider.net;

import io.reactivex.observers.DisposableObserver;

/** Observer that hands each reply to onSuccess and any error to onFailure. */
public abstract class ApiCallback<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
