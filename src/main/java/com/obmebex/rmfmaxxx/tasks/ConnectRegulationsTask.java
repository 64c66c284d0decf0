/*
 * Fetches the regulations for the account. It posts the credentials and device id, checks the
 * result field with org.json, then parses the same reply again with json-io to read the
 * regulations array. Each entry becomes a ConnectRegulation. On success _result is the list; on
 * any failure it stays null.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;

import com.cedarsoftware.util.io.JsonObject;
import com.cedarsoftware.util.io.JsonReader;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.model.ConnectRegulation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConnectRegulationsTask extends BaseRmfTask<ConnectLoginData, List<ConnectRegulation>> {

	private String _deviceId;

	public ConnectRegulationsTask(IRmfTask task, Context context, String deviceId) {
		super(task, context);
		this._deviceId = deviceId;
	}

    @Override
    protected Boolean doTask(ConnectLoginData param) {
        HashMap<String, String> postData = new HashMap<>();
        // Sent as "1" or "0".
        final String fb = param.facebook ? "1" : "0";

        _result = null;

        try {
            postData.put("login", param.login);
            postData.put("pass", param.pass);
            postData.put("fb", fb);
            
            // przy logowaniu przez facebook trzeba przekazać id
            if (param.facebook) {
            	// The Facebook id is taken from the pass field.
            	postData.put("fbid", param.pass);
            }

            postData.put("deviceid", _deviceId);
            postData.put("platform", "ANDROID");

            String html = InternetHelper.performPostCall("https://api.radioapp.example/getRegulations.php", postData);
            JSONObject jObject = new JSONObject(html);
            // Throws when the key is missing; the catch then returns false.
            String result = jObject.getString("result");

            if (result.equals("success")) {
                // This second parse is needed because ConnectRegulation is built from json-io
                // JsonObject maps, not org.json objects.
                JsonObject json = (JsonObject)JsonReader.jsonToMaps(html);
                // If the key is absent, the loop below throws. doTask then returns false with
                // _result still null, because _result is assigned only after the loop.
                Object[] regulations = (Object[]) json.get("regulations");
                // 5 is only the starting capacity; the list grows to fit every entry.
                List<ConnectRegulation> myRegulations = new ArrayList<ConnectRegulation>(5);
                for (Object object : regulations) {
                	JsonObject regulationJson = (JsonObject) object;
                	myRegulations.add(new ConnectRegulation(regulationJson));
                }

                // Set only after every entry has been converted, so a partial list is never
                // reported.
                _result = myRegulations;
                return true;
            }
        } catch (Exception ex) {
        	ex.toString();
        }

        return false;
    }
}
