/*
 * Registration screen that checks four inputs and passes them to RegisterModel, which reports back
 * through the RegisterInterface methods here. init creates the model and hands it the code button
 * and the phone field for requesting a verification code. registerSuccess shows a toast and closes
 * the screen, and registerFail toasts the message it receives.
 */
package com.obmetia.iov.driver.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.model.RegisterModel;
import com.obmetia.iov.driver.utils.MyUtils;

public class RegisterActivity extends BaseActivity implements RegisterModel.RegisterInterface {
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.edt_user)
    EditText edtUser;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    RegisterModel registerModel;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void init() {
        tv_tittle.setText("注册");
        // setBtnCode gets the code button together with the phone field and this activity.
        registerModel = new RegisterModel(this,tvCode);
        registerModel.setBtnCode(tvCode,this,edtPhone);
    }


    @OnClick(R.id.img_back)
    void back(){
        finish();
    }

    @OnClick(R.id.btn_next)
    void register(){
        // All four fields must be non-empty. Contents are not trimmed, so a single space counts as
        // input.
        if(edtUser.getText().length()==0||edtPsw.getText().toString().length()==0
                ||edtPhone.getText().length()==0||edtCode.getText().length()==0){
            MyUtils.showToast(this,"输入不能为空");
        }else{
            // This activity is passed as the callback that receives registerSuccess or
            // registerFail.
            registerModel.register(edtUser.getText().toString(),
                    edtPsw.getText().toString(),
                    edtPhone.getText().toString(),
                    edtCode.getText().toString(),this);
        }
    }


    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void registerSuccess() {
        MyUtils.showToast(this,"注册成功!请通知运营商绑定你的车辆");
        finish();

    }

    @Override
    public void registerFail(String msg) {
        MyUtils.showToast(this,msg);
    }

}
