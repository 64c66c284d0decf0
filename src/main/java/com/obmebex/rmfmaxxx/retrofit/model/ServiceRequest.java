/*
 * Builds a signed request body. Gson serializes the given payload into data, fixed app, platform,
 * version and credential values are set, and code ties them together with a hash.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import com.google.gson.Gson;
import com.obmebex.rmfmaxxx.helpers.SecurityHelper;

public class ServiceRequest {

    private static final String SERVICE_CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String SERVICE_API_KEY = "YOUR_API_KEY";
    private static final String SERVICE_HASH = "YOUR_SERVICE_HASH";


    int appId = 2;

    String clientId = SERVICE_CLIENT_ID;
    String apiKey = SERVICE_API_KEY;
    String deviceNo;
    int platformId;
    int appVersion;
    String data;
    String code;

    public ServiceRequest(String deviceNo, Object data){
        this.deviceNo = deviceNo;
        this.platformId = 1;
        this.appVersion = 1;
        // Gson turns a null payload into the text "null".
        this.data = new Gson().toJson(data);
        // code is sha1Hash(apiKey + clientId + sha1Hash(data + SERVICE_HASH)); the inner hash
        // covers the payload, the outer one the credentials. Changing data after construction
        // leaves code unchanged.
        this.code = SecurityHelper.sha1Hash(this.apiKey + this.clientId + SecurityHelper.sha1Hash(this.data + SERVICE_HASH));
    }

}
