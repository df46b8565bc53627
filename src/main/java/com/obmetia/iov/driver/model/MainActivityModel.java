/*
 * Backs the main screen: it fetches counts for the current location, checks for a new app version
 * and downloads it, loads the avatar and plate, and uploads live coordinates, reporting results
 * through a MainInterface. All requests but the APK download read the first entry of
 * SharedPreferencesUtils.getKey as a user key and use RxSchedulers.compose; the download runs on
 * io threads. setLocation keeps the position in lat and lng, and getData reuses it, so setLocation
 * must come first for meaningful counts. Subscriptions for counts, the update check, the download
 * and user info are kept so that dispose can cancel them.
 */
package com.obmetia.iov.driver.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.ljd.retrofit.progress.ProgressHelper;
import com.obmetia.iov.driver.activity.MainActivity;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.MyCarBean;
import com.obmetia.iov.driver.bean.RxUpdate;
import com.obmetia.iov.driver.bean.UserBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.rxjava.MyObserver;
import com.obmetia.iov.driver.utils.HandlerUtils;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.view.TipsDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 主页model
 *
 * Drives the main screen: location-based counts, the version check and APK download, avatar,
 * plate and location upload.
 */

public class MainActivityModel implements TipsDialog.ClickTipsInterface, HandlerUtils.OnReceiveMessageListener {
    /**
     * Set only after an update check finds a new version; clickTipsButton dismisses it.
     */
    TipsDialog tipsDialog;//更新框
    /**
     * Filled from the update response; clickTipsButton reuses des as the download's description
     * and url as the file address, and checkUpdate sets both before it shows the dialog.
     */
    String des = "";//下载框的描述
    String url = "";//下载框的url
    /**
     * Zero until setLocation runs; hasLocation treats a zero in either coordinate as no fix.
     */
    private double lat, lng;//当前的维度和经度
    /**
     * Set by onSubscribe callbacks so dispose can cancel in-flight requests; getPlate and
     * postLocation keep no handle.
     */
    private Disposable disposableData, disposableUpdate, disposableDownLoad, disposableUser;//销毁数据
    /**
     * Turns true only when checkUpdate sees update code 1 or 2; it gates the download in
     * clickTipsButton and is never reset to false.
     */
    boolean isUpdate;//是否更新
    private MainInterface mainInterface;//接口
    private HandlerUtils.HandlerHolder handlerHolder;//Handlder
    private MainActivity mainActivity;//上下文

