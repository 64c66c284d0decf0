/*
 * Downloads server settings and saves the maximum audio and video lengths in preferences. Unlike
 * the other tasks it extends AsyncTask directly, so no supervisor is told the outcome.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.os.AsyncTask;

import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.thefinestartist.utils.preferences.Pref;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pobiera ustawienia z serwera.
 *
 */
public class DownloadSettingsTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String answer = InternetHelper.downloadTextFile("https://api.radioapp.example/settings.php");
            // With no answer, the previously saved limits stay in place.
            if (null == answer) return null; // brak odpowiedzi: zostają zapamiętane ustawienia
            JSONObject jObject = new JSONObject(answer);
            int audioLength;
            int videoLength;
            // The values arrive as strings. Both are parsed before either is saved, so a missing
            // key leaves both stored limits unchanged.
            audioLength = Integer.parseInt(jObject.getString("max_audio_length"));
            videoLength = Integer.parseInt(jObject.getString("max_video_length"));

            // zapamiętanie
            Pref.put("AUDIO_MAX_LENGTH", audioLength);
            Pref.put("VIDEO_MAX_LENGTH", videoLength);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
