/*
 * Shows the driver's orders in two tabs, each an OrderingFragment created with the value 2 or 3. A
 * ViewPager pages between them, and its tabs come from MyOrderPagerAdapter. Activity results go
 * only to the first fragment.
 */
package com.obmetia.iov.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.MyOrderPagerAdapter;
import com.obmetia.iov.driver.fragment.OrderingFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.pageView)
    ViewPager pageView;
    MyOrderPagerAdapter myOrderPagerAdapter;
    /**
     * Kept so onActivityResult can reach the first tab's fragment.
     */
    OrderingFragment orderingFragmentFinish;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public void init() {
        tv_tittle.setText("我的订单");
        // List order sets tab order, so this fragment is the first tab.
        orderingFragmentFinish = OrderingFragment.newInstance(2);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(orderingFragmentFinish);
        fragments.add(OrderingFragment.newInstance(3));
        myOrderPagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), fragments);
        pageView.setAdapter(myOrderPagerAdapter);
        // Tab titles and count come from the pager's adapter, so the adapter must be set before
        // this call.
        tabLayout.setupWithViewPager(pageView);
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only data is passed on; requestCode and resultCode are dropped, and the fragment
        // receives data even when it is null.
        orderingFragmentFinish.onActivityResult(data);
    }
}
