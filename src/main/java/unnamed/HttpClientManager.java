/*
 * Lazily creates one manager that holds one HttpClient, which wraps an OkHttpClient for file
 * downloads. setAuthorization stores a bearer header value, and every download built after that
 * call attaches it. download calls onStart on the caller's thread and runs the request on OkHttp's
 * worker threads, writing the body to disk there. It then posts success or failure to the main
 * thread through a Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

/**
 * The shared HTTP client for file downloads, sending the user's token.
 */
public final class HttpClientManager {
    private static HttpClientManager instance;

    public final HttpClient httpClient = new HttpClient();

    /**
     * Synchronized so that two threads calling this for the first time at once can't create two
     * managers.
     */
    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public void setAuthorization(String token) {
        // A null token clears the header; a token "abc" becomes "bearer abc".
        httpClient.authorization = token == null ? null : "bearer " + token;
    }

    public static final class HttpClient {
        private final OkHttpClient client = new OkHttpClient();
        /**
         * Bound to the main looper, so callbacks reach UI code on the main thread no matter which
         * thread OkHttp answers on.
         */
        private final Handler main = new Handler(Looper.getMainLooper());
        /**
         * Package-private and written by setAuthorization. It is read as each request is built, so
         * a token change affects only requests built afterwards.
         */
        String authorization;

        /** Saves the body at toPath; a failed request or an error status is reported instead. */
        public void download(String url, final String toPath, final ResponseCallback<File> callback) {
            callback.onStart();
            Request.Builder request = new Request.Builder().url(url);
            if (authorization != null) {
                request.header("Authorization", authorization);
            }
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    // A network-level failure has no HTTP status, so errorNo is 0 and the
                    // exception's message is passed on.
                    fail(e, 0, e.getMessage());
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // A non-2xx answer passes a null error, the status code and the reason phrase,
                    // and no file is written.
                    if (!response.isSuccessful()) {
                        fail(null, response.code(), response.message());
                        return;
                    }
                    final File file = new File(toPath);
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    // writeAll streams the whole body into the file and returns the byte count. It
                    // runs on OkHttp's thread, which keeps disk work off the main thread.
                    final long length = sink.writeAll(response.body().source());
                    sink.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // onLoading is called once, with the written length as both progress
                            // and total, because progress isn't tracked during the copy.
                            callback.onLoading(length, length);
                            callback.onSuccess(file);
                        }
                    });
                }

                private void fail(final Throwable error, final int errorNo, final String message) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(error, errorNo, message);
                        }
                    });
                }
            });
        }
    }
}
