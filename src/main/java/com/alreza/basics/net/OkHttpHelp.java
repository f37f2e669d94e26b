/*
 * Wraps OkGo in static helpers that build and send requests, passing results to a BaseCallback or
 * a plain OkGo callback. Requests use whatever client OkGo holds: initOkHttp installs one with
 * 35-second timeouts, an in-memory cookie store and BackendInterceptor, and postLongOkUserHttp
 * installs a fresh client of the same setup. Every BaseCallback post helper first drops the
 * request silently while DollApplication.isUnderMaintenance is set, then calls hasNet, which
 * reports being offline through the callback, and then resolves the url through
 * UrlHelper.getLastUrl. Authenticated helpers send an Authorization header made of the token type,
 * a space and the access token.
 */
package com.alreza.basics.net;

import android.text.TextUtils;

import com.alreza.app.AppConfig;
import com.alreza.app.DollApplication;
import com.alreza.bean.resp.TokenBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ConfigUtil;

public class OkHttpHelp {

    /**
     * Used for the connect, read and write timeouts of every client built here.
     */
    private static final long TIMEOUT_MS = 35000;//35秒

    public static void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // Cookies live only in memory, so they are lost when the process ends.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        builder.addInterceptor(new BackendInterceptor());
        // init binds OkGo to the application, and setOkHttpClient makes this client the one all
        // later OkGo requests use.
        OkGo.getInstance().init(DollApplication.getInstance()).setOkHttpClient(builder.build());
    }

    public static void cancelAll() {
        OkGo.getInstance().cancelAll();
    }

    public static void postOkHttp(String url, String urlContent, boolean hasUser, BaseCallback baseCallback) {
        // hasUser selects the variant that adds the Authorization header.
        if (hasUser) {
            postOkUserHttp(url, urlContent, baseCallback);
        } else {
            postOkHttp(url, urlContent, baseCallback);
        }
    }

    public static void postOkHttp(String url, String urlContent, BaseCallback baseCallback) {
        // Returns without invoking the callback, so callers get no result while maintenance is
        // flagged.
        if (DollApplication.isUnderMaintenance) {
            return;
        }
        if (!hasNet(baseCallback)) {
            return;
        }
        // retryCount(2) lets OkGo retry a failed call up to twice before the callback sees an
        // error; the body is uploaded as a plain string.
        PostRequest<String> postRequest = OkGo.<String>post(UrlHelper.getLastUrl(url)).retryCount(2);
        postRequest.upString(urlContent).execute(baseCallback);
    }


    public static void postOkUserHttp(String url, String urlContent, BaseCallback baseCallback) {
        if (DollApplication.isUnderMaintenance) {
            return;
        }
        if (!hasNet(baseCallback)) {
            return;
        }
        String urlLast = UrlHelper.getLastUrl(url);
        TokenBean tokenBean = AppConfig.getToken();
        // Without a saved token, nothing is sent and baseCallback is never called.
        if (ObjectUtils.isNotNull(tokenBean)) {
            String token = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
            PostRequest<String> postRequest = OkGo.<String>post(urlLast).retryCount(2);
            postRequest.headers("Authorization", token).upString(urlContent).execute(baseCallback);
        }
    }


    public static void postLongOkUserHttp(String url, String urlContent, BaseCallback baseCallback) {
        if (DollApplication.isUnderMaintenance) {
            return;
        }
        if (!hasNet(baseCallback)) {
            return;
        }
        String urlLast = UrlHelper.getLastUrl(url);
        TokenBean tokenBean = AppConfig.getToken();
        if (ObjectUtils.isNotNull(tokenBean)) {
            String token = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
            // Builds the same setup as initOkHttp and installs it as the shared client, so every
            // later OkGo request, not only this one, uses the new instance.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
            builder.addInterceptor(new BackendInterceptor());
            OkGo.getInstance().init(DollApplication.getInstance()).setOkHttpClient(builder.build());

            PostRequest<String> postRequest = OkGo.<String>post(urlLast).retryCount(2);

            postRequest.headers("Authorization", token).upString(urlContent).execute(baseCallback);
        }
    }


    public static void postFileOkHttp(String url, File file, BaseCallback baseCallback) {
        if (DollApplication.isUnderMaintenance) {
            return;
        }
        if (!hasNet(baseCallback)) {
            return;
        }
        String urlLast = UrlHelper.getLastUrl(url);
        TokenBean tokenBean = AppConfig.getToken();
        if (ObjectUtils.isNotNull(tokenBean)) {
            String token = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
            PostRequest<String> postRequest = OkGo.post(urlLast);
            // Sends a multipart body carrying the file under the field name file; no retryCount is
            // set here.
            postRequest.isMultipart(true).headers("Authorization", token).params("Content-Type", "multipart/form-data").params("file", file).execute(baseCallback);
        }
    }

    public static void postFileListOkHttp(String url, Map<String, String> mapParam, List<File> list, BaseCallback baseCallback) {
        if (DollApplication.isUnderMaintenance) {
            return;
        }
        if (!hasNet(baseCallback)) {
            return;
        }
        String urlLast = UrlHelper.getLastUrl(url);
        // Unlike the other authenticated helpers, a missing token still sends the request, just
        // without the Authorization header.
        String token = null;
        TokenBean tokenBean = AppConfig.getToken();
        if (ObjectUtils.isNotNull(tokenBean)) {
            token = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
        }
        PostRequest<String> postRequest = OkGo.post(urlLast);
        postRequest.isMultipart(true);
        if (!TextUtils.isEmpty(token)) {
            postRequest.headers("Authorization", token);
        }
        // All files share the field name file.
        if (list != null && list.size() > 0) {
            postRequest.addFileParams("file", list);
        }
        // Each map entry becomes a form field, added as given.
        if (mapParam != null) {
            Set<String> set = mapParam.keySet();
            for (String key : set) {
                postRequest.params(key, mapParam.get(key));
            }
        }
        postRequest.execute(baseCallback);
    }

    /**
     * Sends a bodiless POST to the raw url, skipping the maintenance, network and URL resolution
     * steps, as postNoDealUrl also does.
     */
    public static void getNoDealUrl(String url, StringCallback baseCallback) {
        PostRequest<String> postRequest = OkGo.<String>post(url).retryCount(2);
        postRequest.execute(baseCallback);
    }

    public static void postNoDealUrl(String url, String urlContent, String contentType, StringCallback baseCallback) {
        PostRequest<String> postRequest = OkGo.<String>post(url).retryCount(2);
        // MediaType.parse returns null for a malformed contentType string.
        postRequest.upString(urlContent, MediaType.parse(contentType)).execute(baseCallback);
    }


    /**
     * Checks only connectivity, with no maintenance check and no UrlHelper resolution, so url must
     * already be complete.
     */
    public static void getOkHttp(String url, BaseCallback baseCallback) {
        if (!hasNet(baseCallback)) {
            return;
        }
        GetRequest<String> getRequest = OkGo.<String>get(url).retryCount(2);
        getRequest.execute(baseCallback);
    }

    public static void downloadFile(String fileUrl, FileCallback fileCallback) {
        // Runs with no network or maintenance check and retries up to twice.
        GetRequest<File> getRequest = OkGo.<File>get(fileUrl).retryCount(2);
        getRequest.execute(fileCallback);
    }

    public static boolean hasNet(BaseCallback baseCallback) {
        // When offline, it calls baseCallback.onError(null). With a null response, that reports
        // ERROR_NO_NETWORK and the no-network string if connectivity is still down, and the
        // request is not sent.
        if (ConfigUtil.isNetworkAvailable()) {
            return true;
        } else {
            if (ObjectUtils.isNotNull(baseCallback)) {
                baseCallback.onError(null);
            }
        }
        return false;
    }

    /**
     * Returns the client currently installed, which postLongOkUserHttp may have replaced since
     * initOkHttp.
     */
    public static OkHttpClient getHttpClient() {
        return OkGo.getInstance().getOkHttpClient();
    }
}
