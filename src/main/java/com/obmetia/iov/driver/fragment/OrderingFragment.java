/*
 * Shows the driver's orders for one status, page by page, and runs the upload of a receipt photo
 * for one order row. The adapter calls back here for a tap, a delete, an upload or an agency
 * payment, and OrderingFragmentModel answers through the OrderingInterface callbacks. Loading
 * starts at page 1 in onResume and onReload, PageView asks for later pages through loadData, and
 * getDataSuccess either replaces or extends the adapter's list. An upload goes uploadPicture, then
 * the picker, then onActivityResult, upLoadPicture, upLoadSuccess and imgToOrder, and it ends in
 * confirmSuccess or confirmFail.
 */
package com.obmetia.iov.driver.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.activity.OrderDetailActivity;
import com.obmetia.iov.driver.activity.ReceivablesActivity;
import com.obmetia.iov.driver.adapter.OrderRecycleAdapter;
import com.obmetia.iov.driver.bean.OrdersBean;
import com.obmetia.iov.driver.model.OrderingFragmentModel;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.view.PageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class OrderingFragment extends BaseFragment implements OrderRecycleAdapter.OrderInterface, SwipyRefreshLayout.OnRefreshListener, LoadingView.OnBtnClickListener, PageView.PageViewInterface, OrderingFragmentModel.OrderingInterface {
    //初始状态
    private static final String ARG_PARAM1 = "statue";
    /**
     * Status given to newInstance and read back in onCreate. It goes to the adapter, to every
     * getData call and to deleteOrder.
     */
    private int statue;
    @BindView(R.id.pageView)
    PageView pageView;  //refreshLayout和recycleView

    OrderRecycleAdapter orderRecycleAdapter;
    private OrderingFragmentModel orderingFragmentModel;
    /**
     * 是否正在上传回执
     */
    private boolean isUploadind = false;
    /**
     * 照片集合
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 选择的照片路径
     */
    private String choosePath;
    /**
     * Server-side path of the uploaded receipt, parsed from the upload reply in upLoadSuccess and
     * passed to imgToOrder.
     */
    private String path;
    /**
     * 上传进度显示控件
     */
    private TextView tvCurrent;
    /**
     * tvCurrent and currentId are assigned on every uploadPicture call, before the busy check.
     * upLoading, upLoadSuccess and imgToOrder read them.
     */
    private String currentId;

    public OrderingFragment() {
        // Required empty public constructor
    }

    /**
     * 传入参数，转带参数启动
     *
     * @param statue
     * @return
     */
    public static OrderingFragment newInstance(int statue) {
        // The status is kept in the arguments Bundle, which Android restores when it re-creates
        // the fragment, so onCreate reads it back from there.
        OrderingFragment fragment = new OrderingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, statue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, statue keeps its default of 0.
        if (getArguments() != null) {
            statue = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so changes made on the detail or collection
        // screens show up on return. It relies on init having created the model first.
        pageView.setLoadCurrentPage(1);
        orderingFragmentModel.getData(getContext(), statue, pageView);
    }

    @Override
    View initRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ordering, container, false);
    }

    @Override
    void init() {
        // The model must exist before onResume, which calls getData on it.
        orderingFragmentModel = new OrderingFragmentModel(this);
        orderRecycleAdapter = new OrderRecycleAdapter(statue, this);
        pageView.refreshLayout.setOnRefreshListener(this);
        pageView.setPageViewInterface(this);
        pageView.setBottomInterface(orderRecycleAdapter);
        pageView.setReLoadBtnListener(this);
        // Runs once, on the first pre-draw: it turns on the refresh spinner and removes itself.
        // Returning false cancels the drawing of that one frame.
        pageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        pageView.setRefreshing(true);   //显示刷新框
                        pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
        pageView.setRecyclerViewAdapter(MyViewUtils.getLinearLayoutManager(getContext()), orderRecycleAdapter);
    }


    /**
     * 点击列表跳转到详情
     *
     * @param orderId
     */
    @Override
    public void clickItem(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        openActivity(getActivity(), OrderDetailActivity.class, bundle);
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    @Override
    public void deleteOrder(String orderId) {
        delete(orderId);
    }

    /**
     * 上传回执
     *
     * @param id
     */
    @Override
    public void uploadPicture(String id, TextView textView) {
        this.tvCurrent = textView;
        this.currentId = id;
        // Only one receipt upload may run at a time. The flag is set in onActivityResult and
        // cleared in upLoadSuccess, upLoadFail, confirmSuccess and confirmFail.
        if (isUploadind) {
            MyUtils.showToast(getContext(), "正在上传回单,请稍后操作");
        } else {
            orderingFragmentModel.SelectPicture(getActivity(), 1);
        }
    }

    /**
     * 跳转代收款页面
     *
     * @param orderNum
     * @param aggencyAmount
     * @param id
     */
    @Override
    public void goToAgenc(String orderNum, float aggencyAmount, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", orderNum);
        bundle.putString("agencyAmount", aggencyAmount + "");
        // The amount travels as text, so 12.5f arrives as "12.5".
        bundle.putString("orderId", id + "");
        openActivity(getActivity(), ReceivablesActivity.class, bundle);
    }

    /**
     * 弹出删除提示
     *
     * @param orderId
     */
    public void delete(String orderId) {
        orderingFragmentModel.showDialogTips(getContext(), orderId);
    }

    @Override
    public void getDataSuccess(OrdersBean ordersBean) {
        // A null result returns before loadSuccess, so the PageView keeps whatever state it had.
        if (ordersBean == null) {
            return;
        }
        pageView.loadSuccess();
        pageView.setTotalPage(ordersBean.getTotal(), ordersBean.getSize());
        // Emptiness is tested before the page number, so an empty result shows the empty view on
        // any page. Otherwise page 1 replaces the list (resume, reload) and page 3, for example,
        // is appended to it.
        if (ordersBean.getRecords().size() == 0) {  //空页面
            pageView.loadEmpty("暂无相关订单~", false,
                    R.mipmap.icon_no_order,
                    (int) getResources().getDimension(R.dimen.order_logo_w),
                    (int) getResources().getDimension(R.dimen.order_logo_h)
            );
        } else if (ordersBean.getCurrent() == 1) { //更新
            orderRecycleAdapter.updateList(ordersBean.getRecords());
        } else if (ordersBean.getCurrent() > 1) {
            orderRecycleAdapter.loadData(ordersBean.getRecords());
        }
    }

    @Override
    public void getDataFail(String message) {
        pageView.loadFail(message, true);
    }

    @Override
    public void onReload() {
        pageView.setLoadCurrentPage(1);
        orderingFragmentModel.getData(getContext(), statue, pageView);
    }

    @Override
    public void loadData(int page) {
        // The page argument is not used here; the model gets the PageView, the same as in the
        // other loads.
        orderingFragmentModel.getData(getContext(), statue, pageView);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Both pull directions are handed to PageView.refreshData.
        pageView.refreshData(direction);
    }

    public void onActivityResult(Intent data) {
        // Only the first picked item is used, and its compressed path is the one uploaded. An
        // empty pick leaves the flag false, so a new upload can start.
        selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList.size() > 0) {
            choosePath = selectList.get(0).getCompressPath();
            isUploadind = true;
            orderingFragmentModel.upLoadPicture(choosePath);
        }
    }

    /**
     * 上传成功
     *
     * @param responseBody
     */
    @Override
    @SuppressLint("CheckResult")
    public void upLoadSuccess(ResponseBody responseBody) {
        isUploadind = false;
        try {
            // The reply is read as a JSON object, and its "data" member is taken as the stored
            // picture path. An IOException while reading the body goes to upLoadFail with a fixed
            // message.
            String str = responseBody.string().trim();
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonObject object = (JsonObject) parser.parse(str);
            path = object.get("data").getAsString();
            MyUtils.logInformation("path:" + path);
            // The text change is posted to the Android main thread through a one-item Flowable.
            Flowable.just("上传成功!")
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
                tvCurrent.setText("上传成功");
            });
            // Links the uploaded picture to the order of the tapped row. The outcome comes back
            // through confirmSuccess or confirmFail.
            orderingFragmentModel.imgToOrder(getContext(), path, currentId);
        } catch (IOException e) {
            e.printStackTrace();
            upLoadFail("上传失败");
        }
    }

    /**
     * 上传失败
     *
     * @param message
     */
    @Override
    public void upLoadFail(String message) {
        isUploadind = false;
        MyUtils.showToast(getContext(), message);
    }

    /**
     * 上传进度
     *
     * @param progress
     */
    @Override
    @SuppressLint("CheckResult")
    public void upLoading(int progress) {
        // Each progress value is posted to the main thread: 42 shows as "42%" on the row's text.
        Flowable.just("progress!")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            tvCurrent.setText(progress + "%");
        });
    }

    /**
     * 点击确定删除订单按钮
     *
     * @param orderId
     */
    @Override
    public void sureDelete(String orderId) {
        // Called after the user confirms the dialog opened by delete. The model gets the PageView
        // and status along with the order id.
        orderingFragmentModel.deleteOrder(getContext(), orderId, pageView, statue);
    }

    /**
     * 确认回单成功
     */
    @Override
    public void confirmSuccess() {
        MyUtils.showToast(getContext(), "上传成功!");
        isUploadind = false;
    }

    /**
     * 确认回单失败
     *
     * @param message
     */
    @Override
    public void confirmFail(String message) {
        isUploadind = false;
        MyUtils.showToast(getContext(), message);
    }
}
