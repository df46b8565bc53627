/*
 * Loads one order's details for the order screen, sending the caller's latitude and longitude with
 * the saved access token, and hands the result or a failure message to UnionSheetInterface.
 * Server-reported failures and transport errors both end in getDataFail, so the screen receives
 * only a message and cannot tell them apart.
 */
package com.obmetia.iov.driver.model;

import android.content.Context;

import com.obmetia.iov.driver.bean.OrderDetailBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

public class UnionSheetModel {
    private UnionSheetInterface unionSheetInterface;

    public UnionSheetModel(UnionSheetInterface unionSheetInterface) {
        this.unionSheetInterface = unionSheetInterface;
    }

    public void getData(Context mContext, String orderId, double lat, double lng) {
        // The token is the first entry of the array returned by SharedPreferencesUtils.getKey.
        String token = SharedPreferencesUtils.getKey(mContext)[0];
        RetrofitFactory.getInstance().orderDetail(orderId, token, lat, lng).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OrderDetailBean>(mContext) {
                    @Override
                    public void onSuccess(OrderDetailBean orderDetailBean) {
                        unionSheetInterface.getDataSuccess(orderDetailBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        unionSheetInterface.getDataFail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        unionSheetInterface.getDataFail(msg);
                    }
                });
    }

    public interface UnionSheetInterface {
        void getDataSuccess(OrderDetailBean orderDetailBean);

        void getDataFail(String msg);
    }
}
