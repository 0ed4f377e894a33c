/*
 * Builds one shared Retrofit and OkHttp client for the app's API and signs outgoing request
 * bodies. The first getInstance call creates the singleton from the base URL and converter. Every
 * call replaces the app key and secret that signRequest, an application interceptor, reads for
 * each request. signRequest rewrites the User-Agent and leaves GET and upload_image requests
 * unsigned. It re-encodes form or JSON bodies as a signed JSON body via SignUtils. The class also
 * serves cached Retrofit service proxies and a download pipeline that streams a response body into
 * a file through DownloadWriter on the IO scheduler.
 */
package com.dormeria.http;

import android.text.TextUtils;

import app.network.ApiService;
import app.network.SignUtils;

import okhttp3.dnsoverhttps.DnsOverHttps;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import download.DownloadInfo;
import download.DownloadWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.time.CommonUtils;
import app.time.LogConfig;

/**
 * 网络请求客户端。
 */
public class ApiClient {
    /**
     * Created and read only inside the synchronized getInstance.
     */
    private static ApiClient instance;
    private ApiService apiService;
    private Retrofit retrofit;
    private OkHttpClient client;
    /**
     * Keeps one Retrofit proxy per interface class so repeated createService calls reuse it.
     */
    private ConcurrentHashMap<Class, Object> serviceCache = new ConcurrentHashMap<>();
    /**
     * Static and read only in the constructor; when non-empty it is parsed as the DNS-over-HTTPS
     * endpoint URL.
     */
    private static String token;
    private String appKey;
    private String appSecret;

