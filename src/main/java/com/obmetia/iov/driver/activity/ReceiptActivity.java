/*
 * Runs the order-taking screen: a paged list of orders, ten per page, that follows the driver's
 * location. An AMap client delivers a fix every 30 seconds, and each good fix resets the list to
 * page 1 and reloads it through ReceiptActivityModel. The model reports back through onSuccess and
 * onFail, which update the PageView. Accepting an order from the adapter plays a dot animation
 * toward the back icon and sends the accept request at the same time. A successful accept reloads
 * page 1.
 */
package com.obmetia.iov.driver.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.ReceiptRecycleAdapter;
import com.obmetia.iov.driver.bean.ReceiptBean;
import com.obmetia.iov.driver.model.ReceiptActivityModel;
import com.obmetia.iov.driver.utils.BezierTypeEvaluator;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.view.PageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class ReceiptActivity extends BaseActivity implements
        ReceiptRecycleAdapter.ReceiptRecycleInterface,
        AMapLocationListener,
        SwipyRefreshLayout.OnRefreshListener,
        LoadingView.OnBtnClickListener,
        PageView.PageViewInterface,
        ReceiptActivityModel.ReceiptActivityModelInterface {

    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.btn_right)
    Button btn_right;
    @BindView(R.id.pageView)
    PageView pageView;
    @BindView(R.id.ln_main)
    LinearLayout ln_main;
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * Created in initLocation(); the lifecycle methods null-check it before using it.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    ReceiptRecycleAdapter receiptRecycleAdapter;
    ReceiptActivityModel receiptActivityModel;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receipt);
    }

    @Override
    public void init() {
        tv_tittle.setText("接单中");
        btn_right.setTextColor(getResources().getColor(R.color.textGray));
        btn_right.setText("刷新");
        pageView.setPageViewInterface(this);
        pageView.setReLoadBtnListener(this);
        pageView.refreshLayout.setOnRefreshListener(this);
        // Waits until the view is about to draw before turning on the refresh indicator. The
        // listener removes itself so this runs once. Returning false cancels that one draw pass.
        pageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        pageView.setRefreshing(true);
                        pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
        receiptRecycleAdapter = new ReceiptRecycleAdapter(this);
        receiptActivityModel = new ReceiptActivityModel(this);
        // Seeds the model with coordinates 0,0, the current page and a page size of 10 before the
        // first real fix arrives in onLocationChanged.
        receiptActivityModel.setLocation(0,0,this,pageView.currentPage,10);
        initLocation();
    }

    /**
     * Sets up high-accuracy location updates every 30000 ms (30 s). Each result goes to
     * onLocationChanged.
     */
    private void initLocation() {
        /**初始化定位 */
        mlocationClient = new AMapLocationClient(this);
        /**初始化定位参数 */
        mLocationOption = new AMapLocationClientOption();
        /**设置定位监听 */
        mlocationClient.setLocationListener(this);
        /**设置为高精度定位模式 */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**设置定位间隔,单位毫秒*/
        mLocationOption.setInterval(30000);
        /**设置定位参数 */
        mlocationClient.setLocationOption(mLocationOption);
        /**启动定位 */
        mlocationClient.startLocation();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Location updates start again whenever the screen comes back, with a fix right away.
        if (mlocationClient != null) mlocationClient.startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here means no location updates, and so no list reloads, while the screen is
        // hidden; onResume starts them again.
        if (mlocationClient != null) mlocationClient.stopLocation();
    }

    @Override
    public void beforeDestroy() {
        super.beforeDestroy();
        // Releases the location client for good once the screen is being destroyed.
        if (mlocationClient != null) mlocationClient.onDestroy();
    }

    /**
     * The refresh button: it shows the indicator, resets the pager to page 1 and fetches page 1
     * with whatever location the model holds.
     */
    @OnClick(R.id.btn_right)
    void update() {
        pageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        pageView.setRefreshing(true);
                        pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
        pageView.setLoadCurrentPage(1);
        receiptActivityModel.getData(this,1,10);
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }


    @Override
    public void add(View view, final int position,final String orderId) {
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        int[] listLocation = new int[2];

        view.getLocationInWindow(startLocation);
        img_back.getLocationInWindow(endLocation);
        pageView.recyclerView.getLocationInWindow(listLocation);

        PointF startF = new PointF();
        PointF endF = new PointF();
        PointF controlF = new PointF();
        // The dot starts at the horizontal middle of the screen, at the tapped row's height. It
        // ends at the center x and the top of the back icon. The control point takes the end's x
        // and the start's y. For example, a 1080 px wide screen, a row at y 900 and a 48 px icon
        // at (20, 60) give a start of (540, 900), an end of (44, 60) and a control point of (44,
        // 900).
        startF.x = MyViewUtils.getSystemWidth(getWindowManager()) / 2;
        startF.y = startLocation[1];
        endF.x = endLocation[0] + img_back.getWidth() / 2;
        endF.y = endLocation[1];
        controlF.x = endF.x;
        controlF.y = startF.y;

        final ImageView imageView = new ImageView(this);
        // The dot is added to ln_main just for the animation and removed from it in
        // onAnimationEnd.
        ln_main.addView(imageView);
        imageView.setImageResource(R.drawable.shape_orange_point);
        imageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.msg_margin);
        imageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.msg_margin);
        imageView.setVisibility(View.VISIBLE);
        imageView.setX(startF.x);
        imageView.setY(startF.y);

        MyUtils.logInformation("end:" + endF.x + "," + endF.y);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controlF), startF, endF);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ln_main.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Moves the dot to each point the Bezier evaluator produces along the path.
        valueAnimator.addUpdateListener(animation -> {
            PointF pointF = (PointF) animation.getAnimatedValue();
            imageView.setX(pointF.x);
            imageView.setY(pointF.y);
            MyUtils.logInformation("viewF:" + pointF.x + "," + pointF.y);
        });
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(img_back, "scaleX", 0.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(img_back, "scaleY", 0.7f, 1f);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        // The path animation plays first, and then the back icon grows from 0.7 to full size on
        // both axes. setDuration applies 800 ms to every child animation, so the whole sequence
        // takes about 1600 ms.
        set.play(scaleX).with(scaleY).after(valueAnimator);
        set.setDuration(800);
        set.start();
        pageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        pageView.setRefreshing(true);
                        pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
        // The request starts at once and does not wait for the animation. Its result arrives in
        // onAcceptOrderSuccess or onAcceptOrderFail.
        receiptActivityModel.acceptOrder(orderId,this);
    }

    @Override
    public void openDetail(int position, String orderId, int urgency) {
        Bundle bundle = new Bundle();
        // Concatenation turns a null orderId into the text "null" rather than a missing extra.
        bundle.putString("id", ""+orderId);
        bundle.putInt("type", urgency);
        openActivity(GetOrderDetailActivity.class, bundle);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only fixes with error code 0 are used; failed fixes are ignored without any message.
            // A good fix resets the list to page 1, so with a 30 s interval the list can jump back
            // to the top while the user is scrolling.
            if (aMapLocation.getErrorCode() == 0) {
                MyUtils.logInformation(aMapLocation.getLatitude() + "-!~!~!~!~!~" + aMapLocation.getLongitude());
                pageView.setLoadCurrentPage(1);
                receiptActivityModel.setLocation(aMapLocation.getLatitude(),aMapLocation.getLongitude(),this,pageView.currentPage,10);
            }
        }
    }

    @Override
    public void onReload() {
        // Without a stored location the reload asks for a new fix, and the list loads only once
        // onLocationChanged receives it.
        if (receiptActivityModel.hasLocation())receiptActivityModel.getData(this,pageView.currentPage,10);
        else mlocationClient.startLocation();
    }

    @Override
    public void loadData(int currentPage) {
        // The currentPage argument is not used; the page comes from pageView.currentPage.
        receiptActivityModel.getData(this,pageView.currentPage,10);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        pageView.refreshData(direction);
    }

    @Override
    public void onSuccess(ReceiptBean bean) {
        pageView.loadSuccess();
        // The page size of 10 must match the 10 used in each request so that the page count lines
        // up with the fetched pages.
        pageView.setTotalPage(bean.getTotal(),10);
        // Page 1 sets up the adapter, or shows the empty state when there are no records. Any
        // later page is handed to the adapter's update().
        if (bean.getCurrent() == 1) {
            if (bean.getRecords().size() == 0) {
                // The button text is set before loadEmpty so the empty state shows it as the retry
                // label.
                pageView.loadingView.mLoadDataBtn.setText("刷新订单");
                pageView.loadEmpty("暂无可接订单~", false, R.mipmap.icon_no_order, (int) getResources().getDimension(R.dimen.order_logo_w), (int) getResources().getDimension(R.dimen.order_logo_h));
            } else {
                pageView.setRecyclerViewAdapter(MyViewUtils.getLinearLayoutManager(this), receiptRecycleAdapter);
                receiptRecycleAdapter.setData(bean);
            }
        } else {
            receiptRecycleAdapter.update(bean);
        }
    }

    @Override
    public void onFail(String msg) {
        pageView.loadFail(msg,true);
    }

    @Override
    public void onAcceptOrderSuccess() {
        // Shows the indicator and reloads from page 1, the same steps as the refresh button, so
        // the accepted order's effect on the list is shown.
        pageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        pageView.setRefreshing(true);
                        pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
        pageView.setLoadCurrentPage(1);
        receiptActivityModel.getData(this,1,10);
    }

    @Override
    public void onAcceptOrderFail(String msg) {
        // A failed accept only shows the message and leaves the list as it was.
        MyUtils.showToast(this,msg);
    }
}
