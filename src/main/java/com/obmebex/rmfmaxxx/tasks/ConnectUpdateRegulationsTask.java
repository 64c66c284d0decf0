/*
 * Sends the user's acceptance status for each regulation. The list passed to the constructor is
 * serialized by Gson into an array of id and status objects and posted with the credentials, the
 * Facebook flag and the device id. It succeeds only on a "success" result; _result stays null in
 * every case.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;

import com.google.gson.Gson;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.model.ConnectRegulation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConnectUpdateRegulationsTask extends BaseRmfTask<ConnectLoginData, Object> {

    private String _deviceId;
    /**
     * Held by reference and read only when doTask runs, so changes the caller makes before then
     * are included.
     */
    private List<ConnectRegulation> _regualtions;

    public ConnectUpdateRegulationsTask(IRmfTask task, Context context, String deviceId, List<ConnectRegulation> regulations) {
        super(task, context);
        this._deviceId = deviceId;
        this._regualtions = regulations;
    }

    @Override
    protected Boolean doTask(ConnectLoginData param) {
        HashMap<String, String> postData = new HashMap<>();
        final String fb = param.facebook ? "1" : "0";

        // Runs outside the try, so a null list makes doTask throw. BaseRmfTask catches that and
        // reports an error.
        String regulations = regulationsToJson(_regualtions);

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
            // For example, two regulations "3" accepted and "7" with a null status give
            // [{"id":"3","status":true},{"id":"7"}], because Gson omits null fields by default.
            postData.put("regulations", regulations);

            String html = InternetHelper.performPostCall("https://api.radioapp.example/updRegulations.php", postData);
            JSONObject jObject = new JSONObject(html);
            String result = jObject.getString("result");

            if (result.equals("success")) {
                return true;
            }
        } catch (Exception ex) {
            ex.toString();
        }

        return false;
    }

    private String regulationsToJson(List<ConnectRegulation> regulations) {
        List<RegulationSendField> fields = new ArrayList<>();

        for (ConnectRegulation regulation : regulations) {
            // Reads _confirm_status directly as a field, alongside the getter for the id.
            fields.add(new RegulationSendField(regulation.getId(), regulation._confirm_status));
        }

        return new Gson().toJson(fields);
    }

    /**
     * The field names id and status become the JSON keys; the send format depends on them.
     */
    class RegulationSendField {
        public RegulationSendField(String id, Boolean status) {
            this.id = id;
            this.status = status;
        }

        String id;
        Boolean status;
    }
}
