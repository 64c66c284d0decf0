/*
 * Declares a Retrofit endpoint that posts a multipart form to a fixed absolute URL. The form has
 * eight named text parts and one file part, and the raw response body comes back for the caller to
 * read.
 */
package com.obmebex.rmfmaxxx.retrofit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadService
{
    /**
     * The file part has no name in its annotation, so the MultipartBody.Part passed in must carry
     * its own form-data name.
     */
    @Multipart
    @POST("https://upload.example/fupload.php")
    public Call<ResponseBody> upload(
            @Part("login") RequestBody login,
            @Part("pass") RequestBody pass,
            @Part("filename") RequestBody filename,
            @Part("filedesc") RequestBody filedesc,
            @Part("platform") RequestBody platform,
            @Part("deviceid") RequestBody deviceid,
            @Part("filedatetime") RequestBody filedatetime,
            @Part("rectype") RequestBody rectype,
            @Part MultipartBody.Part file);
}