    public MainActivityModel(MainInterface mainInterface, MainActivity mainActivity) {
        this.mainInterface = mainInterface;
        this.mainActivity = mainActivity;
        // The holder gets this model as its listener, so the messages it receives land in
        // handlerMessage.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * 判断是否拿到了经纬度
     *
     * @return 返回
     */
    public boolean hasLocation() {
        // Exact comparison with 0: for example, lat 31.2 with lng 0 returns false, just as the
        // untouched initial state does.
        return lat != 0 && lng != 0;
    }

    /**
     * 设置经纬度
     *
     * @param lat     维度
     * @param lng     经度
     * @param context 上下文
     */
    public void setLocation(double lat, double lng, Context context) {
        this.lat = lat;
        this.lng = lng;
        // Storing the coordinates before calling getData makes the count request carry the new
        // position.
        getData(context);
    }

    /**
     * 获取数据
     *
     * @param context 上下文
     */
    public void getData(Context context) {
        // Sends the key with the stored lat and lng; server failures and errors both reach
        // mainInterface.onFail as a single string.
        RetrofitFactory.getInstance().count(SharedPreferencesUtils.getKey(context)[0], lat, lng)
                .compose(RxSchedulers
                        .compose()).subscribe(new BaseObserver<CountBean>(context) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the handle lets dispose cancel this request.
                disposableData = d;
            }

            @Override
            public void onSuccess(CountBean countBean) {
                mainInterface.onSuccess(countBean);
            }

            @Override
            public void onFail(int code, String message) {
                mainInterface.onFail(message);
            }

            @Override
            public void onError(String e) {
                mainInterface.onFail(e);
            }
        });
    }

    /**
     * 检查是否更新
     *
     * @param context 上下文
     */
    public void checkUpdate(Context context) {
        RetrofitFactory.getInstance().updateVersion(MyUtils.getVersionCode(context), SharedPreferencesUtils.getKey(context)[0]).compose(RxSchedulers
                .compose()).subscribe(new BaseObserver<RxUpdate>(context) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposableUpdate = d;
            }

            @Override
            public void onSuccess(RxUpdate rxUpdate) {
                // Code 1 gets the forced-update title and 2 the ordinary version-update title; any
                // other value shows nothing and leaves isUpdate unchanged.
                if (rxUpdate.getUpdate() == 1 || rxUpdate.getUpdate() == 2) {
                    isUpdate = true;
                    des = rxUpdate.getAppVersionVO().getUpdateLog();
                    url = rxUpdate.getAppVersionVO().getDownloadUrl();
                    tipsDialog = new TipsDialog(context);
                    String title = "版本更新";
                    if (rxUpdate.getUpdate() == 1)
                        title = "强制更新";
                    tipsDialog.initDialog(title, des, MainActivityModel.this);
                    tipsDialog.button.setText("下载更新");
                    // For a forced update the dialog cannot be cancelled and its close icon is
                    // hidden, so the download button is the only way out.
                    if (rxUpdate.getUpdate() == 1) {
                        tipsDialog.setCancelable(false);
                        tipsDialog.img_cancel.setVisibility(View.GONE);
                    }
                    tipsDialog.show();
                }
            }

            // A failed check shows nothing and leaves isUpdate unchanged.
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onError(String e) {

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void clickTipsButton() {
        if (isUpdate) {
            // A single item is emitted through RxSchedulers.lifecycle bound to the activity. The
            // download starts only when that item is received, using the url and des saved by
            // checkUpdate.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> emitter.onNext(1)).compose(RxSchedulers.lifecycle(mainActivity)).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    // The download is both subscribed and observed on io threads, so
                    // ProgressHelper.outPutApk writes the body off the main thread.
                    RetrofitFactory.getDownLoadInstance(mainActivity, "版本更新", des).downloadFile(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new MyObserver<ResponseBody>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposableDownLoad = d;
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            super.onNext(value);
                            ProgressHelper.outPutApk(value.byteStream(), mainActivity);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // onError runs on an io thread, so the error text goes through
                            // handlerHolder as a Message with what 0, and handlerMessage shows it
                            // as a toast.
                            Message message = new Message();
                            message.what = 0;
                            message.obj = t.toString();
                            handlerHolder.sendMessage(message);
                        }
                    });
                }
            });
        }
        // Dismissed whether or not a download was started.
        tipsDialog.dismiss();
    }

    /**
     * 获取头像
     *
     * @param context 上下文
     */
    public void getUser(Context context) {
        RetrofitFactory.getInstance().getUserInfo(SharedPreferencesUtils.getKey(context)[0])
                .compose(RxSchedulers
                        .compose()).subscribe(new BaseObserver<UserBean>(context) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposableUser = d;
            }

            @Override
            public void onSuccess(UserBean userBean) {
                // The avatar path is prefixed with RetrofitFactory.imgUrl to form a full address,
                // which is saved through changeAvatar and also passed to setHead.
                SharedPreferencesUtils.changeAvatar(RetrofitFactory.imgUrl + userBean.getAvatar(), context);
                mainInterface.setHead(RetrofitFactory.imgUrl + userBean.getAvatar());
            }

            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * 获取车牌
     *
     * @param context 上下文
     */
    public void getPlate(Context context) {
        RetrofitFactory.getInstance().myCar(SharedPreferencesUtils.getKey(context)[0])
                .compose(RxSchedulers
                        .compose()).subscribe(new BaseObserver<MyCarBean>(context) {
            @Override
            public void onSuccess(MyCarBean myCarBean) {
                // Only the plate value from getPn is forwarded; failures produce no callback.
                mainInterface.setPlate(myCarBean.getPn());
            }

            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    @Override
    public void handlerMessage(Message msg) {
        // Every message is shown as a toast of its obj text, and msg.what is not inspected.
        MyUtils.showToast(mainActivity, msg.obj.toString());
    }

    public interface MainInterface {
        void onSuccess(CountBean countBean);

        void onFail(String fail);

        void setHead(String url);

        void setPlate(String plate);
    }

    /**
     * 上传实时坐标
     *
     * @param deviceId  设备id
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void postLocation(String deviceId, double longitude, double latitude, Context context) {
        // Builds a body such as {"lng":121.4,"lat":31.2} and sends it as application/json to
        // locuspoint along with the device id and key.
        HashMap<String, Double> map = new HashMap<>();
        map.put("lng", longitude);
        map.put("lat", latitude);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitFactory.getInstance().locuspoint(deviceId, SharedPreferencesUtils.getKey(context)[0], requestBody).compose(
                RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>(context) {
            @Override
            public void onSuccess(Boolean aboolean) {
                // Only a success is logged, with the coordinates sent; failures are dropped
                // silently.
                MyUtils.logInformation("上传成功：" + longitude + "---" + latitude);
            }

            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * 释放
     */
    public void dispose() {
        // Each handle is null until its request has subscribed, hence the checks; disposing a
        // request that has already finished has no effect in RxJava.
        if (disposableData != null)
            disposableData.dispose();
        if (disposableUpdate != null)
            disposableUpdate.dispose();
        if (disposableDownLoad != null)
            disposableDownLoad.dispose();
        if (disposableUser != null)
            disposableUser.dispose();
    }
}
