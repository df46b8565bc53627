/*
 * Adapts an observer for uploads: each emitted item is reported as an upload success, any error as
 * an upload failure, and byte progress as a whole percentage.
 */
package com.obmetia.iov.driver.retrofit;

import com.obmetia.iov.driver.rxjava.MyObserver;

public abstract class FileUploadObserver<T> extends MyObserver<T> {

    public void onNext(T responseBody) {
        onUpLoadSuccess(responseBody);
    }

    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    public void onComplete() {

    }

    public void onProgressChange(long progress, long total) {
        // Truncating integer percent: 512 of 2048 bytes gives 25. A total of 0 throws
        // ArithmeticException.
        onProgress((int) (progress * 100 / total));
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);
}
