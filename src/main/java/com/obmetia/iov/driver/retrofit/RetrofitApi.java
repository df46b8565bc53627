/*
 * Declares the HTTP endpoints as Retrofit methods that return RxJava Observables. Most responses
 * are wrapped in BaseEntity for BaseObserver; start and startDeliver return BaseArrayEntity for
 * BaseArrayObserver, and uploads and downloads return a raw ResponseBody. Calls that need a login
 * pass the token as the access_token query parameter, not as a header. Paths beginning with "/"
 * resolve from the host root of the base URL, while paths without it are appended to the base
 * URL's path, so the two forms differ once the base URL carries a path.
 */
package com.obmetia.iov.driver.retrofit;

import com.obmetia.iov.driver.bean.AccountBean;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.bean.EnterpriseBean;
import com.obmetia.iov.driver.bean.FinishAddressBean;
import com.obmetia.iov.driver.bean.LoginBean;
import com.obmetia.iov.driver.bean.MessageBean;
import com.obmetia.iov.driver.bean.MoneyBean;
import com.obmetia.iov.driver.bean.MyCarBean;
import com.obmetia.iov.driver.bean.OrderDetailBean;
import com.obmetia.iov.driver.bean.OrdersBean;
import com.obmetia.iov.driver.bean.ReceiptBean;
import com.obmetia.iov.driver.bean.RxUpdate;
import com.obmetia.iov.driver.bean.UserBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitApi {

    /**
     * The caller builds the body as a JSON RequestBody; these headers declare JSON for both the
     * request and the response.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/login")
    Observable<BaseEntity<LoginBean>> login(@Body RequestBody jo);

    //注册
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/user/register")
    Observable<BaseEntity<Boolean>> register(@Body RequestBody jo);

    @GET("/car/current")
    Observable<BaseEntity<MyCarBean>> myCar(@Query("access_token") String token);

    /**
     * The position is sent as lat and lng query doubles together with the token.
     */
    @GET("/driver/order/1.0/count")
    Observable<BaseEntity<CountBean>> count(@Query("access_token") String token,@Query("lat") double lat,@Query("lng") double lng);

    /**
     * Paged by the current and size query values, as are orders, moneyDetail and message.
     */
    @GET("/driver/order/1.0/throwaway")
    Observable<BaseEntity<ReceiptBean>> throwaway(@Query("access_token") String token,@Query("current") int current,@Query("size") int size,@Query("lat") double lat,@Query("lng") double lng);

    /**
     * The order id fills the {id} path segment, which Retrofit URL-encodes.
     */
    @POST("/driver/order/1.0/receive/{id}")
    Observable<BaseEntity<Boolean>> receive(@Path("id") String id, @Query("access_token") String token);

    @GET("/driver/order/1.0/orders")
    Observable<BaseEntity<OrdersBean>> orders(@Query("access_token") String token, @Query("status") int status,@Query("current") int current,@Query("size") int size);

    @GET("/driver/order/1.0/detail/{id}")
    Observable<BaseEntity<OrderDetailBean>> orderDetail(@Path("id") String id, @Query("access_token") String token,@Query("lat") double lat,@Query("lng") double lng);

    /**
     * Returns a list envelope, so subscribers use BaseArrayObserver rather than BaseObserver.
     */
    @POST("/driver/order/1.0/arrived/start/{id}")
    Observable<BaseArrayEntity<DestinationsBean>> start(@Path("id") String id, @Query("access_token") String token,@Query("lat") double lat,@Query("lng") double lng);

    @POST("/driver/order/1.0/deliver/start/{did}")
    Observable<BaseArrayEntity<DestinationsBean>> startDeliver(@Path("did") String did, @Query("access_token") String token, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * Sends the position and also the distance as the mileage query value.
     */
    @POST("/driver/order/1.0/deliver/end/{did}")
    Observable<BaseEntity<FinishAddressBean>> end(@Path("did") String did, @Query("access_token") String token, @Query("lat") double lat, @Query("lng") double lng, @Query("mileage") double mileage);

    @POST(" /driver/order/1.0/deliver/confirm/{id}")
    Observable<BaseEntity<Boolean>> finishOrder(@Path("id") String id, @Query("access_token") String token,@Query("receipt") String receipt);

    @GET("/driver/1.0/money/detail")
    Observable<BaseEntity<MoneyBean>> moneyDetail(@Query("access_token") String token, @Query("type") int type, @Query("current") int current,@Query("size") int size);

    /**
     * No leading slash, so it resolves relative to the base URL's path.
     */
    @GET("enterprise/config")
    Observable<BaseEntity<EnterpriseBean>> getEnterpriseBean(@Query("access_token") String token);


    /**
     * Uses the same JSON-body pattern as login and register.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @PUT("user/resetpwd")
    Observable<BaseEntity<Boolean>> resetPassword(@Body RequestBody jo);

    @GET("user/info")
    Observable<BaseEntity<UserBean>> getUserInfo(@Query("access_token") String token);

    /**
     * Sends no access token; the phone number is in the path and the code in the query.
     */
    @PUT("common/msg/valid/{phone}")
    Observable<BaseEntity<Boolean>> checkCode(@Path("phone") String phone,@Query("code") String code);

    /**
     * Both the mobile number and the code travel as path segments.
     */
    @PUT("user/update/mobile/{mobile}/{code}")
    Observable<BaseEntity<Boolean>> resetPhone(@Path("mobile") String phone,@Path("code") String code);


    @POST("common/msg/send/{phone}")
    Observable<BaseEntity<Boolean>> sendCode( @Path("phone") String phone);

    /**
     * Used by RegisterModel.sendCode, which treats a true payload as a sent code.
     */
    @POST("common/msg/send/no_user/{phone}")
    Observable<BaseEntity<Boolean>> sendRegisterCode(@Path("phone") String phone);


    @PUT("user/update/nick_name/{name}")
    Observable<BaseEntity<Boolean>> resetUserName(@Path("name")String name,@Query("access_token") String token);

    /**
     * The password is a path segment, so it is URL-encoded into the request line.
     */
    @GET("user/validate/pay_password/{password}")
    Observable<BaseEntity<Boolean>> changePayPassword(@Path("password") String password, @Query("access_token") String token);

    @PUT("user/update/pay_password/{password}/{code}")
    Observable<BaseEntity<Boolean>> setPayPassword(@Path("password")String password,@Path("code")String code,@Query("access_token") String token);

    @PUT("user/update/gender/{gender}")
    Observable<BaseEntity<Boolean>> resetGender(@Path("gender")String gender,
                                                @Query("access_token")String token);

    /**
     * Multipart with a single file part; it returns a raw ResponseBody, so BaseObserver cannot
     * unwrap it.
     */
    @Multipart
    @POST("user/update/avatar")
    Observable<ResponseBody> avatar(@Part MultipartBody.Part file, @Query("access_token")String token);


    /**
     * Unlike avatar, it carries no access token.
     */
    @Multipart
    @POST("/driver/1.0/img/upload")
    Observable<ResponseBody> upload(@Part MultipartBody.Part file);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * Form-encoded with a single sign field and no token.
     */
    @POST("/ne/pay/1.0/freight/QRCode")
    @FormUrlEncoded
    Observable<BaseEntity<String>> freight(@Field("sign") String sign);

    @POST("driver/1.0/withdraw/apply")
    @FormUrlEncoded
    Observable<BaseEntity<Boolean>> applyTakeMoney(@Field("sign") String sign);

    @GET("/driver/1.0/account")
    Observable<BaseEntity<AccountBean>> accountMoney(@Query("access_token") String token);

    @POST("/driver/order/1.0/receipt/{id}")
    Observable<BaseEntity<Boolean>> uploadToOrder(@Path("id") String id, @Query("access_token") String token,@Query("receipt") String receipt);

    @DELETE("/driver/order/1.0/delete/{id}")
    Observable<BaseEntity<Boolean>> deleteOrder(@Path("id") String id, @Query("access_token") String token);

    /**
     * Posts a JSON body along with the id and the token.
     */
    @POST("/driver/order/1.0/locuspoint/{id}")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<BaseEntity<Boolean>> locuspoint(@Path("id") String id, @Query("access_token") String token,@Body RequestBody body);

    @GET("message/page")
    Observable<BaseEntity<MessageBean>> message(@Query("access_token") String token,@Query("current") int current,@Query("size") int size);

    /**
     * buildId is an int placed in the path.
     */
    @GET("common/android/driver/{buildId}")
    Observable<BaseEntity<RxUpdate>> updateVersion( @Path("buildId") int buildId,@Query("access_token") String token);

    @GET("/driver/order/1.0/agency/{id}")
    Observable<BaseEntity<Boolean>> agencyState(@Path("id") String id, @Query("access_token") String token);

}
