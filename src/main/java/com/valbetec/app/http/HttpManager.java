/*
 * Singleton HTTP helper on OkHttp that keeps four clients: a long-timeout and a short-timeout
 * client on the default network, and a matching pair bound to a Wi-Fi network once the system
 * reports one. init must run first, on a thread with a Looper. It creates the Handler that
 * delivers async callbacks and registers network callbacks that build the Wi-Fi clients and bind
 * the process to Ethernet. requestBuilder turns a method and HttpParams into an OkHttp request,
 * reqSync or reqAsync runs it, and the fy* methods unpack a JSON envelope into the same
 * HttpStatus. downloadFile streams a URL to a file with progress reports.
 */
package com.valbetec.app.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtained only through getInstance, because the constructor is private.
 */
public class HttpManager {
    /**
     * Media type of the body sent for POST_JSON requests.
     */
    public static final MediaType JSON = MediaType.parse ("application/json; charset=utf-8");

    public static final String TAG = "HttpManager";
    private static final int MSG_START_REQUEST = 1;
    /**
     * Timeouts in seconds for the long clients; the short clients use a fixed 3 seconds instead.
     */
    private long connectTimeSecond = 10;
    private long readTimeSecond = 35;
    private long writeTimeSecond = 10;

    /**
     * Passed to retryOnConnectionFailure on the Wi-Fi clients only, so a failed connection there
     * is not retried; the default clients keep OkHttp's own setting.
     */
    public static final boolean httpRetry = false;

    public static final long LONG_TIME_OUT = 45000L;

    /**
     * volatile so another thread sees a fully built instance in the double-checked lock below.
     */
    private static volatile HttpManager manager;

    /**
     * Default-network clients, built once in the constructor and not replaced later.
     */
    OkHttpClient longHttpClient;
    /**
     * Wi-Fi clients, null until setWifiClient runs, and rebuilt each time a Wi-Fi network becomes
     * available.
     */
    OkHttpClient longWifiHttpClient;

    OkHttpClient shortHttpClient;
    OkHttpClient shortWifiHttpClient;

    //测试服务器
    private boolean isTest = false;

    /**
     * When false, init registers no network callbacks and useWifiNetwork returns false, so only
     * the default clients are used.
     */
    private boolean useNetChange = true;
    private static SimpleDateFormat formatYYYY_MM_DD_HHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set and cleared by the Ethernet callbacks on the ConnectivityManager callback thread.
     */
    private boolean hasETH;
    /**
     * The caller's choice, set through setWifi; it only matters once supportNetChange is true.
     */
    private boolean wifi;
    /**
     * Becomes true after the first Wi-Fi client build and is not reset anywhere in this class.
     */
    private boolean supportNetChange;

    private static final String WARN_URL = "http://mchntapi.fuioupay.com/mchntReform.fuiou";
    /**
     * In production mode this is the host the default clients accept, along with one fixed CDN
     * host, and the only host the Wi-Fi clients accept.
     */
    private String proHostName = "api.carrier.example";

    /**
     * Accepted by the long default client only while isTest is true.
     */
    private String testHostName = "staging.carrier.example";

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static HttpManager getInstance() {
        if (manager == null) {
            synchronized (HttpManager.class) {
                if (manager == null) {
                    manager = new HttpManager ();
                }
            }
        }
        return manager;
    }

    /**
     * Logger tagged with TAG; the hostname verifiers and callbacks below all log through it.
     */
    private Logger Log;

