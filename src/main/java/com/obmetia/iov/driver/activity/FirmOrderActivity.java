/*
 * Final order confirmation screen: it reads order data from the launching Intent and lists the
 * destinations read-only. The driver can pick one picture, which is uploaded at once, and then
 * confirm the order with the uploaded path. FirmOrderActivityModel does the network work and
 * reports back through the FirmOrderInterface callbacks here. An EventBus subscription, active
 * between onStart and beforeDestroy, hides the agency-pay button once an EventAgencyPay reports
 * payment.
 */
package com.obmetia.iov.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.AddressRecycleAdapter;
import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.bean.EventAgencyPay;
import com.obmetia.iov.driver.model.FirmOrderActivityModel;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirmOrderActivity extends BaseActivity implements FirmOrderActivityModel.FirmOrderInterface {
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_business_license_bg)
    TextView tv_business_license_bg;
    @BindView(R.id.img_upload)
    ImageView img_upload;

    @BindView(R.id.tv_all_value)
    TextView tv_all_value;
    @BindView(R.id.tv_manage_value)
    TextView tv_manage_value;
    @BindView(R.id.btn_ds)
    Button btn_ds;

    /**
     * Order id from the Intent; sent with confirmOrder and forwarded to FinishDistributionActivity
     * on success.
     */
    private String id;

    private List<DestinationsBean> list;

    /**
     * Server path of the uploaded picture, taken from the "data" field of the upload response. It
     * stays empty until an upload succeeds and is sent to confirmOrder whatever its value.
     */
    private String path = "";

    private List<LocalMedia> selectList = new ArrayList<>();

    private String choosePath;

    /**
     * Shown as "￥" followed by the float's string form, so 12.0f displays as ￥12.0.
     */
    float total, operator;

    private String orderId, orderNum;

    /**
     * agency and agencyPay decide whether the agency-pay button shows; both default to false when
     * the extra is missing.
     */
    boolean agency, agencyPay;

    float agencyAmount;

    private FirmOrderActivityModel firmOrderActivityModel;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen returns. EventBus throws if the same subscriber
        // registers twice, hence the check; beforeDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_firm_order);
    }

    @Override
    public void init() {
        // The model is created first because the click handlers and onActivityResult all go
        // through it.
        firmOrderActivityModel = new FirmOrderActivityModel(this);
        id = getIntent().getStringExtra("id");
        total = getIntent().getFloatExtra("total", 0);
        operator = getIntent().getFloatExtra("operator", 0);
        orderNum = getIntent().getStringExtra("orderNum");
        orderId = getIntent().getStringExtra("orderId");
        MyUtils.logInformation("FirmOrderActivity:" + orderId);
        list = getIntent().getParcelableArrayListExtra("list");
        agency = getIntent().getBooleanExtra("agency", false);
        agencyPay = getIntent().getBooleanExtra("agencyPay", false);
        agencyAmount = getIntent().getFloatExtra("agencyAmount", 0);
        // The agency-pay button shows only when agency is true and agencyPay is false;
        // agencyPay=true hides it whatever agency is.
        if (agency && !agencyPay) {
            btn_ds.setVisibility(View.VISIBLE);
        } else {
            btn_ds.setVisibility(View.GONE);
        }
        tv_tittle.setText("确认订单");
        tv_all_value.setText("￥" + total);
        tv_manage_value.setText("￥" + operator);
        recyclerView.setLayoutManager(MyViewUtils.getLinearLayoutManager(this));
        AddressRecycleAdapter addressRecycleAdapter = new AddressRecycleAdapter();
        // The destination list is display-only on this screen.
        addressRecycleAdapter.setCanClick(false);
        addressRecycleAdapter.setData(list);
        recyclerView.setAdapter(addressRecycleAdapter);
    }

    @OnClick(R.id.img_back)
    void back() {
        // onKeyDown runs the same pair of calls for the back key.
        MyUtils.addActivity(this);
        MyUtils.clearActivity();
    }


    @OnClick(R.id.btn_sure)
    void btn_sure() {
        // The outcome arrives through confirmSuccess or confirmFail.
        firmOrderActivityModel.confirmOrder(this, id, path);
    }

    @OnClick(R.id.btn_ds)
    void btn_ds() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", orderNum);
        bundle.putString("orderId", orderId);
        // Sent as text, e.g. 12.5f becomes "12.5".
        bundle.putString("agencyAmount", 	agencyAmount + "");
        openActivity(ReceivablesActivity.class, bundle);
    }
    /*
        选择图片
     */
    @OnClick(R.id.img_upload)
    void upload() {
        // Type 1 is the same value that onActivityResult passes to upLoadPicture.
        firmOrderActivityModel.SelectPicture(img_upload, this, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyUtils.addActivity(this);
            MyUtils.clearActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void upLoadSuccess(ResponseBody responseBody,int type) {
        try {
            // The body is expected to be a JSON object whose "data" member is a string path.
            String result = responseBody.string().trim();
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(result);
            path = jsonObject.get("data").getAsString();
            MyUtils.logInformation("path:" + path);
            // The label is updated on the main thread; the null check covers a callback that
            // arrives after the views were unbound.
            Flowable.just("上传成功!").observeOn(AndroidSchedulers.mainThread()).subscribe(str -> {
                if (tv_business_license_bg != null) {
                    tv_business_license_bg.setText("上传成功");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to read the body is reported the same way as an upload failure.
            upLoadFail("上传失败", type);
        }

    }

    @Override
    public void upLoadFail(String error,int type) {
        tv_business_license_bg.setText("上传失败");
    }

    @SuppressLint("CheckResult")
    @Override
    public void upLoading(int progress, int index) {
        // Each progress value is switched to the main thread and shown as a percentage, e.g. 40
        // becomes "40%".
        Flowable.just(progress).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            String value = integer.toString();
            tv_business_license_bg.setVisibility(View.VISIBLE);
            tv_business_license_bg.setText(value + "%");
        });
    }

    @Override
    public void confirmSuccess() {
        // Registers this screen with MyUtils, then opens FinishDistributionActivity with the order
        // id.
        MyUtils.addActivity(this);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        openActivity(FinishDistributionActivity.class, bundle);
    }

    @Override
    public void confirmFail(String msg) {
        MyUtils.showToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is used, through its compressed path, for both the preview
        // and the upload.
        selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList.size() > 0) {
            /** 初始化照片
             * **/
            MyViewUtils.initNormalImage(selectList.get(0).getCompressPath(), img_upload, this, true);
            choosePath = selectList.get(0).getCompressPath();
            firmOrderActivityModel.upLoadPicture(choosePath,1);
        }
    }


    @Override
    public void beforeDestroy() {
        super.beforeDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //定义处理接收的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAgencyPay eventAgencyPay){
        // An event with isPay false leaves the button as it is; nothing in this class shows it
        // again.
        if (eventAgencyPay.isPay()) {
            btn_ds.setVisibility(View.GONE);
        }
    }

}
