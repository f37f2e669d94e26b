/*
 * Sends the app's HTTP calls through OkGo, with a retryCount of 2 on most requests. init2 installs
 * the shared OkHttpClient (35-second timeouts, in-memory cookies, BackendInterceptor) that the
 * request methods use. Most ApiCallback methods first stop while
 * DollApplication.isUnderMaintenance is set or, through checkNetwork, when offline. They then
 * append the ApiUrls common params and add an Authorization header built from the login TokenBean
 * or the task ShareInfoBean. get checks only the network, while postRaw, postTyped and
 * downloadFile skip all of these steps.
 */
package com.alreza.basics.net;

import android.text.TextUtils;

import com.core.lib.util.ConfigUtil;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.bean.resp.ShareInfoBean;
import com.alreza.bean.resp.TokenBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * HttpClient
 */
public class HttpClient {
    /**
     * 30000 + 5000 ms = 35 s, used for connect, read and write alike, here and in
     * postJsonWithFreshClient.
     */
    private static final long TIMEOUT_MS = 30000 + 5000;

    /**
     * 初始化OkGo
     */
    public static void init2() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // Cookies are kept in memory only, so they last until this client is replaced or the
        // process ends.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        builder.addInterceptor(new BackendInterceptor());
        // Must run before any request, because every method sends through OkGo.getInstance() and
        // the client set here.
        OkGo.getInstance().init(DollApplication.getInstance())
                .setOkHttpClient(builder.build());
    }

    /**
     * 取消请求
     */
    public static void cancelAll2() {
        OkGo.getInstance().cancelAll();
    }

    /**
     * post请求
     */
    public static void postJson(String url, String json, boolean tokenPost, ApiCallback callback) {
        // true uses the login token header; false sends with no Authorization header at all.
        if (tokenPost) {
            postJsonWithToken(url, json, callback);
        } else {
            postJsonAsUser(url, json, callback);
        }
    }

    /**
     * post请求
     */
    public static void postJsonAsUser(String url, String json, ApiCallback callback) {
        // Under maintenance the request is dropped without touching the callback. When offline,
        // checkNetwork has already called callback.onError(null).
        if (DollApplication.isUnderMaintenance || !checkNetwork(callback)) return;
        url = ApiUrls.appendCommonParams(url);
        ((PostRequest) ((PostRequest) OkGo.post(url)
                .retryCount(2)).upString(json)).execute(callback);
    }

    /**
     * post请求
     */
    public static void postJsonWithToken(String url, String json, ApiCallback callback) {
        if (DollApplication.isUnderMaintenance || !checkNetwork(callback)) return;
        url = ApiUrls.appendCommonParams(url);

        TokenBean bean = AppSettings.getTokenData();
        // With no stored login token, nothing is sent and the callback is never invoked, so the
        // caller gets no result at all.
        if (ObjectUtils.isNotNull(bean)) {
            String authorization = bean.getTokenType() + " " + bean.getAccessToken();
            ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url)
                    .retryCount(2)).headers("Authorization", authorization)).upString(json)).execute(callback);
        }
    }

    /**
     * 网络请求 提交
     */
    public static void postJsonWithFlag(String url, String json, boolean tokenPost, ApiCallback callback) {
        if (DollApplication.isUnderMaintenance || !checkNetwork(callback)) return;
        url = ApiUrls.appendCommonParams(url);

        String authorization = null;
        // tokenPost picks the task token (ShareInfoBean) over the login token. A missing token
        // returns silently, as in postJsonWithToken.
        if (tokenPost) {
            ShareInfoBean bean = AppSettings.getTaskTokenData();
            if (bean != null) {
                authorization = bean.getTokenType() + " " + bean.getAccessToken();
            } else return;
        } else {
            TokenBean bean = AppSettings.getTokenData();
            if (bean != null) {
                authorization = bean.getTokenType() + " " + bean.getAccessToken();
            } else return;
        }
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url)
                .retryCount(2)).headers("Authorization", authorization)).upString(json)).execute(callback);
    }

    /**
     * 网络请求 提交
     */
    public static void postJsonWithUserToken(String url, String json, ApiCallback callback) {
        if (DollApplication.isUnderMaintenance || !checkNetwork(callback)) return;
        url = ApiUrls.appendCommonParams(url);

        // Same as postJsonWithToken, but uses the task token.
        ShareInfoBean bean = AppSettings.getTaskTokenData();
        if (ObjectUtils.isNotNull(bean)) {
            String authorization = bean.getTokenType() + " " + bean.getAccessToken();
            ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url)
                    .retryCount(2)).headers("Authorization", authorization)).upString(json)).execute(callback);
        }
    }

    /**
     * 网络请求 提交
     */
    public static void postJsonWithFreshClient(String url, String json, ApiCallback callback) {
        if (DollApplication.isUnderMaintenance || !checkNetwork(callback)) return;
        url = ApiUrls.appendCommonParams(url);

        TokenBean bean = AppSettings.getTokenData();
        if (ObjectUtils.isNotNull(bean)) {
            String authorization = bean.getTokenType() + " " + bean.getAccessToken();
            // Builds a client the same way as init2 and installs it globally before sending. Every
            // later request, and getClient, then uses the new client and its empty cookie store.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
            builder.addInterceptor(new BackendInterceptor());
            OkGo.getInstance().init(DollApplication.getInstance()).setOkHttpClient(builder.build());
            ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url)
                    .retryCount(2)).headers("Authorization", authorization)).upString(json)).execute(callback);
        }
    }

    /**
     * 网络请求上传文件
     */
    public static void uploadFile(String url, File file, ApiCallback callback) {
        if (DollApplication.isUnderMaintenance || !checkNetwork(callback)) return;
        url = ApiUrls.appendCommonParams(url);

        TokenBean bean = AppSettings.getTokenData();
        // Unlike uploadFiles, a missing token drops the upload silently.
        if (ObjectUtils.isNotNull(bean)) {
            // The Content-Type value is sent as a multipart form field, not as a header, and the
            // file goes under the name "file".
            String authorization = bean.getTokenType() + " " + bean.getAccessToken();
            ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url))
                    .isMultipart(true)).headers("Authorization", authorization))
                    .params("Content-Type", "multipart/form-data")).params("file", file).execute(callback);
        }
    }

    /**
     * 网络请求上传文件
     */
    public static void uploadFiles(String url, Map<String, String> params, List<File> files, ApiCallback callback) {
        if (DollApplication.isUnderMaintenance || !checkNetwork(callback)) return;
        url = ApiUrls.appendCommonParams(url);

        String authorization = null;
        // Here the token is optional: without one, the upload is still sent, just without an
        // Authorization header.
        TokenBean bean = AppSettings.getTokenData();
        if (ObjectUtils.isNotNull(bean)) {
            authorization = bean.getTokenType() + " " + bean.getAccessToken();
        }
        PostRequest request = OkGo.post(url);
        // Forces a multipart body even when no files are added and only form fields are sent.
        request.isMultipart(true);
        if (!TextUtils.isEmpty(authorization)) {
            request.headers("Authorization", authorization);
        }
        // Each file is added under the same name "file". A null or empty list sends only the form
        // fields.
        if (files != null && files.size() > 0) {
            request.addFileParams("file", files);
        }
        // Every map entry becomes a multipart form field.
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                request.params(key, params.get(key));
            }
        }
        // OkGo runs the call asynchronously and reports the outcome through the ApiCallback.
        request.execute(callback);
    }

    /**
     * 网络请求上传文件
     */
    public static void uploadFilesWithUserToken(String url, Map<String, String> params, List<File> files, ApiCallback callback) {
        if (DollApplication.isUnderMaintenance || !checkNetwork(callback)) return;
        url = ApiUrls.appendCommonParams(url);

        String authorization = null;
        // Same as uploadFiles, but the optional header comes from the task token.
        ShareInfoBean bean = AppSettings.getTaskTokenData();
        if (ObjectUtils.isNotNull(bean)) {
            authorization = bean.getTokenType() + " " + bean.getAccessToken();
        }
        PostRequest request = OkGo.post(url);
        request.isMultipart(true);
        if (!TextUtils.isEmpty(authorization)) {
            request.headers("Authorization", authorization);
        }
        if (files != null && files.size() > 0) {
            request.addFileParams("file", files);
        }
        if (params != null) {//params == null 不调用request.params
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                request.params(key, params.get(key));
            }
        }
        request.execute(callback);
    }

    /**
     * post请求
     */
    public static void postRaw(String url, StringCallback callback) {
        ((PostRequest) OkGo.post(url).retryCount(2)).execute(callback);
    }

    /**
     * post请求
     */
    public static void postTyped(String url, String jsonString, String mediaType, StringCallback callback) {
        ((PostRequest) ((PostRequest) OkGo.post(url)
                .retryCount(2)).upString(jsonString, MediaType.parse(mediaType))).execute(callback);
    }

    /**
     * get请求
     */
    public static void get(String url, ApiCallback callback) {
        // Only the network is checked: get runs even under maintenance and adds no common params
        // or Authorization header.
        if (!checkNetwork(callback)) return;
        ((GetRequest) OkGo.get(url).retryCount(2)).execute(callback);
    }

    /**
     * 下载到指定目录
     */
    public static void downloadFile(String url, FileCallback fileCallback) {
        ((GetRequest) OkGo.get(url).retryCount(2)).execute(fileCallback);
    }

    /**
     * 检查是否有网络
     */
    public static boolean checkNetwork(ApiCallback callback) {
        // When offline, onError(null) sends ApiCallback into its null-response branch, which
        // checks the network again and so normally reports ERROR_NO_NETWORK. Callers stop sending
        // when this returns false.
        if (ConfigUtil.isNetworkAvailable()) {
            return true;
        } else {
            if (ObjectUtils.isNotNull(callback)) {
                callback.onError(null);
            }
            return false;
        }
    }

    /**
     * 获取OKHttpClient
     */
    public static OkHttpClient getClient() {
        // Returns the client installed most recently, by init2 or by postJsonWithFreshClient.
        return OkGo.getInstance().getOkHttpClient();
    }
}