    /**
     * Builds only the default clients; the Wi-Fi clients wait for a network callback. The
     * verifiers reject any host outside the listed names before the certificate check, so HTTPS
     * calls to other hosts fail the handshake.
     */
    private HttpManager() {
        Log = XLog.tag (TAG).build ();
        longHttpClient = new OkHttpClient.Builder ()
                .connectTimeout (connectTimeSecond, TimeUnit.SECONDS)
                .writeTimeout (writeTimeSecond, TimeUnit.SECONDS)
                .readTimeout (readTimeSecond, TimeUnit.SECONDS)
                .hostnameVerifier (new HostnameVerifier () {
                    @Override
                    public boolean verify(String hostName, SSLSession sslSession) {
                        Log.d ("longHttpClient hostName:" + hostName);
                        // In test mode only testHostName reaches the platform's default verifier.
                        // Otherwise only proHostName or the CDN host does, and every other name
                        // returns false.
                        if (isTest) {
                            if (testHostName.equals (hostName)) {
                                return HttpsURLConnection.getDefaultHostnameVerifier ().verify (hostName, sslSession);
                            }
                        } else {
                            if (proHostName.equals (hostName) || "cdn.carrier.example".equals (hostName)) {
                                return HttpsURLConnection.getDefaultHostnameVerifier ().verify (hostName, sslSession);
                            }
                        }
                        return false;
                    }
                })
                .build ();
        // Uses 3-second connect, write and read timeouts, and accepts the production hosts
        // whatever isTest is.
        shortHttpClient = new OkHttpClient.Builder ()
                .connectTimeout (3, TimeUnit.SECONDS)
                .writeTimeout (3, TimeUnit.SECONDS)
                .readTimeout (3, TimeUnit.SECONDS)
                .hostnameVerifier (new HostnameVerifier () {
                    @Override
                    public boolean verify(String hostName, SSLSession sslSession) {
                        Log.d ("shortHttpClient hostName:" + hostName);
                        if (proHostName.equals (hostName) || "cdn.carrier.example".equals (hostName)) {
                            return HttpsURLConnection.getDefaultHostnameVerifier ().verify (hostName, sslSession);
                        }
                        return false;
                    }
                })
                .build ();
    }

