/*
 * Builds Retrofit proxies of XFApi from one shared Api2 instance, and wraps each endpoint in a
 * static helper. Its interceptor adds a bearer token from Account.ykhToken when one is set. For
 * requests that carry the url_name header, it strips that header and swaps in the scheme, host and
 * port of Account.testUrl, keeping the path and query. Helpers read shop data such as
 * Account.phone or Account.shopCode at call time, so these must be set first, and every helper
 * applies the shared ioMain transformer before returning its Observable.
 */
package com.lanvira.o2oprovider.net;

import android.text.TextUtils;

import boby.com.common.retrofit.BaseApiImpl;
import boby.com.common.retrofit.RxSchedulers;

import com.lanvira.o2oprovider.Account;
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

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Api2 extends BaseApiImpl {


    public Api2(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Built once when the class is first loaded, with BASE_URL4 as its base; every static factory
     * below creates its proxy from this instance's Retrofit.
     */
    private static final Api2 api2 = new Api2(Constants.BASE_URL4);

    @Override
    protected void addInterceptor() {
        //添加拦截器
        final Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // Only whether this header is present decides the branch below; the target always
                // comes from Account.testUrl, whatever the header's value.
                List<String> headers = request.headers("url_name");
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                // The token is added before the branch, so both redirected and plain requests
                // carry it; a null or empty token sends no Authorization header.
                if (!TextUtils.isEmpty(Account.ykhToken)) {
                    builder.addHeader("Authorization", "bearer " + Account.ykhToken);
                }
                // requests tagged with url_name are redirected to the host of Account.testUrl
                if (headers != null && headers.size() > 0) {
                    // Removed so that the marker header never reaches the server.
                    builder.removeHeader("url_name");
                    builder.addHeader("Content-Type", "application/json; charset=utf-8");
                    builder.addHeader("Connection", "keep-alive");
                    String headerValue = headers.get(0);
                    HttpUrl httpUrl = HttpUrl.parse(Account.testUrl);

                    // Only scheme, host and port change, so a call to BASE_URL4 plus
                    // shop-app/goods/onSale?pageNum=1 keeps that path and query but goes to the
                    // host of testUrl.
                    builder.url(urlBuilder.scheme(httpUrl.scheme())
                            .host(httpUrl.host())
                            .port(httpUrl.port())
                            .build());
                    return chain.proceed(builder.build());
                }
                // Untagged requests get a plain JSON content type, with no charset and no
                // keep-alive header.
                builder.addHeader("Content-Type", "application/json");
                return chain.proceed(builder.build());
            }
        };
        setInterceptor(interceptor);
        super.addInterceptor();

    }

    /**
     * Delegates to getYKXInstance, and Retrofit hands back a new proxy object on each call, all
     * backed by the same Retrofit and interceptor.
     */
    public static XFApi getInstance() {
        return getYKXInstance();
    }

    public static XFApi getYKXInstance() {
        return api2.getRetrofit().create(XFApi.class);

    }

    public static XFApi getIDInstance() {
        return api2.getRetrofit().create(XFApi.class);

    }

    public static XFApi getBJInstance() {
        return api2.getRetrofit().create(XFApi.class);

    }

    /**
     * Same Retrofit and interface as getInstance, so the three helpers at the end reach the same
     * base URL and interceptor.
     */
    public static XFApi getYKXNewInstance() {
        return api2.getRetrofit().create(XFApi.class);

    }
    public static Observable<Result<ClientInfoBean>> getClientInfo() {
        return Api2.getInstance().getClientInfo().compose(RxSchedulers.ioMain());
    }


    public static Observable<Result> getCode(CodeResult code) {
        return Api2.getInstance().getCode(code).compose(RxSchedulers.ioMain());
    }


    public static Observable<Result<NewLoginBackResult>> login(LoginResult loginResult) {
        return Api2.getInstance().login(loginResult).compose(RxSchedulers.ioMain());
    }

    public static Observable<Result<List<ShopListBean>>> chooseShop() {
        // Sends the phone currently stored in Account; Retrofit leaves a null query value out of
        // the URL.
        return Api2.getInstance().chooseShop(Account.phone).compose(RxSchedulers.ioMain());
    }
    public static Observable<Result<NewHomeDataBean>> shopAppHomePage(ShopListBean shopListBean) {
        return Api2.getInstance().shopAppHomePage(shopListBean).compose(RxSchedulers.ioMain());
    }
    public static Observable<Result<HomeDataBean>> afterLoginOnShopApp(NewYkhInfoBean ykhInfoBean) {
        return Api2.getInstance().afterLoginOnShopApp(ykhInfoBean).compose(RxSchedulers.ioMain());
    }
    public static Observable<Result<List<CommListBean>>> commodityLibrary(int pageNum, int pageSize) {
        // pageNum and pageSize are boxed to Integer and sent together with the Account.shopCode
        // current at call time.
        return Api2.getInstance().commodityLibrary(pageNum,pageSize,Account.shopCode).compose(RxSchedulers.ioMain());
    }

    public static Observable<Result<List<CommListBean>>> onSale(int pageNum, int pageSize) {
        return Api2.getInstance().onSale(pageNum,pageSize,Account.shopCode).compose(RxSchedulers.ioMain());
    }

    public static Observable<Result> applyOnOrOffGoods(CommListBean commListBean) {
        return Api2.getInstance().applyOnOrOffGoods(commListBean).compose(RxSchedulers.ioMain());
    }
    /**
     * Retrofit drops null query values, so orderList(1, 20, null, null, null) sends only
     * pageNum=1, pageSize=20 and shopCode.
     */
    public static Observable<Result<List<OrderDataBean>>> orderList(int pageNum, int pageSize, Integer status, String queryOrderCode, String receiveMode) {
        return Api2.getInstance().orderList(pageNum,pageSize,Account.shopCode,status,queryOrderCode,receiveMode).compose(RxSchedulers.ioMain());
    }

    public static Observable<Result<List<CommListBean>>> searchAllGoods(int pageNum, int pageSize, String goodsName) {
        return Api2.getInstance().searchAllGoods(pageNum,pageSize,Account.shopCode,goodsName).compose(RxSchedulers.ioMain());
    }

    public static Observable<Result> WriteOffOrder(String writeOffCode) {
        // The used flag is always sent as 1, so callers cannot pick another value.
        return Api2.getInstance().WriteOffOrder(Account.shopCode,writeOffCode,1).compose(RxSchedulers.ioMain());
    }
    public static Observable<Result<NewLoginBackResult>> getRefreshToken(NewRefreshTokenResult refreshTokenResult) {
        return Api2.getInstance().getRefreshToken(refreshTokenResult).compose(RxSchedulers.ioMain());
    }
    public static Observable<Result<BalanceBean>> myBalance(String shopCode) {
        // Unlike the other helpers, this one takes shopCode as an argument; both time bounds go
        // out as empty strings and queryType as "0".
        return Api2.getInstance().myBalance(shopCode,"","","0").compose(RxSchedulers.ioMain());
    }
    public static Observable<ApiResult<UpdateInfoBean>> getUpdateInfo() {
        return Api2.getYKXNewInstance().getUpdateInfo().compose(RxSchedulers.ioMain());
    }
    public static Observable<Result> userRegisterFast(RequestBody requestBody) {
        return Api2.getYKXNewInstance().userRegisterFast(requestBody).compose(RxSchedulers.ioMain());
    }

    public static Observable<Result> deliverGoods(DeliverGoodsBody deliverGoodsBody) {
        return Api2.getYKXNewInstance().deliverGoods(deliverGoodsBody).compose(RxSchedulers.ioMain());
    }
}
