// Stand-in for the Retrofit download-progress helper: reports download progress in a notification
// and writes the downloaded APK, then starts the platform's package install for it.
package com.ljd.retrofit.progress;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressHelper {
    static final String CHANNEL_ID = "download";
    static final int NOTIFICATION_ID = 1;
    static final String APK_NAME = "update.apk";

    /** Adds an interceptor whose response bodies report their reading progress in a notification. */
    public static OkHttpClient.Builder addProgress(String title, String description, OkHttpClient.Builder builder,
                                                   Context context) {
        final Context app = context.getApplicationContext();
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        final Notification.Builder notification = new Notification.Builder(app, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(new Notification.BigTextStyle().bigText(description))
                .setOnlyAlertOnce(true);
        return builder.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .body(new ProgressBody(response.body(), manager, notification))
                    .build();
        });
    }

    /** Writes the stream to the app's download folder and asks the platform to install it. */
    public static void outPutApk(InputStream in, Context context) {
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        try (OutputStream out = new FileOutputStream(apk)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** A response body that updates the notification as its bytes are read (once per percent). */
    static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final NotificationManager manager;
        private final Notification.Builder notification;
        private BufferedSource source;

        ProgressBody(ResponseBody body, NotificationManager manager, Notification.Builder notification) {
            this.body = body;
            this.manager = manager;
            this.notification = notification;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;
                    int percent = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        read += n > 0 ? n : 0;
                        long total = contentLength();
                        int p = n < 0 ? 100 : total > 0 ? (int) (read * 100 / total) : 0;
                        if (p != percent) {
                            percent = p;
                            notification.setProgress(100, p, total <= 0 && n >= 0);
                            manager.notify(NOTIFICATION_ID, notification.build());
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
