/*
 * A request body that copies a file to the network in chunks of up to 8192 bytes, calling the
 * observer after each chunk with the running byte count and the file size. contentLength is the
 * file size, so the total is known before the first write.
 */
package com.obmetia.iov.driver.retrofit;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** Streams a file and reports the bytes written to the observer. */
public class UploadFileRequestBody extends RequestBody {
    private final File file;
    private final FileUploadObserver<ResponseBody> observer;

    public UploadFileRequestBody(File file, FileUploadObserver<ResponseBody> observer) {
        this.file = file;
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        Buffer buffer = new Buffer();
        try (Source source = Okio.source(file)) {
            long read;
            while ((read = source.read(buffer, 8192)) != -1) {
                sink.write(buffer, read);
                written += read;
                // Runs on the thread that writes the request; for a 20000-byte file read in full
                // chunks, the calls report 8192, 16384 and 20000, each against 20000.
                observer.onProgressChange(written, total);
            }
        }
    }
}
