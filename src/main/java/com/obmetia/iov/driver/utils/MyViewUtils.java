/*
 * Gathers view helpers: status-bar sizing, button enabling, RecyclerView layout managers, window
 * dimming, dp/px conversion and Glide image loading. The methods share no state, and each works
 * only on the arguments it receives.
 */
package com.obmetia.iov.driver.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetia.iov.driver.R;

/**
 * 视图显示的工具类
 */

public class MyViewUtils {

    /**
     * 获取状态栏height
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize then
        // throws Resources.NotFoundException instead of returning a height.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 设置状态栏高度
     */
    public static void setViewStatueHeightPadding(View view, Context context) {
        // The height comes from MyUtils.getStatusBarHeight, the reflection-based lookup that
        // returns 0 on failure, not from the method above. The new padding replaces any existing
        // padding on all four sides.
        view.setPadding(0, MyUtils.getStatusBarHeight(context), 0, 0);
    }

    /**
     * 设置Button 状态
     */
    public static void setButtonClickable(TextView textView, Boolean status) {
        // A null Boolean throws NullPointerException when unboxed here. Enabled buttons get white
        // text and disabled ones light grey.
        if (status) {
            textView.setClickable(true);
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setClickable(false);
            textView.setTextColor(Color.parseColor("#cccccc"));
        }
    }


    /**
     * LinearLayoutManager 垂直布局
     */
    public static LinearLayoutManager getLinearLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * 水平布局
     */
    public static LinearLayoutManager getLinearHorizontalManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    /**
     * GridLayoutManager管理
     */
    public static GridLayoutManager gridLayoutManager(Context context, int columns) {
        // columns is the number of spans across, since the grid scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columns);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return gridLayoutManager;
    }

    /**
     * StaggeredGridLayoutManager管理， 瀑布流
     */
    public static StaggeredGridLayoutManager getStaggeredGridLayoutManager(int columns) {
        return new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
    }


    /**
     * 设置全局的透明度
     *
     * @param bgAlpha:透明度 值在 0-1之间， 1是完全显示
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole window, 0 being transparent and 1 opaque, and it stays
        // until it is set again.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 获取系统的高度
     */
    public static int getSystemHeight(WindowManager mWindowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the display area available to the app, which may leave out system
        // bars such as the navigation bar.
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取系统的宽度
     */
    public static int getSystemWidth(WindowManager mWindowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static int dip2px(Context mContext, float dpValue) {
        // Adding 0.5 rounds positive results: 10dp at density 2.75 gives 27.5 + 0.5, so 28.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dip
     */
    public static int px2dip(Context mContext, float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Uses the same rounding as dip2px in reverse: 28 px at density 2.75 is 10.18, plus 0.5,
        // cut down to 10.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * drawable转bitmap
     */
    public static Bitmap drawableToBitmap(Resources resources,int drawableId) {

        // Returns null if the resource cannot be decoded as a bitmap, for example a vector
        // drawable.
        return BitmapFactory.decodeResource(resources, drawableId);
    }

    /**
     * 加载普通图片，isCenter 为 true 时居中裁剪
     */
    @SuppressLint("CheckResult")
    public static void initNormalImage(String url, ImageView imageView, Context context, boolean isCenter) {
        // Caches both the original and the transformed images on disk. A loading image shows until
        // the request finishes, a failure image shows if it fails, and the fade animation is
        // skipped.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//解决缓存问题，磁盘缓存
                .placeholder(R.mipmap.glide_loading)
                .error(R.mipmap.glide_load_fail)
                .dontAnimate();
        if (isCenter) {
            // RequestOptions setters change this object and return it, so centerCrop still applies
            // even though the return value is ignored; that is why CheckResult is suppressed.
            options.centerCrop();
        }
        Glide
                .with(context)
                .load(url.trim())
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载车辆图标
     */
    @SuppressLint("CheckResult")
    public static void loadCar(String url, ImageView imageView, Context context) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()//使用这一句之后就不支持动图了
                .error(R.mipmap.bg_default_car);
        // No placeholder is set; only a failed load gets a substitute image, the default car icon.
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载头像图标
     */
    @SuppressLint("CheckResult")
    public static void loadHead(String url, ImageView imageView, Context context) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()//使用这一句之后就不支持动图了
                .error(R.mipmap.icon_head)
                .circleCrop();
        // circleCrop crops the loaded head image to a circle, and a failed load shows the default
        // head icon.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
