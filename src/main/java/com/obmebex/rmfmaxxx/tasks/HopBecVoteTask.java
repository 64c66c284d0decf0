/*
 * Sends one up or down vote for a HopBec item to the server, signed with a SHA-1 token, then marks
 * the item as already voted and stores it as the task result. It reports false if any step throws.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;

import com.obmebex.rmfmaxxx.helpers.DeviceHelper;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.helpers.SecurityHelper;
import com.obmebex.rmfmaxxx.model.HopBec;

import java.util.HashMap;
import java.util.Map;

public class HopBecVoteTask extends BaseRmfTask<HBVoteParams,HopBec> {
    public HopBecVoteTask(IRmfTask rmfTaskEvents,Context context) {
        super(rmfTaskEvents,context);
    }

    @Override
    protected Boolean doTask(HBVoteParams params) {
        try {
            String id = params.hopBec.getId();
            String deviceId = DeviceHelper.getDeviceId(_context);
            String listId = String.valueOf(params.hopBecId);
            // An up vote is sent as "h", a down vote as "b".
            String voteType = (params.up) ?  "h" : "b";

            // The token hashes the same values the form carries, in the order song id, list id,
            // vote type, device id, followed by a fixed string. For example, id "12", list 3 and
            // an up vote give "123h", then the device id, then that string.
            String tmp = id + listId + voteType + deviceId + "VOTE_SECRET_PLACEHOLDER";
            String token = SecurityHelper.sha1Hash(tmp);

            Map<String,String> fields = new HashMap<>();
            fields.put("song_id", id);
            fields.put("list_id", listId);
            fields.put("vote_type", voteType);
            fields.put("device_id", deviceId);
            fields.put("token", token);
            InternetHelper.performPostCall("https://www.radio.example/mob-app/muzyka/sekcja/hop-bec", fields );
            // Reached only when the post call returns without throwing, so a post that throws
            // leaves the item able to vote.
            params.hopBec.set_canVote(false);
            params.hopBec.set_voteUp(params.up);
            _result = params.hopBec;
            return true;
        } catch(Exception ec) {
                ec.printStackTrace();
        }
        return false;
    }
}
