/*
 * Keeps one shared OkHttpClient whose interceptor reads the stored auth token on every request. On
 * top of that client, create builds a Retrofit proxy for a service interface, with Gson converting
 * bodies and RxJava Singles as the return type. Calls run on the io scheduler, and onMain moves
 * their answer to the main thread.
 */
package com.sms.savemysim.rest;

import com.sms.savemysim.R;
import com.sms.savemysim.SaveMySimApplication;
import com.sms.savemysim.utils.SharedPref;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the clients of the server set in R.string.server_url; each request carries the auth
 * token that the session stored, once there is one.
 */
public final class RestClient {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String token = SharedPref.getSharedPref(SaveMySimApplication.getInstance()).getAuthToken();
        // The token is read for each request rather than once, so a login or logout takes effect
        // on the next call. Without a token, the request goes out unchanged.
        if (token != null) {
            // header replaces any Authorization header the request already carried.
            request = request.newBuilder().header("Authorization", token).build();
        }
        return chain.proceed(request);
    }).build();

    private RestClient() {}

    /**
     * Each call builds a new Retrofit instance, but all of them share CLIENT. Retrofit requires
     * the base URL to end with a slash, against which relative paths such as "auth/login" are
     * resolved.
     */
    public static <S> S create(Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(SaveMySimApplication.getInstance().getString(R.string.server_url))
                .client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Delivers the answer on the main thread.
     */
    public static <T> Single<T> onMain(Single<T> single) {
        return single.observeOn(AndroidSchedulers.mainThread());
    }
}
