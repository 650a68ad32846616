/*
 * Builds four Retrofit clients once, in the constructor of a lazily created singleton, and hands
 * out RetrofitService proxies bound to them. All four share one OkHttpClient and the RxJava call
 * adapter, so interface methods may return either Call or Observable. The main and ad clients read
 * their base URL from the same "cartoon.server" system property, so setting it points both at one
 * host. The fee and string clients share a fixed base URL and differ only in converter.
 */
package com.dallaza.cartoon.retrofit;

import android.content.Context;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHelper {
    /**
     * retrofit interface
     */
    private static RetrofitService retrofitService;
    /**
     * instance
     */
    private static RetrofitHelper instance = null;
    /**
     * base url
     */
    private String baseUrl = System.getProperty("cartoon.server", "http://api.comics.example/");
    /**
     * Cannot be overridden by a system property; it ends in a path, so interface paths without a
     * leading slash are appended after it.
     */
    private String feeBaseUrl = "http://203.0.113.10:8083/tyfoAPI/tyfo/";
    private String adBaseUrl = System.getProperty("cartoon.server", "http://api.ad.adserver.example/");

    private Context mContext;
    private Retrofit mRetrofit = null;
    private Retrofit mRetrofitFee = null;
    private Retrofit mRetrofitStr = null;
    private Retrofit mRetrofitAd = null;

    /**
     * OkHttpClient的配置，这里可以自由配置，添加拦截器等操作，或者用Okhttputils的单例
     */
    OkHttpClient client = new OkHttpClient();
    /**
     * json convert
     */
    GsonConverterFactory factory = GsonConverterFactory.create(new GsonBuilder().create());

    /**
     * @param mContext context
     */
    private RetrofitHelper(Context mContext) {
        this.mContext = mContext;
        init();
    }


    /**
     * Only the context from the first call is kept, because later calls return the existing
     * instance.
     */
    public static RetrofitHelper getInstance(Context context) {
        if (instance == null)
            instance = new RetrofitHelper(context);

        return instance;
    }


    /**
     * Runs from the constructor after the field initializers, so client and factory are already
     * set; if it ran before them, the builders would get null and fail.
     */
    private void init() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mRetrofitFee = new Retrofit.Builder()
                .baseUrl(feeBaseUrl)
                .client(client)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Uses the Scalars converter, so it suits String bodies such as getPayStyle1's
        // Call<String>; a method returning a Gson bean through it fails when invoked.
        mRetrofitStr = new Retrofit.Builder()
                .baseUrl(feeBaseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mRetrofitAd = new Retrofit.Builder()
                .baseUrl(adBaseUrl)
                .client(client)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }

    /**
     * get the interface
     *
     * @return RetrofitService
     */
    public RetrofitService getServer() {
        // Each call builds a new proxy and overwrites the shared static field, which then holds
        // whichever getter ran last.
        retrofitService = mRetrofit.create(RetrofitService.class);
        return retrofitService;
    }
    /**
     * get the interface
     *
     * @return RetrofitService
     */
    public RetrofitService getServerFee() {
        retrofitService = mRetrofitFee.create(RetrofitService.class);
        return retrofitService;
    }
    /**
     * get the interface
     *
     * @return RetrofitService
     */
    public RetrofitService getServerStr() {
        retrofitService = mRetrofitStr.create(RetrofitService.class);
        return retrofitService;
    }
    /**
     * get the interface
     *
     * @return RetrofitService
     */
    public RetrofitService getServerAd() {
        retrofitService = mRetrofitAd.create(RetrofitService.class);
        return retrofitService;
    }

}
