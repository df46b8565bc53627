package com.obmetia.iov.driver.model;

import android.content.Context;

import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.bean.FinishAddressBean;
import com.obmetia.iov.driver.retrofit.BaseArrayObserver;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * Drives the delivery steps: arriving at the loading place, starting delivery and finishing. Each
 * request sends the order id, the first stored key and a position.
 */
public class GoDeliveryActivityModel {
    public interface GoDeliveryInterface {
        public void goStarSuccess(List<DestinationsBean> destinationsBeans);

        /**
         * Shared by every step, so the message alone does not tell which step failed.
         */
        public void fail(String message);

        public void startDeliverSuccess(List<DestinationsBean> destinationsBeans);

        public void endSuccess(List<DestinationsBean> destinationsBeans, float totalAmount, float operatorAmount,
                               boolean agency, float agencyAmount,
                               String orderNo);
    }

    private GoDeliveryInterface goDeliveryInterface;

    public GoDeliveryActivityModel(GoDeliveryInterface g) {
        this.goDeliveryInterface = g;
    }

    /**
     * 到达装货地
     *
     * @param orderId
     * @param context
     */
    public void arriveStar(String orderId, Context context, double ltude, double lgude) {
        // On success, the destination list from the server goes to goStarSuccess.
        RetrofitFactory.getInstance()
                .start(orderId, SharedPreferencesUtils.getKey(context)[0], ltude, lgude)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseArrayObserver<DestinationsBean>(context) {
                    @Override
                    public void onSuccess(List<DestinationsBean> list) {
                        goDeliveryInterface.goStarSuccess(list);
                    }

                    @Override
                    public void onFail(int c, String m) {
                        goDeliveryInterface.fail(m);
                    }

                    @Override
                    public void onError(String s) {
                        goDeliveryInterface.fail(s);
                    }
                });
    }

    /**
     * 开始送货
     *
     * @param orderId
     * @param context
     */
    public void startDeliver(String orderId, Context context, double ltude, double lgude) {
        // On success, the updated destination list goes to startDeliverSuccess.
        RetrofitFactory.getInstance()
                .startDeliver(orderId, SharedPreferencesUtils.getKey(context)[0], ltude, lgude)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseArrayObserver<DestinationsBean>(context) {
                    @Override
                    public void onSuccess(List<DestinationsBean> list) {
                        goDeliveryInterface.startDeliverSuccess(list);
                    }

                    @Override
                    public void onFail(int c, String m) {
                        goDeliveryInterface.fail(m);
                    }

                    @Override
                    public void onError(String s) {
                        goDeliveryInterface.fail(s);
                    }
                });
    }

    /**
     * mj is passed through to the end request unchanged.
     */
    public void toEnd(String id, Context context, double starLtude, double starLgtude, double mj) {
        RetrofitFactory.getInstance()
                .end(id, SharedPreferencesUtils.getKey(context)[0], starLtude, starLgtude, mj)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FinishAddressBean>(context) {
                    @Override
                    public void onSuccess(FinishAddressBean finishAddressBean) {
                        // The arguments must follow endSuccess's order. Three of them are floats,
                        // so swapping any two still compiles.
                        goDeliveryInterface.endSuccess(finishAddressBean.getDestinations(),
                                finishAddressBean.getTotalAmount(),
                                finishAddressBean.getOperatorAmount(), finishAddressBean.isAgency(),
                                finishAddressBean.getAgencyAmount(),
                                finishAddressBean.getOrderNo());  //跳转完成页面
                    }

                    @Override
                    public void onFail(int i, String m) {
                        goDeliveryInterface.fail(m);
                    }

                    @Override
                    public void onError(String s) {
                        goDeliveryInterface.fail(s);
                    }
                });
    }
}
