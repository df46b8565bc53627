/*
 * Drives a registration screen: it sends an SMS code for a phone number, runs a 60-second
 * countdown on the send button, and submits the registration form, reporting outcomes through
 * RegisterInterface. setBtnCode must run first, because it builds mObservableCountTime and the
 * first subscription in disposables, and the invalid-number path and getCodeFail both dispose and
 * resubscribe them. Each click that passes the throttle and validation calls sendCode, and the
 * flatMap returns a 60-tick interval that timeConsumer renders onto the button. Every failed send
 * restores the button and restarts the click subscription so the user can retry at once.
 */
package com.obmetia.iov.driver.model;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obmetia.iov.driver.activity.RegisterActivity;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RegisterModel {
    private RegisterInterface registerInterface;
    private TextView btnCode;
    /**
     * Click stream built once in setBtnCode and kept so it can be subscribed to again after a
     * reset.
     */
    private Observable<Long> mObservableCountTime;
    /**
     * Current subscription to mObservableCountTime; disposing it cancels both the throttle window
     * and any countdown that is running inside it.
     */
    private Disposable disposables;

    public RegisterModel(RegisterInterface registerInterface, TextView btnCode) {
        this.registerInterface = registerInterface;
        this.btnCode = btnCode;
    }

    /**
     * Posts the number to the code endpoint. A true payload means the code was sent. A false
     * payload, a server failure or a transport error all go through getCodeFail, which shows the
     * message as a toast.
     */
    public void sendCode(EditText etPhone, Context context) {
        RetrofitFactory.getInstance().sendRegisterCode(etPhone.getText().toString()).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean)
                            registerInterface.sendCodeSuccess();
                        else
                            getCodeFail(context, btnCode, "验证码发送失败，请稍后重试");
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

    public void setBtnCode(TextView btnCode, RegisterActivity mContext, EditText etPhone) {
        // throttleFirst lets the first click through and drops further clicks for 60 seconds, the
        // same length as the countdown.
        mObservableCountTime = RxView.clicks(btnCode)
                .throttleFirst(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    if (MyUtils.isMobile(etPhone.getText().toString())) {
                        // Disabled before the request so the button cannot fire again while the
                        // code is being sent; the end of the countdown or getCodeFail re-enables
                        // it.
                        btnCode.setClickable(false);
                        sendCode(etPhone, mContext);
                    } else {
                        MyUtils.showToast(mContext, "手机号码格式错误!");
                        // restart the subscription so the throttle window is reset
                        disposables.dispose();
                        disposables = mObservableCountTime.subscribe(timeConsumer);
                        btnCode.setClickable(true);
                        btnCode.setText("发送验证码");
                    }
                    // Each accepted click yields ticks 0 to 59, one per second on the main thread,
                    // which timeConsumer turns into the remaining seconds.
                    return Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60);
                })
                .compose(RxSchedulers.lifecycle(mContext));

        // The first subscription must exist before any click, since both reset paths dispose
        // disposables unconditionally.
        disposables = mObservableCountTime.subscribe(timeConsumer);
    }

    /**
     * Shows 60 - (count + 1): tick 0 shows "59s", tick 58 shows "1s", and the last tick, 59, gives
     * 0 and restores the button's text and clickability.
     */
    Consumer<Long> timeConsumer = count -> {
        if ((60 - (count + 1)) == 0) {
            btnCode.setClickable(true);
            btnCode.setText("发送验证码");
        } else {
            btnCode.setText((60 - (count + 1)) + "s");
        }
    };

    public interface RegisterInterface {

        void sendCodeSuccess();

        void registerSuccess();

        void registerFail(String msg);
    }

    /**
     * Serializes the four form fields into a JSON object keyed nickName, mobile, code and password
     * and posts it as a UTF-8 JSON body. A false payload is reported with a fixed failure message;
     * server failures and transport errors pass their own message to registerFail.
     */
    public void register(String name, String pass, String phone, String code, Context mContext) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", name);
        params.put("mobile", phone);
        params.put("code", code);
        params.put("password", pass);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitFactory.getInstance().register(body).compose(RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>(mContext) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean)
                    registerInterface.registerSuccess();
                else
                    registerInterface.registerFail("注册失败，请稍后重试");
            }

            @Override
            public void onFail(int code, String msg) {
                registerInterface.registerFail(msg);
            }

            @Override
            public void onError(String msg) {
                registerInterface.registerFail(msg);
            }
        });
    }

    /**
     * The old subscription is disposed before resubscribing so its running countdown stops writing
     * to the button. Only then are the text and clickability restored, so no stale tick overwrites
     * them.
     */
    private void getCodeFail(Context context, TextView btnCode, String msg) {
        MyUtils.showToast(context, msg);
        disposables.dispose();
        disposables = mObservableCountTime.subscribe(timeConsumer);
        btnCode.setClickable(true);
        btnCode.setText("发送验证码");
    }
}
