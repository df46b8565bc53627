/*
 * Switches one vertical, centred cover between states by toggling its four children. loading shows
 * the spinner; empty and keepImage show a message with an optional reload button; success hides
 * the whole cover. Each state goes through show, which makes the cover visible, hides the image
 * and sets the spinner, text and button, so keepImage must restore its image after calling it.
 * When the loading model is 2, loading hides the cover and shows a LoadingDialog instead, created
 * once and reused, and every other state dismisses that dialog first.
 */
package com.obmetia.httploadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Cover shown over content: loading, a message with an optional image and reload button, or
 * hidden on success. Its child views are built in code.
 */
public class LoadingView extends LinearLayout {
    /**
     * Its text may be changed by callers; the states below never reset it.
     */
    public Button mLoadDataBtn;
    private ProgressBar mProgress;
    private ImageView mImage;
    private TextView mText;
    private OnBtnClickListener listener;
    /**
     * 1 shows loading in this view, 2 in a LoadingDialog.
     */
    private int loadingModel = 1;
    private LoadingDialog dialog;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so touches on the cover are consumed rather than reaching the content beneath
        // it.
        setClickable(true);
        mProgress = new ProgressBar(context);
        mImage = new ImageView(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mLoadDataBtn = new Button(context);
        mLoadDataBtn.setText("重新加载");
        addView(mProgress);
        addView(mImage);
        addView(mText);
        addView(mLoadDataBtn);
        // The button shows loading again, then asks the listener to reload.
        mLoadDataBtn.setOnClickListener(v -> {
            loading();
            // The listener is optional; with none set, the button only puts the view back into the
            // loading state.
            if (listener != null) listener.onReload();
        });
    }

    public void setLoadingModel(int loadingModel) {
        this.loadingModel = loadingModel;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public void loading() {
        if (loadingModel == 2) {
            setVisibility(GONE);
            if (dialog == null) dialog = new LoadingDialog(getContext());
            dialog.show();
            return;
        }
        show(true, null, false);
        mText.setText("加载中...");
    }

    public void success() {
        dismissDialog();
        setVisibility(GONE);
    }

    public void empty(String des, boolean withButton) {
        dismissDialog();
        show(false, des, withButton);
    }

    public void keepImage(String des, boolean withButton, int icon, int width, int height) {
        dismissDialog();
        show(false, des, withButton);
        mImage.setImageResource(icon);
        // Replaces the image's layout params, so width and height take pixel sizes or LayoutParams
        // constants such as WRAP_CONTENT.
        mImage.setLayoutParams(new LayoutParams(width, height));
        mImage.setVisibility(VISIBLE);
    }

    private void show(boolean progress, String des, boolean withButton) {
        setVisibility(VISIBLE);
        mProgress.setVisibility(progress ? VISIBLE : GONE);
        // The image is hidden on every state change; only keepImage turns it back on, after this
        // call.
        mImage.setVisibility(GONE);
        mText.setText(des);
        mLoadDataBtn.setVisibility(withButton ? VISIBLE : GONE);
    }

    private void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    public interface OnBtnClickListener {
        void onReload();
    }
}
