/*
 * Static helpers that each send one HTTP request and hand the raw String response to the caller's
 * Retrofit callback. Every call builds a new Retrofit for the given baseUrl with the scalars
 * converter, creates an ApiService proxy, passes the url through route() and enqueues the call.
 * All four methods therefore return at once, and the result arrives later on the callback.
 * postForm alone adds the stored version parameter; buildMultipartBody packs image files into a
 * form body.
 */
package com.zenvilia.face.net;

import com.zenvilia.face.utils.PreferenceUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpClient {

    public static void get(String baseUrl,String url, Callback<String> httpCallback) {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException when baseUrl is not a valid
        // http or https URL, or when it has a path that does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();//关联url
        ApiService apiService = retrofit.create(ApiService.class);//获得代理类
        Call<String> stringCall = apiService.fetch(route(baseUrl, url));//调用方法

        // Both outcomes are forwarded unchanged. A non-2xx status still arrives in onResponse;
        // onFailure is for I/O or conversion errors. Retrofit on Android delivers both on the main
        // thread.
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                httpCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                httpCallback.onFailure(call, t);
            }
        });
    }

    public static void postForm(String baseUrl,String url, Map<String, String> params, Callback<String> httpCallback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);//获得代理对象
        // Every URL outside the partner hiApi gateway gets "&version=" plus the versionName that
        // MyApplication stores at startup. If that name was never stored, the value after "=" is
        // empty. The url must already contain "?". Only postForm does this; get, postMultipart and
        // postBody send the url unchanged.
        if(!url.contains("/hiApi/"))
            url=url+"&version="+PreferenceUtils.getString("versionName", "");

        // route receives the url with the version already appended, so a redirected request keeps
        // it; e.g. a url ending in "a=login" goes out with "&version=" and the stored name after
        // it.
        Call<String> stringCall = apiService.postForm(route(baseUrl, url), params);//调用方法
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                httpCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                httpCallback.onFailure(call, t);
            }
        });
    }

    public static void postMultipart(String baseUrl,String url, List<MultipartBody.Part> parts, Callback<String> httpCallback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);//获得代理对象
        // The parts are sent as given, without the version parameter.
        Call<String> stringCall = apiService.postMultipart(route(baseUrl, url), parts);//调用方法
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                httpCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                httpCallback.onFailure(call, t);
            }
        });

    }

    public static void postBody(String baseUrl,String url, RequestBody body, Callback<String> httpCallback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);//获得代理对象
        // The body is sent as given; its content type comes from the RequestBody itself.
        Call<String> stringCall = apiService.postBody(route(baseUrl, url), body);//调用方法
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                httpCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                httpCallback.onFailure(call, t);
            }
        });

    }

    /**
     * Each file becomes a part named "ulfile" with its file name and an "image/png" type, whatever
     * its real content; two files give two "ulfile" parts in list order. An empty list makes
     * build() throw IllegalStateException, since OkHttp requires at least one part.
     */
    public static MultipartBody buildMultipartBody(List<File> fileList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : fileList) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("ulfile", file.getName(), requestBody);
        }
        // FORM sets multipart/form-data; without it the builder would use its default,
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * With the system property server.url set (e.g. "http://127.0.0.1:8765"), the request goes to that
     * address with the path and query of url (resolved against baseUrl first). Unset, url is kept.
     */
    private static String route(String baseUrl, String url) {
        String server = System.getProperty("server.url");
        // Resolution happens only when the property is set. HttpUrl.get throws
        // IllegalArgumentException for an invalid baseUrl. If resolve returns null because the url
        // cannot be resolved, the url is returned unchanged.
        HttpUrl target = server == null ? null : HttpUrl.get(baseUrl).resolve(url);
        if (target == null) {
            return url;
        }
        String query = target.encodedQuery();
        // Trailing slashes are stripped from server before the path is added, and that path always
        // starts with "/". Example: server "S/" with url "/user.php?c=x&a=y" gives
        // "S/user.php?c=x&a=y". An absolute url loses its own host the same way, and the query
        // stays in its encoded form.
        return server.replaceAll("/+$", "") + target.encodedPath() + (query == null ? "" : "?" + query);
    }

    public static String empty() {
        return "";
    }
}
