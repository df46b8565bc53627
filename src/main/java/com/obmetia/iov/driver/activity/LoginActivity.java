/*
 * Login screen: it skips straight to MainActivity when a stored key is long enough. Otherwise it
 * checks that both inputs are filled and passes them to LoginModel, which reports back through
 * loginSuccess or loginFail. On success the returned keys and user details are saved before
 * MainActivity opens and this screen closes.
 */
package com.obmetia.iov.driver.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.LoginBean;
import com.obmetia.iov.driver.model.LoginModel;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

public class LoginActivity extends BaseActivity implements LoginModel.LoginInterface {
    @BindView(R.id.edt_user)
    EditText edt_user;//用户名
    @BindView(R.id.edt_password)
    EditText edt_password;//密码
    private LoginModel loginModel;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void init() {
        loginModel = new LoginModel(this);
        // Stays on the login screen when the first stored key is null or at most five characters
        // long; a six-character key already counts as logged in.
        if (!(SharedPreferencesUtils.getKey(this)[0] == null || SharedPreferencesUtils.getKey(this)[0].length() <= 5)){
            openActivity(MainActivity.class);
            finish();
        }
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Only emptiness is checked here; input made only of spaces still goes to the model.
        if(edt_user.getText().length() == 0 || edt_password.getText().length() == 0){
            MyUtils.showToast(this,"账号和密码不能为空!");
        }else {
            loginModel.login(edt_user.getText().toString(),edt_password.getText().toString(),this);
        }
    }

    @OnClick(R.id.tv_register)
    void register() {
        openActivity(RegisterActivity.class);
    }

    @OnClick(R.id.tv_forget)
    void forget(){
        openActivity(ForgetActivity.class);
    }

    @Override
    public void loginSuccess(LoginBean login) {
        // Writes the keys through SharedPreferencesUtils, the same helper whose getKey result init
        // checks, then writes the user details before leaving.
        SharedPreferencesUtils.saveKey(login.getKeys().getAccessKey(),login.getKeys().getSecretKey(),login.getId(),this);
        SharedPreferencesUtils.saveUser(login.getId(),login.getMobile(),login.getEmail(),login.getNickName(),this);
        openActivity(MainActivity.class);
        MyUtils.hideInput(this);
        finish();
    }

    @Override
    public void loginFail(String msg) {
        MyUtils.showToast(this,msg);
    }
}
