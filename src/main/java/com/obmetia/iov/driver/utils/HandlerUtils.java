/*
 * HandlerHolder delivers messages on the main looper and passes each one to an
 * OnReceiveMessageListener it holds only weakly, so a pending message does not keep the listener
 * from being garbage collected. Once the listener has been collected, handleMessage finds null and
 * drops the message without any call.
 */
package com.obmetia.iov.driver.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerUtils {

    /** Main-thread Handler that hands each message to its listener, held weakly. */
    public static class HandlerHolder extends Handler {
        private final WeakReference<OnReceiveMessageListener> listener;

        public HandlerHolder(OnReceiveMessageListener listener) {
            super(Looper.getMainLooper());
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener l = listener.get();
            if (l != null) {
                l.handlerMessage(msg);
            }
        }
    }

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }
}
