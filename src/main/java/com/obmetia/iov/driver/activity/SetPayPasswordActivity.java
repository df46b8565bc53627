/*
 * Sends a verification code to the stored phone number and passes the entered code on to
 * BindingAccountActivity. setBtnCode builds one stream from clicks on the code label. The first
 * click in a 60-second window checks the phone text, requests a code through sendCode, and maps to
 * a 60-tick, one-second interval that timeConsumer writes into the label. A failed request goes to
 * getCodeFail, which disposes the subscription and subscribes again, dropping the countdown. The
 * stream is tied to the activity lifecycle through RxSchedulers.lifecycle.
 */
package com.obmetia.iov.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SetPayPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_tittle)
    TextView tv_tittle;

    @BindView(R.id.tv_code)
    TextView tv_code;

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.edt_code)
    EditText edt_code;

    private Observable<Long> mObservableCountTime;
    private Disposable disposables;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pay_password);
    }

    @Override
    public void init() {
        tv_tittle.setText("设置支付密码");
        // The phone field is prefilled from the second entry of the stored user array.
        edt_phone.setText(SharedPreferencesUtils.getUser(this)[1]);
        setBtnCode();
    }

    /**
     * count is the tick number from 0, and the label shows 60 - (count + 1). The first tick
     * shows "59s". Tick 59 reaches 0, which unlocks the button and restores its text.
     */
    Consumer<Long> timeConsumer = count -> {
        if (60 - (count + 1) == 0) {
            tv_code.setClickable(true);
            tv_code.setText("发送验证码");
        } else {
            tv_code.setText(60 - (count + 1) + "s");
        }
    };

    @OnClick(R.id.img_back)
    void back(){
        MyUtils.hideInput(this);
        finish();
    }

    @OnClick(R.id.btn_finish)
    void next(){
        // Empty input does nothing. Any non-empty text is forwarded under the key code with no
        // further checks. This screen is registered through MyUtils.addActivity and stays open.
        if(edt_code.getText().length()>0){
            MyUtils.addActivity(this);
            Bundle bundle = new Bundle();
            bundle.putString("code",edt_code.getText().toString());
            openActivity(BindingAccountActivity.class,bundle);
        }
    }

    public void setBtnCode(){
        // throttleFirst lets the first click through and ignores clicks for the next 60 seconds,
        // the same length as the countdown. Each accepted click becomes an interval limited to 60
        // ticks.
        mObservableCountTime = RxView.clicks(tv_code).throttleFirst(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    if (MyUtils.isMobile(edt_phone.getText().toString())) {
                        tv_code.setClickable(false);
                        sendCode(SetPayPasswordActivity.this);
                    } else {
                        MyUtils.showToast(SetPayPasswordActivity.this, "手机号码格式错误!");
                        // Disposing and subscribing again starts a new throttle window, so the
                        // next click on the label is accepted immediately after a rejected number.
                        disposables.dispose();
                        disposables = mObservableCountTime.subscribe(timeConsumer);
                        tv_code.setClickable(true);
                        tv_code.setText("发送验证码");
                    }
                    return Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .take(60);
                })
                .compose(RxSchedulers.lifecycle(this));
        // The subscription is stored so getCodeFail and the invalid-number branch can dispose it
        // and start over.
        disposables = mObservableCountTime.subscribe(timeConsumer);
    }

    /**
     * Same reset as for an invalid number: a fresh subscription clears the countdown and the
     * throttle window, so the user can request a code again at once.
     */
    private void getCodeFail(String msg){
        MyUtils.showToast(SetPayPasswordActivity.this, msg);
        disposables.dispose();
        disposables = mObservableCountTime.subscribe(timeConsumer);
        tv_code.setClickable(true);
        tv_code.setText("发送验证码");
    }

    public void sendCode(Context context) {
        RetrofitFactory.getInstance().sendCode(edt_phone.getText().toString())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    // On success nothing changes, and the countdown started in setBtnCode keeps
                    // running.
                    @Override
                    public void onSuccess(Boolean codeBean) {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getCodeFail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        getCodeFail(msg);
                    }
                });
    }

}
