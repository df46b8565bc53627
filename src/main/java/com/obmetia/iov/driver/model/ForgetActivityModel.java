/*
 * Sends and checks phone verification codes and runs the 60-second countdown on the send-code
 * button. setBtnCode builds one throttled click stream: a valid number disables the button, sends
 * the code and starts a countdown that timeConsumer shows on the button, while an invalid number
 * or a failed send disposes the subscription and subscribes anew. setBtnCode must run before
 * sendCode can fail, since getCodeFail uses the stream and Disposable it creates.
 */
package com.obmetia.iov.driver.model;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obmetia.iov.driver.activity.ForgetActivity;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ForgetActivityModel {
    private ForgetInterface forgetInterface;
    private TextView btnCode;
    private Observable<Long> mObservableCountTime;
    private Disposable disposables;
    /**
     * The interval counts 0 to 59, so the button shows 59s, then 58s, and so on. At count 59, 60 -
     * 60 = 0 and the button becomes clickable again with its original text. It writes to the view
     * given to the constructor.
     */
    Consumer<Long> timeConsumer = countNum -> {
        if ((60 - (countNum + 1)) == 0) {
            btnCode.setClickable(true);
            btnCode.setText("发送验证码");
        } else {
            btnCode.setText((60 - (countNum + 1)) + "s");
        }
    };

    public interface ForgetInterface {
        public void sendCodeSuccess();
    }

    public ForgetActivityModel(ForgetInterface forgetInterface, TextView btnCode) {
        this.forgetInterface = forgetInterface;
        this.btnCode = btnCode;
    }

    /**
     * 发送验证码
     *
     * @param loginEdPhone
     * @param context
     */
    public void sendCode(EditText loginEdPhone, Context context) {
        RetrofitFactory.getInstance()
                .sendCode(loginEdPhone.getText().toString())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        forgetInterface.sendCodeSuccess();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getCodeFail(context, btnCode, msg);
                    }

                    @Override
                    public void onError(String msg) {
                        getCodeFail(context, btnCode, msg);
                    }
                });
    }

    /**
     * 核对验证码是否正确，
     *
     * @param phone
     * @param code
     * @param context
     */
    public void checkCode(String phone, String code, Context context) {
        RetrofitFactory.getInstance()
                .checkCode(phone, code)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * 发送验证码并做防抖
     *
     * @param loginBtnCode
     * @param context
     * @param loginEdPhone
     */
    public void setBtnCode(TextView loginBtnCode, ForgetActivity context, EditText loginEdPhone) {
        // throttleFirst takes a click and then ignores further clicks for the next 60 seconds of
        // that subscription.
        mObservableCountTime = RxView.clicks(loginBtnCode).throttleFirst(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    // A valid number makes the button unclickable for the countdown and sends the
                    // code.
                    if (MyUtils.isMobile(loginEdPhone.getText().toString())) {
                        loginBtnCode.setClickable(false);
                        sendCode(loginEdPhone, context);
                    } else {
                        // Subscribing anew after dispose restarts the throttle window, so the next
                        // click is taken at once and the button goes back to its idle text.
                        MyUtils.showToast(context, "手机号码格式错误!");
                        disposables.dispose();
                        disposables = mObservableCountTime.subscribe(timeConsumer);
                        loginBtnCode.setClickable(true);
                        loginBtnCode.setText("发送验证码");
                    }
                    // Each accepted click yields a one-second ticker limited to 60 ticks, which
                    // drives timeConsumer.
                    return Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60);
                })
                .compose(RxSchedulers.lifecycle(context));
        // Keeps this subscription so that a bad number or a failed send can dispose it and start
        // again.
        disposables = mObservableCountTime.subscribe(timeConsumer);
    }

    /**
     * 获取验证码失败
     *
     * @param context
     * @param loginBtnCode
     * @param message
     */
    private void getCodeFail(Context context, TextView loginBtnCode, String message) {
        // Resets the button the same way the invalid-number branch does.
        MyUtils.showToast(context, message);
        disposables.dispose();
        disposables = mObservableCountTime.subscribe(timeConsumer);
        loginBtnCode.setClickable(true);
        loginBtnCode.setText("发送验证码");
    }
}
