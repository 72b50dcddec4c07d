/*
 * Retrofit interface with four generic calls, one per request style: GET, multipart POST,
 * form-encoded POST and POST with a prebuilt body. Each takes the full target through @Url and
 * returns the raw response body as a String.
 */
package com.zenvilia.face.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {

    @GET()
    Call<String> fetch(@Url String url);

    @POST()
    @Multipart
    Call<String> postMultipart(@Url String url, @Part List<MultipartBody.Part> partList);

    @POST()
    @FormUrlEncoded
    Call<String> postForm(@Url String url, @FieldMap Map<String, String> params);

    @POST()
    Call<String> postBody(@Url String url, @Body RequestBody body);
}
