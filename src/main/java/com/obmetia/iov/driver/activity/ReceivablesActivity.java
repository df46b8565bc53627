/*
 * Shows a payment QR code for collecting an order's agency amount and polls the server until the
 * payment is reported received. init reads the order details from the launching intent, shows the
 * amount, requests a code for the current payType and starts a Timer. Each timer tick posts a
 * message to mHandeler on the main thread, which calls getPayStatue. A true answer shows a toast,
 * posts an EventAgencyPay on EventBus and finishes the activity. Switching the type or pressing
 * the LoadingView button requests a new code, and beforeDestroy stops the timer and unregisters
 * from EventBus.
 */
package com.obmetia.iov.driver.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.EventAgencyPay;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.DataSign;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.QRCode;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ReceivablesActivity extends BaseActivity implements LoadingView.OnBtnClickListener {


    @BindView(R.id.img_r_code)
    ImageView img_r_code;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_pay_des)
    TextView tv_pay_des;

    @BindView(R.id.loadingView)
    LoadingView loadingView;

    int payType = 2;//1:微信；2支付宝
    String orderNum = "";
    String agencyAmount = "";
    String orderId = "";

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_receivables);
    }

    @Override
    public void init() {
        loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        loadingView.setOnBtnClickListener(this);
        // The loading state stays until the first QR request succeeds or fails.
        loadingView.loading();
        // getStringExtra gives null for a missing extra, and that null replaces the empty-string
        // default.
        orderNum = getIntent().getStringExtra("orderNum");
        agencyAmount = getIntent().getStringExtra("agencyAmount");
        orderId = getIntent().getStringExtra("orderId");

        tv_pay.setText("待付款:"+agencyAmount);
        getQrCode();
        // The arguments are period then delay, so the first status check comes 5000 ms after init
        // and then one follows every 10000 ms.
        mTimer = startTimer(10000,5000,mHandeler);
    }


    @OnClick(R.id.img_back)
    void back() {
        finish();
    }


    @OnClick(R.id.tv_type)
    void changeType() {
        // Toggles between 2 and 1. Since payType starts at 2, any value other than 2 goes to 2.
        // The labels then name the other option, and a new code is requested for the chosen type.
        if(payType ==2){
            payType =1;
            tv_type.setText("使用支付宝二维码");
            tv_pay_des.setText("请使用微信扫描下方二维码");
        }else{
            payType =2;
            tv_type.setText("使用微信二维码");
            tv_pay_des.setText("请使用支付宝扫描下方二维码");
        }
        getQrCode();
    }

    public void getQrCode(){

        Map<String, Object> map = new HashMap<>();
        // The first element of the stored key array is sent as the access token.
        map.put("access_token", SharedPreferencesUtils.getKey(this)[0]);
        map.put("orderType",7);
        map.put("orderNo",orderNum);
        map.put("body","代收货款");
        map.put("payType",payType);

        JSONObject obj = new JSONObject(map);
        // Only the latest request may show its code, so an earlier one still pending is dropped.
        if (qrDisposable != null) {
            qrDisposable.dispose();
        }

        // The JSON text is passed through DataSign.getSign and sent with the pay client's freight
        // call, with RxSchedulers.compose applied before subscribing.
        RetrofitFactory.getPayInstance().freight(DataSign.getSign(obj.toString(),this)).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stored so that the next getQrCode call can cancel this request.
                qrDisposable = d;
            }

            @Override
            public void onSuccess(String s) {
                loadingView.success();
                // payType is that of this request: a switch disposes of it before it answers.
                if(payType==1){
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wx);
                    // The returned string is encoded as a 500-pixel QR image, with the logo bitmap
                    // for this type decoded from resources.
                    Bitmap qrCode = QRCode.createQRCodeWithLogo(s, 500,bitmap);
                    img_r_code.setImageBitmap(qrCode);

                }else{
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_zfb);
                    Bitmap qrCode = QRCode.createQRCodeWithLogo(s, 500,bitmap);
                    img_r_code.setImageBitmap(qrCode);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                MyUtils.showToast(ReceivablesActivity.this, msg);
                // The message is both toasted and shown in the loading view; a press on its button
                // comes back through onReload.
                loadingView.empty(msg, true);

            }

            @Override
            public void onError(String msg) {
                MyUtils.showToast(ReceivablesActivity.this, msg);
                loadingView.empty(msg, true);
            }
        });

    }

    @OnClick(R.id.btn_finish)
    void close() {
        finish();
    }


    /**
     * mTimerTask is set by startTimer so beforeDestroy can cancel it, and mTimer holds the Timer
     * that startTimer returns.
     */
    TimerTask mTimerTask;
    Timer mTimer;
    Disposable qrDisposable;

    @Override
    public void beforeDestroy() {
        super.beforeDestroy();
        // Cancelling the task stops further status messages from being posted after teardown,
        // and cancelling the timer ends its thread.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public Timer startTimer(long periodMillis, long delayMillis, final Handler handler) {
        // run executes on the Timer's background thread, so it only sends a message; the Handler
        // delivers it to the main thread it was created on.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                // handleMessage does not check what, so any message sent to mHandeler triggers a
                // status query.
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        Timer timer = new Timer();
        timer.schedule(mTimerTask, delayMillis, periodMillis);
        return timer;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            MyUtils.logInformation("获取状态");
            getPayStatue();
        }
    };

    Disposable statusDisposable;


    private void getPayStatue() {
        // Disposing the previous poll keeps at most one status request in flight when ticks come
        // faster than answers.
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
            RetrofitFactory.getInstance().agencyState(orderId, SharedPreferencesUtils.getKey(this)[0]).compose(RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>(this) {
                @Override
                public void onSuccess(Boolean received) {
                    // A false answer leaves the timer running, so the next tick asks again. onFail
                    // and onError do nothing, so polling also continues after errors.
                    if(received){
                        MyUtils.showToast(ReceivablesActivity.this,"收款成功!");
                        // received is true on this path, so the event always carries true.
                        postAgencyPay(received);
                        finish();
                    }

                }

                @Override
                public void onFail(int code, String msg) {

                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    statusDisposable = d;
                }

                @Override
                public void onError(String msg) {

                }
            });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids a duplicate registration when onStart runs again after the activity
        // returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Posts the payment result on the EventBus.
     */
    private void postAgencyPay(boolean paid) {
        EventAgencyPay pay = new EventAgencyPay();
        pay.setPay(paid);
        EventBus.getDefault().post(pay);

    }

    /**
     * The activity is still registered when postAgencyPay runs, so it receives its own event here
     * as well; the body takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAgencyPay pay) {

    }

    @Override
    public void onReload() {
        getQrCode();
    }
}
