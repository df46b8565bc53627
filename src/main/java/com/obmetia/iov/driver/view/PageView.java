/*
 * Combines a loading-state view, a list and a two-way swipe layout, and drives paged loading for
 * the list. currentPage and totalPage are shared by the scroll handler, refreshData and
 * setTotalPage: a bottom scroll or bottom pull asks PageViewInterface.loadData for the next page,
 * and a top pull restarts at page 1. loadFinish blocks further scroll-triggered requests until
 * loadSuccess, loadFail, loadEmpty or setLoadFinish(true) runs, and the allowed pull switches
 * between BOTH and TOP as pages remain or run out. setPageViewInterface must be called before any
 * load can be triggered.
 */
package com.obmetia.iov.driver.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.interfaces.AdapterBottomInterface;
import com.obmetia.iov.driver.utils.MyUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class PageView extends RelativeLayout {
    public LoadingView loadingView;
    public RecyclerView recyclerView;
    public SwipyRefreshLayout refreshLayout;
    /**
     * Page numbers are 1-based; with the default of one page, nothing past the first page is
     * requested until setTotalPage runs.
     */
    public int totalPage = 1;
    public int currentPage = 1;
    AdapterBottomInterface adapterBottomInterface;
    /**
     * True while no scroll-triggered request is pending; onBottom does nothing while it is false,
     * so repeated bottom events don't request the same page twice.
     */
    public boolean loadFinish = true;
    private PageViewInterface pageViewInterface;

    public PageView(Context context) {
        super(context);
        initView(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_loading_recycle, this, true);
        loadingView = findViewById(R.id.loadingView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                if (loadFinish) {
                    //执行下一页

                    if (currentPage < totalPage) {
                        if (adapterBottomInterface != null) {
                            adapterBottomInterface.hideBottomLayout();
                        }
                        // Clearing loadFinish also stops the spinner, which is why
                        // setRefreshing(true) comes after the request is sent.
                        setLoadFinish(false);
                        currentPage++;
                        pageViewInterface.loadData(currentPage);
                        refreshLayout.setRefreshing(true);
                    } else {//到底
                        if (adapterBottomInterface != null) {
                            adapterBottomInterface.showBottomLayout();
                        }
                        // No pages remain: the footer is shown and bottom pulls are turned off, so
                        // only a top refresh can load again.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    }
                }

            }
        });

    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setTotalPage(int totalCount, int pageSize) {
        try {
            // Rounds up: 45 items at 10 per page gives 4 with remainder 5, so 5 pages; 7 items
            // gives 0, raised to 1; 0 items also gives 1. A pageSize of 0 throws
            // ArithmeticException, which is caught to fall back to 1.
            totalPage = totalCount / pageSize;
            if (totalPage == 0) {
                totalPage = 1;
            } else if (totalCount % pageSize != 0) {
                totalPage++;
            }
        } catch (Exception e) {
            totalPage = 1;
        }
        // Only narrows the pull to TOP; a count of more than one page does not widen it again,
        // setRefreshDirection does that.
        if (totalPage == 1) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }
    }

    public void setReLoadBtnListener(LoadingView.OnBtnClickListener listener) {
        loadingView.setOnBtnClickListener(listener);
    }

    public void setPageViewInterface(PageViewInterface pageViewInterface) {
        this.pageViewInterface = pageViewInterface;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
        // Whatever value is passed, the spinner is stopped.
        refreshLayout.setRefreshing(false);
    }

    public void setRefreshDirection() {
        if (currentPage < totalPage) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }
    }

    /**
     * 设置当前页
     *
     * @param currentPage 要加载的当前页
     */
    public void setLoadCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLoadCurrentPage() {
        return currentPage;
    }

    /**
     * 开始加载，出现加载动画
     */

    public void initLoadingView(LoadingView.OnBtnClickListener listener) {
        // Differs from initLoadingDialog only in the loading model number passed to the
        // LoadingView.
        loadingView.setLoadingModel(1);
        loadingView.setOnBtnClickListener(listener);
        loadingView.loading();
    }

    public void initLoadingDialog(LoadingView.OnBtnClickListener listener) {
        loadingView.setLoadingModel(2);
        loadingView.setOnBtnClickListener(listener);
        loadingView.loading();
    }

    public void loadSuccess() {
        loadingView.success();
        // Re-allows scroll-triggered paging after each completed request and shows the list;
        // loadFail and loadEmpty do the same but hide the list.
        setLoadFinish(true);
        recyclerView.setVisibility(VISIBLE);
    }

    //加载失败
    public void loadFail(String des, boolean hasButton) {
        loadingView.empty(des, hasButton);
        setLoadFinish(true);
        recyclerView.setVisibility(GONE);
    }

    //加载空
    public void loadEmpty(String des, boolean hasButton, int icon, int width, int height) {
        loadingView.keepImage(des, hasButton, icon, width, height);
        setLoadFinish(true);
        recyclerView.setVisibility(GONE);
    }

    //设置adapter，先把状态成功
    public <T extends RecyclerView.ViewHolder> void setRecyclerViewAdapter(RecyclerView.LayoutManager layout, RecyclerView.Adapter<T> adapter) {
        loadingView.success();
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
    }

    //设置适配器底部状态接口
    public void setBottomInterface(AdapterBottomInterface adapterBottomInterface) {
        this.adapterBottomInterface = adapterBottomInterface;
    }

    public void refreshData(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            //刷新
            MyUtils.logInformation("刷新");
            // Top pull restarts at page 1; totalPage keeps its old value until setTotalPage is
            // called again.
            setLoadCurrentPage(1);
            pageViewInterface.loadData(currentPage);
            //从新设置可以滑动
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            //加载
            MyUtils.logInformation("加载");
            if (currentPage < totalPage) {
                // Example: with totalPage 3 and currentPage 2, a bottom pull moves to page 3,
                // which equals totalPage, so bottom pulls are turned off before page 3 is
                // requested.
                currentPage++;
                if (currentPage == totalPage) {
                    refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
                pageViewInterface.loadData(currentPage);
            } else {
                // The last page is loaded: nothing to ask for, so the pull ends here.
                refreshLayout.setRefreshing(false);
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            }
        }
    }

    public interface PageViewInterface {
        /**
         * Receives the 1-based page number to fetch, from the scroll handler and from refreshData.
         */
        void loadData(int currentPage);
    }

}
