/*
 * Picks a single image and uploads it as a multipart file, and reports progress, success and
 * failure to FirmOrderInterface tagged with a type number. Types 1, 2 and 3 each keep their own
 * Disposable, so a new upload cancels only the running one of the same type. The picture path
 * returned by an upload can then be sent with confirmOrder to finish the order, which reports
 * confirmSuccess or confirmFail.
 */
package com.obmetia.iov.driver.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.FileUploadObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.retrofit.UploadFileRequestBody;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class FirmOrderActivityModel {
    FirmOrderInterface firmOrderInterface;
    /**
     * dYY, dXk and dNSR hold the running upload of type 1, 2 and 3. Each is set in onSubscribe and
     * disposed before the next upload of its type.
     */
    Disposable dYY;
    Disposable dXk;
    Disposable dNSR;

    public interface FirmOrderInterface {
        public void upLoadSuccess(ResponseBody responseBody, int type);

        public void upLoadFail(String message, int type);

        public void upLoading(int progress, int type);

        public void confirmSuccess();

        public void confirmFail(String message);
    }

    public FirmOrderActivityModel(FirmOrderInterface firmOrderInterface) {
        this.firmOrderInterface = firmOrderInterface;
    }

    /**
     * Opens the gallery for exactly one image (minimum and maximum are both 1), with a camera
     * entry, preview and compression on, and cropping off.
     */
    public void SelectPicture(ImageView imageView, Activity activity, int maxNum) {
        PictureSelector.create(activity).openGallery(1)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)  // 每行显示个数
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .forResult(188, maxNum);
    }

    @SuppressLint("CheckResult")
    public void upLoadPicture(String filePath, int type) {
        // Cancels the earlier upload of the same type before starting a new one. Any other type
        // value is neither cancelled nor stored.
        switch (type) {
            case 1:
                if (dYY != null)
                    dYY.dispose();
                break;
            case 2:
                if (dXk != null)
                    dXk.dispose();
                break;
            case 3:
                if (dNSR != null)
                    dNSR.dispose();
                break;
            default:
                break;
        }

        File file = new File(filePath);
        FileUploadObserver<ResponseBody> upload = new FileUploadObserver<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stores this subscription under its type so the next upLoadPicture call of that
                // type can dispose it.
                switch (type) {
                    case 1:
                        dYY = d;
                        break;
                    case 2:
                        dXk = d;
                        break;
                    case 3:
                        dNSR = d;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) {
                // Every callback passes the captured type along, so the receiver can tell which of
                // up to three uploads it belongs to.
                firmOrderInterface.upLoadSuccess(responseBody, type);
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                firmOrderInterface.upLoadFail("上传失败", type);
            }

            @Override
            public void onProgress(int progress) {
                firmOrderInterface.upLoading(progress, type);
            }
        };
        // The file is wrapped together with the observer and sent as the form part "file" under
        // its own file name.
        UploadFileRequestBody requestBody = new UploadFileRequestBody(file, upload);
        MultipartBody.Part description = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The request runs on the io scheduler, and the observer is called on the Android main
        // thread.
        RetrofitFactory.getInstance()
                .upload(description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(upload);
    }

    /**
     * 确认订单
     *
     * @param context
     * @param orderId
     * @param completePicture
     */
    public void confirmOrder(Context context, String orderId, String completePicture) {
        // Sends the order id, the first stored key and the uploaded picture path. A server failure
        // and an error both reach confirmFail.
        RetrofitFactory.getInstance().finishOrder(orderId, SharedPreferencesUtils.getKey(context)[0], completePicture)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        firmOrderInterface.confirmSuccess();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        firmOrderInterface.confirmFail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        firmOrderInterface.confirmFail(msg);
                    }
                });
    }
}
