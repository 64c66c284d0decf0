/*
 * Gathers the startup data in one background pass. News, music news, the hop-bec list with its
 * suggestions, and the extra stations are loaded in that order into public fields. Callers read
 * these fields from the task object after the callback, since _result is not used. An exception
 * that escapes a loader skips the loaders after it and reports failure; fields already filled keep
 * their entries.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;
import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;
import com.cedarsoftware.util.io.JsonReader;
import com.obmebex.rmfmaxxx.helpers.DeviceHelper;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.model.HopBec;
import com.obmebex.rmfmaxxx.model.HopBecList;
import com.obmebex.rmfmaxxx.model.MusicNews;
import com.obmebex.rmfmaxxx.model.News;
import com.obmebex.rmfmaxxx.retrofit.MaxxxRetrofit;
import com.obmebex.rmfmaxxx.retrofit.ServiceGenerator;
import com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Pobiera z sieci dane startowe: newsy, nowości muzyczne, listę hop-bec
 * oraz dodatkowe stacje.
 *
 */
public class DownloadStartJsonTask extends BaseRmfTask<Void, Void> {

    protected static final String TAG = "DownloadStartJsonTask";
    /**
     * 30 is only the starting capacity; every downloaded entry is added.
     */
    public List<News> newses = new ArrayList<News>(30);
    public List<MusicNews> music_newses = new ArrayList<MusicNews>(30);
    public HopBecList hopBec = new HopBecList();
    /**
     * Starts as an empty object but is replaced by the response body when the Retrofit call
     * returns.
     */
    public ExtraStationsJson extraStations = new ExtraStationsJson();

    public DownloadStartJsonTask(IRmfTask task, Context context) {
        super(task, context);
    }

    @Override
    protected Boolean doTask(Void param) {
        Log.i(TAG, "StartJsonLoading");
        try {
            // The order matters, because a failure in one loader stops the later ones.
            loadNews();
            loadMusicNews();
            loadHopBec();
            loadExtraStations();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "StartJsonLoading error", e);
            return false;
        }
    }

    /**
     * Pobiera wskazany Json z sieci, zwraca sparsowaną tablicę
     *
     * @param link - link dla pliku json
     * @return Tablica obiektów Json
     */
    public static Object[] downloadAndParseJson(String link) {
        // Static, so it can be used without a task instance. It returns null rather than throwing
        // when the download or parse fails.
        String jsonData = null;
        Object[] objects = null;

        try {
            jsonData = InternetHelper.downloadTextFile(link);
            JsonObject json = (JsonObject) JsonReader.jsonToMaps(jsonData);
            // The feed is expected to have a top-level "data" array.
            objects = (Object[]) json.get("data");
        } catch (Exception ex) {
            Log.e(TAG, "downloadAndParseJson error", ex);
        }
        return objects;
    }

    /**
     * Pobiera newsy i przetwarza je na obiekty News
     */
    private void loadNews() {
        Object[] objects = downloadAndParseJson("https://www.radiosite.example/mob-app/news/");

        // A null from downloadAndParseJson makes this loop throw, which doTask turns into a failed
        // task.
        for (Object object : objects) {
            JsonObject jsonObject = (JsonObject) object;
            newses.add(new News(jsonObject));
        }
        Log.i(TAG, "loadNews");
    }

    //Dodaje wydarzenia muzyczne
    private void loadMusicNews() {
        // A null array here also fails the task, leaving newses already filled.
        Object[] objectsMusic = downloadAndParseJson("https://www.radiosite.example/mob-app/muzyka/sekcja/nowosci");

        for (Object object : objectsMusic) {
            JsonObject jsonObject = (JsonObject) object;
            music_newses.add(new MusicNews(jsonObject));
        }
        Log.i(TAG, "loadMusicNews");
    }

    //Dodaje listę hop-bec
    private void loadHopBec() {
        // The device id is sent as a query parameter.
        String hopBecData = InternetHelper.downloadTextFile(String.format("https://www.radiosite.example/mob-app/muzyka/sekcja/hop-bec?device_id=%s", DeviceHelper.getDeviceId(_context)));
        JsonObject jsonHopBec = (JsonObject) JsonReader.jsonToMaps(hopBecData);
        JsonObject dataJsonHopBec = (JsonObject) jsonHopBec.get("data");

        // json-io gives the integer id as Long.
        Long listId = (Long) dataJsonHopBec.get("list_id");
        hopBec.set_id(listId);

        Object[] songsList = (Object[]) dataJsonHopBec.get("songs_list");
        Object[] songsSuggestions = (Object[]) dataJsonHopBec.get("songs_suggestions");

        for (Object objectSong : songsList) {
            JsonObject jsonSong = (JsonObject) objectSong;
            // The flag is false for list entries and true for suggestions. List entries come first
            // in _elements: with 3 songs and 2 suggestions, indexes 0-2 are false and 3-4 are
            // true.
            hopBec._elements.add(new HopBec(jsonSong, false));
        }

        for (Object objectSongSug : songsSuggestions) {
            JsonObject jsonSongSug = (JsonObject) objectSongSug;
            hopBec._elements.add(new HopBec(jsonSongSug, true));
        }
        Log.i(TAG, "loadHopBec");
    }

    private void loadExtraStations() {
        // A synchronous Retrofit call is used, which works here because doTask already runs on a
        // background thread.
        MaxxxRetrofit client = ServiceGenerator.createService(MaxxxRetrofit.class);
        Call<ExtraStationsJson> call = client.getExtraStations();

        try {
        Response<ExtraStationsJson> response = call.execute();
        // Retrofit's body() is null for a non-success HTTP status, so extraStations can become
        // null while the task still reports success.
        extraStations = response.body();
        } catch (IOException e) {
            // Network errors are only printed, so the task still reports success with the default
            // or earlier value.
            e.printStackTrace();
        }
    }
}
