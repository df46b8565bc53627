/*
 * Shows the driver's wallet: the balance, the amount still waiting for settlement, and two paged
 * fragment lists. It also has a cash-out button. init() builds the pager and shows the loading
 * state, and every onResume() fetches the account. A successful fetch fills the money texts and
 * stores the balance, the payment-password flag and the payout account fields. btn_cash() reads
 * those stored values later. A failed fetch shows the message in the loading view and hides the
 * button. The fragments ask for a balance reload through update(), while the loading view's retry
 * button reloads the balance and both lists.
 */
package com.obmetia.iov.driver.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.MyPackagePagerAdapter;
import com.obmetia.iov.driver.bean.AccountBean;
import com.obmetia.iov.driver.fragment.MyPackageFragment;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageActivity extends BaseActivity implements MyPackageFragment.MyPackageCallBack, LoadingView.OnBtnClickListener {


    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.pageView)
    ViewPager pageView;

    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.head)
    RelativeLayout head;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Both fragments share one class; newInstance is given 1 or 2, and their order in the pager
     * list sets the tab order.
     */
    MyPackageFragment incomeFragment;
    MyPackageFragment expenseFragment;
    MyPackagePagerAdapter myPackagePagerAdapter;
    /**
     * Looked up inside head by hand in init(), not through the view binding.
     */
    TextView tv_cash;
    TextView tv_wait;
    @BindView(R.id.btn_cash)
    Button btn_cash;
    /**
     * Stays at 0 until a fetch succeeds and is not reset on a later failure.
     */
    double money;
    /**
     * Defaults to false, so a tap before any data arrives only shows the password toast.
     */
    boolean hasPassword;
    String account="";
    String name="";
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package);
    }

    @Override
    public void init() {
        // loading() leaves the view in its loading state until initMoney() calls success() or
        // getDataFail() calls empty().
        loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        loadingView.setOnBtnClickListener(this);
        loadingView.loading();
        tv_tittle.setText("钱包");
        // These lookups need head to be bound already, so they must stay inside init() and not run
        // earlier.
        tv_cash = head.findViewById(R.id.tv_money);
        tv_wait = head.findViewById(R.id.tv_not_count_value);

        incomeFragment = MyPackageFragment.newInstance(1);
        expenseFragment = MyPackageFragment.newInstance(2);

        List<Fragment> list = new ArrayList<>();
        list.add(incomeFragment);
        list.add(expenseFragment);
        // Each fragment calls update() on this activity through the callback.
        incomeFragment.setCallBack(this);
        expenseFragment.setCallBack(this);
        myPackagePagerAdapter = new MyPackagePagerAdapter(getSupportFragmentManager(), list);
        pageView.setAdapter(myPackagePagerAdapter);
        // setupWithViewPager creates one tab per adapter page and keeps the tab selection and the
        // swiping in step.
        tabLayout.setupWithViewPager(pageView);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the balance each time the screen returns to the
        // front, for example after coming back from GetCashActivity.
        getData();
    }

    public void getData() {
        // Sends the first element of the array returned by SharedPreferencesUtils.getKey as the
        // account request argument.
        RetrofitFactory.getInstance().accountMoney(SharedPreferencesUtils.getKey(this)[0])
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<AccountBean>(this) {
                    @Override
                    public void onSuccess(AccountBean bean) {
                        initMoney(bean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getDataFail(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        getDataFail(msg);
                    }
                });
    }

    private void initMoney(AccountBean accountBean) {
        loadingView.success();
        btn_cash.setVisibility(View.VISIBLE);
        money=accountBean.getMoney();
        // Concatenating with "" turns the double into its Java text form, so 12.5 reaches
        // getRealNumberValue as "12.5".
        tv_cash.setText(MyUtils.getRealNumberValue(accountBean.getMoney()+""));
        tv_wait.setText(MyUtils.getRealNumberValue(accountBean.getSettlementMoney()+""));
        hasPassword=accountBean.isPayPsw();
        account=accountBean.getAlipayAccount();
        name=accountBean.getAlipayName();
    }

    private void getDataFail(String msg) {
        // The stored money and flags keep their old values here, so hiding the button is what
        // stops a cash-out based on stale data.
        loadingView.empty(msg, true);
        btn_cash.setVisibility(View.GONE);
    }


    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_cash)
    void btn_cash(){
        // The password check comes first. For example, with hasPassword true and money 0 only the
        // balance toast shows, while with money 35.2 the screen opens with "cash"=35.2 plus the
        // account and name. The receiving screen must read these same keys.
        if (hasPassword){
            if (money>0){
                Bundle bundle=new Bundle();
                bundle.putDouble("cash",money);
                bundle.putString("account",account);
                bundle.putString("name",name);
                openActivity(GetCashActivity.class,bundle);
            }else MyUtils.showToast(this,"您的余额必须大于0");
        }else MyUtils.showToast(this,"未设置支付密码");

    }

    @Override
    public void update() {
        getData();
    }

    @Override
    public void onReload() {
        getData();
        incomeFragment.update();
        expenseFragment.update();
    }
}
