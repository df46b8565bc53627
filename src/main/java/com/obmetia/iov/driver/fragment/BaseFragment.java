/*
 * Gives subclasses a fixed setup order. onCreateView takes the root view from initRootView.
 * onViewCreated then binds annotated fields to that view and only afterwards calls init, so init
 * can use bound views. It also offers helpers that start an activity by class, with optional
 * extras, or for a result.
 */
package com.obmetia.iov.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    abstract void init();

    abstract View initRootView(LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initRootView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, because fields marked with BindView stay null until this
        // call.
        ButterKnife.bind(this, view);
        init();
    }


    //打开activity
    public void openActivity(Activity currentActivity, Class openActivity) {
        Intent intent = new Intent(currentActivity, openActivity);
        currentActivity.startActivity(intent);
    }

    //传参打开activity
    public void openActivity(Activity currentActivity, Class openActivity, Bundle bundle) {
        Intent intent = new Intent(currentActivity, openActivity);
        intent.putExtras(bundle);
        currentActivity.startActivity(intent);
    }

    //传参打开activity回调
    public void openForResultActivity(Activity currentActivity, Class openActivity, Bundle bundle) {
        Intent intent = new Intent(currentActivity, openActivity);
        intent.putExtras(bundle);
        // Started through the fragment rather than currentActivity, so the result for request code
        // 100 comes back to this fragment's onActivityResult. currentActivity only supplies the
        // Intent's context.
        startActivityForResult(intent, 100);
    }

}
