package com.dormeria.http;

import android.text.TextUtils;

import api.ApiService;
import api.SignUtils;

import b9.b_2;

import ca.h_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

import m7.i_2;
import m7.j_2;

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
    private static ApiClient instance;
    private ApiService apiService;
    private Retrofit retrofit;
    private OkHttpClient client;
    private ConcurrentHashMap<Class, Object> serviceCache = new ConcurrentHashMap<>();
    private static String token;
    private String appKey;
    private String appSecret;

    private ApiClient(String apiUrl, Converter.Factory callAdapterFactory) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .e(30, TimeUnit.SECONDS)
            .U(30, TimeUnit.SECONDS)
            .S(30, TimeUnit.SECONDS)
            .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
            .a(this::signRequest);
        if (LogConfig.debug) {
            builder.b(new n9.a_2().c(n9.a_2.a_3.HEADERS));
            builder.b(new n9.a_2().c(n9.a_2.a_3.BODY));
        }
        // With a token, a second client is built from the first one with an extra component
        // configured from the token parsed as an HttpUrl; without a token the plain client is
        // used. token is static and read only here, so it must be set before the first getInstance
        // call.
        if (TextUtils.isEmpty(token)) {
            this.client = builder.c();
        } else {
            OkHttpClient localClient = builder.c();
            b_2 okHttp = new b_2.a_2()
                .b(localClient)
                .f(HttpUrl.h(token))
                .a();

            this.client = localClient.B()
                .i(okHttp)
                .c();
        }
        if (!apiUrl.endsWith("/")) {
            apiUrl += "/";
        }
        Converter.Factory converter = callAdapterFactory != null ? callAdapterFactory : da.a_2.f();
        this.retrofit = new Retrofit.Builder()
            .g(client)
            .baseUrl(apiUrl)
            .a(h_2.d())
            .addConverterFactory(converter)
            .e();
        this.apiService = this.retrofit.create(ApiService.class);
    }

    /**
     * The URL and converter are used only on the first call; later calls keep the existing client
     * and only replace the key and secret, which then apply to every later signed request.
     */
    public static synchronized ApiClient getInstance(String appKey, String appSecret, String url, Converter.Factory callAdapterFactory) {
        if (instance == null) {
            instance = new ApiClient(url, callAdapterFactory);
        }
        instance.setAppCredentials(appKey, appSecret);
        return instance;
    }

    public static String bodyToString(final RequestBody request) {
        try {
            final o9.f_2 buffer = new o9.f_2();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.v0();
        } catch (final IOException e) {
            // An IOException while buffering yields a fixed placeholder string instead of
            // throwing, so the caller signs that text.
            return "did not work";
        }
    }

    private static Map<String, Object> parseQuery(String queryString) throws Exception {
        Map<String, Object> queryMap = new HashMap<>();
        // Splits on every "=", so a value that itself contains "=" is cut at that point; a key
        // with no "=" maps to an empty string, and a repeated key keeps the last value.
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
        Request request = chain.b();
        String path = request.l().toString();

        Request.Builder builder = request.i();
        builder.j("User-Agent").a("User-Agent", CommonUtils.getFullUserAgent());

        // get 和上传参数不签名
        if (path.endsWith("upload_image")
            || "GET".equals(request.h())) {
            return chain.proceed(builder.b());
        }
        // 处理json和form表单
        String body = bodyToString(request.a());
        // An empty or absent body is replaced by a JSON body holding just the signing fields.
        if (TextUtils.isEmpty(body)) {
            RequestBody nBody = buildSignedBody(null, appKey, appSecret);
            builder.h(nBody);
            return chain.proceed(builder.b());
        }
        try {
            String contentType = request.a().contentType().toString().toLowerCase();
            new StringBuilder()
                .append("contentType:")
                .append(contentType)
                .append(",body:")
                .append(body);
            if (contentType.contains("x-www-form-urlencoded")) {
                Map<String, Object> params = parseQuery(body);
                RequestBody nBody = buildSignedBody(params, appKey, appSecret);
                builder.h(nBody);
                return chain.proceed(builder.b());
            } else if (contentType.contains("application/json")) {
                Type mapStringObjectType = new TypeToken<Map<String, Object>>() {
                }.getType();
                Gson gson = new Gson();
                Map<String, Object> params = gson.fromJson(body, mapStringObjectType);
                // A JSON body that already contains sig is passed on unchanged, so a request is
                // never signed twice.
                if (!params.containsKey("sig")) {
                    RequestBody nBody = buildSignedBody(params, appKey, appSecret);
                    builder.h(nBody);
                    return chain.proceed(builder.b());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Params Error");
        }
        // Content types other than form or JSON fall through here and are sent as the original
        // request, without the new User-Agent.
        return chain.proceed(request);
    }

    public static RequestBody buildJsonBody(Map<String, Object> params) {
        // HTML escaping is off so characters such as < and = reach the server exactly as signed.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(params);

        return RequestBody.create(MediaType.g("application/json;charset=utf-8"), json);
    }

    public static RequestBody buildSignedBody(Map<String, Object> params, String appKey, String appSecret) {
        Map<String, Object> signedParams = SignUtils.sign(params, appKey, appSecret);
        return buildJsonBody(signedParams);
    }

    /**
     * 异步下载文件
     */
    public i_2<DownloadInfo> downloadFile(String url, final File destFile) {
        i_2<DownloadInfo> mObservable = apiService.download(url)
            .i(downloadTransformer(destFile))
            .w(u7.a_2.b());
        return mObservable;
    }

    private i_2 handleDownload(final File destFile, Response<ResponseBody> response)
        throws Exception {
        return createDownloadObservable(response, destFile);
    }

    private i_2<DownloadInfo> createDownloadObservable(final Response<ResponseBody> response, final File destFile) {
        // 注意：io流的读写操作必须在非主线程执行
        return i_2.c(e -> writeDownloadResponse(response, destFile, e));
    }

    private static void writeDownloadResponse(Response<ResponseBody> response, File destFile,
                                              j_2<DownloadInfo> e) throws Exception {
        // A failed status or missing body becomes an error carrying the status code and the error
        // body text; the file is not written.
        if (!response.e()
            || response.a() == null) {
            e.onError(new Throwable(response.f() + ":" + response.d().b0()));
            return;
        }

        DownloadWriter downloadResponse = new DownloadWriter(e, destFile);
        downloadResponse.write(response.a());
        e.onComplete();
    }

    public ApiService getApiService() {
        return apiService;
    }

    public <T> T createService(Class<T> cls) {
        Object serviceObj = serviceCache.get(cls);
        // The cached service is rebuilt when the entry is missing or of the wrong type; two
        // threads racing here may both create one, and the last put wins.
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

    public p7.e_2<Response<ResponseBody>, i_2<DownloadInfo>> downloadTransformer(
        final File destFile) {
        return response -> handleDownload(destFile, response);
    }
}
