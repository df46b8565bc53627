/*
 * Settings screen with four click targets. Back closes the screen. The login row opens
 * ForgetActivity with type 2. The pay row opens SetPayPasswordActivity. Logout broadcasts an
 * EventBusOutLogin, opens LoginActivity, clears stored preferences and closes this screen.
 */
package com.obmetia.iov.driver.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.EventBusOutLogin;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity {

    @BindView(R.id.tv_tittle)
    TextView tv_tittle;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
    }

    @Override
    public void init() {
        tv_tittle.setText("设置");
    }

    @OnClick(R.id.img_back)
    void back(){
        finish();
    }

    @OnClick(R.id.rlt_login)
    void setLogin(){
        Bundle bundle = new Bundle();
        // ForgetActivity reads the value 2 under the key type; what that value selects is decided
        // there.
        bundle.putInt("type",2);
        openActivity(ForgetActivity.class,bundle);
    }

    @OnClick(R.id.rlt_pay)
    void goPay(){
        openActivity(SetPayPasswordActivity.class);
    }

    @OnClick(R.id.tv_out_login)
    void out(){
        // Posting first lets subscribers that handle the event on the posting thread react before
        // this screen deletes the stored preferences and finishes.
        EventBus.getDefault().post(new EventBusOutLogin(true));
        openActivity(LoginActivity.class);
        SharedPreferencesUtils.deleteSharedPreferences(this);
        finish();
    }


}
