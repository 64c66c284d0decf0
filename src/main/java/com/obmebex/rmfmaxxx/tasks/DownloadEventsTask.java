/*
 * Downloads JSON text, parses it with json-io into maps, and turns each entry of its "data" array
 * into an Event. The list is left in _result for the base task. Any exception, whether from the
 * network, a missing "data" key or a wrong cast, is printed, and doTask returns false instead of
 * true.
 */
package com.obmebex.rmfmaxxx.tasks;

import com.cedarsoftware.util.io.JsonObject;
import com.cedarsoftware.util.io.JsonReader;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.model.Event;

import java.util.ArrayList;
import java.util.List;

public class DownloadEventsTask extends BaseRmfTask<Void, List<Event>> {

    public DownloadEventsTask(IRmfTask task) {
        super(task);
    }


    @Override
    protected Boolean doTask(Void args) {
        try{

            List<Event> eventsList = new ArrayList<>(20);

            JsonObject object = (JsonObject) JsonReader.jsonToMaps(InternetHelper.downloadTextFile("https://www.radio-portal.example/mob-app/powiadomienia"));
            Object[] posts = (Object[]) object.get("data");
            for(Object obj: posts){
                eventsList.add(new Event((JsonObject) obj));
            }

            _result = eventsList;

            return true;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
