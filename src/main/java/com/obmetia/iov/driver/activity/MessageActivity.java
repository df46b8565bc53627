/*
 * Shows the driver's messages as a paged list of ten per page inside a PageView. Every resume
 * resets to page 1 and calls getMessage, which sends key slot 0 and the PageView's current page to
 * the message service; a first page replaces the adapter's records and sets the page total, while
 * later pages are appended. Pull-to-refresh is handed to PageView's refreshData, and the loadData
 * and reload callbacks call getMessage again. Failures show a reload button and stop the spinner
 * on the next draw.
 */
package com.obmetia.iov.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.MessageAdapter;
import com.obmetia.iov.driver.bean.MessageBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;
import com.obmetia.iov.driver.utils.MyViewUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.view.PageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * 功能：消息列表界面
 */
public class MessageActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener,
        LoadingView.OnBtnClickListener, PageView.PageViewInterface{

    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.pageView)
    PageView pageView;
    MessageAdapter messageAdapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void init() {
        tv_tittle.setText("消息");

        messageAdapter = new MessageAdapter();
        pageView.setRecyclerViewAdapter(MyViewUtils.getLinearLayoutManager(this), messageAdapter);
        pageView.setPageViewInterface(this);
        pageView.setReLoadBtnListener(this);
        pageView.refreshLayout.setOnRefreshListener(this);
        // Shows the refresh spinner on the first draw, once the view is laid out; the listener
        // removes itself and cancels that one frame, and the request itself comes from onResume.
        pageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                pageView.setRefreshing(true);
                pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages load from the first page on every resume, including the first one.
        pageView.setLoadCurrentPage(1);
        getMessage(this);
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    /**
     * The page number is read from pageView at call time, so callers set it first, as onResume and
     * onReload do.
     */
    public void getMessage(Context context) {
        RetrofitFactory.getInstance()
                .message(SharedPreferencesUtils.getKey(context)[0], pageView.getLoadCurrentPage(),
                        10)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MessageBean>(context) {
                    @Override
                    public void onSuccess(MessageBean bean) {
                        pageView.loadSuccess();
                        initMessage(bean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The fail view keeps a reload button; the spinner is then stopped on the
                        // next draw pass and the one-shot listener removes itself.
                        pageView.loadFail(msg, true);
                        pageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                pageView.setRefreshing(false);
                                pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                return false;
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // A transport error is handled the same way as a server failure.
                        pageView.loadFail(error, true);
                        pageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                pageView.setRefreshing(false);
                                pageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                return false;
                            }
                        });
                    }
                });
    }

    private void initMessage(MessageBean bean) {
        // Page 1 resets the list: for example 25 records in all pass as setTotalPage(25, 10) and
        // the adapter's data is replaced, while later pages are appended with update.
        if(bean.getCurrent()==1){
            pageView.setTotalPage(bean.getTotal(), 10);
            messageAdapter.setData(bean.getRecords());
            if (bean.getRecords().size() == 0) {
                // An empty first page shows the no-messages text in the fail view with no reload
                // button.
                pageView.loadFail("暂无消息", false);
            }
        }else {
            messageAdapter.update(bean.getRecords());
        }
    }

    @Override
    public void onReload() {
        // A reload always restarts from page 1.
        pageView.setLoadCurrentPage(1);
        getMessage(this);
    }

    @Override
    public void loadData(int currentPage) {
        // currentPage is not used; getMessage reads the page from pageView instead.
        getMessage(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        pageView.refreshData(direction);
    }
}
