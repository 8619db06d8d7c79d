/*
 * Declares one Retrofit call that POSTs a request body to /common_access, with appid, interface, t
 * and sign as query parameters, and returns the response body as a String.
 */
package com.melsatix.remotetea.xmpp.net;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * 开启混屏操作
     */
    @POST("/common_access")
    Call<String> getMixStream(@Query("appid") String appId, @Query("interface") String interfaceName,
                              @Query("t") String t, @Query("sign") String sign, @Body RequestBody requestBody);
}
