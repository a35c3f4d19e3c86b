package com.teldevel.api;

import com.teldevel.category.model.CategoryFilter;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.category.model.VideoQuery;
import com.teldevel.search.model.SearchRequest;
import com.teldevel.search.model.SearchResponse;
import com.teldevel.widget.ApiResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The app server's calls. Paths are relative to the server_url setting.
 */
public interface ApiService {
    @GET("api/categories")
    Call<CategoryFilter> getCategories();

    @POST("api/videos")
    Call<VideoListResponse> getVideos(@Body VideoQuery query);

    @POST("api/popular")
    Call<VideoListResponse> getPopularVideos(@Body VideoQuery query);

    @GET("api/trending")
    Call<VideoListResponse> getTrendVideos();

    @GET("api/keywords")
    Call<SearchResponse> getSearchKeywords();

    @POST("api/search")
    Call<VideoListResponse> search(@Body SearchRequest request);

    /**
     * Counts one view of the video; the answer holds the video with its new count.
     */
    @POST("api/videos/{id}/view")
    Call<VideoListResponse> addView(@Path("id") int videoId);

    @POST("api/upload")
    Call<ApiResponse> uploadVideo(@Body MultipartBody body);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
