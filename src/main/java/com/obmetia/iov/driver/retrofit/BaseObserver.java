/*
 * Unwraps single-object API responses (BaseEntity) for RxJava subscribers and turns each event
 * into one of three callbacks. A successful envelope delivers its data to onSuccess. A 401 code
 * goes through reLoad, which subclasses can override, and other codes reach onFail. Thrown errors
 * become a short message for onError(String), chosen by checking the exception in order.
 */
package com.obmetia.iov.driver.retrofit;

import android.content.Context;

import com.obmetia.iov.driver.utils.MyUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    /**
     * Holds the last failure code seen in onNext. reLoad reports it and onError logs it, and it
     * stays 0 until a failure arrives.
     */
    private int code;

    protected BaseObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseEntity<T> t) {
        if (t.isSuccess()) {
            // If getData throws, the stack trace is printed and onSuccess still runs, receiving
            // null.
            T data = null;
            try {
                data = t.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            onSuccess(data);
        } else {
            code = t.getCode();
            if (code == 401) {
                reLoad("授权失败");
            } else {
                MyUtils.logInformation(t.getMsg());
                onFail(t.getCode(), t.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (MyUtils.isTimeOut(e.toString())) {
            onError("链接超时");
        } else if (MyUtils.isIllegalState(e.toString())) {
            onError("数据异常");
        } else if (e instanceof ResultException) {
            // A ResultException is reported by its numeric code as the message, so a code of 500
            // becomes "500".
            onError(((ResultException) e).getCode() + "");
        } else if (MyUtils.isNumberFormatException(e.toString())) {
            onError("数据解析出错");
        } else {
            MyUtils.logInformation(code + e.toString());
            onError("网络异常");
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);

    public abstract void onFail(int code, String msg);

    public void reLoad(String msg) {
        onFail(code, msg);
    }

}
