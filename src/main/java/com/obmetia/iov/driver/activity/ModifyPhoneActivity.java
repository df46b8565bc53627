/*
 * Lets the user confirm the stored phone number with an SMS code before opening NewPhoneActivity.
 * init shows the stored number and builds an RxJava chain on the code label. A click is throttled
 * to once per 60 seconds. It checks the number's format, calls sendCode and runs a 60-second
 * countdown through timeConsumer. A bad format or a failed send disposes the chain and subscribes
 * again, so the label can be clicked at once. next sends the typed code to checkCode, and success
 * opens the next screen.
 */
package com.obmetia.iov.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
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
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ModifyPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.edt_code)
    EditText edt_code;
    /**
     * Click-to-countdown chain, built once in setBtnCode and kept so it can be subscribed again
     * after a failure.
     */
    private Observable<Long> mObservableCountTime;
    /**
     * Current subscription to mObservableCountTime, replaced on every reset. setBtnCode sets it
     * before any click can reach the flatMap or getCodeFail.
     */
    private Disposable disposables;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone);
    }

    @Override
    public void init() {
        tv_tittle.setText("修改手机号");
        // Index 1 of the stored user array is the number that sendCode and checkCode use, so the
        // code is sent to and checked against what is shown here.
        tv_phone.setText(SharedPreferencesUtils.getUser(this)[1]);
        // Needs the views already bound, since the chain reads tv_code and tv_phone.
        setBtnCode();
    }

    @OnClick(R.id.img_back)
    void back(){
        MyUtils.hideInput(this);
        finish();
    }

    @OnClick(R.id.btn_next)
    void next(){
        // Only emptiness is checked here; whether the code is correct is decided by checkCode's
        // request.
        if(edt_code.getText().length()!=0){
            checkCode(tv_phone.getText().toString(),edt_code.getText().toString());
        }else{
            MyUtils.showToast(this,"验证码不能为空");
        }
    }
    public void setBtnCode() {
        // throttleFirst passes the first click and drops the rest for 60 seconds, the same length
        // as the countdown, so a second send cannot start while the timer runs.
        mObservableCountTime = RxView.clicks(tv_code)
                .throttleFirst(60, TimeUnit.SECONDS)   //一分钟内只能接受一次点击事件
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        // On a bad format, disposing and subscribing again drops the open throttle
                        // window, so the user can fix the number and click again without waiting a
                        // minute.
                        if (!MyUtils.isMobile(tv_phone.getText().toString()))
                        {
                            MyUtils.showToast(ModifyPhoneActivity.this, "手机号码格式错误!");
                            disposables.dispose();
                            disposables = mObservableCountTime.subscribe(timeConsumer);
                            tv_code.setClickable(true);
                            tv_code.setText("发送验证码");
                        }
                        else
                        {
                            // The label is disabled before the request so the countdown cannot be
                            // restarted; getCodeFail enables it again if sending fails.
                            tv_code.setClickable(false);
                            sendCode(ModifyPhoneActivity.this);
                        }
                        // Each accepted click maps to a new timer that emits 0 to 59, one second
                        // apart on the main thread.
                        return Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .take(60);
                    }
                })
                .compose(RxSchedulers.lifecycle(this));
        disposables =  mObservableCountTime.subscribe(timeConsumer);
    }

    Consumer<Long> timeConsumer = new Consumer<Long>() {

        @Override
        public void accept(Long count) throws Exception {
            // Remaining seconds = 60 - (count + 1). Count 0 shows 59s and count 58 shows 1s. The
            // last tick, count 59, gives 0 and restores the clickable send label.
            if (60 - (count + 1) == 0) {
                tv_code.setClickable(true);
                tv_code.setText("发送验证码");
            } else {

                tv_code.setText((60 - (count + 1)) + "s");
            }
        }
    };
    /**
     * Shared reset for a failed send: it shows the message and disposes the old subscription,
     * which also stops its running countdown. It then subscribes afresh to clear the 60-second
     * throttle and restores the label.
     */
    private void getCodeFail(String msg){
        MyUtils.showToast(ModifyPhoneActivity.this, msg);
        disposables.dispose();
        disposables = mObservableCountTime.subscribe(timeConsumer);
        tv_code.setClickable(true);
        tv_code.setText("发送验证码");
    }
    public void checkCode(String phone,String code)
    {
        RetrofitFactory.getInstance()
                .checkCode(phone,code)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean bean) {
                        // Registers this activity through MyUtils.addActivity before
                        // NewPhoneActivity opens; this screen is not finished here.
                        MyUtils.addActivity(ModifyPhoneActivity.this);
                        openActivity(NewPhoneActivity.class);
                    }

                    @Override
                    public void onFail(int code,String msg) {
                        // A failed check only shows the message, so the user can edit the code and
                        // press next again.
                        MyUtils.showToast(ModifyPhoneActivity.this, msg);
                    }

                    @Override
                    public void onError(String error) {
                        MyUtils.showToast(ModifyPhoneActivity.this, error);
                    }
                });
    }
    public void sendCode(final Context context)
    {
        RetrofitFactory.getInstance()
                .sendCode(tv_phone.getText().toString())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    // Nothing to do on success, because the countdown already started when the
                    // label was clicked.
                    @Override
                    public void onSuccess(Boolean bean) {

                    }

                    @Override
                    public void onFail(int code,String msg) {
                        getCodeFail(msg);
                    }

                    @Override
                    public void onError(String error) {
                        getCodeFail(error);
                    }
                });
    }
}
