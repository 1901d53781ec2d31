/*
 * Builds the Retrofit service on first use and returns the same instance afterwards. request()
 * applies the threading every call needs: network work runs on the io scheduler and results are
 * delivered on the Android main thread.
 */
package app.net.core.api;

import com.chat.chaliao.App;
import com.chat.chaliao.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService on the base URL setting; each request carries the signed-in user's id
 * in the header "uid".
 */
public class ApiClient {
    private static ApiService api;

    /**
     * synchronized so that two first callers can't build two clients.
     */
    public static synchronized ApiService api() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // The user is read per request, so signing in or out counts from the next call
                // without rebuilding the client; with no user the header is left off.
                if (UserManager.getCurrentUser() != null) {
                    request.header("uid", UserManager.getCurrentUser().getUserId());
                }
                return chain.proceed(request.build());
            }).build();
            // The base URL comes from a string resource, so App.onCreate must already have set
            // App.instance.
            api = new Retrofit.Builder()
                    .baseUrl(App.instance.getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }

    public static <T> Flowable<T> request(Flowable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
