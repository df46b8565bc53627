/*
 * Shows the user's profile (nickname, mobile, gender and avatar) fetched from the server, and lets
 * the user change the name, gender and avatar. getUserInfo() drives the LoadingView states and
 * fills the labels through initData(). It runs from init(), onResume(), the reload button and
 * after an avatar upload. Gender is chosen in a bottom popup that writes the label, which
 * resetSex() then reads and sends. The name is edited in EditNameActivity. The avatar is picked,
 * cropped and compressed, then sent by upLoadPicture().
 */
package com.obmetia.iov.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.UserBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.FileUploadObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.retrofit.UploadFileRequestBody;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

//修改个人资料
public class EditPersonActivity extends BaseActivity implements LoadingView.OnBtnClickListener {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_name_value)
    TextView tv_name_value;
    @BindView(R.id.tv_phone_value)
    TextView tv_phone_value;
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.tv_sex_value)
    TextView tv_sex_value;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Holds the picker's latest result. onActivityResult() replaces it each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Compressed path of the chosen avatar. It is set just before the upload starts.
     */
    String choosePath;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_person);
    }

    @Override
    public void init() {
        tv_tittle.setText("个人资料");
        loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        loadingView.setOnBtnClickListener(this);
        // Shows the loading state before the first fetch. getUserInfo() switches it to content or
        // to the message view.
        loadingView.loading();
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time this screen returns to the foreground, for example after EditNameActivity
        // finishes, so the labels show the server's latest values.
        getUserInfo();
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }


    @OnClick(R.id.rlt_name)
    void editName() {
        Bundle bundle = new Bundle();
        // The label's current text becomes the "name" extra, which EditNameActivity uses to
        // prefill its field.
        bundle.putString("name", tv_name_value.getText().toString());
        openActivity(EditNameActivity.class, bundle);
    }

    @OnClick(R.id.rlt_sex)
    void chooseSex() {
        initPopup();
    }

    @OnClick(R.id.img_head)
    void pickHead() {
        // The argument reaches the picker only as the second parameter of forResult(). The number
        // of images that can be chosen is fixed at one by maxSelectNum(1).
        selectPicture(1);
    }

    private void initPopup() {
        // Dims the activity to half opacity while the popup is open. The dismiss listener below
        // restores full opacity.
        MyViewUtils.backgroundAlpha(this, 0.5f);
        View contentView = View.inflate(this, R.layout.popu_sex, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Gives the popup a background drawable, even one wrapping no bitmap, so that
        // setOutsideTouchable can dismiss it on a touch outside.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(findViewById(R.id.rlt_main), Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(() -> MyViewUtils.backgroundAlpha(this, 1f));
        TextView tv_man = contentView.findViewById(R.id.tv_man);
        TextView tv_women = contentView.findViewById(R.id.tv_women);
        // The label is set before resetSex() because resetSex() reads the gender to send from
        // tv_sex_value.
        tv_man.setOnClickListener(v -> {
            tv_sex_value.setText("男");
            resetSex();
            popupWindow.dismiss();
        });
        tv_women.setOnClickListener(v -> {
            tv_sex_value.setText("女");
            resetSex();
            popupWindow.dismiss();
        });
    }

    public void getUserInfo() {
        RetrofitFactory.getInstance().getUserInfo(SharedPreferencesUtils.getKey(this)[0])
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserBean>(this) {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        // Switches LoadingView from its loading or message state to the content
                        // before the labels are filled.
                        loadingView.success();
                        initData(userBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // A failed fetch replaces the content with the server's message. The
                        // button listener set in init() leads to onReload(), which retries the
                        // fetch.
                        loadingView.empty(message, true);
                    }

                    @Override
                    public void onError(String message) {
                        loadingView.empty(message, true);
                    }
                });
    }

    private void initData(UserBean userBean) {
        tv_name.setText(userBean.getNickName());
        tv_name_value.setText(userBean.getNickName());
        tv_num.setText(userBean.getMobile());
        tv_phone_value.setText(userBean.getMobile());
        // A null or empty gender shows the not-set placeholder instead of a blank label.
        if (userBean.getGender() == null || userBean.getGender().length() == 0) {
            tv_sex_value.setText("未设置");
        } else {
            tv_sex_value.setText(userBean.getGender());
        }
        // Also stores the nickname and the full avatar URL through SharedPreferencesUtils. The URL
        // is RetrofitFactory.imgUrl followed by the avatar value, so an avatar of "a.png" becomes
        // imgUrl + "a.png".
        SharedPreferencesUtils.changeUserName(userBean.getNickName(), this);
        SharedPreferencesUtils.changeAvatar(RetrofitFactory.imgUrl + userBean.getAvatar(), this);
        MyViewUtils.loadHead(RetrofitFactory.imgUrl + userBean.getAvatar(), img_head, this);

    }


    public void resetSex() {
        // Sends the label's current text. When called from the popup, that text is "男" or "女".
        RetrofitFactory.getInstance().resetGender(tv_sex_value.getText().toString(), SharedPreferencesUtils.getKey(this)[0])
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        MyUtils.showToast(EditPersonActivity.this, "修改成功!");
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // The label is not rolled back here. The next getUserInfo() shows the
                        // stored value.
                        MyUtils.showToast(EditPersonActivity.this, message);
                    }

                    @Override
                    public void onError(String message) {
                        MyUtils.showToast(EditPersonActivity.this, message);
                    }
                });
    }

    /**
     * Opens the gallery with a camera entry, a circular crop and compression, so the chosen item
     * carries a compress path. The result comes back to onActivityResult() with request code 188.
     */
    public void selectPicture(int maxNum) {
        PictureSelector.create(this)
                .openGallery(1)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .circleDimmedLayer(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .forResult(188, maxNum);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // obtainMultipleResult() extracts the selections from the returned intent. Only the first
        // item is used below.
        selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList.size() > 0) {
            // The local compressed file is shown at once. After a successful upload,
            // getUserInfo() loads the server copy.
            MyViewUtils.loadHead(selectList.get(0).getCompressPath(), img_head, this);
            choosePath = selectList.get(0).getCompressPath();
            upLoadPicture(choosePath);
        }
    }


    Disposable disposable;

    @SuppressLint("CheckResult")
    public void upLoadPicture(String path) {
        // Disposes an earlier upload that may still be running, so only the most recently picked
        // image keeps sending.
        if (disposable != null) {
            disposable.dispose();
        }
        File file = new File(path);
        FileUploadObserver<ResponseBody> mFileUploadObserver = new FileUploadObserver<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps this upload's handle so the next upLoadPicture() call can dispose it.
                disposable = d;
            }

            @Override
            public void onUpLoadSuccess(ResponseBody result) {
                MyUtils.showToast(EditPersonActivity.this, "上传成功");
                // Refetches the profile so the server's avatar replaces the local preview and is
                // stored through initData().
                getUserInfo();
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                MyUtils.logInformation(e.toString());
                MyUtils.showToast(EditPersonActivity.this, "上传失败");
            }

            // Progress reports are received here and ignored.
            @Override
            public void onProgress(int progress) {
            }
        };
        // The same observer is passed to the request body and subscribed to the request below.
        UploadFileRequestBody mUploadFileRequestBody = new UploadFileRequestBody(file, mFileUploadObserver);
        //这里将RequestBody通过包装成MultipartBody.Part
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), mUploadFileRequestBody);

        // Callbacks must arrive on the main thread because they show toasts and call
        // getUserInfo(), which updates views.
        RetrofitFactory.getInstance().avatar(part, SharedPreferencesUtils.getKey(this)[0])
                .subscribeOn(Schedulers.io())//在子线程执行
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(mFileUploadObserver);
    }

    @Override
    public void onReload() {
        getUserInfo();
    }
}
