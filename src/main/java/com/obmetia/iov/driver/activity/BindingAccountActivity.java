/*
 * Collects a new payment password twice, checks that both entries match, and sends it to the
 * server together with the "code" extra that opened this screen. init() reads that extra first.
 * submit() checks the two fields and only then calls setPayPassword(). The observer in
 * setPayPassword() reports the result and closes the screen on success.
 */
package com.obmetia.iov.driver.activity;

import android.content.Context;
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

//设置支付密码
public class BindingAccountActivity extends BaseActivity {


    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.edt_pay)
    EditText edt_pay;
    @BindView(R.id.edt_pay_again)
    EditText edt_pay_again;

    /**
     * Starts as an empty string so the field is not null before init() runs. init() then replaces
     * it with the "code" intent extra, which is null if the caller supplied none.
     */
    String code = "";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding_account);
    }

    @Override
    public void init() {
        tv_tittle.setText("设置支付密码");
        code = getIntent().getStringExtra("code");
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_finish)
    void submit() {
        // The empty check runs first, so a blank field shows the empty-input toast rather than the
        // mismatch toast. For example, "1234" and "1243" pass this check but fail the equality
        // test below.
        if (edt_pay.getText().length() == 0 || edt_pay_again.getText().length() == 0) {
            MyUtils.showToast(this, "输入不能为空");
        } else {
            if (edt_pay.getText().toString().equals(edt_pay_again.getText().toString())) {
                setPayPassword(BindingAccountActivity.this);
            } else {
                MyUtils.showToast(this, "输入的密码不一致");
            }
        }
    }


    public void setPayPassword(Context context) {
        // The first field is read again at send time. The first element of
        // SharedPreferencesUtils.getKey() is sent as the last argument. The context parameter is
        // used only by BaseObserver.
        RetrofitFactory.getInstance().setPayPassword(edt_pay.getText().toString(), code, SharedPreferencesUtils.getKey(this)[0])
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>(context) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        MyUtils.showToast(BindingAccountActivity.this, "密码设置成功!");
                        BindingAccountActivity.this.finish();
                        MyUtils.clearActivity();

                    }

                    @Override
                    public void onFail(int code, String message) {
                        MyUtils.showToast(BindingAccountActivity.this, message);
                    }

                    @Override
                    public void onError(String message) {
                        MyUtils.showToast(BindingAccountActivity.this, message);
                    }
                });
    }

}