    /**
     * callAdapterFactory is installed as the converter factory, and a null value means Gson; the
     * call adapter is always RxJava2.
     */
    private ApiClient(String apiUrl, Converter.Factory callAdapterFactory) {
        // Timeouts are 30 s each, and the pool keeps up to 8 idle connections for 15 s.
        // signRequest is an application interceptor, so it runs once per call before the network
        // interceptors see the rewritten request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
            .addInterceptor(this::signRequest);
        // Both loggers are added only when debug logging is on.
        if (LogConfig.debug) {
            builder.addNetworkInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS));
            builder.addNetworkInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY));
        }
        if (TextUtils.isEmpty(token)) {
            this.client = builder.build();
        } else {
            // This plain client resolves the DoH server itself with normal DNS; the final client
            // copies its settings and swaps in the DoH resolver.
            OkHttpClient localClient = builder.build();
            DnsOverHttps okHttp = new DnsOverHttps.Builder()
                .client(localClient)
                .url(HttpUrl.get(token))
                .build();

            this.client = localClient.newBuilder()
                .dns(okHttp)
                .build();
        }
        // Retrofit rejects a base URL without a trailing slash, so a base of x/api becomes x/api/.
        if (!apiUrl.endsWith("/")) {
            apiUrl += "/";
        }
        Converter.Factory converter = callAdapterFactory != null ? callAdapterFactory : retrofit2.converter.gson.GsonConverterFactory.create();
        this.retrofit = new Retrofit.Builder()
            .client(client)
            .baseUrl(apiUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(converter)
            .build();
        this.apiService = this.retrofit.create(ApiService.class);
    }

    /**
     * url and the factory matter only on the first call, and later calls return the same client.
     * The credentials are overwritten on every call and shared by all callers, so the last
     * caller's pair signs every request.
     */
    public static synchronized ApiClient getInstance(String appKey, String appSecret, String url, Converter.Factory callAdapterFactory) {
        if (instance == null) {
            instance = new ApiClient(url, callAdapterFactory);
        }
        instance.setAppCredentials(appKey, appSecret);
        return instance;
    }

    /**
     * Returns the empty string for a null body, the literal "did not work" on IOException, and
     * otherwise the body as UTF-8 text.
     */
    public static String bodyToString(final RequestBody request) {
        try {
            final okio.Buffer buffer = new okio.Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Example: a=1&b&c=x%20y gives {a:"1", b:"", c:"x y"}. Only the first two pieces of a pair are
     * kept, so k=v=w maps k to v, and a repeated key keeps its last value.
     */
    private static Map<String, Object> parseQuery(String queryString) throws Exception {
        Map<String, Object> queryMap = new HashMap<>();
        for (String param : queryString.split("&")) {
            String[] pair = param.split("=");
            if (pair.length > 1) {
                queryMap.put(URLDecoder.decode(pair[0], "utf-8"), URLDecoder.decode(pair[1], "utf-8"));
            } else {
                queryMap.put(URLDecoder.decode(pair[0], "utf-8"), "");
            }
        }
        return queryMap;
    }

    private okhttp3.Response signRequest(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // path holds the whole URL, query included, so the upload_image test matches only when the
        // URL ends with that text.
        String path = request.url().toString();

        Request.Builder builder = request.newBuilder();
        builder.removeHeader("User-Agent").addHeader("User-Agent", CommonUtils.getFullUserAgent());

        // get 和上传参数不签名
        if (path.endsWith("upload_image")
            || "GET".equals(request.method())) {
            return chain.proceed(builder.build());
        }
        // 处理json和form表单
        String body = bodyToString(request.body());
        // An empty body is signed with no parameters and sent with post, so the call goes out as
        // POST whatever its original method.
        if (TextUtils.isEmpty(body)) {
            RequestBody nBody = buildSignedBody(null, appKey, appSecret);
            builder.post(nBody);
            return chain.proceed(builder.build());
        }
        try {
            // Lower-casing lets mixed-case types match; a body with no content type fails here and
            // ends up as the Params Error below.
            String contentType = request.body().contentType().toString().toLowerCase();
            if (contentType.contains("x-www-form-urlencoded")) {
                Map<String, Object> params = parseQuery(body);
                RequestBody nBody = buildSignedBody(params, appKey, appSecret);
                builder.method(request.method(), nBody);
                return chain.proceed(builder.build());
            } else if (contentType.contains("application/json")) {
                Type mapStringObjectType = new TypeToken<Map<String, Object>>() {
                }.getType();
                // LONG_OR_DOUBLE keeps integral JSON numbers as Long, so 5 is re-encoded as 5
                // rather than 5.0 after signing.
                Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
                Map<String, Object> params = gson.fromJson(body, mapStringObjectType);
                // A body that already has a sig key falls through unchanged.
                if (!params.containsKey("sig")) {
                    RequestBody nBody = buildSignedBody(params, appKey, appSecret);
                    builder.method(request.method(), nBody);
                    return chain.proceed(builder.build());
                }
            }
        } catch (Exception e) {
            // Every parse or signing failure becomes an IOException, which OkHttp reports as a
            // failed call.
            e.printStackTrace();
            throw new IOException("Params Error");
        }
        // Reached for JSON bodies already holding sig and for other content types; the original
        // request is sent, without the User-Agent rewrite.
        return chain.proceed(request);
    }

    public static RequestBody buildJsonBody(Map<String, Object> params) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(params);

        return RequestBody.create(MediaType.get("application/json;charset=utf-8"), json);
    }

    public static RequestBody buildSignedBody(Map<String, Object> params, String appKey, String appSecret) {
        // params may be null, as in the empty-body case; signMap receives it together with the key
        // and secret, and its result is JSON-encoded.
        Map<String, Object> signedParams = SignUtils.signMap(params, appKey, appSecret);
        return buildJsonBody(signedParams);
    }

    /**
     * 异步下载文件
     */
    public Observable<DownloadInfo> downloadFile(String url, final File destFile) {
        // The API response is flatMapped into a file-writing Observable, and subscribeOn moves the
        // whole chain onto the IO scheduler.
        Observable<DownloadInfo> mObservable = apiService.downloadFile(url)
            .flatMap(downloadTransformer(destFile))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        return mObservable;
    }

    private Observable handleDownload(final File destFile, Response<ResponseBody> response)
        throws Exception {
        return createDownloadObservable(response, destFile);
    }

    private Observable<DownloadInfo> createDownloadObservable(final Response<ResponseBody> response, final File destFile) {
        // 注意：io流的读写操作必须在非主线程执行
        return Observable.create(e -> writeDownloadResponse(response, destFile, e));
    }

    private static void writeDownloadResponse(Response<ResponseBody> response, File destFile,
                                              ObservableEmitter<DownloadInfo> e) throws Exception {
        // A failed or empty response becomes an error such as 404 followed by a colon and the
        // error body text.
        if (!response.isSuccessful()
            || response.body() == null) {
            e.onError(new Throwable(response.code() + ":" + response.errorBody().string()));
            return;
        }

        // The writer receives the emitter and destination file, and onComplete is signalled only
        // if write returns without throwing; a thrown exception reaches subscribers through
        // onError.
        DownloadWriter downloadResponse = new DownloadWriter(e, destFile);
        downloadResponse.write(response.body());
        e.onComplete();
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * A missing or mismatched cache entry is rebuilt; if two threads race, both get working
     * proxies and the last put stays cached.
     */
    public <T> T createService(Class<T> cls) {
        Object serviceObj = serviceCache.get(cls);
        if (serviceObj == null
            || !cls.isInstance(serviceObj)) {
            serviceObj = retrofit.create(cls);
            serviceCache.put(cls, serviceObj);
        }
        return cls.cast(serviceObj);
    }

    public void setAppCredentials(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * Adapts handleDownload to the function shape flatMap expects, capturing destFile.
     */
    public io.reactivex.functions.Function<Response<ResponseBody>, Observable<DownloadInfo>> downloadTransformer(
        final File destFile) {
        return response -> handleDownload(destFile, response);
    }
}
