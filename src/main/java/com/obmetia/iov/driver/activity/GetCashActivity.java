/*
 * Withdrawal screen: it shows the withdrawable balance from the Intent and checks the amount
 * entered. It then opens a popup that collects account, real name and pay password before sending
 * a signed withdrawal request. The balance and the prefilled account and name come only from the
 * launching Intent, and the request's result is shown as a toast.
 */
package com.obmetia.iov.driver.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.DataSign;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetCashActivity extends BaseActivity {

    @BindView(R.id.edt_money)
    EditText edt_money;
    @BindView(R.id.tv_tips_cash)
    TextView tv_tips_cash;

    @BindView(R.id.rlt_layout)
    RelativeLayout rlt_layout;

    /**
     * Withdrawable balance; 0 when the Intent has no "cash" extra.
     */
    double cash;

    String account, name;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_cash);
    }

    @Override
    public void init() {
        cash = getIntent().getDoubleExtra("cash", 0);
        // Prefills the full balance, e.g. 150.5 shows as "150.5".
        edt_money.setText(cash + "");
        tv_tips_cash.setText("可提现余额:￥" + cash);
        account = getIntent().getStringExtra("account");
        name = getIntent().getStringExtra("name");
    }

    @OnClick(R.id.btn_take)
    void showPopuWindow() {
        // Empty or non-numeric text, such as ".", is refused like "0" and "0.0": with the
        // must-be-positive toast.
        try {
            Double.valueOf(edt_money.getText().toString());
        } catch (NumberFormatException e) {
            MyUtils.showToast(this, "提现金额必须大于0!");
            return;
        }
        // Example: "0.00" parses to 0 and gets the must-be-positive toast; "150" with cash 100
        // passes this check but fails the next one.
        if (!(Float.valueOf(edt_money.getText().toString()) == 0)) {
            if (Double.valueOf(edt_money.getText().toString()) <= cash) {
                // The window is dimmed to half opacity while the popup is open; the dismiss
                // listener restores it.
                MyViewUtils.backgroundAlpha(this, 0.5f);
                View textEntryView = LayoutInflater.from(this).inflate(R.layout.popu_take_money, null);
                EditText edt_account = textEntryView.findViewById(R.id.edt_account);
                EditText edt_name = textEntryView.findViewById(R.id.edt_name);
                EditText edt_password = textEntryView.findViewById(R.id.edt_password);

                // Account and name are prefilled only when the Intent supplied them.
                if (account != null) {
                    edt_account.setText(account);
                }

                if (name != null) {
                    edt_name.setText(name);
                }
                Button btn_apply = textEntryView.findViewById(R.id.btn_apply);
                // The width is 80% of MyViewUtils.getSystemWidth, e.g. 864 for 1080. Focusable is
                // true so that the inputs in the popup can receive typing.
                PopupWindow mPopWindow = new PopupWindow(textEntryView, (int) (MyViewUtils.getSystemWidth(this.getWindowManager()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A background drawable together with outside-touchable lets a tap outside close
                // the popup, which also removes the dimming.
                mPopWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                mPopWindow.setOutsideTouchable(true);
                mPopWindow.setOnDismissListener(() -> MyViewUtils.backgroundAlpha(this, 1f)
                );
                mPopWindow.showAtLocation(this.rlt_layout, Gravity.CENTER, 0, 0);
                btn_apply.setOnClickListener(view -> {
                    // The popup stays open until all three inputs are non-empty; then the request
                    // is sent and the popup closed.
                    if (edt_name.getText().toString().length() > 0 && edt_account.getText().toString().length() > 0 && edt_password.getText().toString().length() > 0) {
                        // The amount is read again from edt_money when the button is tapped, this
                        // time as a float.
                        apply(Float.valueOf(edt_money.getText().toString()), edt_name.getText().toString(), edt_account.getText().toString(), edt_password.getText().toString());
                        mPopWindow.dismiss();
                    } else {
                        MyUtils.showToast(this, "输入不能为空!");
                    }
                });
            } else {
                MyUtils.logInformation(Double.valueOf(edt_money.getText().toString()) + ":" + cash);
                MyUtils.showToast(this, "提现金额不能大于余额!");
            }
        } else {
            MyUtils.showToast(this, "提现金额必须大于0!");
        }
    }

    @OnClick(R.id.tv_back)
    void back() {
        MyUtils.hideInput(this);
        finish();
    }

    public void apply(float money, String name, String account, String password) {
        HashMap<String, Object> map = new HashMap<>();
        // The access token is element 0 of the stored key array.
        map.put("access_token", SharedPreferencesUtils.getKey(this)[0]);
        map.put("money", money);
        map.put("realname", name);
        map.put("account", account);
        map.put("payPassword", password);
        // The map becomes JSON text, which DataSign.getSign turns into the request payload.
        JSONObject jsonObject = new JSONObject(map);
        RetrofitFactory.getInstance().applyTakeMoney(DataSign.getSign(jsonObject.toString(), this)
        ).compose(RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>(this) {
            @Override
            public void onSuccess(Boolean data) {
                MyUtils.showToast(GetCashActivity.this, "申请成功!");
            }

            @Override
            public void onFail(int code, String msg) {
                MyUtils.showToast(GetCashActivity.this, msg);
            }

            @Override
            public void onError(String error) {
                MyUtils.showToast(GetCashActivity.this, error);
            }


        });


    }
}
