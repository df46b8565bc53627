/*
 * Entry screen for forgetting or setting a password: it checks the phone number's format and that
 * a verification code was entered, then passes both to ResetPasswordActivity. Sending the code is
 * delegated to ForgetActivityModel, which is wired to the code button in init.
 */
package com.obmetia.iov.driver.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.model.ForgetActivityModel;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

public class ForgetActivity extends BaseActivity implements ForgetActivityModel.ForgetInterface {
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.edt_code)
    EditText edt_code;

    @BindView(R.id.tv_code)
    TextView tv_code;

    String code;

    int type;

    ForgetActivityModel forgetActivityModel;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget);
    }

    @Override
    public void init() {
        // Type 1, also the default, is forgot-password mode; any other value is set-password mode,
        // where the stored phone is filled in and locked.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            tv_tittle.setText("忘记密码");
        } else {
            tv_tittle.setText("设置密码");
            // Element 1 of the stored user array is used as the phone number.
            edt_phone.setText(SharedPreferencesUtils.getUser(this)[1]);
            edt_phone.setClickable(false);
            edt_phone.setFocusable(false);
        }
        forgetActivityModel = new ForgetActivityModel(this, tv_code);
        forgetActivityModel.setBtnCode(tv_code, this, edt_phone);
    }

    @OnClick(R.id.img_back)
    void back() {
        MyUtils.hideInput(this);
        finish();
    }

    @OnClick(R.id.btn_next)
    void next() {
        code = edt_code.getText().toString();
        // Example: a valid phone with an empty code shows only the empty-code tip; when both
        // checks fail, both tips are shown joined.
        if (!MyUtils.isMobile(edt_phone.getText().toString()) || code.length() <= 0) {
            StringBuilder tips = new StringBuilder();
            if (!MyUtils.isMobile(edt_phone.getText().toString())) {
                tips.append("手机号码格式有误");
            }
            if (code.length() == 0) {
                tips.append("验证码不能为空");
            }
            MyUtils.showToast(this, tips.toString());
        } else {
            // The code is not checked against the server here; the code and phone go on to the
            // next screen.
            checkCodeSuccess();
        }
    }

    @Override
    public void sendCodeSuccess() {

    }

    public void checkCodeSuccess() {
        MyUtils.addActivity(this);
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("phone", edt_phone.getText().toString());
        openActivity(ResetPasswordActivity.class, bundle);
    }
}
