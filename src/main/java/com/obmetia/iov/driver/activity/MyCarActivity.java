/*
 * Shows the driver's car: battery, mileage, count, registration and contact fields, photos, and
 * the address of its last reported position. Each onResume, and each reload from the LoadingView,
 * calls getData. getData requests the car using the first stored key. Success fills the views and
 * starts an asynchronous reverse geocode, whose answer arrives in onRegeocodeSearched. Failure
 * puts the message in the LoadingView's empty state. The GeocodeSearch created in init is reused
 * by every refresh.
 */
package com.obmetia.iov.driver.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.HomePagerLoopAdapter;
import com.obmetia.iov.driver.bean.MyCarBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

public class MyCarActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, LoadingView.OnBtnClickListener {
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.tv_ele_count)
    TextView tv_ele_count;
    @BindView(R.id.tv_km_count)
    TextView tv_km_count;
    @BindView(R.id.tv_wb_count)
    TextView tv_wb_count;
    @BindView(R.id.tv_alarm_value)
    TextView tv_alarm_value;
    @BindView(R.id.tv_location_value)
    TextView tv_location_value;
    @BindView(R.id.tv_plate_value)
    TextView tv_plate_value;
    @BindView(R.id.tv_vin_value)
    TextView tv_vin_value;
    @BindView(R.id.tv_model_value)
    TextView tv_model_value;
    @BindView(R.id.tv_op_value)
    TextView tv_op_value;
    @BindView(R.id.tv_fleet_value)
    TextView tv_fleet_value;
    @BindView(R.id.tv_contact_value)
    TextView tv_contact_value;
    @BindView(R.id.tv_contact_num_value)
    TextView tv_contact_num_value;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    @BindView(R.id.img_car)
    ImageView img_car;
    @BindView(R.id.rollpager)
    RollPagerView rollpager;
    /**
     * Created once in initLocation and reused for every reverse-geocode query; this activity is
     * its listener.
     */
    private GeocodeSearch geocoderSearch;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_car);
    }

    @Override
    public void init() {
        tv_tittle.setText("我的车");
        // getDataSuccess uses geocoderSearch, so it must be set before the first response arrives.
        initLocation();
        loadingView.setBackgroundColor(this.getResources().getColor(R.color.white));
        loadingView.setOnBtnClickListener(this);
        // Stays in the loading state until getData reports success or failure.
        loadingView.loading();
    }

    private void initLocation() {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the data when the user returns from other screens,
        // at the cost of one request each time.
        getData();
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    public void getData() {
        RetrofitFactory.getInstance()
                .myCar(SharedPreferencesUtils.getKey(this)[0])
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MyCarBean>(this) {
                    @Override
                    public void onSuccess(MyCarBean bean) {
                        getDataSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        geDataFail(msg);
                    }

                    @Override
                    public void onError(String error) { geDataFail(error);
                    }
                });
    }

    private void  getDataSuccess(MyCarBean bean){
        loadingView.success();
        // The battery value gets a percent sign (85 shows as 85%); mileage and count are shown as
        // plain numbers.
        tv_ele_count.setText(bean.getSoc() + "%");
        tv_km_count.setText(bean.getMileage()+"");
        tv_wb_count.setText(bean.getCount()+"");
        tv_plate_value.setText(MyUtils.getRealValue(bean.getPn()));
        tv_vin_value.setText(MyUtils.getRealValue(bean.getVin()));
        tv_model_value.setText(MyUtils.getRealValue(bean.getTypeName()));
        tv_op_value.setText(MyUtils.getRealValue(bean.getEname()));
        tv_fleet_value.setText(MyUtils.getRealValue(bean.getInsName()));
        tv_contact_value.setText(MyUtils.getRealValue(bean.getContact()));
        tv_contact_num_value.setText(MyUtils.getRealValue(bean.getContactNumber()));
        // Three cases: a null or empty list shows the default car image, one photo loads into
        // img_car, and two or more go to the rolling pager with dot indicators.
        if(bean.getImgs()!=null&& bean.getImgs().size()!=0){
            rollpager.setVisibility(View.VISIBLE);
            // INVISIBLE keeps img_car's layout space while the pager shows.
            img_car.setVisibility(View.INVISIBLE);
            if(bean.getImgs().size()==1){
                img_car.setVisibility(View.VISIBLE);
                rollpager.setVisibility(View.GONE);
                // The image URL is RetrofitFactory.imgUrl with the photo's path appended.
                MyViewUtils.loadCar(RetrofitFactory.imgUrl + bean.getImgs().get(0).getPicPath(),
                        img_car,this);
                MyUtils.logInformation(RetrofitFactory.imgUrl + bean.getImgs().get(0).getPicPath());
            }else {
                HomePagerLoopAdapter adapter = new HomePagerLoopAdapter(rollpager, bean.getImgs(),this);
                rollpager.setAdapter(adapter);
                // The current page's dot is opaque white; the other dots are white at alpha 0x33.
                rollpager.setHintView(new ColorPointHintView(this, Color.parseColor("#ffffff"), Color.parseColor("#33ffffff")));
            }
        }else{
            rollpager.setVisibility(View.GONE);
            img_car.setVisibility(View.VISIBLE);
            img_car.setBackgroundResource(R.mipmap.bg_default_car);
        }
        // LatLonPoint takes latitude first, then longitude.
        LatLonPoint latLonPoint = new LatLonPoint(bean.getLat(),bean.getLng());
        // 第一个参数表示坐标点，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.GPS);
        // Asynchronous: the address arrives later in onRegeocodeSearched, so the location text
        // keeps its previous value until then.
        geocoderSearch.getFromLocationAsyn(query);
    }
    private void geDataFail(String msg){
        // Replaces the loading state with the message; a reload from the view comes back through
        // onReload.
        loadingView.empty(msg,true);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // Only result code 1000 counts as success. Any other code, or a result without a formatted
        // address, shows the cannot-locate text.
        if (resultCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // A nearby suffix is added to the formatted address before it is shown as the last
                // position.
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress()
                        + "附近";
                tv_location_value.setText("最后一次定位: "+addressName);
            } else {
                tv_location_value.setText("无法定位当前车辆位置");
            }
        } else {
            tv_location_value.setText("无法定位当前车辆位置");
        }
    }

    @Override
    public void onReload() {
        getData();
    }
}
