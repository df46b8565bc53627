/*
 * Edits the user's display name. The current name arrives as the "name" extra and prefills the
 * field, and submit() sends the edited text to the server through resetName(). On success the
 * stored name in SharedPreferencesUtils is updated and the screen closes. EditPersonActivity,
 * which opens this screen, then refetches the profile in its onResume().
 */
package com.obmetia.iov.driver.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

//修改姓名
public class EditNameActivity extends BaseActivity {


    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.edt_name)
    EditText edt_name;
    String name;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_name);
    }

    @Override
    public void init() {
        tv_tittle.setText("修改用户名");
        name = getIntent().getStringExtra("name");
        // If the extra is missing, the null value leaves the field empty.
        edt_name.setText(name);
    }

    @OnClick(R.id.img_back)
    void back() {
        MyUtils.hideInput(this);
        finish();
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        resetName();
    }


    public void resetName() {
        // The field text is sent unchanged. An empty field goes out as an empty string, and the
        // server's reply decides which callback runs. The first element of
        // SharedPreferencesUtils.getKey() is the last argument.
        RetrofitFactory.getInstance().resetUserName(edt_name.getText().toString(), SharedPreferencesUtils.getKey(this)[0])
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        MyUtils.showToast(EditNameActivity.this, "修改成功!");
                        MyUtils.hideInput(EditNameActivity.this);
                        // The name is written to local storage before finish(), so later reads
                        // through SharedPreferencesUtils see the new value without another fetch.
                        SharedPreferencesUtils.changeUserName(edt_name.getText().toString(), EditNameActivity.this);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        MyUtils.showToast( EditNameActivity.this,message);
                    }

                    @Override
                    public void onError(String message) {
                        MyUtils.showToast(EditNameActivity.this,message);
                    }
                });
    }

}
