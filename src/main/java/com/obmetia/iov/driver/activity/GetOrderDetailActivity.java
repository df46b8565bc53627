/*
 * Shows one order's details and its truck route on an AMap map, and lets the driver accept the
 * order or phone the shipper, the consignee or the service line. init reads the driver's plate and
 * the intent extras, sets up the map and a one-shot location request, and calls the model's
 * getService; onGetEnterpriseSuccess stores the service phone. Each successful fix in
 * onLocationChanged requests the order with the current coordinates. The model answers through the
 * interface callbacks: onSuccess copies the order into countBeen, fills the views and starts a
 * truck route search, and onTruckRouteSearched draws the result. countBeen is the shared order
 * state that onAcceptOrderSuccess passes on to the next screen.
 */
package com.obmetia.iov.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.AddressRecycleAdapter;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.bean.EnterpriseBean;
import com.obmetia.iov.driver.bean.OrderDetailBean;
import com.obmetia.iov.driver.model.GetOrderDetailActivityModel;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.HiddenAnimUtils;
import com.obmetia.iov.driver.utils.MyTimeUtils;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.utils.TruckRouteColorfulOverLay;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 运单详情界面
 */

public class GetOrderDetailActivity extends BaseActivity implements LoadingView.OnBtnClickListener, RouteSearch.OnTruckRouteSearchListener, AMapLocationListener, GetOrderDetailActivityModel.OrderDetailActivityModelInterface {
    @BindView(R.id.btn_right)
    ImageView btn_right;
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.route_map)
    MapView mapView;
    /**
     * These hold the last successful fix. lat stays 0 until a fix succeeds, and clickLocation and
     * onReload both treat 0 as "no fix yet".
     */
    private double lat, lng;
    private MyLocationStyle myLocationStyle;
    private AMap aMap;
    /**
     * This is the order id from the intent, used for both the detail request and acceptOrder.
     */
    public String id;
    private TruckRouteRestult truckRouteResult;
    @BindView(R.id.tv_contact_value)
    TextView tv_contact_value;
    @BindView(R.id.tv_accept_value)
    TextView tv_accept_value;
    @BindView(R.id.tv_ask_value)
    TextView tv_ask_value;
    @BindView(R.id.tv_mark_value)
    TextView tv_mark_value;
    @BindView(R.id.tv_use_value)
    TextView tv_use_value;
    @BindView(R.id.tv_model_value)
    TextView tv_model_value;
    @BindView(R.id.ln_detail)
    LinearLayout ln_detail;
    @BindView(R.id.img_skip)
    ImageView img_skip;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * isOpen records whether the detail scroll view is expanded to hideHeight; skip flips it
     * before animating.
     */
    boolean isOpen = true;
    int hideHeight;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_commit_time)
    TextView tv_commit_time;
    @BindView(R.id.tv_count_value)
    TextView tv_count_value;
    @BindView(R.id.rlt_more)
    RelativeLayout rlt_more;
    /**
     * These are the numbers for the service line, the shipper and the consignee. They stay empty
     * until the callbacks fill them, and every call handler refuses a null or empty number with a
     * toast.
     */
    public String serviceNum = "";
    public String sendNum = "";
    public String acceptNum = "";
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * This is the order type from the intent, which defaults to 1. It is copied into countBeen,
     * and a value of 2 shows the more menu.
     */
    public int type;
    GetOrderDetailActivityModel orderDetailActivityModel;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;
    /**
     * The order is built from the detail response. It is created empty in init, so
     * onAcceptOrderSuccess can still inspect it if no details have loaded.
     */
    private CountBean.OrdersBean countBeen;
    private RouteSearch mRouteSearch;
    /**
     * This list holds the start, end and waypoint markers, which are removed from the map before
     * the next search adds new ones.
     */
    private List<Marker> markers = new ArrayList<>();
    private TruckRouteColorfulOverLay truckRouteColorfulOverLay;
    /**
     * The driver's plate is split into its first character (plate[0], the province) and the rest
     * (plate[1]) for the truck route query. For a 7-character plate that gives 1 and 6 characters.
     */
    private String[] plate = new String[2];


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_order_detail);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        plate[0] = SharedPreferencesUtils.getUser(this)[5].substring(0, 1);
        plate[1] = SharedPreferencesUtils.getUser(this)[5].substring(1, SharedPreferencesUtils.getUser(this)[5].length());
        countBeen = new CountBean.OrdersBean();
        tv_tittle.setText("订单详情");
        recyclerView.setLayoutManager(MyViewUtils.getLinearLayoutManager(this));
        // hideHeight is the expanded height that skip animates the details to.
        hideHeight = (int) getResources().getDimension(R.dimen.hide_view);
        // initMap also starts the location request, and its fix is what later loads the order.
        initMap();
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        orderDetailActivityModel = new GetOrderDetailActivityModel(this);
        loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        loadingView.setOnBtnClickListener(this);
        // The loading view stays in this state until onSuccess, onFail or a failed location fix
        // replaces it.
        loadingView.loading();
        // Only the service data is requested here; the order itself waits for coordinates in
        // onLocationChanged.
        orderDetailActivityModel.getService(GetOrderDetailActivity.this);

    }


    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    @OnClick(R.id.img_skip)
    void skip() {
        // isOpen is flipped first, so true now means expand to hideHeight and false means collapse
        // to 0.
        isOpen = !isOpen;
        if (isOpen) {
            HiddenAnimUtils.newInstance(this, scrollView, hideHeight).toggle();
        } else {
            HiddenAnimUtils.newInstance(this, scrollView, 0).toggle();
        }
    }

    @OnClick(R.id.rlt_more)
    void more() {
        initPopup();
    }

    @OnClick(R.id.img_location)
    void clickLocation() {
        // lat 0 counts as no fix. With a fix, the details collapse, isOpen is set to false so the
        // next skip reopens them, and the camera centres on the driver.
        if (lat != 0) {
            isOpen = false;
            HiddenAnimUtils.newInstance(this, scrollView, 0).toggle();
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        } else {
            MyUtils.showToast(GetOrderDetailActivity.this, "无法定位");
        }
    }

    @OnClick(R.id.btn_accept)
    void accept() {
        // The outcome arrives in onAcceptOrderSuccess or onAcceptOrderFail.
        orderDetailActivityModel.acceptOrder(id, GetOrderDetailActivity.this);
    }

    @OnClick(R.id.rlt_contact)
    void callContact() {
        if (sendNum != null && sendNum.length() > 0) {
            call(sendNum);
        } else {
            MyUtils.showToast(this, "无法联系发货人");
        }
    }

    @OnClick(R.id.rlt_accept)
    void callAccept() {
        if (acceptNum != null && acceptNum.length() > 0) {
            call(acceptNum);
        } else {
            MyUtils.showToast(this, "无法联系收货人");
        }
    }


    @SuppressLint("CheckResult")
    private void initPopup() {
        // The activity is dimmed to half alpha while the popup is open, and the dismiss listener
        // below restores it to 1.0.
        MyViewUtils.backgroundAlpha(this, 0.5f);
        View popupView = View.inflate(GetOrderDetailActivity.this, R.layout.popu_op_order, null);
        RelativeLayout rlt_service = popupView.findViewById(R.id.rlt_service);
        int w = (int) this.getResources().getDimension(R.dimen.order_more_width);
        int h = (int) this.getResources().getDimension(R.dimen.order_more_height) / 2;
        int xo = (int) this.getResources().getDimension(R.dimen.order_more_xo);
        int yo = (int) this.getResources().getDimension(R.dimen.order_more_yo);
        final PopupWindow window = new PopupWindow(popupView, w, h);
        // The service entry dismisses the popup whether or not a number was available.
        rlt_service.setOnClickListener(view -> {
            if (serviceNum != null && serviceNum.length() > 0) {
                call(serviceNum);
            } else {
                MyUtils.showToast(this, "暂时无法联系客服");
            }
            window.dismiss();
        });

        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // The popup needs a non-null background drawable, even one with no bitmap, before
        // setOutsideTouchable can dismiss it on touches outside on older platform versions.
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The x offset moves the popup left by the button's width plus xo, which places it to the
        // left of btn_right. For example, a width of 48 and an xo of 10 put its left edge 58 px
        // left of the button's left edge. yo moves it down.
        window.showAsDropDown(btn_right, -btn_right.getWidth() - xo, yo);
        // This runs on every dismissal, whether from an outside touch or from the service entry,
        // so the screen is never left dimmed.
        window.setOnDismissListener(() -> MyViewUtils.backgroundAlpha(this, 1.0f));
    }

    @SuppressLint("CheckResult")
    private void call(String num) {
        // A single empty item passes through the lifecycle binding and the CALL_PHONE permission
        // request. The subscriber then starts ACTION_DIAL, which opens the dialer with the number
        // filled in rather than placing the call.
        Observable.create((ObservableOnSubscribe<String>) e -> e.onNext(""))
                .compose(RxSchedulers.lifecycle(this))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(rxPermissions.ensureEach(Manifest.permission.CALL_PHONE))
                .subscribe(permission -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                });

    }

    private void initMap() {
        // An existing map instance is reused. The navigation map type, together with disabled
        // rotation and tilt, keeps the view flat and facing north.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NAVI);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // Route results come back to this activity's onTruckRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setOnTruckRouteSearchListener(this);
        setLocationMap();

    }

    private void setLocationMap() {
        myLocationStyle = new MyLocationStyle();
        // A transparent stroke and fill hide the accuracy circle, so only the car icon marks the
        // driver.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.interval(20 * 1000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        initLocation();
    }

    private void initLocation() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(1000 * 20);
        // In one-shot mode each startLocation produces one fix, and onResume and onReload call it
        // again to get another.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    public void searchRouteResult(int routeType, List<DestinationsBean> destinationsBeen) {
        // A route needs both a start and an end. With zero or one stop nothing is drawn, and the
        // old markers stay on the map.
        if (destinationsBeen.size() <= 1) {
            return;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        List<LatLonPoint> passPoint = new ArrayList<>();
        // Every stop except the first and the last becomes a waypoint. For example, four stops
        // give waypoints from indexes 1 and 2.
        for (int i = 0; i < destinationsBeen.size(); i++) {
            if (i != 0 && i != destinationsBeen.size() - 1) {
                passPoint.add(new LatLonPoint(destinationsBeen.get(i).getLat(), destinationsBeen.get(i).getLng()));
            }
        }
        if (passPoint.size() > 0) {
            setPassMarker(passPoint);
        }


        final LatLonPoint mStartPoint = new LatLonPoint(destinationsBeen.get(0).getLat(), destinationsBeen.get(0).getLng());
        final LatLonPoint mEndPoint = new LatLonPoint(destinationsBeen.get(destinationsBeen.size() - 1).getLat(), destinationsBeen.get(destinationsBeen.size() - 1).getLng());

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);


        fromAndTo.setPlateNumber(plate[1]);
        fromAndTo.setPlateProvince(plate[0]);
        // Markers are placed before the asynchronous search, so the start and end still show if
        // the search fails.
        setFromAndEndMarker(mStartPoint, mEndPoint);
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, routeType, passPoint, 3);
        // 设置车辆的轴数、高度、宽度、载重、重量
        query.setTruckAxis(2f);
        query.setTruckHeight(3.3f);
        query.setTruckWidth(2.3f);
        query.setTruckLoad(7.5f);
        query.setTruckWeight(7.5f);
        // 设置车辆的排放标准
        query.setTruckSize(3);
        //开始货车路径规划
        mRouteSearch.calculateTruckRouteAsyn(query);
    }

    //设置起点和终点的marker

    private void setFromAndEndMarker(LatLonPoint start, LatLonPoint end) {
        Marker sm = aMap.addMarker(new MarkerOptions()
                .position(MyUtils.convertToLatLng(start))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start)));
        // Both markers are kept in markers so that the next search can remove them.
        sm.setClickable(false);
        Marker em = aMap.addMarker(new MarkerOptions()
                .position(MyUtils.convertToLatLng(end))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end)));
        em.setClickable(false);
        markers.add(sm);
        markers.add(em);

    }

    private void setPassMarker(List<LatLonPoint> latLonPoints) {
        for (LatLonPoint latLonPoint : latLonPoints) {

            Marker pm = aMap.addMarker(new MarkerOptions()
                    .position(MyUtils.convertToLatLng(latLonPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_pass)));
            pm.setClickable(false);
            markers.add(pm);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView has to receive onCreate with the saved state, and the lifecycle methods
        // below forward to it in the same way.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Location restarts on resume and stops on pause. Because every fix requests the order,
        // returning to the screen reloads the details.
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void beforeDestroy() {
        super.beforeDestroy();
        mapView.onDestroy();
        // Both the map and the location client are released when the screen is destroyed.
        mlocationClient.onDestroy();
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int errorCode) {
        // 1000 is AMap's success code. Any other code, or a result with no paths, leaves the map
        // as it was.
        if (errorCode == 1000) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths() != null && truckRouteRestult.getPaths().size() > 0) {
                truckRouteResult = truckRouteRestult;
                // Only the first suggested path is drawn.
                TruckPath truckPath = truckRouteResult.getPaths().get(0);
                if (truckPath == null) {
                    return;
                }
                //绘制路径
                // The route of the previous search is taken off first.
                if (truckRouteColorfulOverLay != null) {
                    truckRouteColorfulOverLay.removeFromMap();
                }
                truckRouteColorfulOverLay = new TruckRouteColorfulOverLay(this, aMap, truckPath, truckRouteResult.getStartPos(), truckRouteResult.getTargetPos(), null);
                truckRouteColorfulOverLay.removeFromMap();
                //启用彩色路线
                truckRouteColorfulOverLay.setIsColorfulline(true);
                truckRouteColorfulOverLay.addToMap();
                //缩放地图，使所有 Marker 处于可视区域
                truckRouteColorfulOverLay.zoomToSpan();
            }
        }
    }

    @Override
    public void onSuccess(OrderDetailBean orderDetailBean) {
        // A non-null bean fills the screen; a null bean shows the error image instead.
        if (orderDetailBean != null) {
            loadingView.success();
            initOrderBean(orderDetailBean);
            // The route and the stop list are built only when the order has destinations;
            // countBeen was filled from the bean on the line above.
            if (countBeen.getDestinations() != null) {
                searchRouteResult(1, countBeen.getDestinations());
                AddressRecycleAdapter adapter = new AddressRecycleAdapter();
                adapter.setCanClick(false);
                adapter.setData(countBeen.getDestinations());
                recyclerView.setAdapter(adapter);
            }
            tv_contact_value.setText(MyUtils.getRealValue(countBeen.getLinkman()) + "(" + MyUtils.getRealValue(countBeen.getPhone()) + ")");
            tv_accept_value.setText(MyUtils.getRealValue(countBeen.getConsignee()) + "(" + MyUtils.getRealValue(countBeen.getConsigneephone()) + ")");
            String urgencyLabel = "";
            // Only urgency values 1 and 2 get a label; any other value leaves urgencyLabel empty.
            switch (countBeen.getUrgency()) {
                case 1:
                    urgencyLabel = "(预约)";
                    break;
                case 2:
                    urgencyLabel = "(紧急)";
                    break;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // The extras are joined with "|", so ["A","B","C"] becomes "A|B|C". An empty list
            // gives "", which shows the no-requirements text.
            for (String value : countBeen.getExtras()) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(value);
                } else {
                    stringBuilder.append("|");
                    stringBuilder.append(value);
                }
            }
            String extras = stringBuilder.toString();
            String remark = countBeen.getCustomerRemark();
            // A null remark is treated as empty and shown as "~".
            if (remark == null) {
                remark = "";
            }
            tv_ask_value.setText(extras.length() == 0 ? "货主无额外要求" : extras);
            tv_mark_value.setText(remark.length() == 0 ? "~" : remark);
            // Appending "" turns the numeric timestamp into the string that stampToTime takes.
            tv_use_value.setText(MyTimeUtils.stampToTime(countBeen.getTime() + "") + "  " + urgencyLabel);
            tv_model_value.setText(MyUtils.getRealValue(countBeen.getCarType()));
            tv_order_num.setText("订单编号:" + countBeen.getNumber());
            tv_commit_time.setText("发布时间:" + MyTimeUtils.stampToTime(countBeen.getCreateTime() + ""));
            tv_count_value.setText("￥" + MyUtils.getRealNumberValue(countBeen.getFutureAmount() + ""));
            // These numbers are what callContact and callAccept dial.
            sendNum = countBeen.getPhone();
            acceptNum = countBeen.getConsigneephone();
            // Only type 2 orders show the more menu, which holds the service call.
            if (countBeen.getType() == 2) {
                rlt_more.setVisibility(View.VISIBLE);
            } else {
                rlt_more.setVisibility(View.GONE);
            }
        } else {
            loadingView.keepImage("哦豁,技术故障暂时无法查看~", false, R.mipmap.icon_no_order, (int) getResources().getDimension(R.dimen.order_logo_w),
                    (int) getResources().getDimension(R.dimen.order_logo_h));
        }

    }

    @Override
    public void onFail(String msg) {
        // On failure the model's message replaces the loading view.
        loadingView.empty(msg, true);
    }

    @Override
    public void onAcceptOrderSuccess() {
        // Orders with waypoints (more than two destinations) go to UnionSheetActivity. The others
        // go to GoDeliveryActivity. Without the order's stops, as before its details have loaded,
        // the accepted order is left to the main screen's list.
        if (countBeen.getDestinations() == null) {
            finish();
            return;
        }
        // For example, three stops (start, one waypoint and end) go to UnionSheetActivity, while
        // two stops go to GoDeliveryActivity.
        if (countBeen.getDestinations().size() > 2) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("order", countBeen);
            //修改状态继续任务
            countBeen.setStatus(2);
            openActivity(UnionSheetActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("order", countBeen);
            //修改状态继续任务
            countBeen.setStatus(2);
            openActivity(GoDeliveryActivity.class, bundle);
        }

        // The detail screen closes on both paths, so going back skips the accepted order.
        finish();
    }

    @Override
    public void onGetEnterpriseSuccess(EnterpriseBean enterpriseBean) {
        // A null result keeps the empty serviceNum, so the service entry shows its toast.
        if (enterpriseBean != null) {
            serviceNum = enterpriseBean.getServicePhone();
        }
    }

    private void initOrderBean(OrderDetailBean bean) {
        countBeen.setOrderId(bean.getId());
        // Status starts at 1 here and is raised to 2 in onAcceptOrderSuccess. The type comes from
        // the intent, not from the bean.
        countBeen.setStatus(1);
        countBeen.setTime(bean.getUseTime());
        countBeen.setUrgency(bean.getUrgency());
        countBeen.setPhone(bean.getPhone());
        countBeen.setLinkman(bean.getLinkman());
        countBeen.setCustomerRemark(bean.getCustomerRemark());
        countBeen.setExtras(bean.getExtras());
        countBeen.setType(type);
        countBeen.setCreateTime(bean.getCreateTime());
        countBeen.setNumber(bean.getNumber());
        countBeen.setFutureAmount(bean.getFutureAmount());
        countBeen.setCarType(bean.getCarType());
        countBeen.setDestinations(bean.getDestinations());
        countBeen.setConsignee(bean.getConsignee());
        countBeen.setConsigneephone(bean.getConsigneephone());
    }

    @Override
    public void onAcceptOrderFail(String msg) {
        MyUtils.showToast(this, msg);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // An error code of 0 means the fix succeeded.
            if (aMapLocation.getErrorCode() == 0) {
                lat = aMapLocation.getLatitude();//获取纬度
                lng = aMapLocation.getLongitude();
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
                // The order is requested with the driver's position on every successful fix.
                orderDetailActivityModel.getData(this, id, lat, lng);
            } else {
                // A failed fix replaces the loading view with a retry message, and onReload
                // handles the retry.
                loadingView.empty("定位失败，请检\n查应用权限或网络后重试", true);
            }

        }
    }

    @Override
    public void onReload() {
        // The service data is requested again on every reload.
        orderDetailActivityModel.getService(GetOrderDetailActivity.this);
        // Reload reuses the last coordinates. While no fix has succeeded (lat 0, as in
        // clickLocation), location starts again and its fix requests the order.
        if (lat != 0) {
            orderDetailActivityModel.getData(this, id, lat, lng);
        } else {
            mlocationClient.startLocation();
        }
    }
}
