package com.obmetia.iov.driver.rxjava;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Observer with empty callbacks; subclasses override what they need. */
public class MyObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
