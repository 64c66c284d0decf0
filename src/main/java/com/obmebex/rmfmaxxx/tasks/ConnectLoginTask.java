/*
 * Logs in by posting the login, a SHA-1 of a fixed prefix plus the password, the Facebook flag and
 * the device id. When the result is "success", the login, the hash and the flag are stored in
 * preferences. _result carries a user-facing error text to the error callback and is null on
 * success.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;

import com.obmebex.rmfmaxxx.helpers.DeviceHelper;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.helpers.SecurityHelper;
import com.thefinestartist.utils.preferences.Pref;

import java.util.HashMap;

import org.json.JSONObject;

public class ConnectLoginTask extends BaseRmfTask<ConnectLoginData, String> {

	public ConnectLoginTask(IRmfTask task, Context context) {
		super(task, context);
	}

    @Override
    protected Boolean doTask(ConnectLoginData param) {
        HashMap<String, String> postData = new HashMap<>();
        // The same hash is both sent as pass and stored as PREF_PASS.
        final String hashedPass = SecurityHelper.sha1Hash("HASH_SALT_PLACEHOLDER" + param.pass);
        final String fb = param.facebook ? "1" : "0";

        // Preset so that an exception anywhere in the try reaches the error callback with this
        // generic text.
        _result = "Wystąpił błąd";

        try {
            final String deviceId = DeviceHelper.getDeviceId(_context);

            postData.put("login", param.login);
            postData.put("pass", hashedPass);
            postData.put("fb", fb);
            // przy logowaniu przez facebook trzeba przekazać id
            if (param.facebook) {
                // Unlike the pass field, fbid carries the raw, unhashed pass value.
                postData.put("fbid", param.pass);
            }
            postData.put("deviceid", deviceId);
            postData.put("platform", "ANDROID");

            String html = InternetHelper.performPostCall("https://api.radioapp.example/login.php", postData);
            JSONObject jObject = new JSONObject(html);

            String result = jObject.getString("result");

            if (result.equals("success")) {
                // Preferences are written only on the success path, so a failed attempt leaves any
                // earlier stored credentials in place.
                Pref.put("PREF_LOGIN", param.login);
                Pref.put("PREF_PASS", hashedPass);
                Pref.put("PREF_FACEBOOK", param.facebook);
                _result = null;
                return true;
            } else {
                // Every non-"success" result gets this one message, whatever the server said.
                _result = "Błędny login lub hasło!";
            }

        } catch (Exception ex) {

        }

        return false;
    }
}
