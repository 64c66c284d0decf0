/*
 * Registers a new account by posting the login, the password, its repeat and the device id; the
 * Facebook flag is not sent. The reply's result maps as follows: "success" gives a null _result,
 * "error user exist" gives a login-taken message, and any other value gives a message with the
 * server text appended. Exceptions leave the generic preset text.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;

import com.obmebex.rmfmaxxx.helpers.DeviceHelper;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class ConnectRegisterTask extends BaseRmfTask<ConnectLoginData, String> {

	public ConnectRegisterTask(IRmfTask task, Context context) {
		super(task, context);
	}

    @Override
    protected Boolean doTask(ConnectLoginData param) {
        HashMap<String, String> postData = new HashMap<>();
        final String deviceId = DeviceHelper.getDeviceId(_context);
        _result = "Wystąpil błąd";

        try {
            // POST DATA:
            // login: zależnie czy sie korzysta z facebooka tu wstawiamy nazwe usera z facebooka lub email
            // pass:
            // rpass:
            // deviceid = UUID
            // platform = ANDROID

            postData.put("login", param.login);
            // rpass is filled from the same field as pass, so the two always match.
            postData.put("pass", param.pass);
            postData.put("rpass", param.pass);
            postData.put("platform", "ANDROID");
            postData.put("deviceid", deviceId);

            String html = InternetHelper.performPostCall("https://api.radioapp.example/register.php", postData);
            JSONObject jObject = new JSONObject(html);

            String result = jObject.getString("result");

            if (result.equals("success")) {
                _result = null;
                return true;
            } else if (result.equals("error user exist")) {
                _result = "Podany login jest już istnieje.";
            } else {
                // For example, a result of "bad mail" produces the prefix text followed by "bad
                // mail".
                _result = "Wystąpił błąd: " + result;
            }
        } catch (Exception ex) {

        }
        return false;
    }
}