    /**
     * The Handler is bound to the calling thread's Looper, so every posted callback later runs on
     * that thread. reqAsync posts to it, so init must come before any async request. The early
     * return leaves connectivityManager null and no Wi-Fi client built.
     */
    public void init(Context context) {
        this.context = context;
        handler = new Handler ();
        if (!useNetChange) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        // NetworkRequest needs API 21; on older devices nothing is registered, so useWifiNetwork
        // stays false.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // requestNetwork keeps a Wi-Fi network with internet capability available even
                // while another network is the default, so its own sockets can still be used.
                NetworkRequest networkWIFIRequest = new NetworkRequest.Builder ().addCapability (NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType (NetworkCapabilities.TRANSPORT_WIFI).build ();
                ConnectivityManager.NetworkCallback networkWIFICallback =
                        new ConnectivityManager.NetworkCallback () {
                            public void onAvailable(Network network) {
                                super.onAvailable (network);
                                Log.i ("ConnectivityManager NetworkCallback onAvailable wifi");
                                // Called on each onAvailable, so a new Wi-Fi network replaces the
                                // socket factory and DNS of both Wi-Fi clients.
                                setWifiClient (network);
                            }
                        };
                connectivityManager.requestNetwork (networkWIFIRequest, networkWIFICallback);

                // This request has no capability filter, so any Ethernet network matches.
                NetworkRequest networkETHRequest = new NetworkRequest.Builder ().addTransportType (NetworkCapabilities.TRANSPORT_ETHERNET).build ();
                ConnectivityManager.NetworkCallback networkETHcallback =
                        new ConnectivityManager.NetworkCallback () {
                            public void onAvailable(Network network) {
                                super.onAvailable (network);
                                Log.i ("ConnectivityManager NetworkCallback onAvailable eth");
                                // bindProcessToNetwork方法需要Android 6.0及以上版本
                                boolean flag;
                                // Binding the process sends all its sockets through Ethernet,
                                // including those of the default clients. API 23 and above use
                                // bindProcessToNetwork; older releases use the static setter.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    flag = connectivityManager.bindProcessToNetwork (network);
                                } else {
                                    flag = ConnectivityManager.setProcessDefaultNetwork (network);
                                }
                                Log.i ("设置默认网络为有线网络 " + flag);

                                // The flag is set after binding, and the listener is called on the
                                // ConnectivityManager callback thread, not through the Handler.
                                hasETH = true;
                                if (onNetworkChangeListener != null) {
                                    onNetworkChangeListener.onNetworkEthChange (hasETH);
                                }
                            }

                            @Override
                            public void onLost(Network network) {
                                super.onLost (network);
                                // On API 23 and above the process is rebound to the current active
                                // network. If that is null, the binding is cleared, as passing
                                // null does on older releases.
                                hasETH = false;
                                Log.i ("ConnectivityManager NetworkCallback onLost eth");

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Network activeNetwork = connectivityManager.getActiveNetwork ();
                                    connectivityManager.bindProcessToNetwork (activeNetwork);
                                } else {
                                    ConnectivityManager.setProcessDefaultNetwork (null);
                                }
                                Log.i ("网线断开，设置最佳网络模式");

                                if (onNetworkChangeListener != null) {
                                    onNetworkChangeListener.onNetworkEthChange (hasETH);
                                }
                            }
                        };
                connectivityManager.requestNetwork (networkETHRequest, networkETHcallback);
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }

    /**
     * The first call creates builders with HTTP/1.1 only and no retry. Later calls start from the
     * existing clients with newBuilder, so their settings carry over. Both builders then get this
     * network's socket factory and NetworkDns, so connections and lookups go over Wi-Fi even when
     * Wi-Fi is not the default network.
     */
    private void setWifiClient(Network network) {
        SocketFactory socketFactory = network.getSocketFactory ();
        OkHttpClient.Builder longBuilder;
        if (longWifiHttpClient == null) {
            longBuilder = new OkHttpClient.Builder ()
                    .retryOnConnectionFailure (httpRetry)//网络异常后不重连
                    .connectTimeout (connectTimeSecond, TimeUnit.SECONDS)
                    .writeTimeout (writeTimeSecond, TimeUnit.SECONDS)
                    .readTimeout (readTimeSecond, TimeUnit.SECONDS)
                    .hostnameVerifier (new HostnameVerifier () {
                        @Override
                        public boolean verify(String hostName, SSLSession sslSession) {
                            Log.d ("setWifiClient longWifiHttpClient is null hostName:" + hostName);
                            if (proHostName.equals (hostName)) {
                                return true;
                            }
                            return false;
                        }
                    })
                    .protocols (Collections.singletonList (Protocol.HTTP_1_1));
        } else {
            longBuilder = longWifiHttpClient.newBuilder ();
        }
        OkHttpClient.Builder shortBuilder;
        if (shortWifiHttpClient == null) {
            shortBuilder = new OkHttpClient.Builder ()
                    .retryOnConnectionFailure (httpRetry)//网络异常后不重连
                    .connectTimeout (3, TimeUnit.SECONDS)
                    .writeTimeout (3, TimeUnit.SECONDS)
                    .readTimeout (3, TimeUnit.SECONDS)
                    .hostnameVerifier (new HostnameVerifier () {
                        @Override
                        public boolean verify(String hostName, SSLSession sslSession) {
                            Log.d ("setWifiClient shortWifiHttpClient is null hostName:" + hostName);
                            if (hostName.equals (hostName)) {
                                return true;
                            }
                            return false;
                        }
                    })
                    .protocols (Collections.singletonList (Protocol.HTTP_1_1));
        } else {
            shortBuilder = shortWifiHttpClient.newBuilder ();
        }

        // 通过wifi网络的socket和DNS发起请求
        NetworkDns dns = NetworkDns.getInstance ();
        // NetworkDns is a shared instance, so both Wi-Fi clients resolve names through whichever
        // network was set last.
        dns.setNetwork (network);
        longBuilder.socketFactory (socketFactory).dns (dns);
        shortBuilder.socketFactory (socketFactory).dns (dns);
        // This verifier replaces any set on the builder earlier, so the built clients accept only
        // proHostName and then apply the platform's certificate name check.
        longWifiHttpClient = longBuilder
                .hostnameVerifier (new HostnameVerifier () {
                    @Override
                    public boolean verify(String hostName, SSLSession sslSession) {
                        Log.d ("setWifiClient longWifiHttpClient hostName:" + hostName);
                        if (proHostName.equals (hostName)) {
                            return HttpsURLConnection.getDefaultHostnameVerifier ().verify (hostName, sslSession);
                        }
                        return false;
                    }
                }).build ();
        shortWifiHttpClient = shortBuilder
                .hostnameVerifier (new HostnameVerifier () {
                    @Override
                    public boolean verify(String hostName, SSLSession sslSession) {
                        Log.d ("setWifiClient shortWifiHttpClient hostName:" + hostName);
                        if (proHostName.equals (hostName)) {
                            return HttpsURLConnection.getDefaultHostnameVerifier ().verify (hostName, sslSession);
                        }
                        return false;
                    }
                }).build ();

        Log.i ("初始化wifiOkHttpCLient true");
        // Reported to the listener with the current Ethernet state, on the callback thread.
        supportNetChange = true;
        if (onNetworkChangeListener != null) {
            onNetworkChangeListener.onNetworkHttpWifi (hasETH);
        }
    }

    /**
     * Called from ConnectivityManager callback threads, so listener code that touches UI must
     * switch threads itself.
     */
    private OnNetworkChangeListener onNetworkChangeListener;

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    //是否使用wifi请求网络
    public boolean useWifiNetwork() {
        // All three flags must hold. For example, useNetChange true, wifi true and no Wi-Fi
        // network seen yet (supportNetChange false) gives false, so the default clients are used.
        return useNetChange && supportNetChange && wifi;
    }

    public boolean isHasETH() {
        return hasETH;
    }

    //获取是否使用wifi的OkHttpClient
    private OkHttpClient getOkHttpClient(boolean longHttp) {
        // Only the async path picks its client here; reqSync and downloadFile always use the
        // default clients.
        if (useWifiNetwork()) {
            Log.i ("使用WifiHttpClient wifi：" + wifi);
            return longHttp ? longWifiHttpClient : shortWifiHttpClient;
        } else {
            Log.i ("使用默认HttpClient wifi:  " + wifi);
            return longHttp ? longHttpClient : shortHttpClient;
        }
    }

    /**
     * Headers given here replace the whole header set. A null params becomes an empty HttpParams,
     * so the loops below simply add nothing. Values are sent with toString, so a null value would
     * throw NullPointerException.
     */
    private Request.Builder requestBuilder(String url, HttpMethod method, Map<String, String> headers, HttpParams params) {
        if (params == null) {
            params = new HttpParams ();
        }
        Request.Builder builder = new Request.Builder ();
        if (headers != null) {
            builder.headers (Headers.of (headers));
        }
        builder.url (url);
        // File parts take priority over the method: with any file set, the request is a multipart
        // POST even when GET was asked for.
        if (params.httpFiles == null && params.picFile == null) {
            switch (method) {
                case GET:
                    HttpUrl.Builder urlBuilder = HttpUrl.parse (url).newBuilder ();
                    for (String key : params.keySet ()) {
                        urlBuilder.addQueryParameter (key, params.get (key).toString ());
                    }
                    builder.url (urlBuilder.build ());
                    break;
                case POST:
                    FormBody.Builder formBuilder = new FormBody.Builder ();
                    for (String key : params.keySet ()) {
                        formBuilder.add (key, params.get (key).toString ());
                    }
                    builder.post (formBuilder.build ());
                    break;
                case POST_JSON:
                    String json = params.getJSON ();
                    builder.post (RequestBody.create (JSON, json));
                    break;
            }
        } else {
            // When both are set, httpFiles wins and picFile is ignored. Each file becomes a form
            // part named by its key and carrying the local file name, and the plain parameters
            // follow as text parts.
            if (params.httpFiles != null) {
                List<HttpFile> httpFiles = params.httpFiles;
                MultipartBody.Builder fileBuilder = new MultipartBody.Builder ().setType (MultipartBody.FORM);
                for (HttpFile httpFile : httpFiles) {
                    final File file = new File (httpFile.getFilePath ());
                    fileBuilder.addFormDataPart (httpFile.getKey (), file.getName (), RequestBody.create (MediaType.parse ("multipart/form-data"), file));
                }
                for (String key : params.keySet ()) {
                    fileBuilder.addFormDataPart (key, params.get (key).toString ());
                }
                builder.post (fileBuilder.build ());
                Log.d ("fileBuilder url=" + fileBuilder.build ());
            } else if (params.picFile != null) {
                HttpFile httpFile = params.picFile;
                MultipartBody.Builder fileBuilder = new MultipartBody.Builder ().setType (MultipartBody.FORM);
                final File file = new File (httpFile.getFilePath ());
                Log.d ("pic path:" + httpFile.getFilePath ());
                // These two entries are sent as ordinary text form fields, not as headers.
                fileBuilder.addFormDataPart ("Content-Type", "multipart/form-data");
                fileBuilder.addFormDataPart ("type", "image/png");
                // The part gets a random UUID file name with a .png extension, so the local file
                // name is not sent.
                fileBuilder.addFormDataPart (httpFile.getKey (),
                        UUID.randomUUID ().toString () + ".png",
                        RequestBody.create (MediaType.parse ("image/png"), file));
                for (String key : params.keySet ()) {
                    fileBuilder.addFormDataPart (key, params.get (key).toString ());
                }
                builder.post (fileBuilder.build ());
                Log.d ("fileBuilder url2=" + fileBuilder.build ());
            }
        }
        Log.d ("request url=" + url);
        return builder;
    }


    /**
     * Uses the long-timeout default client.
     */
    public HttpStatus reqSync(String url, HttpMethod method, Map<String, String> headers, HttpParams params) {
        return reqSync (url, true, method, headers, params);
    }

    //同步执行请求
    public HttpStatus reqSync(String url, boolean longHttp, HttpMethod method, Map<String, String> headers, HttpParams params) {
        // Blocks the calling thread and uses only the default clients, never the Wi-Fi ones. Any
        // HTTP response, including 4xx or 5xx, sets success true, with the code kept in httpCode.
        // An IOException leaves success unset and sets only the failure message.
        HttpStatus status = new HttpStatus ();
        OkHttpClient client = longHttp ? longHttpClient : shortHttpClient;
        Call call = client.newCall (requestBuilder (url, method, headers, params).build ());
        try {
            Response response = call.execute ();
            status.httpCode = response.code ();
            String rsp = response.body ().string ();
            status.obj = rsp;
            status.success = true;
            status.msg = "成功";
        } catch (IOException e) {
            e.printStackTrace ();
            status.msg = "网络请求失败,请检查网络";
            Log.e ("网络请求失败：", e);
        }
        Log.d ("rsp url=" + url);
        Log.d ("rsp:\n" + status.obj);
        return status;
    }

    //设置网络变化监听
    public void setOnNetworkChangeListener(OnNetworkChangeListener onNetworkChangeListener) {
        this.onNetworkChangeListener = onNetworkChangeListener;
    }

    /**
     * Uses the long-timeout client, which is the Wi-Fi one when useWifiNetwork is true.
     */
    public void reqAsync(String url, HttpMethod method, Map<String, String> headers, HttpParams params, HttpCallback callback) {
        reqAsync (url, true, method, headers, params, callback);
    }

    //异步执行请求
    public void reqAsync(final String url, boolean longHttp, HttpMethod method, Map<String, String> headers, HttpParams params, final HttpCallback callback) {
        // Posted rather than called directly, so onHttpStart runs on the init thread; the handler
        // is null until init has run.
        if (callback != null) {
            handler.post (new Runnable () {
                @Override
                public void run() {
                    callback.onHttpStart ();
                }
            });
        }
        // One HttpStatus is shared by the OkHttp callback thread and the Handler post that reports
        // it; the request tag is copied so the caller can match the response.
        final HttpStatus status = new HttpStatus ();
        if (params != null) {
            status.tag = params.tag;
        }
        // The client is chosen when the call is enqueued, so a later network change does not move
        // a call already in flight.
        Call call = getOkHttpClient (longHttp).newCall (requestBuilder (url, method, headers, params).build ());
        status.startTime = System.currentTimeMillis ();
        call.enqueue (new Callback () {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                status.endTime = System.currentTimeMillis ();
                Log.d ("url=" + url);
                Log.d ("rsp:请求失败 耗时：" + (status.endTime - status.startTime), e);
                // Only a socket timeout sets the timeout flag; other failures such as DNS errors
                // leave it unset.
                if (e instanceof SocketTimeoutException) {
                    status.setTimeOut (true);
                }
                if (callback != null) {
                    status.msg = "网络请求失败,请检查网络";
                    notifyCallback (callback, status);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // success means an HTTP response arrived, whatever its code. For example, a 500
                // with a body still gives success true and httpCode 500.
                status.success = true;
                status.httpCode = response.code ();
                status.msg = "成功";
                try {
                    String rsp = response.body ().string ();
                    status.obj = rsp;
                    status.endTime = System.currentTimeMillis ();
                    Log.d ("url=" + url);
                    Log.d ("httpCode=" + response.code () + " 耗时：" + (status.endTime - status.startTime));
                    Log.d ("rsp:\n" + status.obj);
                    if (callback != null) {
                        // onParseRspData runs on the OkHttp thread before onResponse is posted, so
                        // it can rewrite the status the caller will get.
                        callback.onParseRspData (status);
                    }
                } catch (Exception e) {
                    status.endTime = System.currentTimeMillis ();
                    Log.e ("rsp:处理失败 url=" + url, e);
                    status.success = false;
                    status.msg = "网络请求失败,请检查网络";
                }
                if (callback != null) {
                    notifyCallback (callback, status);
                }
            }
        });
    }

    //下载文件
    public void downloadFile(final String url, final String filePath ,final String filename,final OnDownloadListener onDownloadListener ) {
        // Asking for identity encoding stops OkHttp's transparent gzip, so contentLength matches
        // the bytes read and progress can be computed. The listener is called on the OkHttp thread
        // and must not be null once a response arrives.
        final Request.Builder requestBuilder = new Request.Builder ();
        requestBuilder.addHeader ("Accept-Encoding", "identity");
        final  Request request = requestBuilder.url (url).build ();
        longHttpClient.newCall (request).enqueue (new okhttp3.Callback () {

            public void onFailure(okhttp3.Call call, IOException e) {
                Log.d ("HttpManager", "下载失败：" + e.getLocalizedMessage ());
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadCallback (false, e.getMessage ());
                }
            }

            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body ().byteStream ();
                    // A non-2xx code is reported with its number, and the method returns before
                    // any file is touched; the finally block still closes the stream.
                    if (!response.isSuccessful ()) {
                        onDownloadListener.onDownloadCallback (false, "下载失败：" + response.code ());
                        return;
                    }
                    // contentLength is -1 when the server sends no length; progress is then
                    // skipped, and only the final callback fires.
                    long total = response.body ().contentLength ();
                    File file = new File (filePath);
                    // mkdirs creates the directory and any missing parents, and an old file of the
                    // same name is deleted so the write starts fresh.
                    if (!file.exists ()) {
                        file.mkdirs ();
                    }
                    File file1 = new File (file, filename);
                    if (file1.exists ()) {
                        file1.delete ();
                    }
                    fos = new FileOutputStream (file1);
                    long sum = 0;
                    while ((len = is.read (buf)) != -1) {
                        fos.write (buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Reported after every read of up to 2048 bytes, so the same
                            // percentage can repeat. For example, 1024 of 4096 bytes gives 25, and
                            // the last read gives 100.
                            int progress = (int) (sum * 1.0f / total * 100);
                            onDownloadListener.onDownloadProgress (progress);
                        }
                    }
                    fos.flush ();
                    // 下载完成
                    onDownloadListener.onDownloadCallback (true, "下载文件成功");
                } catch (Exception e) {
                    // Any exception, including a write error partway through, is reported as a
                    // failure, and the partly written file stays on disk.
                    onDownloadListener.onDownloadCallback (false, e.getLocalizedMessage ());
                } finally {
                    // Each stream is closed on its own, so a failure closing one does not skip the
                    // other.
                    try {
                        if (is != null)
                            is.close ();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close ();
                    } catch (IOException e) {
                    }
                }
            }
        });


    }

    private Handler handler;

    private Context context;

    /**
     * Stays null when useNetChange is false or init has not run.
     */
    private ConnectivityManager connectivityManager;


    /**
     * Form-encoded POST with the envelope handling of fyPostAsync.
     */
    public void fyPostAsync(String url, HttpParams params, Map<String, String> headers, HttpCallback callback) {
        fyPostAsync (url, HttpMethod.POST, params, headers, callback);
    }

    public void fyPostJsonAsync(String url, HttpParams params, Map<String, String> headers, HttpCallback callback) {
        fyPostAsync (url, HttpMethod.POST_JSON, params, headers, callback);
    }

    public void fyPostJsonAsync(String url, HttpParams params, HttpCallback callback) {
        fyPostAsync (url, HttpMethod.POST_JSON, params, null, callback);
    }

    /**
     * Despite the Json in its name, this sends a GET with the parameters in the query string.
     */
    public void fyGetJsonAsync(String url, HttpParams params, Map<String, String> headers, HttpCallback callback) {
        fyPostAsync (url, HttpMethod.GET, params, headers, callback);
    }

    public void fyGetJsonAsync(String url, HttpParams params, HttpCallback callback) {
        fyPostAsync (url, HttpMethod.GET, params, null, callback);
    }

    /**
     * Wraps reqAsync and unpacks the response envelope on the OkHttp thread before onResponse
     * reaches the caller on the init thread. The caller's onParseRspData runs only when the
     * envelope reports success.
     */
    public void fyPostAsync(String url, HttpMethod method, HttpParams params, Map<String, String> headers, final HttpCallback callback) {
        reqAsync (url, method, headers, params, new HttpCallback () {
            @Override
            public void onHttpStart() {
                super.onHttpStart ();
                if (callback != null) {
                    callback.onHttpStart ();
                }
            }

            @Override
            public void onParseRspData(HttpStatus status) {
                super.onParseRspData (status);
                if (status.success) {

                    try {
                        // A body with a status key takes the success flag, code, entry and message
                        // from it. For example,
                        // {"status":true,"responseCode":0,"message":"","msg":"ok"} gives success
                        // true, code 0 and msg ok, since an empty message falls back to msg.
                        JSONObject rspJson = new JSONObject (status.obj.toString ());
                        if (rspJson.has ("status")) {
                            status.code = rspJson.optInt ("responseCode");
                            status.success = rspJson.optBoolean ("status");
                            status.obj = rspJson.opt ("entry");
                            status.msg = rspJson.optString ("message");
                            if (TextUtils.isEmpty (status.msg)) {
                                status.msg = rspJson.optString ("msg");
                            }
                            status.rspJSONObject = rspJson;
                        } else {
                            // A JSON object without status is treated as an error, with its text
                            // taken from msg, or from message when msg is empty.
                            JSONObject error = rspJson;
                            status.success = false;
                            status.msg = error.optString ("msg");
                            if (TextUtils.isEmpty (status.msg)) {
                                status.msg = error.optString ("message");
                            }
                        }
                        if (rspJson.has ("hasNext")) {
                            // getInt throws JSONException when hasNext is not a number, and the
                            // catch below then marks the whole response as failed.
                            status.hasNext = rspJson.getInt ("hasNext");
                        }
                        if (status.success && callback != null) {
                            callback.onParseRspData (status);
                        }
                        // Code 1001 triggers tokenInvalid on the OkHttp thread, after the caller's
                        // parse step and whatever success is.
                        if (1001 == status.code && mTokenCallback != null) {
                            mTokenCallback.tokenInvalid ();
                        }
                    } catch (JSONException e) {
                        // Covers a body that is not a JSON object; success becomes false with a
                        // fixed message, and reqAsync still posts onResponse.
                        e.printStackTrace ();
                        status.success = false;
                        status.msg = "请求数据错误，请稍后再试";
                    }


                } else {
                    status.msg = "[" + status.code + "]" + status.msg;
                }
            }

            // Reached through notifyCallback, so this runs on the Handler thread after parsing is
            // done.
            @Override
            public void onResponse(HttpStatus status) {
                if (callback != null) {
                    callback.onResponse (status);
                }
            }
        });
    }

    /**
     * Sync variant with a different envelope: success only when responseCode is 200, and the
     * message comes from resultMsg. The HTTP code is not checked, so a 500 whose JSON holds
     * responseCode 200 counts as success. It blocks and uses the long default client.
     */
    public HttpStatus fyPostSync(String url, HttpMethod method, HttpParams params) {
        HttpStatus status = reqSync ( url, method, null, params);
        if (status.success) {
            try {
                JSONObject rspJson = new JSONObject (status.obj.toString ());
                status.code = rspJson.optInt("responseCode");
                status.success = 200 == status.code;
                status.msg = rspJson.optString("resultMsg");
                status.obj = rspJson.opt("entry");
                status.rspJSONObject = rspJson;
            } catch (JSONException e) {
                e.printStackTrace ();
                status.success = false;
                status.msg = "[-2]请求数据错误，请稍后再试";
            }
        } else {
            // Prefixes the code in brackets to the network failure message.
            status.msg = "[" + status.code + "]" + status.msg;
        }
        return status;
    }

    /**
     * Posting to the Handler moves onResponse from the OkHttp thread to the thread that called
     * init.
     */
    private void notifyCallback(final HttpCallback callback, final HttpStatus httpStatus) {
        handler.post (new Runnable () {
            @Override
            public void run() {
                callback.onResponse (httpStatus);
            }
        });
    }

    /**
     * Called from fyPostAsync when a response carries code 1001.
     */
    private TokenCallback mTokenCallback;

    public void setTokenCallback(TokenCallback mTokenCallback) {
        this.mTokenCallback = mTokenCallback;
    }

    /**
     * Lets the app react to code 1001, such as by signing in again; tokenInvalid is called on an
     * OkHttp worker thread.
     */
    public interface TokenCallback {
        void tokenInvalid();
    }
}
