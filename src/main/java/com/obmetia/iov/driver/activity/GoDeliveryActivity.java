/*
 * Shows the driver's next stop for one accepted order on a map and moves that order through
 * pickup, departure and delivery. init reads the order from the intent and takes one of two paths.
 * More than two destinations means a multi-stop order, handled per destination at the passed
 * position; otherwise it is a two-point order driven by the order status. A location fix starts a
 * truck route search, whose result draws the route and sets the mileage. The slider and start
 * button call GoDeliveryActivityModel, which answers through goStarSuccess, startDeliverSuccess,
 * endSuccess or fail; these update the shared status, address id and views, and post EventBus
 * events for order lists elsewhere.
 */
package com.obmetia.iov.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.bean.EventBusUpdateAddress;
import com.obmetia.iov.driver.bean.EventOrderId;
import com.obmetia.iov.driver.model.GoDeliveryActivityModel;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyTimeUtils;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.utils.TruckRouteColorfulOverLay;
import com.obmetia.iov.driver.view.MarqueeTextView;
import com.obmetia.iov.driver.view.SlideRightViewDragHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the model's result callbacks, the location listener, the truck route listener and the
 * navigation page callback, so all four kinds of asynchronous result come back to this activity
 * and share its fields.
 */
public class GoDeliveryActivity extends BaseActivity
        implements GoDeliveryActivityModel.GoDeliveryInterface, AMapLocationListener, RouteSearch.OnTruckRouteSearchListener, INaviInfoCallback {
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.rlt_slide)
    RelativeLayout rlt_slide;
    @BindView(R.id.rlt_master)
    RelativeLayout rlt_master;
    @BindView(R.id.slidView)
    SlideRightViewDragHelper dragHelper;
    @BindView(R.id.tv_location)
    MarqueeTextView tv_location;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_need)
    TextView tv_need;
    @BindView(R.id.tv_client_address)
    TextView tv_client_address;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.img_start)
    ImageView img_start;
    private String startAddress; //起点名字
    private String endAddress; //终点名字
    private String startDistance; // 起点距离
    private String endDistance; // 终点距离
    private String needs = ""; //所有额外需求
    private String say; // 货主说
    private String id; // orderId
    /**
     * Id of the destination that the next model call acts on. initUnion or initNormalOrder sets
     * it, and each successful step replaces it. It stays null for a two-point order whose status
     * is outside 1 to 4.
     */
    private String addressId;
    /**
     * For a two-point order this is the order status, with 1 to 4 handled. For a multi-stop order
     * it is the status of the destination at addressPosition. On a two-point order, goStarSuccess
     * moves it to 3 and startDeliverSuccess to 4.
     */
    private int statue; // 订单状态
    private CountBean.OrdersBean countBeen; //传递过来的数据
    /**
     * Index into the destination list. It is 0 when the intent carries no position, which on a
     * multi-stop order selects the pickup point.
     */
    private int addressPosition; //联程单进来的时候
    private GoDeliveryActivityModel goDeliveryActivityModel;
    private String name; // 货主名字
    private String phone; // 货主电话
    private RouteSearch mRouteSearch;/**路线搜索**/
    private AMap aMap; /**高德地图**/
    /**
     * lat and lng stay 0.0 until onLocationChanged gets a successful fix. The model calls,
     * navigation and route search all read them.
     */
    private double lat; /**当前纬度**/
    private double lng;/**当前经度**/
    private MyLocationStyle myLocationStyle;
    private TruckRouteRestult truckRouteResult;
    private TruckRouteColorfulOverLay routeOverlay;
    /**
     * Holds the start and end markers of the latest route search, so setfromandtoMarker can take
     * them off the map before adding new ones.
     */
    private List<Marker> markers = new ArrayList<>();
    /**定位**/
    public AMapLocationClient mlocationClient;/**定位对象**/
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Index 0 holds the first character of the stored plate and index 1 the rest; both are handed
     * to the truck route query.
     */
    private String[] plate = new String[2]; /**车牌号**/
    /**
     * Area name of the latest fix, used as the start label on the navigation page; it is empty
     * before any fix.
     */
    String myLocation = ""; // 当前位置名称

    @Override
    public void onStart() {
        super.onStart();
        // The guard matters because onStart runs again each time the activity comes back to the
        // foreground, and greenrobot EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_go_delivery);
    }


    @Override
    public void init() {
        tv_tittle.setText("已接单");
        // Splits entry 5 of the stored user data: for example "A12345" gives "A" and "12345". An
        // empty entry there makes substring(0, 1) throw.
        plate[0] = SharedPreferencesUtils.getUser(this)[5].substring(0, 1);
        plate[1] = SharedPreferencesUtils.getUser(this)[5].substring(1, SharedPreferencesUtils.getUser(this)[5].length());
        Intent intent = getIntent();
        // The order parcelable is required; every later step reads countBeen, so a missing extra
        // fails on the next line.
        countBeen = intent.getParcelableExtra("order");
        id = countBeen.getOrderId() + "";
        addressPosition = intent.getIntExtra("position", 0); // 联程单进来会传过来 如果不是传过来0
        // 如果是联程单 使用另一个处理方法
        if (countBeen.getDestinations().size() > 2) {
            statue = countBeen.getDestinations().get(addressPosition).getStatus();
            initUnion();
        } else {
            statue = countBeen.getStatus();
            initNormalOrder();
        }
        phone = countBeen.getPhone();
        // Joins the extras with "|": ["a", "b"] gives "a|b", and no extras give "", which the need
        // label shows as the no-requirement text. A separator is only added once the builder holds
        // something, so ["", "b"] gives "b".
        StringBuilder builder = new StringBuilder();
        for (String s : countBeen.getExtras()) {
            if (builder.length() == 0) {
                builder.append(s);
            } else {
                builder.append("|");
                builder.append(s);
            }
        }
        needs = builder.toString();
        say = countBeen.getCustomerRemark();
        // A null remark becomes "", so the length test below can show "~" in its place.
        if (say == null)
            say = "";
        name = countBeen.getLinkman();
        phone = countBeen.getPhone();
        tv_name.setText(name); // 名字
        tv_need.setText(needs.length() == 0 ? "货主无额外要求" : "额外要求:" + needs); // 需求
        tv_client_address.setText(startAddress); // 地址
        tv_mark.setText("货主想说:" + (say.length() == 0 ? "~" : say)); // 描述

        // Created before the slider listener can fire or any button can be tapped, since both call
        // into it.
        goDeliveryActivityModel = new GoDeliveryActivityModel(this);

        // Runs when the slider is released. The slide area is hidden first and shown again by the
        // matching success callback or by fail. The action follows the current status. toEnd takes
        // mileage from the latest route result, which is 0 if none has come back yet.
        dragHelper.setOnReleasedListener(() -> {
            rlt_slide.setVisibility(View.INVISIBLE);
            // 先判断是不是联程
            if (countBeen.getDestinations().size() > 2) {
                // 联程
                switch (countBeen.getDestinations().get(addressPosition).getStatus()) {
                    case 1:// 取货
                        // On a multi-stop order a pickup call is only made from the first
                        // destination; elsewhere, status 1 shows the start button rather than the
                        // slider.
                        if (addressPosition == 0) {
                            goDeliveryActivityModel.arriveStar(addressId, this, lat, lng);
                        }
                        break;
                    case 2:// 送货
                        goDeliveryActivityModel.toEnd(addressId, this, lat, lng, mileage);
                        break;
                }
            } else { // 两个网点
                // Two-point orders: statuses 1 and 2 report arrival at pickup, and 3 and 4 report
                // arrival at the destination. statue may have been moved forward by the success
                // callbacks since init.
                switch (statue) {
                    case 1:
                    case 2: // 取货
                        goDeliveryActivityModel.arriveStar(addressId, this, lat, lng);
                        break;
                    case 3:
                    case 4: // 送货
                        goDeliveryActivityModel.toEnd(addressId, this, lat, lng,mileage);
                        break;
                }
            }
        });
        initMap(); // 初始化地图
    }

    /**
     * 联程单处理
     */
    private void initUnion() {
        // The label and distance for pickup always come from destination 0, while addressId comes
        // from the selected position, so only at position 0 do they describe the same point.
        startAddress = countBeen.getDestinations().get(0).getShortName(); // 起点地址
        startDistance = countBeen.getDestinations().get(0).getDistance() + ""; // 起点距离
        addressId = countBeen.getDestinations().get(addressPosition).getId() + "";
        if (addressPosition == 0) { // 联程单进来 而且id为0
            tv_location.setText(startAddress); // 地址
            tv_distance.setText("约" + startDistance + "km");
            tv_tips.setText("向右滑动到达发货地");
            tv_tittle.setText("出发到发货地");
            img_start.setBackgroundResource(R.mipmap.icon_start); // 地址图标
            btn_start.setVisibility(View.GONE);
            dragHelper.setVisibility(View.VISIBLE);
        } else {
            // Later stops set only endAddress and endDistance. Status 1 waits for the start
            // button, status 2 shows the slider, and any other status leaves the title, tips and
            // controls as inflated.
            endAddress = countBeen.getDestinations().get(addressPosition).getShortName();// 终点地址
            endDistance = countBeen.getDestinations().get(addressPosition).getDistance() + ""; // 终点距离
            tv_location.setText(endAddress);
            tv_distance.setText("约" + endDistance + "km");
            img_start.setBackgroundResource(R.mipmap.icon_end); // 地址图标
            switch (countBeen.getDestinations().get(addressPosition).getStatus()) {
                case 1:
                    tv_tittle.setText("出发到配送点");
                    btn_start.setVisibility(View.VISIBLE);
                    dragHelper.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_tittle.setText("配送中");
                    img_start.setBackgroundResource(R.mipmap.icon_end); // 地址图标
                    dragHelper.setVisibility(View.VISIBLE);
                    btn_start.setVisibility(View.GONE);
                    tv_tips.setText("向右滑动到目的地");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 正常单处理
     */
    private void initNormalOrder() {
        // Two-point setup. Only statuses 1 to 4 set addressId and the views; 1 is handled as 2, as
        // the slider's release does. Any other status leaves addressId null and the layout as
        // inflated.
        startAddress = countBeen.getDestinations().get(0).getShortName(); // 起点地址
        startDistance = countBeen.getDestinations().get(0).getDistance() + ""; // 起点距离
        // Index 1 is read unconditionally, so this path needs exactly two destinations; a shorter
        // list throws here.
        endAddress = countBeen.getDestinations().get(1).getShortName(); // 终点地址
        endDistance = countBeen.getDestinations().get(1).getDistance() + ""; // 终点距离
        switch (statue) {
            case 1:
            case 2: // 出发到发货地
                tv_location.setText(startAddress); // 地址
                tv_distance.setText("约" + countBeen.getDestinations().get(0).getDistance() + "km");
                tv_tips.setText("向右滑动到达发货地");
                tv_tittle.setText("出发到发货地");
                addressId = countBeen.getDestinations().get(0).getId() + ""; // 取货的网点id
                img_start.setBackgroundResource(R.mipmap.icon_start); // 地址图标
                btn_start.setVisibility(View.GONE);
                dragHelper.setVisibility(View.VISIBLE);
                break;
            case 3: // 出发到配送点
                tv_location.setText(endAddress); // 地址
                tv_tittle.setText("出发到配送点");
                addressId = countBeen.getDestinations().get(1).getId() + ""; // 终点网点
                tv_distance.setText("约" + countBeen.getDestinations().get(1).getDistance() + "km");
                img_start.setBackgroundResource(R.mipmap.icon_end); // 地址图标
                btn_start.setVisibility(View.VISIBLE);
                dragHelper.setVisibility(View.GONE);
                break;
            case 4: // 配送中 到达终点
                tv_location.setText(endAddress); // 地址
                tv_tittle.setText("配送中");
                // With at most two destinations the last index is 1, so this picks the same point
                // as status 3.
                addressId = countBeen.getDestinations().get(countBeen.getDestinations().size() - 1).getId() + "";
                tv_distance.setText("约" + countBeen.getDestinations().get(1).getDistance() + "km");
                img_start.setBackgroundResource(R.mipmap.icon_end); // 地址图标
                dragHelper.setVisibility(View.VISIBLE);
                btn_start.setVisibility(View.GONE);
                tv_tips.setText("向右滑动到目的地");
                break;
            default:
                break;
        }
    }

    /**
     * 关闭
     */
    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    /**
     * 出发按钮的点击
     */
    @OnClick(R.id.btn_start)
    void btn_start() {
        // The slide area is hidden until the server answers: startDeliverSuccess shows it with the
        // slider, fail shows it again with the start button.
        rlt_slide.setVisibility(View.INVISIBLE);
        goDeliveryActivityModel.startDeliver(addressId, this, lat, lng);
    }


    private void showCallPopu() {
        // Builds a dialog with one row for the shipper and one for the consignee. Each row dials
        // its own number only when it is non-empty, and shows a toast otherwise. Touching outside
        // the dialog closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_call, null);
        TextView tv_send = view.findViewById(R.id.tv_send);
        TextView tv_accept = view.findViewById(R.id.tv_accept);
        tv_send.setText("呼叫发货人:(" + MyUtils.getRealValue(countBeen.getLinkman()) + ")");
        tv_accept.setText("呼叫收货人:(" + MyUtils.getRealValue(countBeen.getConsignee()) + ")");
        tv_send.setOnClickListener(v -> {
            // 给发货人打电话
            if (countBeen.getPhone() != null && countBeen.getPhone().length() > 0)
                call(countBeen.getPhone());
            else
                MyUtils.showToast(this, "无法联系发货人");
        });
        tv_accept.setOnClickListener(v -> {
            if (countBeen.getConsigneephone() != null && countBeen.getConsigneephone().length() > 0)
                call(countBeen.getConsigneephone());
            else
                MyUtils.showToast(this, "无法联系收货人");
        });
        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used right after super.onCreate, so the view binding must already have
        // happened inside it. The map view needs this call to create its own state from the saved
        // bundle.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView does not follow the activity lifecycle by itself, so resume, pause, save and
        // destroy are each forwarded from the matching activity method.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 导航
     */
    @OnClick(R.id.rlt_nvi)
    void nvi() {
        // Navigation starts from the last fix, so before any fix the start is 0,0 with an empty
        // label.
        LatLng startll = new LatLng(lat, lng);
        // For a two-point order with a status other than 1 to 4, endll stays null and name stays
        // "".
        LatLng endll = null;
        String name = "";
        // A multi-stop order always navigates to the destination at addressPosition, whatever its
        // status.
        if (countBeen.getDestinations().size() > 2) {
            endll = new LatLng(countBeen.getDestinations().get(addressPosition).getLat(), countBeen.getDestinations().get(addressPosition).getLng());
            name = countBeen.getDestinations().get(addressPosition).getShortName();
        } else {
            switch (statue) {
                case 1:
                case 2:
                    // 出发到发货地
                    endll = new LatLng(countBeen.getDestinations().get(0).getLat(), countBeen.getDestinations().get(0).getLng());
                    name = countBeen.getDestinations().get(0).getShortName();
                    break;
                case 3:
                    // 终点
                    endll = new LatLng(countBeen.getDestinations().get(1).getLat(), countBeen.getDestinations().get(1).getLng());
                    name = countBeen.getDestinations().get(1).getShortName();
                    break;
                case 4:
                    // 终点
                    endll = new LatLng(countBeen.getDestinations().get(1).getLat(), countBeen.getDestinations().get(1).getLng());
                    name = countBeen.getDestinations().get(1).getShortName();
                    break;
            }
        }
        // The vehicle values are fixed here and do not come from the order or the user data.
        AMapCarInfo mCarInfo = new AMapCarInfo();
        mCarInfo.setCarType("1");
        mCarInfo.setVehicleSize(String.valueOf(3));
        mCarInfo.setVehicleLoad(String.valueOf(7.5f));
        mCarInfo.setVehicleWeight(String.valueOf(7.5f));
        mCarInfo.setVehicleWidth(String.valueOf(7.5F));
        mCarInfo.setVehicleLength(String.valueOf(6));// 车长
        mCarInfo.setVehicleHeight(String.valueOf(3.3));// 车高
        mCarInfo.setVehicleAxis(String.valueOf(2));
        mCarInfo.setRestriction(true);
        Poi start = new Poi(myLocation, startll, "");
        Poi end = new Poi(name, endll, "");

        // No via points are given. The page opens on route planning and reports back through the
        // INaviInfoCallback methods below, most of which only log or do nothing.
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);
        params.setUseInnerVoice(true);
        params.setCarInfo(mCarInfo);

        // 调用路线规划页面
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
    }

    /**
     * 呼叫
     */
    @OnClick(R.id.rlt_phone)
    void call() {
        showCallPopu();
    }


    @SuppressLint("CheckResult")
    private void call(String phone) {
        // A one-item stream carries the tap through lifecycle binding, a one-second throttle and
        // the CALL_PHONE permission request before dialling. The emitted permission result is not
        // read. ACTION_DIAL opens the dialer with the number filled in; for example "123" becomes
        // "tel:123".
        Observable.create(emitter -> emitter.onNext(""))
                .compose(RxSchedulers.lifecycle(this))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(rxPermissions.ensureEach(Manifest.permission.CALL_PHONE))
                .subscribe(permission -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
    }


    /**
     * Route length in kilometres, set by onTruckRouteSearched; it is 0 until a route arrives and
     * is passed to toEnd.
     */
    double mileage; // 里程数

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void beforeDestroy() {
        super.beforeDestroy();
        mapView.onDestroy();
        // mlocationClient is created in initLocation, so this relies on init having run.
        // Unregistering here pairs with the registration in onStart.
        mlocationClient.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The map is fetched once; later calls reuse the same AMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NAVI);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // The route search reports to onTruckRouteSearched. It has to exist before the first
        // location fix, because that fix starts a search.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setOnTruckRouteSearchListener(this);
        setLocationMap();// 初始化定位
    }

    /**
     * 设置初始化定位
     */
    private void setLocationMap() {
        myLocationStyle = new MyLocationStyle();
        // Alpha 0 hides both the border and the fill of the accuracy circle, so only the car icon
        // marks the position.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.interval(20000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        initLocation(); // 初始化定位
    }

    /**
     * 设置定位
     */
    private void initLocation() {
        // The listener is attached before startLocation so that the first result reaches
        // onLocationChanged. The client is kept in a field so beforeDestroy can release it.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(20000);
        // Once-location is set, so the route search and camera move in onLocationChanged follow
        // the result of this request.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 给我们计算路线的
     */
    public void searchRouteResult(int routeType, List<DestinationsBean> list) {
        // A single destination leaves nothing to route to. The start point is always the latest
        // fix, not the first destination.
        if (list.size() <= 1) // 只有一个没必要算
            return;
        LatLonPoint mStartPoint = new LatLonPoint(lat, lng);
        LatLonPoint mEndPoint = null;
        // A list longer than two only gets an end point when the order itself is multi-stop. Both
        // callers pass the order's own list, so the two size tests agree.
        if (list.size() > 2) {
            // 联程单多处理
            if (countBeen.getDestinations().size() > 2) {
                mStartPoint = new LatLonPoint(lat, lng); //实时位置
                mEndPoint = new LatLonPoint(list.get(addressPosition).getLat(), list.get(addressPosition).getLng());
            }
        } else { // 非联程单处理
            // Statuses 1 and 2 target the pickup point; 3 and 4 target the last destination.
            // Other statuses leave mEndPoint null.
            switch (statue) {
                case 1:
                case 2:
                    // 出发到发货地
                    mEndPoint = new LatLonPoint(list.get(0).getLat(), list.get(0).getLng());
                    break;
                case 3:
                    mEndPoint = new LatLonPoint(list.get(list.size() - 1).getLat(), list.get(list.size() - 1).getLng());
                    break;
                case 4:
                    mEndPoint = new LatLonPoint(list.get(list.size() - 1).getLat(), list.get(list.size() - 1).getLng());
                    break;
            }
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Province and number come from the plate split in init, for example "A" and "12345".
        fromAndTo.setPlateNumber(plate[1]);// 车牌号
        fromAndTo.setPlateProvince(plate[0]);// 车牌省份
        // Each search replaces the previous pair of markers.
        setfromandtoMarker(mStartPoint, mEndPoint);
        // Truck dimensions are fixed. The query runs asynchronously and its result arrives in
        // onTruckRouteSearched.
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, routeType, null,
                3);
        query.setTruckAxis(6);
        query.setTruckHeight(3.9f);
        query.setTruckWidth(3.0f);
        query.setTruckLoad(45f);
        query.setTruckWeight(7.5f);
        mRouteSearch.calculateTruckRouteAsyn(query);// 异步路径规划卡车模式查询
    }

    /**
     * 设置起点跟终点的marker
     *
     * @param mStartPoint
     * @param mEndPoint
     */
    private void setfromandtoMarker(LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        // Removing the old markers from the map before clearing the list keeps exactly two markers
        // shown: the start icon first, then the end icon.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        markers.add(aMap.addMarker(new MarkerOptions().position(MyUtils.convertToLatLng(mStartPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(MyUtils.convertToLatLng(mEndPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end))));
    }

    /**
     * 发送数据刷新订单列表
     */
    private void updateAddress(List<DestinationsBean> list, float totalAmount, float operateAmount, boolean is_agency, float agencyAmount) {
        // Packs the stop list and amounts into one event for subscribers elsewhere. goStarSuccess
        // and startDeliverSuccess pass zeros and false, while endSuccess passes the amounts it
        // received.
        EventBusUpdateAddress updateAddress = new EventBusUpdateAddress();
        updateAddress.setDestinationsBeanList(list);
        updateAddress.setTotal(totalAmount);
        updateAddress.setOperator(operateAmount);
        updateAddress.setAgency(is_agency);
        updateAddress.setAgencyAmount(agencyAmount);
        EventBus.getDefault().post(updateAddress);
    }

    /**
     * 发送数据刷新订单列表
     */
    private void setSendOrderId() {
        // The order id is sent as a string; for example 42 becomes "42".
        EventOrderId eventOrderId = new EventOrderId();
        eventOrderId.setOrderId(countBeen.getOrderId() + "");
        EventBus.getDefault().post(eventOrderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<DestinationsBean> list) {

    }

    /**
     * 到达发货地成功
     */
    @Override
    public void goStarSuccess(List<DestinationsBean> list) {
        // Pickup is confirmed. Status 3 is the state that initNormalOrder shows with the start
        // button.
        statue = 3;
        // A multi-stop order posts the new list and finishes. The view updates below still run on
        // the finishing activity.
        if (countBeen.getDestinations().size() > 2) { // 联程
            updateAddress(list, 0, 0, false, 0); // 刷新当前订单地址
            addressId = countBeen.getDestinations().get(addressPosition).getId() + "";
            finish(); // 联程单 销毁当前节点
        } else {
            // On a two-point order the next call targets the destination. endAddress and
            // endDistance were already filled by initNormalOrder.
            addressId = countBeen.getDestinations().get(1).getId() + ""; // 终点网点
        }
        tv_tittle.setText("出发到配送点");
        tv_location.setText(endAddress); // 地址
        tv_distance.setText("约" + endDistance + "km");
        img_start.setBackgroundResource(R.mipmap.icon_end); // 地址图标
        rlt_slide.setVisibility(View.VISIBLE);
        btn_start.setVisibility(View.VISIBLE);
        dragHelper.setVisibility(View.GONE);
    }

    /**
     * 出发成功 进入配送中
     */
    @Override
    public void startDeliverSuccess(List<DestinationsBean> list) {
        // Multi-stop: the list from the server replaces the order's list, so addressId is read
        // from the new list at the same position.
        if (countBeen.getDestinations().size() > 2) { // 联程
            countBeen.setDestinations(list);
            updateAddress(list, 0, 0, false, 0);
            addressId = countBeen.getDestinations().get(addressPosition).getId() + "";
        } else {
            // Two-point: status 4 makes the route search target the last destination and redraws
            // the route from the current fix.
            statue = 4;
            searchRouteResult(1, countBeen.getDestinations()); // 正常单在这个时候才画出路线
            addressId = countBeen.getDestinations().get(1).getId() + "";
        }
        // Posted on both paths, after the state change.
        setSendOrderId(); // 发送订单id 刷新订单
        tv_tittle.setText("配送中");
        tv_tips.setText("向右滑动到目的地");
        rlt_slide.setVisibility(View.VISIBLE);
        btn_start.setVisibility(View.GONE);
        dragHelper.setVisibility(View.VISIBLE);

    }

    /**
     * 到达目的地成功
     */
    @Override
    public void endSuccess(List<DestinationsBean> list, float totalAmount, float operateAmount, boolean agencyOption, float agencyAmount, String msg) {
        // Multi-stop: the amounts go out by event and the activity closes. Two-point: the amounts
        // and the list go to FirmOrderActivity. The cast below needs the model to hand over an
        // ArrayList, or it throws.
        if (countBeen.getDestinations().size() > 2) { // 联程
            updateAddress(list, totalAmount, operateAmount, agencyOption, agencyAmount);
            finish();
        } else {
            Bundle msgs = new Bundle();
            msgs.putString("id", countBeen.getOrderId() + "");
            msgs.putString("orderNum", countBeen.getNumber() + "");
            msgs.putFloat("total", totalAmount); // 总额
            msgs.putFloat("operator", operateAmount);
            msgs.putBoolean("agency", agencyOption); // 代收款开关
            msgs.putFloat("agencyAmount", agencyAmount); // 代收款金额
            // The order id is stored under both "id" and "orderId".
            msgs.putString("orderId", countBeen.getOrderId() + "");
            Intent intent = new Intent(this, FirmOrderActivity.class);
            intent.putParcelableArrayListExtra("list", (ArrayList<DestinationsBean>) list);
            intent.putExtras(msgs);
            startActivity(intent);

            finish();
        }
        // Runs after finish on both paths and only restores the slide area of the closing view.
        rlt_slide.setVisibility(View.VISIBLE);
    }

    /**
     * 如果是出现异常的话结束走下一个流程
     * 主要是不想卡住滑条
     *
     * @param msg
     */
    @Override
    public void fail(String msg) {
        // Neither the button's nor the slider's visibility was changed before the request, so
        // showing the slide area brings back whichever one was visible. The server message is
        // shown as a toast.
        rlt_slide.setVisibility(View.VISIBLE);
        MyUtils.showToast(this, msg);
    }


    /**
     * 当位置变化的时候
     * 给地图发送新的状态信息
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a non-null result with error code 0 is used; any other result leaves lat, lng and
        // the route as they were.
        if (aMapLocation != null) {
            // 判断是否成功定位:
            if (aMapLocation.getErrorCode() == 0) {
                lat = aMapLocation.getLatitude();
                lng = aMapLocation.getLongitude();
                // lat and lng are stored first because searchRouteResult reads them for the start
                // point.
                searchRouteResult(1, countBeen.getDestinations()); // 因为要在地图上面画路线所以需要定位成功了再去画 不然出发点会跟定位不一致
                myLocation = aMapLocation.getAoiName(); // 当前位置名称
                LatLng latLng = new LatLng(lat, lng);
                aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }
    }

    /**
     * 计算的结果回传到这个函数
     *
     * @param truckRouteRestult
     * @param errorCode
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int errorCode) {
        // Only error code 1000 with at least one path is drawn; any other result keeps the
        // previous route and distance label.
        if (errorCode == 1000) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths() != null) {
                if (truckRouteRestult.getPaths().size() > 0) {
                    this.truckRouteResult = truckRouteRestult;
                    TruckPath path = this.truckRouteResult.getPaths().get(0);
                    // The first path is used. For example, a distance of 12345 becomes 12.345,
                    // which is shown as "全程约12.345公里" and kept as mileage.
                    mileage = path.getDistance() / 1000;
                    tv_distance.setText("全程约" + path.getDistance() / 1000 + "公里" + "  耗时" + MyTimeUtils.getUseTime(path.getDuration()));
                    if (path == null) {
                        return;
                    }
                    // The route of the previous search is taken off first.
                    if (routeOverlay != null) {
                        routeOverlay.removeFromMap();
                    }
                    // The overlay is built from the search result's own start and target
                    // positions, then zooms the map to fit the route.
                    routeOverlay = new TruckRouteColorfulOverLay(this, aMap, path, this.truckRouteResult.getStartPos(),
                            this.truckRouteResult.getTargetPos(), null);
                    routeOverlay.removeFromMap();
                    routeOverlay.setIsColorfulline(true);
                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpan();
                }
            }
        }
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String text) {
        // Spoken guidance text from the navigation page is only logged.
        MyUtils.logInformation(text);
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean isEmulator) {

    }

    @Override
    public void onStartNavi(int type) {
        // The navigation type is only logged, as a string.
        MyUtils.logInformation(type + "");
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // Route calculation success and failure on the navigation page are only logged.
        MyUtils.logInformation("计算成功");
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        MyUtils.logInformation("计算失败");
    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int type) {

    }

    @Override
    public void onExitPage(int type) {

    }

    @Override
    public void onStrategyChanged(int strategy) {

    }

    @Override
    public View getCustomNaviBottomView() {
        // Returning null supplies no custom bottom view; the method below does the same for the
        // main navigation view.
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int index) {

    }
}
