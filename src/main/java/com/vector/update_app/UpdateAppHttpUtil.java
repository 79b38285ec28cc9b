// The app's HttpManager for the update library, over OkHttp 3; callbacks run on the main thread.
package com.vector.update_app;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Implements download over one shared OkHttpClient, and each FileCallback call is posted to the
 * main looper so that callers can touch views.
 */
public class UpdateAppHttpUtil implements HttpManager {
    private static OkHttpClient sClient;

    /**
     * Synchronized so that concurrent first calls create a single client and share its connection
     * pool.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /**
     * Posts rather than runs, so even a call made on the main thread waits until the current
     * message is done.
     */
    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        // onBefore is posted before the request is queued, so it reaches the main thread ahead of
        // any progress or result.
        onMain(callback::onBefore);
        client().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                // try-with-resources closes the body on every path, including the non-2xx throw,
                // which ends in onError.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // and onProgress fires only once.
                    long total = body.contentLength();
                    long read = 0;
                    int percent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            float progress = total > 0 ? read / (float) total : 0f;
                            // Reports only when the whole percent changes. With total 1,000,000
                            // and 8192-byte reads there are 123 reads but at most 101 callbacks (0
                            // to 100).
                            if ((int) (progress * 100) != percent) {
                                percent = (int) (progress * 100);
                                // progress is declared inside the loop, so each posted lambda
                                // keeps its own value.
                                onMain(() -> callback.onProgress(progress, total));
                            }
                        }
                    }
                    // Posted after the output stream has closed, so the file is complete when
                    // onResponse sees it.
                    onMain(() -> callback.onResponse(file));
                } catch (IOException e) {
                    onMain(() -> callback.onError(String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
