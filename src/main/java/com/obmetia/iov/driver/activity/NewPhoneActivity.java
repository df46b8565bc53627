/*
 * Lets the user bind a new phone number. Clicks on the code label request a verification code and
 * run a 60-second countdown, and the finish button sends the phone and code to resetPhone.
 * setBtnCode must run from init before any click, because it builds mObservableCountTime and the
 * subscription in disposables, which getCodeFail later disposes and replaces. Failures from either
 * request go through getCodeFail, which restores the code label. On success the new number is
 * stored locally and a dialog is shown; closing it leaves the screen.
 */
package com.obmetia.iov.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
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

public class NewPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.edt_code)
    TextView edt_code;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_phone);
    }

    @Override
    public void init() {
        tv_tittle.setText("绑定新手机");
        setBtnCode();
    }

    @OnClick(R.id.img_back)
    void back() {
        MyUtils.hideInput(this);
        finish();
    }

    @OnClick(R.id.btn_finish)
    void submit() {
        // Both fields must be non-empty, or the click does nothing and shows no message; the phone
        // format is checked only when requesting a code.
        if (edt_phone.getText().length() != 0 && edt_code.getText().length() != 0) {
            sendPhone();
        }
    }

    /**
     * Click stream built once in setBtnCode and kept so it can be subscribed again after a failure
     * or an invalid number.
     */
    private Observable<Long> mObservableCountTime;
    /**
     * Current subscription to mObservableCountTime; it is null until setBtnCode runs and is
     * replaced on each reset.
     */
    private Disposable disposables;

    public void setBtnCode() {
        // throttleFirst passes the first click and drops others for 60 seconds, the same length as
        // the countdown; each accepted click becomes a 60-tick interval whose values feed
        // timeConsumer.
        mObservableCountTime = RxView.clicks(tv_code)
                //防抖动 60秒防重复点击
                .throttleFirst(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    if (MyUtils.isMobile(edt_phone.getText().toString())) {
                        tv_code.setClickable(false);
                        sendCode(this);
                    } else {
                        MyUtils.showToast(this, "手机号码格式错误!");
                        // Disposing and subscribing again drops the throttle window, so the user
                        // can correct the number and click again at once instead of waiting 60
                        // seconds.
                        disposables.dispose();
                        disposables = mObservableCountTime.subscribe(timeConsumer);
                        tv_code.setClickable(true);
                        tv_code.setText("发送验证码");
                    }
                    //开启计时
                    return Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60);
                }).compose(RxSchedulers.lifecycle(this));
        disposables = mObservableCountTime.subscribe(timeConsumer);
    }

    /**
     * Receives interval ticks 0 to 59 and shows the remaining time as 60 - (count + 1): tick 0
     * shows "59s", tick 58 shows "1s", and tick 59 gives 0, which re-enables the label and
     * restores its text.
     */
    Consumer<Long> timeConsumer = count -> {
        if ((60 - (count + 1) == 0)) {
            tv_code.setClickable(true);
            tv_code.setText("发送验证码");
        } else {
            tv_code.setText((60 - (count + 1)) + "s");
        }
    };

    /**
     * Failure handler shared by sendCode and sendPhone: shows the message, drops the subscription
     * to stop any running countdown, and subscribes again so the next click is taken at once.
     */
    private void getCodeFail(String message) {
        MyUtils.showToast(this, message);
        disposables.dispose();
        disposables = mObservableCountTime.subscribe(timeConsumer);
        tv_code.setClickable(true);
        tv_code.setText("发送验证码");
    }

    public void sendCode(Context context) {
        RetrofitFactory.getInstance()
                .sendCode(edt_phone.getText().toString())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    // Nothing to do here, because the countdown already started in the click
                    // stream when the request was sent.
                    @Override
                    public void onSuccess(Boolean bean) {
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

    /**
     * Sends the new number with the typed code; a failure also resets the code label, so a new
     * code can be requested.
     */
    public void sendPhone() {
        RetrofitFactory.getInstance()
                .resetPhone(edt_phone.getText().toString(), edt_code.getText().toString())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean bean) {
                        showDialogTips();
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

    public void showDialogTips() {
        // The new number is written to shared preferences before the dialog appears, so it is
        // stored even while the dialog stays open.
        SharedPreferencesUtils.changeMobile(edt_phone.getText().toString(), this);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(NewPhoneActivity.this, R.style.dialog));
        AlertDialog dialog = builder.create();
        builder.setMessage("手机修改成功,下次请使用新手机号码登录!");
        builder.setPositiveButton("知道了", (dialogInterface, which) -> dialog.dismiss());
        // Any dismissal, by the button or otherwise, calls MyUtils.clearActivity and finishes this
        // screen.
        builder.setOnDismissListener(dialogInterface -> {
            MyUtils.clearActivity();
            finish();
        });
        builder.show();
    }
}
