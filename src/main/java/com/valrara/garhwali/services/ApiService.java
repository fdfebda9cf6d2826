/*
 * Declares the Retrofit HTTP endpoints the app calls for videos, categories, settings, favourites,
 * watch history, reviews and ads. Each method maps to a GET on a PHP script relative to the
 * Retrofit base URL, and its parameters become query parameters. All but three paths also carry a
 * fixed dbname query built from the name constant. Methods return Retrofit Call objects, so
 * nothing is sent until the caller executes or enqueues the call, and the converter configured on
 * the Retrofit instance turns the response into the declared type.
 */
package com.valrara.garhwali.services;

import com.valrara.garhwali.model.Ad;
import com.valrara.garhwali.model.Category;
import com.valrara.garhwali.model.Favourite;
import com.valrara.garhwali.model.Setting;
import com.valrara.garhwali.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    String name = "devaguru_garhwalivideo";

    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    /**
     * Same paging and filter scheme as the home list, narrowed by a numeric categoryid. The
     * sub-category variant below works the same way with subcategoryid.
     */
    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryId, @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subCategoryId, @Query("filter") String filter);

    /**
     * Returns a single Setting object. Util.saveSetting can persist it into shared preferences.
     */
    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int count);

    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword, @Query("offset") int offset);

    /**
     * Exchanges a device id for a user id string. Util keeps such an id in shared preferences
     * under the key userid through saveUserId and getUserId.
     */
    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId, @Query("package") String pkg);

    /**
     * Unlike addFavouriteVideo and removeFavouriteVideo, which hand back the raw ResponseBody for
     * the caller to read and close, this call is parsed into a Favourite model.
     */
    @GET("setFavouriteVideo.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userId, @Query("videoid") String videoId);

    @GET("addFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid") String userId, @Query("package") String pkg, @Query("videoid") String videoId);

    @GET("removeFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userId, @Query("package") String pkg, @Query("videoid") String videoId);

    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("package") String pkg);

    /**
     * The response is parsed into the Favourite model, not into a Video list like the other
     * listing calls.
     */
    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId, @Query("videoid") String videoId, @Query("categoryid") int categoryId, @Query("package") String pkg);

    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories2.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();

    @GET("aboutus.php?dbname=" + name)
    Call<String> aboutUs();

    /**
     * This path, getAds and updateBackAdsSeen carry no dbname query. They send only uid, package
     * and adid.
     */
    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String uid, @Query("package") String packName, @Query("adid") String adId);


    @GET("insertUserVideo.php?dbname=" + name)
    Call<String> insertUserVideo(@Query("userid") String uid, @Query("videoid") String videoId, @Query("catid") String catId);

    @GET("removeHistoryVideo.php?dbname=" + name)
    Call<ResponseBody> removeHistory(@Query("userid") String uid, @Query("videoid") String videoId, @Query("package") String packName);

    @GET("getNotificationVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String uid, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String userId);

    /**
     * Sends a reason string together with the video and user ids. The server's answer comes back
     * as a plain String.
     */
    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String uid);

    @GET("saveReview.php?dbname=" + name)
    Call<String> saveReview(@Query("userid") String uid, @Query("review") String review);


    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String uid);


    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String uid,@Query("package") String packageName);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String uid,@Query("package") String packageName, @Query("adid") String adId);

}
