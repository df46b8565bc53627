package com.obmetia.iov.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Subclasses set their layout in initContentView and do their setup in init, which runs after the
 * views are bound. beforeDestroy runs at destroy, before the binding is undone.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public RxPermissions rxPermissions;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        init();
    }

    protected abstract void initContentView(Bundle savedInstanceState);

    public abstract void init();

    public void beforeDestroy() {
    }

    @Override
    protected void onDestroy() {
        beforeDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    // Not generic, so findViewById(..) passed to an overloaded method is not ambiguous.
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    //打开activity
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    //传参打开activity，参数放在intent的extras里
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
