/*
 * Requests a password reminder for a login or email address. It posts the login together with a
 * SHA-1 hash of a fixed prefix plus that login. The result maps as follows: "success" gives a null
 * _result, "error user" gives a missing-address message, and other values give a message with the
 * server text appended. The pass and facebook fields are not used.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;

import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.helpers.SecurityHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class ConnectRemindTask extends BaseRmfTask<ConnectLoginData, String> {

	public ConnectRemindTask(IRmfTask task, Context context) {
		super(task, context);
	}

    @Override
    protected Boolean doTask(ConnectLoginData param) {
        HashMap<String, String> postData = new HashMap<>();
        _result = "Wystąpil błąd";

        try {
            // login = login/email - nie trzeba dawać hashowane -
            // post data:
            // login = zemail
            // h = hash email haslem systemowym do hashu
            String login = param.login;
            // The hash covers the login, not a password, using the same prefix as
            // ConnectLoginTask.
            String hash = SecurityHelper.sha1Hash("HASH_SALT_PLACEHOLDER" + login);

            postData.put("login", login);
            postData.put("h", hash);

            String html = InternetHelper.performPostCall("https://api.radioapp.example/chpass.php", postData);
            JSONObject jObject = new JSONObject(html);

            String result = jObject.getString("result");

            if (result.equals("success")) {
                _result = null;
                return true;
            } else if (result.equals("error user")) {
                // Shown when the server does not know the given address.
                _result = "Brak podanego maila w baze danych!";
            } else {
                _result = "Wystąpił błąd: " + result;
            }

        } catch (Exception ex) {

        }

        return false;
    }
}
