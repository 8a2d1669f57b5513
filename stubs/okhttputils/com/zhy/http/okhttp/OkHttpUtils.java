/*
 * Stand-in for the OkHttpUtils library (no registry serves it): only postByte() and the builder members
 * that this app calls. The POST goes out on a real OkHttpClient; the result reaches the Callback on the
 * main looper, and a non-2xx answer, an I/O failure or a parse failure reaches onError.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostByteBuilder postByte() {
        return new PostByteBuilder();
    }

    public static class PostByteBuilder {
        private final Request.Builder builder = new Request.Builder();
        private String content = "";
        private MediaType mediaType;

        public PostByteBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public PostByteBuilder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public PostByteBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostByteBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(builder.post(RequestBody.create(mediaType, content.getBytes(StandardCharsets.UTF_8))).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Unlike the OkHttpUtils library, which calls the callback's onBefore before sending and
         * onAfter after onResponse or onError, this stub calls neither of them.
         */
        public <T> void execute(final Callback<T> callback) {
            final Handler handler = new Handler(Looper.getMainLooper());
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        T result = callback.parseNetworkResponse(r, 0);
                        handler.post(() -> callback.onResponse(result, 0));
                    } catch (Exception e) {
                        handler.post(() -> callback.onError(call, e, 0));
                    }
                }
            });
        }
    }
}
