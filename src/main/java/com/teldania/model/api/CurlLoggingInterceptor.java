/*
 * Builds a curl command line that reproduces each outgoing request, writes it to the debug log
 * under the CurlLogging tag, and then passes the same Request down the chain unchanged.
 */
package com.teldania.model.api;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request as a curl command line, then sends it on unchanged.
 */
public class CurlLoggingInterceptor implements Interceptor {

    private static final String TAG = "CurlLogging";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder curl = new StringBuilder("curl -X ").append(request.method());
        Headers headers = request.headers();
        // Each header entry becomes its own -H option, so a name that appears twice is logged
        // twice.
        for (int i = 0; i < headers.size(); i++) {
            curl.append(" -H \"").append(headers.name(i)).append(": ").append(headers.value(i)).append("\"");
        }
        if (request.body() != null) {
            // The body is copied into an in-memory buffer and read as UTF-8 text. A request
            // without a body, such as a GET, gets no --data part.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            curl.append(" --data '").append(buffer.readUtf8()).append("'");
        }
        curl.append(" \"").append(request.url()).append("\"");
        Log.d(TAG, curl.toString());
        // The original request object goes on, so logging never changes what is sent; an
        // IOException from the call reaches the caller.
        return chain.proceed(request);
    }
}
