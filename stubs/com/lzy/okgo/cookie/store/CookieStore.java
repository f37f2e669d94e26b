// Stand-in for OkGo 3 (com.lzy.okgo), not served by the registry: the members this app calls, on OkHttp 3.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Where CookieJarImpl keeps cookies.
 */
public interface CookieStore {

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookie(HttpUrl url);
}
