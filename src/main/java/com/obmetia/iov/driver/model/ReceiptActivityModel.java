/*
 * Backs the order-taking screen: it lists available orders for the current position and accepts
 * one of them, reporting through a ReceiptActivityModelInterface. setLocation stores the
 * coordinates and fetches the requested page at once, and later getData calls for other pages
 * reuse the stored lat and lng. Results and failures of the list go to onSuccess and onFail, and
 * those of accepting an order go to the onAcceptOrder pair.
 */
package com.obmetia.iov.driver.model;

import android.content.Context;

import com.obmetia.iov.driver.bean.ReceiptBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

public class ReceiptActivityModel {
    /**
     * Both stay 0 until setLocation runs, so a getData call made earlier sends 0 for each.
     */
    private double lat, lng;
    private ReceiptActivityModelInterface receiptActivityModelInterface;

    public ReceiptActivityModel(ReceiptActivityModelInterface receiptActivityModelInterface) {
        this.receiptActivityModelInterface = receiptActivityModelInterface;
    }

    /**
     * 设置经纬度
     *
     * @param lat     维度
     * @param lng     经度
     * @param context 上下文
     */
    public void setLocation(double lat, double lng, Context context, int pageNum, int pageSize) {
        this.lat = lat;
        this.lng = lng;
        getData(context, pageNum, pageSize);
    }

    /**
     * 判断是否拿到了经纬度
     *
     * @return 返回
     */
    public boolean hasLocation() {
        // A zero in either coordinate counts as no location; for example, lat 0 with lng 116.4
        // gives false.
        return lat != 0 && lng != 0;
    }

    /**
     * 获取数据
     *
     * @param context  上下文
     * @param pageNum  请求页数
     * @param pageSize 请求行数
     */
    public void getData(Context context, int pageNum, int pageSize) {
        // Passes the key, paging values and stored coordinates; server failures and errors both
        // reach onFail as one string.
        RetrofitFactory.getInstance().throwaway(SharedPreferencesUtils.getKey(context)[0], pageNum, pageSize, lat, lng)
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<ReceiptBean>(context) {

            @Override
            public void onSuccess(ReceiptBean receiptBean) {
                receiptActivityModelInterface.onSuccess(receiptBean);
            }

            @Override
            public void onFail(int code, String message) {
                receiptActivityModelInterface.onFail(message);
            }

            @Override
            public void onError(String e) {
                receiptActivityModelInterface.onFail(e);
            }
        });
    }

    /**
     * 接单
     *
     * @param orderId 接单号
     * @param context 上下文
     */
    public void acceptOrder(String orderId, Context context) {
        RetrofitFactory.getInstance().receive(orderId, SharedPreferencesUtils.getKey(context)[0]).compose(RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>(context) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // A false result is reported with a fixed retry message, so the caller sees one
                // failure path for rejections, server failures and errors alike.
                if (aBoolean)
                    receiptActivityModelInterface.onAcceptOrderSuccess();
                else
                    receiptActivityModelInterface.onAcceptOrderFail("接单失败，请稍后重试");
            }

            @Override
            public void onFail(int code, String message) {
                receiptActivityModelInterface.onAcceptOrderFail(message);
            }

            @Override
            public void onError(String e) {
                receiptActivityModelInterface.onAcceptOrderFail(e);
            }
        });
    }

    public interface ReceiptActivityModelInterface {
        void onSuccess(ReceiptBean receiptBean);

        void onFail(String fail);

        void onAcceptOrderSuccess();

        void onAcceptOrderFail(String msg);
    }
}
