/*
 * Declares the Retrofit endpoints; each returns an RxJava Observable that emits the response when
 * subscribed.
 */
package app.network;

import com.dormeria.http.model.CommonLoginData;
import com.dormeria.http.rsp.CommonRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 接口Api 请求内容
 */
public interface ApiService {

    /**
     * 退出登陆
     */
    @POST("logout")
    Observable<CommonRsp> logout();

    /**
     * FormUrlEncoded is required for the Field annotation, so uid is sent as a form field.
     */
    @FormUrlEncoded
    @POST("user_info")
    Observable<CommonRsp<CommonLoginData>> getUserInfoById(@Field("uid") long uid);

    /**
     * The full URL is passed in at call time, and Streaming leaves the body unbuffered for reading
     * large files. The Response wrapper exposes status and headers.
     */
    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadFile(@Url String fileUrl);

    /**
     * Same path as getUserInfoById, but it sends no uid field.
     */
    @POST("user_info")
    Observable<CommonRsp<CommonLoginData>> getUserInfo();

}
