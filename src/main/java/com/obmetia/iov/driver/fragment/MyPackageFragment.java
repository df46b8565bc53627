/*
 * Shows a paged list of money-detail records of one type, requested ten per page through the
 * Retrofit service. The type comes from the arguments set by newInstance. PageView holds the
 * current page and total. update and onReload reset it to page 1. Swipes are handed to
 * pageView.refreshData, and loadData fetches whatever page PageView currently holds. Each
 * successful response goes to initList. On page 1, initList replaces the list and shows an empty
 * placeholder when there are no records; later pages are appended. Failures of either kind go to
 * getDataFail.
 */
package com.obmetia.iov.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.PackageRecycleAdapter;
import com.obmetia.iov.driver.bean.MoneyBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.view.PageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class MyPackageFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, LoadingView.OnBtnClickListener, PageView.PageViewInterface {

    private static final String ARG_PARAM1 = "type";

    /**
     * Read from the arguments in onCreate and sent unchanged with every request; it stays 0 if the
     * fragment was built without arguments.
     */
    private int type;

    PackageRecycleAdapter packageRecycleAdapter;

    @BindView(R.id.pageView)
    PageView pageView;

    public MyPackageFragment() {
    }

    /**
     * The type goes into the arguments Bundle rather than only a field, so it is restored when the
     * platform recreates the fragment through the empty constructor.
     */
    public static MyPackageFragment newInstance(int type) {
        MyPackageFragment fragment = new MyPackageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    View initRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_cancel, container, false);
    }


    @Override
    void init() {
        // Registers this fragment for page loads, reload clicks and swipe refreshes, then turns on
        // the refresh indicator on the first pre-draw.
        pageView.setPageViewInterface(this);
        pageView.setReLoadBtnListener(this);
        pageView.refreshLayout.setOnRefreshListener(this);
        pageView.getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                pageView
                                        .setRefreshing(true);
                                // 移除，避免多次回调
                                pageView
                                        .getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                // Returning false cancels this one frame, so the indicator appears
                                // from the next draw.
                                return false;
                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, so returning from another screen
        // shows fresh data instead of the pages loaded earlier.
        update();
    }

    public void update() {
        pageView.setLoadCurrentPage(1);
        getData();
    }

    private MyPackageCallBack myPackageCallBack;

    public void getData() {
        // Sends the first entry of the stored key array, the type, the page held by pageView and a
        // page size of 10. That 10 must match the 10 passed to setTotalPage in initList, or the
        // page count will disagree with what is fetched.
        RetrofitFactory.getInstance()
                .moneyDetail(SharedPreferencesUtils.getKey(getContext())[0], type, pageView.getLoadCurrentPage(), 10)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MoneyBean>(getContext()) {
                    @Override
                    public void onSuccess(MoneyBean bean) {
                        initList(bean);
                    }

                    @Override
                    public void onFail(int erroCode, String message) {
                        getDataFail(message);
                    }

                    @Override
                    public void onError(String message) {
                        getDataFail(message);
                    }
                });

    }

    private void initList(MoneyBean bean) {
        pageView.loadSuccess();
        // The adapter is created on the first successful response and reused afterwards, so the
        // RecyclerView is set up only once.
        if (packageRecycleAdapter == null) {
            packageRecycleAdapter = new PackageRecycleAdapter();
            pageView.setRecyclerViewAdapter(MyViewUtils.getLinearLayoutManager(getContext()), packageRecycleAdapter);
        }
        // Page 1 resets the page total from bean.getTotal() and replaces the list. Any other page
        // appends, so an empty later page leaves the list as it was.
        if (bean.getCurrent() == 1) {
            pageView.setTotalPage(bean.getTotal(), 10);
            packageRecycleAdapter.setList(bean.getRecords());
            if (bean.getRecords().size() == 0) {
                pageView.loadEmpty("暂无相关记录~", false, R.mipmap.icon_no_order,
                        (int) getResources().getDimension(R.dimen.order_logo_w),
                        (int) getResources().getDimension(R.dimen.order_logo_h));
            }
        } else {
            packageRecycleAdapter.updateList(bean.getRecords());
        }
    }

    private void getDataFail(String message) {
        // Both onFail and onError end here, so server-reported errors and transport errors are
        // shown the same way.
        pageView.loadFail(message, true);
    }

    @Override
    public void onReload() {
        pageView.setLoadCurrentPage(1);
        getData();
        // Besides restarting from page 1, reload also notifies the callback registered through
        // setCallBack.
        myPackageCallBack.update();
    }

    @Override
    public void loadData(int page) {
        // The page argument is not read. getData sends pageView.getLoadCurrentPage(), so the page
        // to fetch must already be stored in pageView.
        getData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        pageView.refreshData(direction);

    }

    public void setCallBack(MyPackageCallBack myPackageCallBack) {
        this.myPackageCallBack = myPackageCallBack;
    }

    /**
     * Lets a host object be told when the user reloads this list.
     */
    public interface MyPackageCallBack {
        void update();
    }
}
