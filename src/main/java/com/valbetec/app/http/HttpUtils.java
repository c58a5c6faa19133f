/*
 * Static entry points that send the app's API requests through the HttpManager singleton. init
 * hands HttpManager the context and turns its token-invalid callback into a TokenMessage(false)
 * posted on the default EventBus. The async methods append an HttpUri path to a base URL, set the
 * params tag to that path, add the stored login cookie as a header when there is one, and pass the
 * callback on. The sync methods return HttpManager's HttpStatus directly. The factory methods
 * create HttpParams and, through packageHttpParamJSON, merge a model object's JSON with the map
 * entries into the cached body.
 */
package com.valbetec.app.http;

import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.TokenMessage;
import com.valbetec.app.params.BaseParams;
import com.valbetec.app.utils.ObjectJsonMapper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // All three network hooks have empty bodies, so connectivity changes trigger nothing here.
        HttpManager.getInstance().setOnNetworkChangeListener(new OnNetworkChangeListener() {
            @Override
            public void onNetworkHttpWifi(boolean wifi) {

            }

            @Override
            public void onNetworkEthChange(boolean eth) {

            }

            @Override
            public void onNetworkChange(boolean wifi, boolean eth) {

            }
        });
        HttpManager.getInstance().init(context);
        // A token-invalid report from HttpManager becomes a TokenMessage(false) on the default
        // EventBus, so the HTTP layer needs no reference to its listeners.
        HttpManager.getInstance().setTokenCallback(new HttpManager.TokenCallback() {
            @Override
            public void tokenInvalid() {
                EventBus.getDefault().post(new TokenMessage(false));
            }
        });
    }

    /**
     * POST 异步，JSON方式调用
     *
     * @param baseUrl
     * @param httpUri
     * @param httpParams
     * @param callback
     */
    public static void asyncWithUri(String baseUrl, HttpUri httpUri, HttpParams httpParams, HttpCallback callback) {
        // The tag becomes the endpoint path, e.g. login/logout for LOGOUT, replacing the timestamp
        // default.
        httpParams.tag = httpUri.value;
        if (baseUrl == null) {
            baseUrl = LMAppConfig.getBaseUrl();
        }
        // Plain concatenation, so the base URL must end with a slash for base + login/logout to
        // form a valid path.
        String requestUrl = baseUrl + httpUri.toString();
        XLog.d("url:" + requestUrl);
        httpParams.tag = (httpUri.value);
        String cookie = LoginCtrl.getInstance().getUserModel().getCookie();
        // The lanvovia-cookie header is sent only when the stored cookie is non-empty; otherwise the
        // overload without headers is used.
        if (!TextUtils.isEmpty(cookie)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("lanvovia-cookie", cookie);
            HttpManager.getInstance().fyPostJsonAsync(requestUrl, httpParams, headers, callback);
        } else {
            HttpManager.getInstance().fyPostJsonAsync(requestUrl, httpParams, callback);
        }
    }

    /**
     * Get 异步
     *
     * @param baseUrl
     * @param httpUri
     * @param httpParams
     * @param callback
     */
    public static void asyncGetWithUri(String baseUrl, HttpUri httpUri, HttpParams httpParams, HttpCallback callback) {
        httpParams.tag = httpUri.value;
        if (baseUrl == null) {
            baseUrl = LMAppConfig.getBaseUrl();
        }
        String requestUrl = baseUrl + httpUri.toString();
        XLog.d("url:" + requestUrl);
        httpParams.tag = (httpUri.value);
        String cookie = LoginCtrl.getInstance().getUserModel().getCookie();
        // Same cookie rule as the POST method: the header map is built only for a non-empty
        // cookie, otherwise the overload without headers is used.
        if (!TextUtils.isEmpty(cookie)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("lanvovia-cookie", cookie);
            HttpManager.getInstance().fyGetJsonAsync(requestUrl, httpParams, headers, callback);
        } else {
            HttpManager.getInstance().fyGetJsonAsync(requestUrl, httpParams, callback);
        }
    }

    /**
     * Get 异步
     *
     * @param baseUrl
     * @param httpUri
     * @param httpParams
     * @param headers
     * @param callback
     */
    public static void asyncGetWithUri(String baseUrl, HttpUri httpUri, HttpParams httpParams, Map<String, String> headers, HttpCallback callback) {
        // This overload sends the caller's headers as given and never adds the login cookie.
        httpParams.tag = httpUri.value;
        if (baseUrl == null) {
            baseUrl = LMAppConfig.getBaseUrl();
        }
        String requestUrl = baseUrl + httpUri.toString();
        XLog.d("url:" + requestUrl);
        httpParams.tag = (httpUri.value);
        HttpManager.getInstance().fyGetJsonAsync(requestUrl, httpParams, headers, callback);
    }

    /**
     * 使用默认根路径
     *
     * @param httpUri
     * @param httpParams
     * @param callback
     */
    public static void asyncWithUri(HttpUri httpUri, HttpParams httpParams, HttpCallback callback) {
        // Uses LMAppConfig.getBaseUrl(); passing null as baseUrl to the longer overload has the
        // same effect.
        asyncWithUri(LMAppConfig.getBaseUrl(), httpUri, httpParams, callback);
    }


    public static void asyncGetWithUri(HttpUri httpUri, HttpParams httpParams, HttpCallback callback) {
        asyncGetWithUri(LMAppConfig.getBaseUrl(), httpUri, httpParams, callback);
    }

    /**
     * POST 同步
     *
     * @param requestUrl
     * @param httpParams
     * @return
     */
    public static HttpStatus syncWithUri(String requestUrl, HttpParams httpParams) {
        boolean enableSign = httpParams.enableSign;
        // Unlike the async methods, no tag or cookie header is set; the URL is used as given and
        // the method is always POST_JSON.
        return HttpManager.getInstance().fyPostSync(requestUrl, HttpMethod.POST_JSON, httpParams);
    }

    public static HttpStatus syncWithUri(HttpUri httpUri, HttpParams httpParams) {
        // Same base-plus-path concatenation as the async methods.
        String requestUrl = LMAppConfig.getBaseUrl() + httpUri.toString();
        return syncWithUri(requestUrl, httpParams);
    }

    public static HttpParams getBaseParamJSON(HttpParams httpParams, BaseParams baseParams) {
        // baseParams must not be null. Attach map entries become top-level params before
        // packaging; without an attach map, a null httpParams is created later by
        // packageHttpParamJSON instead.
        if (baseParams.getAttachMap() != null) {
            if (httpParams == null) {
                httpParams = getHttpParams();
            }
            httpParams.putAll(baseParams.getAttachMap());
        }
        return packageHttpParamJSON(httpParams, baseParams);
    }

    /**
     * 获取默认参数
     * @return
     */
    public static HttpParams getHttpParams() {
        // addDefaultParams has an empty body, so this returns the same as new HttpParams().
        HttpParams httpParams = new HttpParams();
        addDefaultParams(httpParams);
        return httpParams;
    }

    /**
     * 获取基础参数
     * @return
     */
    public static HttpParams getSignHttpParams() {
        // A bare instance with enableSign left at its default of true.
        return new HttpParams();
    }

    /**
     * 获取不签名的参数
     *
     * @return
     */
    public static HttpParams getScanAppBaseParams() {
        HttpParams httpParams = new HttpParams();
        // Turning enableSign off is the only difference from a bare instance.
        httpParams.enableSign=false;
        return httpParams;
    }

    /**
     * 将自定义的参数封转到 httpParams{@link HttpParams}中
     *
     * @param modelParams 自定义参数类{@link BaseParams}
     * @return
     */
    public static HttpParams getHttpParamJSON(Object modelParams) {
        // A null params object makes packageHttpParamJSON start from getHttpParams().
        return getHttpParamJSON(null, modelParams);
    }

    public static HttpParams getHttpParamJSON(HttpParams httpParams, Object modelParams) {
        return packageHttpParamJSON(httpParams, modelParams);
    }

    private static HttpParams packageHttpParamJSON(HttpParams httpParams, Object modelParams) {
        if (httpParams == null) {
            httpParams = getHttpParams();
        }
        // Signing is always disabled for packaged params, even when the caller passed params with
        // it enabled.
        httpParams.enableSign=false;
        try {
            // Model fields form the base object and an attachMap field is dropped if present; each
            // map entry then overwrites a model field of the same name, e.g. model {a:1,
            // attachMap:{...}} with params {b:"2"} gives {"a":1,"b":"2"}.
            JSONObject jsonObject = new JSONObject(ObjectJsonMapper.toJson(modelParams));
            jsonObject.remove("attachMap");
            for (String key : httpParams.keySet()) {
                jsonObject.put(key, httpParams.get(key));
            }
            // Stored as the cached body, so getJSON returns this text and later put calls are not
            // reflected in it.
            httpParams.setJson(jsonObject.toString());
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and no new body is cached, so unless one
            // was set earlier, getJSON falls back to the map entries alone.
            e.printStackTrace();
        }
        return httpParams;
    }
    /**
     * Every getHttpParams call passes new params through this hook; its body is empty.
     */
    public static void addDefaultParams(HttpParams httpParams){
    }
}
