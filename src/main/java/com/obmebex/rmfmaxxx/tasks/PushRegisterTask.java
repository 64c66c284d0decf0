/*
 * Registers a push id with the push server through one GET request. Its query carries a SHA-1
 * token, the id, the device id, an app number and three on/off settings read from preferences.
 * doTask turns any exception into false, and a missing id counts as success without any request.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obmebex.rmfmaxxx.helpers.ConvertsHelper;
import com.obmebex.rmfmaxxx.helpers.DeviceHelper;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.helpers.SecurityHelper;
import com.thefinestartist.utils.preferences.Pref;

public class PushRegisterTask extends BaseRmfTask<String,Void> {

    protected static final String TAG = "PushRegisterTask";

    public PushRegisterTask(IRmfTask events,Context context) {
        super(events, context);
    }

    @Override
    protected Boolean doTask(String regId) {
        Log.i(TAG,"StartRegisterPushTask");
        try {
            return registerInRmfPushServer(regId);
        } catch(Exception ex) {
            Log.e(TAG,"StartRegisterPushTask error",ex);
        }
        return false;
    }

    private boolean registerInRmfPushServer(String regId) {
        // The literal "null" is treated like an empty id: no request is made, and the task still
        // reports success.
        if (TextUtils.isEmpty(regId) || regId.equals("null")) {
            return true;
        }
        String deviceID = DeviceHelper.getDeviceId(_context);
        // regId is already known to be non-empty here, so any empty device id is replaced, which
        // keeps both the token input and the did parameter non-empty.
        if (TextUtils.isEmpty(deviceID) && !TextUtils.isEmpty(regId)) {
            deviceID = "UNKNOW!";
        }
        // The token is the SHA-1 of a fixed string followed by the device id, so it varies only
        // with the device id.
        String serverToken = SecurityHelper.sha1Hash("PUSH_SECRET_PLACEHOLDER" + deviceID);
        // Each PREF_PUSH flag counts as true when unset and is sent in the form that
        // ConvertsHelper.boolToString gives.
        String result = InternetHelper.downloadTextFile(
                String.format("https://push.radio.example/register.php?ck=%s&dt=%s&did=%s&appid=%s&pcu=%s&pcr=%s&pcg=%s",
                        serverToken,
                        regId,
                        deviceID, "4",
                        ConvertsHelper.boolToString(Pref.get("PREF_PUSH_1", true)),
                        ConvertsHelper.boolToString(Pref.get("PREF_PUSH_2", true)),
                        ConvertsHelper.boolToString(Pref.get("PREF_PUSH_3", true))
                ));
        // Success means only that some text came back; its content is not read.
        if(result == null)
            return false;
        return true;
    }
}
