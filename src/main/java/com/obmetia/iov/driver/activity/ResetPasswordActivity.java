/*
 * Screen for choosing a new password. init takes code and phone from the launching intent, and
 * submit checks the two entries. reSetPassword then sends code, password and phone as a JSON body
 * to resetPassword. On success it shows a toast and hands this activity to MyUtils before
 * clearActivity; failures only toast the message.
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_password_again)
    EditText edt_password_again;

    String code;
    String phone;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    public void init() {
        tv_tittle.setText("设置新密码");
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick(R.id.img_back)
    void back() {
        // The soft keyboard is hidden before the screen finishes.
        MyUtils.hideInput(this);
        finish();
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Emptiness is checked first, so two empty fields report empty input instead of counting
        // as a match.
        if (edt_password.getText().length() == 0 || edt_password_again.getText().length() == 0) {
            MyUtils.showToast(this, "输入不能为空");
        } else if (edt_password.getText().toString().equals(edt_password_again.getText().toString())) {
            reSetPassword(edt_password.getText().toString());
        } else {
            MyUtils.showToast(this, "输入的密码不一致");
        }
    }

    public void reSetPassword(String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("password", password);
        map.put("phone", phone);

        JSONObject obj = new JSONObject(map);
        // The body is the plain JSON text, sent with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());

        RetrofitFactory.getInstance().resetPassword(body).compose(RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>(this) {
            @Override
            public void onSuccess(Boolean s) {
                MyUtils.showToast(ResetPasswordActivity.this, "修改密码成功!");
                // This screen joins MyUtils' activity list right before clearActivity is called on
                // that list.
                MyUtils.addActivity(ResetPasswordActivity.this);
                MyUtils.clearActivity();

            }

            @Override
            public void onFail(int code, String msg) {
                MyUtils.showToast(ResetPasswordActivity.this, msg);

            }

            @Override
            public void onError(String msg) {
                MyUtils.showToast(ResetPasswordActivity.this, msg);
            }
        });

    }
}
