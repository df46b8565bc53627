/*
 * Runs the driver's home screen: a drawer menu showing the stored user, a toolbar message icon,
 * order counters and an order list in a PageView. init creates MainActivityModel first because
 * setNavClick and initPager both call it, and it runs setNavClick before initPager because only
 * setNavClick assigns img_head. The model fetches data and answers through onSuccess, onFail,
 * setHead and setPlate. AMap location updates feed the model's position and, whenever orderId is
 * set, an upload for that order. EventBus events set orderId or close the screen, and
 * beforeDestroy releases the model, the location client and the EventBus registration.
 */
package com.obmetia.iov.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.MainRecycleAdapter;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.bean.EventBusOutLogin;
import com.obmetia.iov.driver.bean.EventOrderId;
import com.obmetia.iov.driver.model.MainActivityModel;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.view.PageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：主界面
 */
public class MainActivity extends BaseActivity implements AMapLocationListener, MainActivityModel.MainInterface,
        MainRecycleAdapter.MainRecycleInterface, SwipyRefreshLayout.OnRefreshListener, LoadingView.OnBtnClickListener,
        PageView.PageViewInterface {

    @BindView(R.id.myDrawer)
    DrawerLayout myDrawer;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.nav)
    LinearLayout navigationView;
    @BindView(R.id.pageView)
    PageView pageView;

    /**
     * Created in code by addMiddleTab, not bound from the layout; onSuccess swaps its icon by the
     * message flag, so addMiddleTab must run before any result arrives.
     */
    private ImageView img_msg;
    @BindView(R.id.rlt_main)
    RelativeLayout rlt_main;
    @BindView(R.id.tv_today_num)
    TextView tv_today_num;
    @BindView(R.id.tv_history_num)
    TextView tv_history_num;
    @BindView(R.id.tv_history_money_num)
    TextView tv_history_money_num;
    /**
     * Looked up inside the drawer by setNavClick and null until then, which onResume checks
     * through tv_name.
     */
    TextView tv_name, tv_phone;
    ImageView img_head;

    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created in initLocation; getPermission, onRefresh and beforeDestroy all reach it and check
     * for null where it may not exist yet.
     */
    public AMapLocationClient mlocationClient;
    /**
     * Order whose position onLocationChanged uploads; set by setSendingId or an EventOrderId
     * event, and no upload happens while it is null or empty.
     */
    private String orderId;
    private MainRecycleAdapter mainRecycleAdapter;
    private MainActivityModel mainModel;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground but unregistering happens only in
        // beforeDestroy, so the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void init() {
        getPermission();
        // The model must exist before setNavClick and initPager run, since both call it.
        mainModel = new MainActivityModel(this, this);
        //创建ActionBarDrawerToggle的对象,负责监听DrawerLayout的状态
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                myDrawer, toolBar, R.string.open, R.string.close);
        toggle.syncState();//同步状态
        myDrawer.addDrawerListener(toggle);//注册监听器

        // addMiddleTab must come before any data result because onSuccess sets img_msg, and
        // setNavClick must come before initPager because initPager loads the head image into
        // img_head, which setNavClick finds.
        addMiddleTab();
        setNavClick();
        initLocation();
        initPager();

    }

    private void initPager() {
        pageView.setPageViewInterface(this);
        pageView.setReLoadBtnListener(this);
        pageView.refreshLayout.setOnRefreshListener(this);
        mainModel.checkUpdate(this);//检测新版本

        // User slot 4 is used as the head image address: when blank the model fetches the user and
        // answers through setHead, otherwise the stored value is loaded directly without a
        // request.
        if (SharedPreferencesUtils.getUser(this)[4] == null || SharedPreferencesUtils.getUser(this)[4].length() == 0) {
            mainModel.getUser(this);
        } else {
            MyViewUtils.loadHead(SharedPreferencesUtils.getUser(this)[4], img_head, this);
        }
        // Slot 5 is filled through getPlate, whose answer setPlate stores with changePlate; an
        // already stored value is only logged.
        if (SharedPreferencesUtils.getUser(this)[5] == null || SharedPreferencesUtils.getUser(this)[5].length() == 0) {
            mainModel.getPlate(this);
        } else {
            MyUtils.logInformation("劳资的车牌:" + SharedPreferencesUtils.getUser(this)[5]);
        }
    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        // The grant result is not inspected; location is restarted whether or not the permissions
        // were given.
        rxPermissions
                .request(
                       Manifest.permission.WRITE_EXTERNAL_STORAGE,
                       Manifest.permission.ACCESS_COARSE_LOCATION,
                       Manifest.permission.REQUEST_INSTALL_PACKAGES,
                       Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // The client is created by initLocation after this request is made, so a
                    // result delivered before then finds it null and skips, and initLocation
                    // starts location itself.
                    if (mlocationClient != null){
                        mlocationClient.startLocation();
                    }
                });

    }

    /**
     * Sets up high-accuracy AMap positioning that reports to onLocationChanged every 1000 * 60 =
     * 60000 ms, one minute.
     */
    private void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔
        mLocationOption.setInterval(1000 * 60);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // Started here as well because a permission result from getPermission may have arrived
        // before this client existed.
        mlocationClient.startLocation();
    }

    /**
     * 功能：添加消息框
     */
    public void addMiddleTab() {
        img_msg = new ImageView(this);
        // Starts with the no-message icon until the first successful result decides which icon to
        // show; tapping it opens MessageActivity.
        img_msg.setBackgroundResource(R.mipmap.icon_no_msg);
        img_msg.setOnClickListener(v -> openActivity(MessageActivity.class));
        //设置布局的参数
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams((int) getResources().getDimension(R.dimen.msg_width),
                (int) getResources().getDimension(R.dimen.msg_height));
        // Pins the icon to the right end of the toolbar, centred vertically, with size and margin
        // taken from dimension resources.
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.msg_margin);
        toolBar.addView(img_msg, layoutParams);

        ViewGroup.LayoutParams navLayoutParams = navigationView.getLayoutParams();
        // The drawer panel takes four fifths of the screen width, for example 1080 px gives 1080 *
        // 4 / 5 = 864 px; integer division drops any remainder.
        navLayoutParams.width = (MyViewUtils.getSystemWidth(getWindowManager()) * 4) / 5;
        navigationView.setLayoutParams(navLayoutParams);
    }


    /**
     * 功能情况：菜单点击事件
     */
    private void setNavClick() {
        tv_name = navigationView.findViewById(R.id.tv_name);
        tv_phone = navigationView.findViewById(R.id.tv_phone);
        img_head = navigationView.findViewById(R.id.img_head);
        // User slot 0 is shown as the name and slot 1 as the phone; updateUserInfo rewrites the
        // same slots on resume.
        tv_name.setText(SharedPreferencesUtils.getUser(this)[0]);
        tv_phone.setText(SharedPreferencesUtils.getUser(this)[1]);

        //个人信息
        RelativeLayout relativeLayout = navigationView.findViewById(R.id.rlt_diver);
        relativeLayout.setOnClickListener(v -> openActivity(EditPersonActivity.class));

        //历史订单
        relativeLayout = navigationView.findViewById(R.id.rlt_order);
        relativeLayout.setOnClickListener(v -> openActivity(MyOrderActivity.class));

        //包裹信息
        relativeLayout = navigationView.findViewById(R.id.rlt_package);
        relativeLayout.setOnClickListener(v -> openActivity(PackageActivity.class));

        //车辆信息
        relativeLayout = navigationView.findViewById(R.id.rlt_car);
        relativeLayout.setOnClickListener(v -> openActivity(MyCarActivity.class));

        //设置
        relativeLayout = navigationView.findViewById(R.id.rlt_set);
        relativeLayout.setOnClickListener(v -> openActivity(SetActivity.class));

        // First data request of the screen; its result returns through onSuccess or onFail.
        mainModel.getData(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only once a fix has reached the model and only while key slot 0 is non-empty,
        // so the first resume normally adds no request to the one made in setNavClick.
        if (mainModel != null && mainModel.hasLocation()) {
            if (SharedPreferencesUtils.getKey(this)[0] != null && SharedPreferencesUtils.getKey(this)[0].length() > 0) {
                mainModel.getData(this);
            }
        }
        // Guards against a resume before setNavClick has found the drawer views.
        if (tv_name != null) {
            if (SharedPreferencesUtils.getKey(this)[0] != null && SharedPreferencesUtils.getKey(this)[0].length() > 0) {
                updateUserInfo();
            }
        }
    }

    private void updateUserInfo() {
        tv_name.setText(SharedPreferencesUtils.getUser(this)[0]);
        tv_phone.setText(SharedPreferencesUtils.getUser(this)[1]);
        MyViewUtils.loadHead(SharedPreferencesUtils.getUser(this)[4], img_head, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.img_receipt)
    void receipt() {
        openActivity(ReceiptActivity.class);
    }

    /**
     * 功能：item点击处理逻辑
     */
    @Override
    public void openDetail(int id, int type, int status, CountBean.OrdersBean bean) {
        // Cast to ArrayList because putParcelableArrayListExtra needs that type; only the confirm
        // case uses the list.
        ArrayList<DestinationsBean> list = (ArrayList<DestinationsBean>) bean.getDestinations();
        // Status picks the next screen; values outside 1 to 5 open nothing.
        switch (status) {
            case 1://待接单状态
                Bundle bundle = new Bundle();
                // The detail screen gets only the item id as a string plus the order type, not the
                // whole order.
                bundle.putString("id", id + "");
                bundle.putInt("type", type);
                openActivity(GetOrderDetailActivity.class, bundle);
                break;
            case 2:
            case 3:
            case 4://待配送、配送中、待接货
                // For example three destinations open UnionSheetActivity and two open
                // GoDeliveryActivity; both receive the whole order as a Parcelable.
                if (bean.getDestinations().size() > 2) {//大于2段就是联仓单，否则是配送单
                    Bundle orderBundle = new Bundle();
                    orderBundle.putParcelable("order", bean);
                    openActivity(UnionSheetActivity.class, orderBundle);
                } else {
                    Bundle orderBundle = new Bundle();
                    orderBundle.putParcelable("order", bean);
                    openActivity(GoDeliveryActivity.class, orderBundle);
                }
                break;
            case 5://待确认单子
                Bundle confirmExtras = new Bundle();
                // The order id is sent twice, under "id" and "orderId", and the amounts are
                // narrowed to float for the bundle.
                confirmExtras.putString("id", bean.getOrderId() + "");
                confirmExtras.putString("orderNum", bean.getNumber() + "");
                confirmExtras.putFloat("total", (float) bean.getTotalAmount());
                confirmExtras.putFloat("operator", (float) bean.getOperatorAmount());
                confirmExtras.putBoolean("agency", bean.isAgency());
                confirmExtras.putBoolean("agencyPay", bean.isAgencyPay());
                confirmExtras.putFloat("agencyAmount", bean.getAgencyAmount());
                confirmExtras.putString("orderId", bean.getOrderId() + "");

                // An Intent is built by hand so the destination list can travel as a parcelable
                // list extra beside the bundle.
                Intent intent = new Intent(this, FirmOrderActivity.class);
                intent.putParcelableArrayListExtra("list", list);
                intent.putExtras(confirmExtras);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setSendingId(String id) {
        // Called from the adapter; sets the order that later location fixes are uploaded to.
        this.orderId = id;
    }

    @Override
    public void onReload() {
        // errorMsg is set only by onFail on the authorization failure; the relabelled button then
        // sends the driver to login, clears stored preferences and closes this screen, while any
        // other failure just re-requests data.
        if (errorMsg.equals("授权失败")) {
            openActivity(LoginActivity.class);
            SharedPreferencesUtils.deleteSharedPreferences(this);
            finish();
        } else {
            mainModel.getData(this);
        }
    }

    @Override
    public void loadData(int currentPage) {

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (mainModel.hasLocation()) {//如果定位成功就请求数据，否则不请求，并且进行一次定位
            mainModel.getData(this);
        } else {
            mlocationClient.startLocation();
        }
    }

    /**
     * 功能：接口请求成功
     */
    @Override
    public void onSuccess(CountBean bean) {
        // pageView is nulled by the binding's unbind, so a response arriving after that is
        // dropped.
        if (pageView == null) return;
        pageView.loadSuccess();
        // The whole order list arrives in one response, so paging is fixed at a single page.
        pageView.setTotalPage(1, 1);

        if (bean != null) {
            tv_today_num.setText(bean.getToday() + "");
            tv_history_num.setText(bean.getTotal() + "");
            tv_history_money_num.setText(bean.getAmount() + "");
            // The adapter is created and attached once, on the first successful result; later
            // results only replace its data.
            if (mainRecycleAdapter == null) {
                mainRecycleAdapter = new MainRecycleAdapter(this);
                pageView.setRecyclerViewAdapter(MyViewUtils.getLinearLayoutManager(this), mainRecycleAdapter);
            }

            if(bean.isMsgflag()){
                img_msg.setBackgroundResource(R.mipmap.icon_has_msg);
            }else {
                img_msg.setBackgroundResource(R.mipmap.icon_no_msg);
            }

            mainRecycleAdapter.setData(bean);

            // With no orders the empty view takes over and its button is relabelled to refresh
            // orders, while the counters above still show the new numbers.
            if (bean.getOrders().size() == 0) {
                pageView.loadingView.mLoadDataBtn.setText("刷新订单");
                pageView.loadEmpty("您暂无可配送订单~\n点击下方按钮可接新订单", true,
                        R.mipmap.icon_no_order,
                        (int) getResources().getDimension(R.dimen.order_logo_w),
                        (int) getResources().getDimension(R.dimen.order_logo_h));
            }
        } else {
            // A null body is shown as a failure with a retry button.
            pageView.loadFail("数据有误,请稍后再试", true);
        }
    }

    /**
     * Holds the authorization-failure message once seen; onReload compares against it to choose
     * between a new login and a retry.
     */
    String errorMsg = "";

    /**
     * 功能：接口请求失败
     */
    @Override
    public void onFail(String msg) {
        if (pageView == null) return;
        // Stops the pull-to-refresh spinner on the next draw pass instead of now; the listener
        // removes itself so it fires once, and returning false cancels that one frame.
        pageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                pageView.setRefreshing(false);
                pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        // Only the authorization failure is remembered and relabels the button for a new login;
        // every failure shows its message with a reload button.
        if (msg.equals("授权失败")) {
            errorMsg = msg;
            pageView.loadingView.mLoadDataBtn.setText("重新登陆");
            pageView.loadFail(msg, true);
        } else {
            pageView.loadFail(msg, true);
        }

    }

    @Override
    public void setHead(String url) {
        MyViewUtils.loadHead(url, img_head, this);
    }

    @Override
    public void setPlate(String plate) {
        // Stores the plate fetched through getPlate, so the next start finds slot 5 filled and
        // skips the request.
        SharedPreferencesUtils.changePlate(plate, this);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks a usable fix; failed fixes are ignored and the last position
            // stays in the model.
            if (aMapLocation.getErrorCode() == 0) {
                mainModel.setLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), this);
                //上传位置信息到指定订单
                if (orderId != null && orderId.length() > 0) {
                    // postLocation takes longitude before latitude, the reverse of setLocation
                    // above.
                    mainModel.postLocation(orderId, aMapLocation.getLongitude(), aMapLocation.getLatitude(), this);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusOutLogin event) {
        // Any screen posting EventBusOutLogin closes this one.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOrderId eventOrderId) {
        // Switches the upload target to the order announced by another screen, replacing any id
        // set through setSendingId.
        orderId = eventOrderId.getOrderId();
    }

    @Override
    public void beforeDestroy() {
        super.beforeDestroy();

        // mainModel is still null if init never ran, hence the check.
        if (mainModel != null) {
            mainModel.dispose();
        }
        // Location runs on while the screen is stopped, for the position upload, and ends here.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
