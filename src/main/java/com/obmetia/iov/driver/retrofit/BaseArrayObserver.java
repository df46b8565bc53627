/*
 * Unwraps list-shaped API responses (BaseArrayEntity) for RxJava subscribers: when the success
 * flag is set, the data list goes to onSuccess, and otherwise the server's code and message go to
 * onFail. Transport exceptions are logged and reduced to one of three fixed user messages passed
 * to onError(String).
 */
package com.obmetia.iov.driver.retrofit;

import android.content.Context;

import com.obmetia.iov.driver.utils.MyUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseArrayObserver<T> implements Observer<BaseArrayEntity<T>> {
    private static final String TAG = "Rich";
    private Context context;

    protected BaseArrayObserver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseArrayEntity<T> t) {
        if (t.isSuccess()) {
            onSuccess(t.getData());
        } else {
            onFail(t.getCode(), t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        MyUtils.logInformation(e.toString());
        // The checks run on the exception's text in a fixed order: timeout first, then illegal
        // state. Anything else is reported as a network error.
        if (MyUtils.isTimeOut(e.toString())) {
            onError("链接超时");
        } else if (MyUtils.isIllegalState(e.toString())) {
            onError("数据异常");
        } else {
            onError("网络异常");
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(List<T> t);

    public abstract void onError(String msg);

    public abstract void onFail(int code, String msg);

}
