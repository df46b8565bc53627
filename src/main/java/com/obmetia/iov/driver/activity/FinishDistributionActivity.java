/*
 * Shown after a delivery completes. It keeps the order id from the "id" extra so the detail link
 * can open OrderDetailActivity with it. The header's right button, the go-main link and the back
 * key all run the same MyUtils.addActivity() then clearActivity() pair.
 */
package com.obmetia.iov.driver.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.utils.MyUtils;

public class FinishDistributionActivity extends BaseActivity {


    @BindView(R.id.tv_order_detail)
    TextView tv_order_detail;
    @BindView(R.id.tv_go_main)
    TextView tv_go_main;
    /**
     * Null if the extra is missing. The value is passed unchanged as OrderDetailActivity's "id"
     * extra.
     */
    String id; //配送成功-》查看详情需要传递id

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_finish_distribution);
    }

    @Override
    public void init() {
        id = getIntent().getStringExtra("id");
    }


    @OnClick(R.id.btn_right)
    void back() {
        // This activity is registered with MyUtils before clearActivity() is called, in the same
        // order that goMain() and the back key use.
        MyUtils.addActivity(this);
        MyUtils.clearActivity();
    }

    @OnClick(R.id.tv_order_detail)
    void goDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        openActivity(OrderDetailActivity.class, bundle);
    }


    @OnClick(R.id.tv_go_main)
    void goMain() {
        MyUtils.addActivity(this);
        MyUtils.clearActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyUtils.addActivity(this);
            MyUtils.clearActivity();
            // Returns false without calling super.onKeyDown(), so the base class's own back-key
            // handling does not run for this key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
