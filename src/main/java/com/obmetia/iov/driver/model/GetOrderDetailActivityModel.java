/*
 * Loads an order's details, the enterprise data and the result of accepting an order from the
 * server, and reports each through OrderDetailActivityModelInterface. Every request sends the
 * first value stored by SharedPreferencesUtils.getKey and runs through RxSchedulers.compose.
 * Details and acceptance report success or a failure message. The enterprise request calls back
 * only on success.
 */
package com.obmetia.iov.driver.model;

import android.content.Context;

import com.obmetia.iov.driver.bean.EnterpriseBean;
import com.obmetia.iov.driver.bean.OrderDetailBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

public class GetOrderDetailActivityModel {
    /**
     * onSuccess and onFail belong to getData, onGetEnterpriseSuccess to getService, and the two
     * accept callbacks to acceptOrder.
     */
    public interface OrderDetailActivityModelInterface {
        public void onSuccess(OrderDetailBean orderDetailBean);

        public void onFail(String message);

        public void onGetEnterpriseSuccess(EnterpriseBean enterpriseBean);

        public void onAcceptOrderSuccess();

        public void onAcceptOrderFail(String message);
    }

    private OrderDetailActivityModelInterface orderDetailActivityModelInterface;

    public GetOrderDetailActivityModel(OrderDetailActivityModelInterface orderDetailActivityModelInterface) {
        this.orderDetailActivityModelInterface = orderDetailActivityModelInterface;
    }

    /**
     * lat and lng are sent with the request. A server failure and an error both reach onFail
     * with only their message.
     */
    public void getData(Context context, String orderId, double lat, double lng) {
        RetrofitFactory.getInstance()
                .orderDetail(orderId, SharedPreferencesUtils.getKey(context)[0], lat, lng)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OrderDetailBean>(context) {
                    @Override
                    public void onSuccess(OrderDetailBean orderDatailBean) {
                        orderDetailActivityModelInterface.onSuccess(orderDatailBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        orderDetailActivityModelInterface.onFail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        orderDetailActivityModelInterface.onFail(msg);
                    }
                });
    }

    /**
     * 获取服务费等
     *
     * @param context
     */
    public void getService(Context context) {
        // Only a successful reply reaches the interface, as onGetEnterpriseSuccess. The failure
        // handlers are empty.
        RetrofitFactory.getInstance()
                .getEnterpriseBean(SharedPreferencesUtils.getKey(context)[0])
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<EnterpriseBean>(context) {
                    @Override
                    public void onSuccess(EnterpriseBean enterpriseBean) {
                        orderDetailActivityModelInterface.onGetEnterpriseSuccess(enterpriseBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * 接单
     *
     * @param orderId
     * @param context
     */
    public void acceptOrder(String orderId, Context context) {
        // Accepting sends the order id with the stored key. The returned Boolean is not passed on;
        // reaching onSuccess alone counts as accepted.
        RetrofitFactory.getInstance()
                .receive(orderId, SharedPreferencesUtils.getKey(context)[0])
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    @Override
                    public void onSuccess(Boolean success) {
                        orderDetailActivityModelInterface.onAcceptOrderSuccess();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Server failures and errors both become onAcceptOrderFail with their
                        // message, and the code is dropped.
                        orderDetailActivityModelInterface.onAcceptOrderFail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        orderDetailActivityModelInterface.onAcceptOrderFail(msg);
                    }
                });
    }
}
