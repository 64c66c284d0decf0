/*
 * Asks the server to delete the account by posting the credentials, the Facebook flag and the
 * device id. It succeeds only when the JSON reply has a result field equal to "success". _result
 * is null on every path, so the supervisor gets no payload either way.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;

import com.obmebex.rmfmaxxx.helpers.InternetHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class ConnectDeleteUserTask extends BaseRmfTask<ConnectLoginData, Object> {

	/**
	 * Supplied by the caller at construction rather than looked up through DeviceHelper.
	 */
	private String _deviceId;

	public ConnectDeleteUserTask(IRmfTask task, Context context, String deviceId) {
		super(task, context);
		this._deviceId = deviceId;
	}

    @Override
    protected Boolean doTask(ConnectLoginData param) {
        HashMap<String, String> postData = new HashMap<>();
        // The server receives the Facebook mode as the string "1" or "0".
        final String fb = param.facebook ? "1" : "0";

        _result = null;

        try {
            postData.put("login", param.login);
            postData.put("pass", param.pass);
            postData.put("fb", fb);
            
            // przy logowaniu przez facebook trzeba przekazać id
            if (param.facebook) {
            	// In Facebook mode the same pass value is also sent under the fbid key.
            	postData.put("fbid", param.pass);
            }

            postData.put("deviceid", _deviceId);
            postData.put("platform", "ANDROID");

            String html = InternetHelper.performPostCall("https://api.radioapp.example/delUser.php", postData);
            JSONObject jObject = new JSONObject(html);
            String result = jObject.getString("result");

            // Any other result text, a failed request, or a reply without a result key falls
            // through to false.
            if (result.equals("success")) {
                return true;
            }
        } catch (Exception ex) {
        	ex.toString();
        }

        return false;
    }
}
