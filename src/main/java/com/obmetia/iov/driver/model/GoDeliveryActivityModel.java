/*
 * Reports each delivery step's server reply to GoDeliveryInterface. The arrive and start steps
 * return the updated destination list, and the end step also returns the amounts, the agency flag
 * and the order number. Every failure of any step, server-side or error, reaches the single fail
 * callback with its message only, so the receiver cannot tell which step failed.
 */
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
 * request sends the destination (address) id, the first stored key and a position.
 */
public class GoDeliveryActivityModel {
    public interface GoDeliveryInterface {
        /**
         * goStarSuccess comes from arriveStar, startDeliverSuccess from startDeliver and
         * endSuccess from toEnd. fail is shared by all three.
         */
        public void goStarSuccess(List<DestinationsBean> destinationsBeans);

        public void fail(String message);

        public void startDeliverSuccess(List<DestinationsBean> destinationsBeans);

        public void endSuccess(List<DestinationsBean> destinationsBeans, float totalAmount, float operatorAmount,
                               boolean agency, float agencyAmount,
                               String orderNo);
    }

    /**
     * Receives every result. It is set once in the constructor.
     */
    private GoDeliveryInterface goDeliveryInterface;

    public GoDeliveryActivityModel(GoDeliveryInterface goDeliveryInterface) {
        this.goDeliveryInterface = goDeliveryInterface;
    }

    /**
     * 到达装货地
     *
     * @param addressId
     * @param context
     */
    public void arriveStar(String addressId, Context context, double lat, double lng) {
        // The reply is a list of DestinationsBean, hence BaseArrayObserver, and it is passed on
        // unchanged.
        RetrofitFactory.getInstance()
                .start(addressId, SharedPreferencesUtils.getKey(context)[0], lat, lng)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseArrayObserver<DestinationsBean>(context) {
                    @Override
                    public void onSuccess(List<DestinationsBean> list) {
                        goDeliveryInterface.goStarSuccess(list);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        goDeliveryInterface.fail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        goDeliveryInterface.fail(msg);
                    }
                });
    }

    /**
     * 开始送货
     *
     * @param addressId
     * @param context
     */
    public void startDeliver(String addressId, Context context, double lat, double lng) {
        // Same request shape as arriveStar, but on the startDeliver endpoint.
        RetrofitFactory.getInstance()
                .startDeliver(addressId, SharedPreferencesUtils.getKey(context)[0], lat, lng)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseArrayObserver<DestinationsBean>(context) {
                    @Override
                    public void onSuccess(List<DestinationsBean> list) {
                        goDeliveryInterface.startDeliverSuccess(list);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        goDeliveryInterface.fail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        goDeliveryInterface.fail(msg);
                    }
                });
    }

    /**
     * mileage is passed through to the end request unchanged.
     */
    public void toEnd(String addressId, Context context, double lat, double lng, double mileage) {
        // Unlike the other two steps, the end request also sends mileage and is read as a single
        // FinishAddressBean.
        RetrofitFactory.getInstance()
                .end(addressId, SharedPreferencesUtils.getKey(context)[0], lat, lng, mileage)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FinishAddressBean>(context) {
                    @Override
                    public void onSuccess(FinishAddressBean finishAddressBean) {
                        // The bean is unpacked into separate arguments: the destinations, the
                        // total amount, the operator amount, whether there is an agency payment,
                        // its amount and the order number.
                        goDeliveryInterface.endSuccess(finishAddressBean.getDestinations(),
                                finishAddressBean.getTotalAmount(),
                                finishAddressBean.getOperatorAmount(), finishAddressBean.isAgency(),
                                finishAddressBean.getAgencyAmount(),
                                finishAddressBean.getOrderNo());  //跳转完成页面
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        goDeliveryInterface.fail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        goDeliveryInterface.fail(msg);
                    }
                });
    }
}
