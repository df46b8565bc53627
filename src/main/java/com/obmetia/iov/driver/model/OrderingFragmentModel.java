/*
 * Backs the order list screen: it opens a picker for one image, uploads the chosen file with
 * progress, pages through orders by status, deletes an order after a confirmation dialog, and
 * attaches a receipt to an order. Results go to the OrderingInterface given at construction,
 * except in deleteOrder, which shows toasts and reloads page 1 itself. The upload and the order
 * fetch each keep one Disposable and cancel the previous request before starting a new one, so
 * only the latest call reports back. showDialogTips only hands the confirmed id to sureDelete and
 * does not delete anything.
 */
package com.obmetia.iov.driver.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.luck.picture.lib.PictureSelector;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.OrdersBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.FileUploadObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.retrofit.UploadFileRequestBody;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.view.PageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class OrderingFragmentModel {
    private OrderingInterface orderingInterface;//接口回调
    Disposable disposableUpload;
    Disposable disposableOrders;

    public OrderingFragmentModel(OrderingInterface orderingInterface) {
        this.orderingInterface = orderingInterface;
    }

    public interface OrderingInterface {
        void upLoading(int progress);

        void upLoadSuccess(ResponseBody responseBody);

        void upLoadFail(String msg);

        void getDataSuccess(OrdersBean ordersBean);

        void getDataFail(String msg);

        void sureDelete(String orderId);

        void confirmSuccess();

        void confirmFail(String msg);
    }

/////////////////////////////////////////////选择并上传图片///////////////////////////////////////////

    /**
     * 打开相册
     *
     * @param mactivity 上下文
     * @param maxNum    最大图片选择数量
     */
    public void SelectPicture(Activity mactivity, int maxNum) {
        // Opens the gallery in single-select mode with a camera button and compression. The picked
        // image comes back to the activity's onActivityResult under request code 188, which the
        // caller must handle.
        PictureSelector.create(mactivity)
                .openGallery(1)// 图片
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188, maxNum);//结果回调onActivityResult code

    }

    /**
     * 上传图片
     *
     * @param filePath 图片的路径
     */
    @SuppressLint("CheckResult")
    public void upLoadPicture(String filePath) {
        // Cancelling the previous upload first keeps its progress and result callbacks from mixing
        // with those of the new file.
        if (disposableUpload != null)
            disposableUpload.dispose();
        File file = new File(filePath);
        // The observer has two roles: it receives the server response, and, once passed into
        // UploadFileRequestBody, it gets progress as the body is written and reports it to
        // upLoading.
        FileUploadObserver<ResponseBody> fileUploadObserver = new FileUploadObserver<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposableUpload = d;
            }

            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) {
                orderingInterface.upLoadSuccess(responseBody);
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                orderingInterface.upLoadFail("上传失败");
            }

            @Override
            public void onProgress(int progress) {
                orderingInterface.upLoading(progress);
            }
        };
        UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, fileUploadObserver);
        // Sent as multipart form field "file" under the file's own name, for example IMG_01.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), uploadFileRequestBody);
        // The request runs on an io thread while callbacks arrive on the main thread, so upLoading
        // can update views directly.
        RetrofitFactory.getInstance().upload(part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fileUploadObserver);
    }

    /**
     * 获取数据
     *
     * @param context  上下文
     * @param statu    状态()
     * @param pageView 翻页
     */
    public void getData(Context context, int statu, PageView pageView) {
        // Disposing the older fetch keeps a slow earlier page from arriving after a newer one; for
        // example, switching status mid-request leaves only the new status's result.
        if (disposableOrders != null)
            disposableOrders.dispose();
        // Requests the page held by pageView with a fixed page size of 10, filtered by statu.
        RetrofitFactory.getInstance().orders(SharedPreferencesUtils.getKey(context)[0], statu, pageView.getLoadCurrentPage(), 10)
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<OrdersBean>(context) {
            @Override
            public void onSuccess(OrdersBean ordersBean) {
                orderingInterface.getDataSuccess(ordersBean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposableOrders = d;
            }

            @Override
            public void onFail(int code, String message) {
                orderingInterface.getDataFail(message);
            }

            @Override
            public void onError(String e) {
                orderingInterface.getDataFail(e);
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId 订单id
     */
    public void deleteOrder(Context context, String orderId, PageView pageView, int status) {
        RetrofitFactory.getInstance().deleteOrder(orderId, SharedPreferencesUtils.getKey(context)[0]).compose(RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>(context) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // On true, paging resets to 1 and the list for the same status is reloaded, since
                // removing an order shifts the later pages; false only shows a failure toast.
                if (aBoolean) {
                    pageView.setLoadCurrentPage(1);
                    getData(context, status, pageView);
                    MyUtils.showToast(context, "删除成功");
                } else {
                    MyUtils.showToast(context, "删除失败");
                }
            }

            // Unlike the other calls, failures here are shown as toasts instead of being passed to
            // orderingInterface.
            @Override
            public void onFail(int code, String message) {
                MyUtils.showToast(context, message);
            }

            @Override
            public void onError(String e) {
                MyUtils.showToast(context, e);
            }
        });
    }

    /**
     * 订单图片上传
     *
     * @param context  上下文
     * @param receipt  图片数据
     * @param orderId  订单号
     */
    public void imgToOrder(Context context, String receipt, String orderId) {
        // Sends the receipt string and order id with the user key; a successful response leads to
        // confirmSuccess, and a failure leads to confirmFail with its message.
        RetrofitFactory.getInstance().uploadToOrder(orderId, SharedPreferencesUtils.getKey(context)[0], receipt)
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>(context) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                orderingInterface.confirmSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                orderingInterface.confirmFail(message);
            }

            @Override
            public void onError(String e) {
                orderingInterface.confirmFail(e);
            }
        });
    }

    /**
     * 显示对话框
     *
     * @param context 上下文
     * @param orderId 订单号
     */
    public void showDialogTips(Context context, String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.dialog));
        final AlertDialog dialog = builder.create();
        builder.setMessage("确认删除订单吗?");
        //设置你的操作事项
        builder.setPositiveButton("确定", (dialogInterface, which) -> {
            orderingInterface.sureDelete(orderId);
            dialog.dismiss();
        });

        // Cancel just closes the dialog without any callback.
        builder.setNegativeButton("取消", (dialogInterface, which) -> dialog.dismiss());
        builder.show();
    }
}
