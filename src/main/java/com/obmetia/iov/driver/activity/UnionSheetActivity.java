/*
 * Shows an order in delivery: a map with a truck route through its destinations, a list of those
 * destinations, and a line counting completed stops. init reads the order from the intent and
 * titles the screen by status. It then starts the map, which adds markers, requests a truck route
 * and takes one location fix whose callback asks UnionSheetModel for data. EventBusUpdateAddress
 * events replace the destinations, store the amounts and set isDone when every stop after the
 * first has status 3. onResume then opens FirmOrderActivity and finishes.
 */
package com.obmetia.iov.driver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.UnionRecycleAdapter;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.bean.EventBusUpdateAddress;
import com.obmetia.iov.driver.bean.OrderDetailBean;
import com.obmetia.iov.driver.model.UnionSheetModel;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.utils.TruckRouteColorfulOverLay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnionSheetActivity extends BaseActivity implements AMapLocationListener,
        RouteSearch.OnTruckRouteSearchListener, UnionRecycleAdapter.UnionRecycleInterface,
        UnionSheetModel.UnionSheetInterface {

    @BindView(R.id.tv_tittle)
    TextView tv_tittle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.route_map)
    MapView mapView;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private AMap aMap;
    /**
     * Coordinates of the latest successful fix, sent with the data request.
     */
    private double lat, lng;
    private MyLocationStyle myLocationStyle;
    public AMapLocationClientOption mLocationOption = null;
    private RouteSearch mRouteSearch;
    private TruckRouteRestult truckRouteResult;
    public AMapLocationClient mlocationClient;

    private String id;

    /**
     * Set by onEventMainThread when all stops after the first are complete. onResume reads it to
     * hand the order over.
     */
    private boolean isDone = false;

    /**
     * Plate province in index 0 and plate number in index 1, split from the stored user value in
     * init.
     */
    private String[] plate=new String[2];

    /**
     * These amounts and the agency flag come only from the last update event. They keep their
     * default values until one arrives and are only passed on to FirmOrderActivity.
     */
    private float total;
    private boolean agency;
    private float operator;
    private float agencyAmount;

    UnionRecycleAdapter unionRecycleAdapter;

    /**
     * Order taken from the intent under the key order. Update events replace its destinations
     * list.
     */
    private CountBean.OrdersBean countBeen;

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice. Unregistering happens only in
        // beforeDestroy, so a restart after onStop would register again without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_union_sheet);
    }

    @Override
    public void init() {
        // The first character of the stored plate goes to plate[0] and the rest to plate[1]. For a
        // 7-character value, that is 1 and 6 characters.
        plate[0]=SharedPreferencesUtils.getUser(this)[5].substring(0,1);
        plate[1]=SharedPreferencesUtils.getUser(this)[5].
                substring(1,SharedPreferencesUtils.getUser(this)[5].length());
        tv_tittle.setText("配送中");
        // The intent must carry the order. The default title set above is replaced for statuses 1
        // to 5 and kept for any other value.
        countBeen = getIntent().getParcelableExtra("order");
        id = countBeen.getOrderId() + "";
        switch (countBeen.getStatus()) {
            case 1:
                tv_tittle.setText("配送中");
                break;
            case 2:
                tv_tittle.setText("已接单");
                break;
            case 3:
                tv_tittle.setText("已到达起点");
                break;
            case 4:
                tv_tittle.setText("配送中");
                break;
            case 5:
                tv_tittle.setText("待确认");
                break;
            default:
                break;
        }
        // initMap already issues the route request from countBeen's destinations, so countBeen
        // must be set before this call.
        initMap();

        unionRecycleAdapter = new UnionRecycleAdapter(this);

        recyclerView.setLayoutManager(MyViewUtils.getLinearLayoutManager(this));
        recyclerView.setAdapter(unionRecycleAdapter);
        unionRecycleAdapter.setData(countBeen.getDestinations());
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUpdateAddress eventBusUpdateAddress) {
        countBeen.setDestinations(eventBusUpdateAddress.getDestinationsBeanList());
        total = eventBusUpdateAddress.getTotal();
        operator = eventBusUpdateAddress.getOperator();
        agency = eventBusUpdateAddress.isAgency();
        agencyAmount = eventBusUpdateAddress.getAgencyAmount();
        unionRecycleAdapter.setData(eventBusUpdateAddress.getDestinationsBeanList());

        //判断该单子是否完成，提示page显示
        int count=0;

        // Index 0 is the start and is skipped. Example: with 4 destinations where entries 1 and 3
        // have status 3, the tip reads 3 stops with 2 done, and isDone stays false.
        for (int i = 0; i < eventBusUpdateAddress.getDestinationsBeanList().size(); i++) {
            if(i==0) {
                continue;
            }else {
                if(eventBusUpdateAddress.getDestinationsBeanList().get(i).getStatus()==3){
                    count++;
                }
            }
        }
        tv_tips.setText("该笔订单共有"+(eventBusUpdateAddress.getDestinationsBeanList().size()-1)+"个送货点,您已完成"+count+"次配送");
        // With a one-element list, both sides are 0, so isDone also becomes true.
        if((eventBusUpdateAddress.getDestinationsBeanList().size()-1)==count){
            isDone=true;
        }else {
            isDone=false;
        }
    }

    /**
     * 初始化地图数据
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NAVI);// 导航地图模式
        // Users cannot rotate or tilt the map.
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        mRouteSearch = new RouteSearch(this);
        // Route results come back asynchronously in onTruckRouteSearched on this activity.
        mRouteSearch.setOnTruckRouteSearchListener(this);
        //初始化地图定位
        setLocationMap();
    }

    /**
     * 设置定位显示marker 以及地图控制
     */
    private void setLocationMap() {
        myLocationStyle = new MyLocationStyle();
        //定位显示圆圈相关设置
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.interval(20000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置缩放按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置为true表示启动显示定位蓝点
        aMap.setMyLocationEnabled(true);

        initLocation();
    }

    /**
     * 定位参数设置
     */
    private void initLocation() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();//启动定位

        // The route search starts right after the location request and does not wait for the fix.
        // It uses only the order's destinations, with route type 1.
        searchRouteResult(1, countBeen.getDestinations());
    }

    /**
     * 算路地址数据
     */
    public void searchRouteResult(int routeType, List<DestinationsBean> list) {
        // With zero or one destination there is no start and end pair, so no tip text, markers or
        // route are produced.
        if (list.size() <= 1) {
            return;
        }
        List<LatLonPoint> latLonPointList = new ArrayList<>();
        int count=0;
        for (int i = 0; i < list.size(); i++) {
            // Only inner entries become waypoints. For 5 destinations, indices 1 to 3 are
            // waypoints, 0 is the start and 4 is the end. The completed count also includes the
            // last entry, as in onEventMainThread.
            if (i != 0 && i != list.size() - 1) {
                LatLonPoint latLonPoint = new LatLonPoint(
                        list.get(i).getLat(), list.get(i).getLng());
                latLonPointList.add(latLonPoint);
            }
            if(i!=0&&list.get(i).getStatus()==3){
                    count++;
            }
        }

        tv_tips.setText("该笔订单共有"+(list.size()-1)+"个送货点,您已完成"+count+"次配送");

        LatLonPoint startPos = new LatLonPoint(
                list.get(0).getLat(), list.get(0).getLng());

        LatLonPoint endPos = new LatLonPoint(
                list.get(list.size() - 1).getLat(), list.get(list.size() - 1).getLng());

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPos, endPos);
        // The truck query carries the driver's plate and fixed vehicle values; none of them come
        // from the order.
        fromAndTo.setPlateNumber(plate[1]);
        fromAndTo.setPlateProvince(plate[0]);
        setfromandtoMarker(startPos, endPos, latLonPointList);
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, routeType, latLonPointList, 3);
        query.setTruckAxis(2.0f);
        query.setTruckHeight(3.3f);
        query.setTruckWidth(2.3f);
        query.setTruckLoad(7.5f);
        query.setTruckWeight(7.5f);
        query.setTruckSize(3);
        mRouteSearch.calculateTruckRouteAsyn(query);//开始算路

    }

    /**
     * 设置终点起点和图标
     */
    private void setfromandtoMarker(LatLonPoint startPos, LatLonPoint endPos, List<LatLonPoint> pois) {
        // The start and end get their own icons and each waypoint gets a pass icon. No marker
        // reacts to clicks.
        aMap.addMarker(new MarkerOptions()
                .position(MyUtils.convertToLatLng(startPos))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_start))).setClickable(false);
        aMap.addMarker(new MarkerOptions()
                .position(MyUtils.convertToLatLng(endPos))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_end))).setClickable(false);
        for (LatLonPoint pass :
                pois) {
            aMap.addMarker(new MarkerOptions()
                    .position(MyUtils.convertToLatLng(pass))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_pass))).setClickable(false);
        }
    }

    /**
     * 地图生命周期
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used right after super.onCreate, so the field must already be bound by then.
        // The map must receive onCreate before it is drawn.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The hand-over happens here because events are still received while another screen is on
        // top. An update that completes the order takes effect when the user returns to this
        // screen.
        if (isDone) {
            Bundle bundle = new Bundle();
            bundle.putString("id", countBeen.getOrderId() + "");
            bundle.putString("orderNum", countBeen.getNumber() + "");
            bundle.putFloat("total", total);
            bundle.putFloat("operator", operator);
            bundle.putBoolean("agency", agency);
            bundle.putBoolean("agencyPay",countBeen.isAgencyPay());
            bundle.putFloat("agencyAmount",agencyAmount);
            bundle.putString("orderId",countBeen.getOrderId()+"");
            Intent intent=new Intent(this,FirmOrderActivity.class);
            //传入交货列表信息
            ArrayList<DestinationsBean> list= (ArrayList<DestinationsBean>) countBeen.getDestinations();
            intent.putParcelableArrayListExtra("list",list);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing removes this screen, so leaving FirmOrderActivity does not return here.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        //暂停地图的绘制
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        //保存地图当前状态
    }

    @Override
    public void beforeDestroy() {
        super.beforeDestroy();
        mapView.onDestroy();
        // mlocationClient is created during init through initMap, so this call relies on init
        // having run.
        mlocationClient.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 marks a successful fix. Failed fixes are ignored and trigger no
            // data request. Each success centres the camera and asks a new UnionSheetModel for the
            // order's data with these coordinates. The answer comes back in getDataSuccess or
            // getDataFail.
            if (amapLocation.getErrorCode() == 0) {
                //获取经纬度
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
                new UnionSheetModel(this).getData(this, id, lat, lng);
            }
        }
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int errorCode) {
        // 1000 is the AMap search success code. Only the first returned path is drawn, with
        // coloured lines, and the camera is zoomed to fit it.
        if (errorCode == 1000) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths() != null
                    && truckRouteRestult.getPaths().size() > 0) {
                truckRouteResult = truckRouteRestult;
                TruckPath truckPath = truckRouteResult.getPaths().get(0);
                if (truckPath == null) {
                    return;
                }
                TruckRouteColorfulOverLay routeOverlay = new TruckRouteColorfulOverLay(
                        this, aMap, truckPath,
                        truckRouteResult.getStartPos(),
                        truckRouteResult.getTargetPos(), null);
                routeOverlay.removeFromMap();
                routeOverlay.setIsColorfulline(true);
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();
            }

        }
    }

    @Override
    public void clickItem(DestinationsBean bean, int position) {
        Bundle bundle = new Bundle();
        // The whole order goes along with the tapped list position, which GoDeliveryActivity reads
        // under the key position.
        bundle.putParcelable("order",countBeen);
        bundle.putInt("position", position);

        MyUtils.logInformation("position~"+position);
        openActivity(GoDeliveryActivity.class, bundle);
    }

    @Override
    public void getDataSuccess(OrderDetailBean data) {
        // The returned OrderDetailBean is not read. The list is refreshed from countBeen's
        // destinations, which update events may have replaced.
        unionRecycleAdapter.setData(countBeen.getDestinations());
    }

    @Override
    public void getDataFail(String msg) {
        MyUtils.showToast(this, msg);
    }
}
