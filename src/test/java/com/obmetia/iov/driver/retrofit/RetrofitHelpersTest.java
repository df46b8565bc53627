/*
 * Runs the app's Retrofit interface against an OkHttp interceptor that answers with canned JSON or
 * throws IOException, and logs each observer callback as text in seen and each requested path in
 * paths. The receive and start helpers subscribe BaseObserver and BaseArrayObserver to one call
 * each, so a test compares the whole callback sequence as one string. Further tests cover
 * UploadFileRequestBody's progress reports and RxSchedulers.lifecycle ending a stream when its
 * activity is destroyed.
 */
package com.obmetia.iov.driver.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obmetia.iov.driver.bean.DestinationsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The JSON envelope as BaseObserver and BaseArrayObserver read it, upload progress, lifecycle end. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitHelpersTest {
    /**
     * JUnit builds a new instance for each test method, so both lists start empty in every test.
     */
    private final List<String> seen = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();

    /** An api whose every call answers with the given JSON, or fails in transport when json is null. */
    private RetrofitApi api(String json) {
        // The interceptor never calls chain.proceed, so no request leaves the process and the base
        // URL only has to parse.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            paths.add(chain.request().url().encodedPath());
            if (json == null) {
                // A thrown IOException reaches the observer as a transport failure, which the
                // tests expect to arrive at onError with a fixed message.
                throw new IOException("connection refused");
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        }).build();
        return new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(RetrofitApi.class);
    }

    private void receive(String json) {
        // RxJava2CallAdapterFactory.create() runs the call synchronously on the subscribing
        // thread, so seen is filled before this method returns and the asserts can read it right
        // after.
        api(json).receive("7", "tok").subscribe(new BaseObserver<Boolean>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Boolean b) {
                seen.add("success " + b);
            }

            @Override
            public void onError(String msg) {
                seen.add("error " + msg);
            }

            @Override
            public void onFail(int code, String msg) {
                seen.add("fail " + code + " " + msg);
            }

            @Override
            public void reLoad(String msg) {
                seen.add("reload " + msg);
            }
        });
    }

    private void start(String json) {
        api(json).start("3", "tok", 0, 0).subscribe(new BaseArrayObserver<DestinationsBean>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(List<DestinationsBean> list) {
                // Reading get(1) shows that every array element is converted, not only the first.
                seen.add("success " + list.size() + " " + list.get(1).getShortName());
            }

            @Override
            public void onError(String msg) {
                seen.add("error " + msg);
            }

            @Override
            public void onFail(int code, String msg) {
                seen.add("fail " + code + " " + msg);
            }
        });
    }

    @Test
    public void envelopeReadByBaseObserver() {
        receive("{\"success\":true,\"code\":200,\"msg\":\"ok\",\"data\":true}");
        receive("{\"success\":false,\"code\":500,\"msg\":\"订单已被接\",\"data\":null}");
        receive("{\"success\":false,\"code\":401,\"msg\":\"unknown token\",\"data\":null}");
        receive(null);
        // Traced in order: success true gives onSuccess with data; success false with code 500
        // gives onFail with the server's msg; code 401 goes to reLoad with a fixed text in place
        // of msg; the IOException gives onError with a fixed text.
        assertEquals("[success true, fail 500 订单已被接, reload 授权失败, error 网络异常]", seen.toString());
    }

    @Test
    public void envelopeReadByBaseArrayObserver() {
        start("{\"success\":true,\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":1},{\"id\":2,\"shortName\":\"B\"}]}");
        start("{\"success\":false,\"code\":401,\"msg\":\"unknown token\",\"data\":null}");
        start(null);
        // Here 401 is expected at onFail with the server's own msg, not turned into a reload.
        assertEquals("[success 2 B, fail 401 unknown token, error 网络异常]", seen.toString());
    }

    @Test
    public void payPasswordGoesInThePath() {
        api("{\"success\":true,\"code\":200,\"msg\":\"ok\",\"data\":true}").changePayPassword("654321", "tok")
                .test().assertValueCount(1);
        // The recorded encoded path shows that the password travels as a path segment, not as a
        // query or body field.
        assertEquals("[/user/validate/pay_password/654321]", paths.toString());
    }

    @Test
    public void uploadProgressReaches100() throws IOException {
        File file = File.createTempFile("receipt", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[50000]);
        }
        List<Integer> progress = new ArrayList<>();
        FileUploadObserver<ResponseBody> observer = new FileUploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody body) {
            }

            @Override
            public void onUpLoadFail(Throwable e) {
            }

            @Override
            public void onProgress(int p) {
                progress.add(p);
            }
        };
        Buffer sink = new Buffer();
        new UploadFileRequestBody(file, observer).writeTo(sink);
        assertEquals(50000, sink.size());
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // A first report below 100 shows that progress comes in steps rather than as one final
        // call.
        assertTrue(progress.size() > 1 && progress.get(0) < 100);
    }

    @Test
    public void lifecycleEndsStreamWhenActivityIsDestroyed() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // A stream bound to a second activity shows that only the stream tied to the destroyed
        // activity ends.
        TestObserver<Long> other = Observable.<Long>never().compose(RxSchedulers.<Long>lifecycle(
                Robolectric.buildActivity(Activity.class).setup().get())).test();
        TestObserver<Long> countdown = Observable.<Long>never()
                .compose(RxSchedulers.<Long>lifecycle(controller.get())).test();
        countdown.assertNotComplete();
        // Observable.never never completes by itself, so completion can only come from the destroy
        // event.
        controller.pause().stop().destroy();
        countdown.assertComplete();
        other.assertNotComplete();
    }
}
