/*
 * Shows the welcome layout for about two seconds, then opens LoginActivity and finishes. init
 * posts an empty message (what = 1) with a 2000 ms delay through a HandlerHolder, which calls back
 * handlerMessage on this activity. A back press removes that pending message before finishing, so
 * the login screen does not open after the user has left.
 */
package com.obmetia.iov.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.utils.HandlerUtils;

public class WelcomeActivity extends Activity implements HandlerUtils.OnReceiveMessageListener {

    private HandlerUtils.HandlerHolder handlerHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        init();
    }


    void init() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessageDelayed(1, 2000);

    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.what is not checked, so any message routed here opens the login screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //原生返回键，退出应用
            handlerHolder.removeMessages(1);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
