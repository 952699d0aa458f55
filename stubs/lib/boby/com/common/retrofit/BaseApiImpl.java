// Stand-in for boby.com.common.retrofit.BaseApiImpl (the boby common library's Retrofit base).
package boby.com.common.retrofit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit (Gson bodies, RxJava2 calls) per base URL on an OkHttp client. The constructor
 * calls addInterceptor(); a subclass overrides it to setInterceptor(...) and then calls super,
 * which puts that interceptor on the client.
 */
public class BaseApiImpl {
    private final String baseUrl;
    private final OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
    private Interceptor interceptor;
    private Retrofit retrofit;

    public BaseApiImpl(String baseUrl) {
        this.baseUrl = baseUrl;
        addInterceptor();
    }

    protected void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    protected void addInterceptor() {
        if (interceptor != null) httpBuilder.addInterceptor(interceptor);
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(httpBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }
        return retrofit;
    }
}
