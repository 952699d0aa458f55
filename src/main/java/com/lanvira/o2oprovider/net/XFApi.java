/*
 * Declares the Retrofit endpoints that Api2 turns into proxies, each returning an RxJava
 * Observable of a Result or ApiResult wrapper. Every method carries the url_name:newYkh header, so
 * the Api2 interceptor strips that marker and sends every call to the scheme, host and port of
 * Account.testUrl. Query parameters are bound from method arguments, while body parameters are
 * serialized by the converter configured on the shared Retrofit.
 */
package com.lanvira.o2oprovider.net;

import com.lanvira.o2oprovider.model.BalanceBean;
import com.lanvira.o2oprovider.model.ClientInfoBean;
import com.lanvira.o2oprovider.model.CodeResult;
import com.lanvira.o2oprovider.model.CommListBean;
import com.lanvira.o2oprovider.model.DeliverGoodsBody;
import com.lanvira.o2oprovider.model.HomeDataBean;
import com.lanvira.o2oprovider.model.LoginResult;
import com.lanvira.o2oprovider.model.NewHomeDataBean;
import com.lanvira.o2oprovider.model.NewLoginBackResult;
import com.lanvira.o2oprovider.model.NewRefreshTokenResult;
import com.lanvira.o2oprovider.model.NewYkhInfoBean;
import com.lanvira.o2oprovider.model.OrderDataBean;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.model.ShopListBean;
import com.lanvira.o2oprovider.model.UpdateInfoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface XFApi {

    String BASE_URL = "https://portal.service-two.example/api/wx/";
    String BASE_URL2 = "http://tunnel.service-three.example/smartapp/";

    /**
     * The header only marks the call for redirection; the interceptor doesn't use its value and
     * removes it before sending.
     */
    @Headers({"url_name:newYkh"})
    @POST("user/verification_code")
    Observable<Result> getCode(@Body CodeResult codeResult);

    @Headers({"url_name:newYkh"})
    @POST("user/login")
    Observable<Result<NewLoginBackResult>> login(@Body LoginResult loginResult);

    @GET("shop-app/client_info")
    @Headers({"url_name:newYkh"})
    Observable<Result<ClientInfoBean>> getClientInfo();

    @GET("shop-app/shop/chooseShop")
    @Headers({"url_name:newYkh"})
    Observable<Result<List<ShopListBean>>> chooseShop(@Query("phone") String phone);

    @Headers({"url_name:newYkh"})
    @POST("shop-app/shop/shopAppHomePage")
    Observable<Result<NewHomeDataBean>> shopAppHomePage(@Body ShopListBean shopListBean);

    @Headers({"url_name:newYkh"})
    @POST("shop-app/shop/afterLoginOnShopApp")
    Observable<Result<HomeDataBean>> afterLoginOnShopApp(@Body NewYkhInfoBean ykhInfoBean);

    /**
     * With Integer rather than int, a null page number is left out of the query instead of
     * failing.
     */
    @GET("shop-app/goods/commodityLibrary")
    @Headers({"url_name:newYkh"})
    Observable<Result<List<CommListBean>>> commodityLibrary(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize,@Query("shopCode") String shopCode);

    @GET("shop-app/goods/onSale")
    @Headers({"url_name:newYkh"})
    Observable<Result<List<CommListBean>>> onSale(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize,@Query("shopCode") String shopCode);

    @Headers({"url_name:newYkh"})
    @POST("shop-app/goods/applyOnOrOffGoods")
    Observable<Result> applyOnOrOffGoods(@Body CommListBean commListBean);

    /**
     * Null values for status, queryOrderCode or receiveMode are left out of the URL, so callers
     * can filter on any subset of them.
     */
    @GET("shop-app/shopOrder/list")
    @Headers({"url_name:newYkh"})
    Observable<Result<List<OrderDataBean>>> orderList(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize,@Query("shopCode") String shopCode, @Query("status") Integer status,@Query("queryOrderCode") String queryOrderCode,@Query("receiveMode") String receiveMode);

    @GET("shop-app/goods/searchAllGoods")
    @Headers({"url_name:newYkh"})
    Observable<Result<List<CommListBean>>> searchAllGoods(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize,@Query("shopCode") String shopCode,@Query("goodsName") String goodsName);

    /**
     * used is a primitive int, so unlike the boxed paging parameters it is always present in the
     * query.
     */
    @GET("shop-app/shopOrder/WriteOffOrder")
    @Headers({"url_name:newYkh"})
    Observable<Result> WriteOffOrder(@Query("shopCode") String shopCode,@Query("writeOffCode") String writeOffCode,@Query("used") int used);
    @Headers({"url_name:newYkh"})
    @POST("user/refresh_token")
    Observable<Result<NewLoginBackResult>> getRefreshToken(@Body NewRefreshTokenResult refreshTokenResult);
    @GET("shop-app/shop/myBalance")
    @Headers({"url_name:newYkh"})
    Observable<Result<BalanceBean>> myBalance(@Query("shopCode") String shopCode, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("queryType") String queryType);

    @GET("hot-upgrade/version/native/getNewsVersion")
    @Headers({"url_name:newYkh", "clientInfo:{\"platform\":\"fuwutongStore\"}"})
    Observable<ApiResult<UpdateInfoBean>> getUpdateInfo();

    @Headers({"url_name:newYkh"})
    @POST("client-app/userRegister/userRegisterFast")
    Observable<Result> userRegisterFast(@Body RequestBody body);

    @Headers({"url_name:newYkh"})
    @POST("/shop-app/shopOrder/deliverGoods")
    Observable<Result> deliverGoods(@Body DeliverGoodsBody deliverGoodsBody);
}
