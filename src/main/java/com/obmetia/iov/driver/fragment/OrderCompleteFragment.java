/*
 * Inflates the completed-orders layout and stores a status integer and a string taken from its
 * arguments. The base class then binds pageView and calls init, which has an empty body here.
 */
package com.obmetia.iov.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.adapter.OrderRecycleAdapter;
import com.obmetia.iov.driver.view.PageView;

public class OrderCompleteFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set from the arguments in onCreate; without arguments statue stays 0 and mParam2 stays null.
     */
    private int statue;
    private String mParam2;

    OrderRecycleAdapter orderRecycleAdapter;

    @BindView(R.id.pageView)
    PageView pageView;

    public OrderCompleteFragment() {
    }

    /**
     * Both values go into the arguments Bundle, so they are restored when the platform recreates
     * the fragment.
     */
    public static OrderCompleteFragment newInstance(int statue, String param2) {
        OrderCompleteFragment fragment = new OrderCompleteFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, statue);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            statue = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    View initRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_complete, container, false);

    }

    @Override
    void init() {

    }

}
