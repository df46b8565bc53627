/*
 * Shows one order's details, loaded by the id from the intent. init sets up the list and a
 * LoadingView, then getData requests the detail. On success, setData fills in the addresses,
 * contact, use time, fees, extras, remarks, totals and the customer's star rating. On failure the
 * LoadingView shows the message, and its button calls onReload, which repeats the same request.
 * setData also stores the receipt path in path, which checkOrder reads to open a full-screen popup
 * with the receipt image.
 */
package com.obmetia.iov.driver.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.AddressRecycleAdapter;
import com.obmetia.iov.driver.bean.OrderDetailBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyTimeUtils;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.util.List;

public class OrderDetailActivity extends BaseActivity implements LoadingView.OnBtnClickListener {
    /**
     * Order id from the "id" intent extra; reused by onReload.
     */
    String id;
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.recyclerAddress)
    RecyclerView recyclerView;
    @BindView(R.id.tv_contact_value)
    TextView tv_contact_value;
    @BindView(R.id.tv_use_value)
    TextView tv_use_value;
    @BindView(R.id.tv_model_value)
    TextView tv_model_value;
    @BindView(R.id.tv_agency)
    TextView tv_agency;
    @BindView(R.id.tv_agency_value)
    TextView tv_agency_value;
    @BindView(R.id.tv_ask_value)
    TextView tv_ask_value;
    @BindView(R.id.tv_mark_value)
    TextView tv_mark_value;

    @BindView(R.id.tv_check_order)
    TextView tv_check_order;
    @BindView(R.id.tv_count_value)
    TextView tv_count_value;
    @BindView(R.id.tv_commit_time)
    TextView tv_commit_time;
    @BindView(R.id.tv_finish_time)
    TextView tv_finish_time;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.rlt_comment)
    RelativeLayout rlt_comment;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.top)
    RelativeLayout top;
    /**
     * The five star images in display order, used to show the comment score.
     */
    @BindViews({R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5})
    List<ImageView> imageViewList;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void init() {
        id = getIntent().getStringExtra("id");
        tv_tittle.setText("订单详情");
        recyclerView.setLayoutManager(MyViewUtils.getLinearLayoutManager(this));
        loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        loadingView.setOnBtnClickListener(this);
        // The loading state is shown before the request, so the content stays covered until
        // getData reports success or failure.
        loadingView.loading();
        getData(this, id, 0, 0);
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    public void getData(Context context, String orderId, double lng, double lat) {
        // Sends the order id, the first element of the stored key array and the coordinates, which
        // this class always passes as 0; results come back through BaseObserver's callbacks.
        RetrofitFactory.getInstance()
                .orderDetail(orderId, SharedPreferencesUtils.getKey(context)[0], lng, lat)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OrderDetailBean>(context) {
                    @Override
                    public void onSuccess(OrderDetailBean bean) {
                        // The loading view is cleared before the views are filled from the bean.
                        loadingView.success();
                        setData(bean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Server failures and errors are shown the same way, using the message
                        // passed to the observer.
                        loadingView.empty(msg, true);
                    }

                    @Override
                    public void onError(String msg) {
                        loadingView.empty(msg, true);
                    }
                });
    }

    private void setData(OrderDetailBean bean) {
        // The adapter is display-only here: clicking and distances are turned off before it is
        // attached.
        AddressRecycleAdapter adapter = new AddressRecycleAdapter(null, 0);
        adapter.setData(bean.getDestinations());
        adapter.setCanClick(false);
        adapter.setShowDistance(false);
        // The receipt path is saved for checkOrder; with no receipt the link becomes INVISIBLE,
        // which keeps its space in the layout, unlike GONE.
        path = bean.getReceipt();
        if (path == null || path.length() == 0)
            tv_check_order.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(adapter);
        tv_contact_value.setText(MyUtils.getRealValue(bean.getLinkman()) + "(" + MyUtils.getRealValue(bean.getPhone()) + ")");
        String timeTips = "";
        // Urgency 1 adds (预约) and 2 adds (紧急) after the use time; any other value adds nothing.
        switch (bean.getUrgency()) {
            case 1:
                timeTips = "(预约)";
                break;
            case 2:
                timeTips = "(紧急)";
                break;
        }
        // Timestamps are turned into strings before MyTimeUtils.stampToTime formats them.
        tv_use_value.setText(MyTimeUtils.stampToTime("" + bean.getUseTime()) + timeTips);
        tv_model_value.setText(MyUtils.getRealValue(bean.getCarType()));
        // The agency-payment label and amount appear only for agency-paid orders; otherwise both
        // are removed from the layout.
        if (bean.isAgencyPay()) {
            tv_agency.setVisibility(View.VISIBLE);
            tv_agency_value.setVisibility(View.VISIBLE);
            tv_agency_value.setText("" + bean.getAgencyAmount());
        } else {
            tv_agency.setVisibility(View.GONE);
            tv_agency_value.setVisibility(View.GONE);
        }
        // Extras are joined with "|" and no leading separator, so ["A", "B", "C"] gives "A|B|C";
        // an empty list leaves the builder empty, which selects the default text below. The list
        // is iterated directly, so it must be non-null.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : bean.getExtras()) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append("|").append(s);
            }
        }
        String extras = stringBuilder.toString();
        tv_ask_value.setText(extras.length() == 0 ? "货主无额外要求" : extras);
        // A null or empty remark falls back to the same default text used for an empty comment
        // remark.
        tv_mark_value.setText(bean.getCustomerRemark() == null || bean.getCustomerRemark().length() == 0 ? "货主很懒,什么都没说" : bean.getCustomerRemark());
        tv_order_num.setText("订单编号:" + MyUtils.getRealValue(bean.getNumber()));
        tv_commit_time.setText("发布时间:" + MyTimeUtils.stampToTime("" + bean.getCreateTime()));
        // A confirm time of 0 hides the finish-time row; its text is still set but not shown.
        if (bean.getConfirmTime() == 0)
            tv_finish_time.setVisibility(View.GONE);
        tv_finish_time.setText("完成时间:" + MyTimeUtils.stampToTime("" + bean.getConfirmTime()));
        // The total goes through MyUtils.getRealNumberValue as a string and gets the yuan sign in
        // front.
        tv_count_value.setText("￥" + MyUtils.getRealNumberValue("" + bean.getTotalAmount()));
        // With no comment, the whole rating block is removed.
        if (bean.getComment() == null) {
            rlt_comment.setVisibility(View.GONE);
        } else {
            rlt_comment.setVisibility(View.VISIBLE);
            String remark = bean.getComment().getCommentRemark();
            tv_comment.setText(remark == null || remark.length() == 0 ? "货主很懒,什么都没说" : remark);
            // A score of N lights the first N stars and leaves the rest unlit: for 3, images 0 to
            // 2 get icon_choose_star and 3 to 4 get icon_not_choose_star. A score outside 0 to 5
            // matches no case and leaves the stars as they were.
            switch (bean.getComment().getCommentPoint()) {
                case 0:
                    imageViewList.get(0).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(1).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(2).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(3).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(4).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    break;
                case 1:
                    imageViewList.get(0).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(1).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(2).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(3).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(4).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    break;
                case 2:
                    imageViewList.get(0).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(1).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(2).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(3).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(4).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    break;
                case 3:
                    imageViewList.get(0).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(1).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(2).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(3).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    imageViewList.get(4).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    break;
                case 4:
                    imageViewList.get(0).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(1).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(2).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(3).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(4).setBackgroundResource(R.mipmap.icon_not_choose_star);
                    break;
                case 5:
                    imageViewList.get(0).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(1).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(2).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(3).setBackgroundResource(R.mipmap.icon_choose_star);
                    imageViewList.get(4).setBackgroundResource(R.mipmap.icon_choose_star);
                    break;
            }
        }
    }

    /**
     * Receipt path from the last setData; it is null until data loads, so checkOrder does nothing
     * before then.
     */
    String path;

    @OnClick(R.id.tv_check_order)
    void checkOrder() {
        // Only a non-empty path opens the popup, made into a full address by putting
        // RetrofitFactory.imgUrl in front.
        if (path != null && path.length() > 0)
            showExample(top, RetrofitFactory.imgUrl + path);
    }

    /**
     * Builds a new full-screen popup on every call, with the image loaded by
     * MyViewUtils.initNormalImage and a close button that dismisses it.
     */
    public void showExample(View anchor, String path) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popu_example, null);
        ImageView img = popupView.findViewById(R.id.img_ex);
        TextView tv_name = popupView.findViewById(R.id.tv_name);
        ImageView img_close = popupView.findViewById(R.id.img_close);
        tv_name.setText("查看回单");
        MyViewUtils.initNormalImage(path, img, this, false);
        PopupWindow window = new PopupWindow();
        window.setContentView(popupView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, together with outside-touchable and focusable, lets taps outside
        // the content and the back key dismiss the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Shown as a drop-down from the anchor view, which checkOrder passes as the top bar.
        window.showAsDropDown(anchor);
        img_close.setOnClickListener(v -> window.dismiss());
    }

    @Override
    public void onReload() {
        getData(this, id, 0, 0);

    }
}
