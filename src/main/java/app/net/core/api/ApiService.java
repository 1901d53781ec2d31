/*
 * Retrofit endpoint table: each method is a path under the base URL with its arguments sent as
 * query parameters, and Gson maps the JSON reply to the declared type, delivered through a
 * Flowable.
 */
package app.net.core.api;

import app.net.core.model.bean.UserInfo;
import app.net.core.model.bean.dynamic.DynamicListResult;

import com.rabbit.modellib.data.model.UserVideoEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @GET("dynamic/list")
    Flowable<DynamicListResult> getDynamicList(@Query("tab") String tabName, @Query("offset") int offset,
                                               @Query("limit") int limit, @Query("first") boolean first);

    @GET("user/list")
    Flowable<List<UserInfo>> getUsers(@Query("type") String type, @Query("offset") String offset, @Query("limit") int limit);

    @GET("user/search")
    Flowable<List<UserInfo>> search(@Query("keyword") String keyword);

    /**
     * Even this POST sends data and userId in the query string; the reply is read as a string map
     * whose "message" entry the user list shows.
     */
    @POST("user/invite")
    Flowable<Map<String, String>> invite(@Query("data") String data, @Query("userId") String userId);

    @GET("video/list")
    Flowable<List<UserVideoEntity>> getVideos(@Query("type") String type, @Query("offset") String offset, @Query("limit") String limit);
}
