/*
 * Builds one Retrofit client on first use and exposes the server's three calls as static methods
 * that return unsent Calls. Callers either enqueue the Call, to get a callback on the main thread,
 * or execute it, which blocks, as the tests do.
 */
package com.qualario.vinikswhatsgroup.network;

import android.os.Handler;
import android.os.Looper;

import com.qualario.vinikswhatsgroup.responsies.GroupDataResponse;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls. Its address is the system property BASE_URL_PROPERTY, by default a server
 * on this machine.
 */
public class NetworkApiClient {
    /**
     * Read only when the client is first built, so it has to be set before the first call;
     * changing it later has no effect.
     */
    public static final String BASE_URL_PROPERTY = "vinikswhatsgroup.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    private static ApiService apiService;

    /**
     * Retrofit turns each annotated method into an HTTP request relative to the base URL, and Gson
     * parses every response into GroupDataResponse.
     */
    interface ApiService {
        @GET("group_types")
        Call<GroupDataResponse> getWhatsAppGroupType(@Query("id") String id);

        /**
         * A null offset asks for the first page.
         */
        @GET("groups")
        Call<GroupDataResponse> getGroupData(@Query("group_type_id") String groupTypeId,
                                             @Query("offset") String offset);

        /**
         * Sends the three values as a form body; Retrofit leaves a null field out of the body.
         */
        @FormUrlEncoded
        @POST("add_group")
        Call<GroupDataResponse> addGroup(@Field("group_name") String groupName,
                                         @Field("group_url") String groupUrl,
                                         @Field("group_type_id") String groupTypeId);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two clients; whichever call
     * comes first fixes the base URL.
     */
    private static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, where the screens handle them.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            // Each callback is posted to the main looper's queue and runs only
                            // when that looper reaches it, which is why the tests drive the looper
                            // while they wait.
                            new Handler(Looper.getMainLooper()).post(runnable);
                        }
                    })
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public static Call<GroupDataResponse> getWhatsAppGroupType(String id) {
        return getApiService().getWhatsAppGroupType(id);
    }

    public static Call<GroupDataResponse> getGroupData(String groupTypeId, String offset) {
        return getApiService().getGroupData(groupTypeId, offset);
    }

    public static Call<GroupDataResponse> addGroup(String groupName, String groupUrl, String groupTypeId) {
        return getApiService().addGroup(groupName, groupUrl, groupTypeId);
    }
}
