/*
 * Feeds car pictures to a looping RollPagerView. getRealCount reports how many image beans there
 * are, and getView builds a full-size, center-cropped ImageView for each position. A null bean
 * shows the bundled default car image. Otherwise the bean's picture path is appended to
 * RetrofitFactory.imgUrl and loaded through MyViewUtils.loadCar. The list is held by reference, so
 * the caller's later changes show on the next getView.
 */
package com.obmetia.iov.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.MyCarBean;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.utils.MyViewUtils;

import java.util.List;

public class HomePagerLoopAdapter extends LoopPagerAdapter {


    private Context context;
    private List<MyCarBean.ImgsBean> urls;


    public HomePagerLoopAdapter(RollPagerView viewPager, List<MyCarBean.ImgsBean> list, Context context) {
        super(viewPager);
        this.urls = list;
        this.context = context;
    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh ImageView is built on every call; no view is reused here.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (urls.get(position) == null) {
                view.setImageResource(R.mipmap.bg_default_car);
            } else {
                MyViewUtils.loadCar(RetrofitFactory.imgUrl+urls.get(position).getPicPath(), view, context);
            }
        return view;
    }


    @Override
    public int getRealCount() {
        // The caller's list must be non-null, or this throws.
        return urls.size();
    }
}
