/*
 * An OkHttp interceptor that passes each request on unchanged and returns the response as
 * received. Two helpers sit beside it: one checks whether the start of a body buffer looks like
 * text, the other whether headers declare a non-identity content encoding.
 */
package com.elratra.road.network;

import java.io.EOFException;
import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;

import okio.Buffer;

public class MyLogInterceptor implements Interceptor {
    private static final String TAG_REQUEST = "road_network_req";
    private static final String TAG_RESPONSE = "road_network_resp";

    private boolean logHeaderEnble = true;

    public MyLogInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is passed on unmodified, and the response is returned without its body being
        // read.
        Response response = chain.proceed(chain.request());
        return response;
    }

    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most 64 bytes without consuming the original buffer: a 10-byte body copies
            // all 10, a 1 KB body only its first 64.
            buffer.copyTo(prefix, 0L, buffer.size() < 64L ? buffer.size() : 64L);

            // Checks up to 16 code points. Any control character other than whitespace counts as
            // binary, and a multi-byte character cut off at the copy edge ends in EOFException,
            // which also returns false.
            for (int i = 0; i < 16 && !prefix.exhausted(); ++i) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // "gzip" yields true; a missing header or "identity" in any letter case yields false.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
