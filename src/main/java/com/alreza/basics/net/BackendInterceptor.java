package com.alreza.basics.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points every request at the server named by the system property backend.url (for example
 * "http://127.0.0.1:8080"): scheme, host and port are replaced, path and query are kept. Without
 * the property each request goes to its own host. Added to every OkHttp client the app builds.
 */
public class BackendInterceptor implements Interceptor {
    public static final String PROPERTY = "backend.url";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String backend = System.getProperty(PROPERTY);
        HttpUrl target = backend == null ? null : HttpUrl.parse(backend);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        // The request's own host goes along as the Host header, so that server knows which back end
        // was called.
        return chain.proceed(request.newBuilder().url(url).header("Host", request.url().host()).build());
    }
}
