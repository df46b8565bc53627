/*
 * Puts a PageView in a real activity with 30 rows of 100 px in an 800 px view and records every
 * page number it asks its interface for. One test pulls down from the top and expects page 1 to be
 * requested and made current. The other scrolls to the bottom and expects the next page only while
 * one remains and no load is running.
 */
package com.obmetia.iov.driver.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obmetia.iov.driver.TestApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paging of PageView: its SwipyRefreshLayout's pulls and its OnRcvScrollListener's bottom events. */
@RunWith(RobolectricTestRunner.class)
public class PageViewPagingTest {
    private PageView pageView;
    private final List<Integer> requested = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pageView = new PageView(activity);
        activity.setContentView(pageView, new ViewGroup.LayoutParams(480, 800));
        pageView.setRecyclerViewAdapter(new LinearLayoutManager(activity), new Rows(30));
        pageView.setPageViewInterface(requested::add);
        // The test itself routes pulls on refreshLayout to refreshData.
        pageView.refreshLayout.setOnRefreshListener(pageView::refreshData);
        // Measuring and laying out by hand gives the RecyclerView a real 800 px height, so the
        // 3000 px of rows overflow it and scrolling can reach a bottom.
        pageView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pageView.layout(0, 0, 480, 800);
    }

    @Test
    public void pullFromTopReloadsFirstPage() {
        pageView.setTotalPage(50, 10);
        // Starting from page 3 makes the reset to page 1 visible in the assert.
        pageView.setLoadCurrentPage(3);
        TestApp.drag(pageView.refreshLayout, 240, 100, 240, 500);
        assertEquals(Arrays.asList(1), requested);
        assertEquals(1, pageView.currentPage);
    }

    @Test
    public void bottomAsksForNextPageOnlyWhileOneRemains() {
        pageView.setTotalPage(20, 10);
        // 5000 px is more than the 2200 px the list can scroll (3000 px of rows in 800 px), so
        // this lands on the bottom.
        pageView.recyclerView.scrollBy(0, 5000);
        assertEquals(Arrays.asList(2), requested);
        // Ignored while page 2 is loading.
        pageView.recyclerView.scrollBy(0, -300);
        pageView.recyclerView.scrollBy(0, 5000);
        assertEquals(Arrays.asList(2), requested);
        // loadSuccess ends the page-2 load, so the requests ignored below are due to there being
        // no page 3, not to a load still running.
        pageView.loadSuccess();
        // Page 2 of 2: neither a pull from the bottom, the bottom, nor another pull asks for more.
        TestApp.drag(pageView.refreshLayout, 240, 700, 240, 100);
        // Scrolling up first makes the next scroll a fresh arrival at the bottom.
        pageView.recyclerView.scrollBy(0, -300);
        pageView.recyclerView.scrollBy(0, 5000);
        TestApp.drag(pageView.refreshLayout, 240, 700, 240, 100);
        assertEquals(Arrays.asList(2), requested);
    }

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
