/*
 * Shows a list of events loaded by DownloadEventsTask and opens EventActivity for the chosen one.
 * onCreate starts the task with this activity as its IRmfTask listener; onCompleteRmfTask receives
 * the list and only then creates the adapter and layout manager.
 */
package com.obmebex.rmfmaxxx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.EventsRecyclerAdapter;
import com.obmebex.rmfmaxxx.helpers.CountersHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.Event;
import com.obmebex.rmfmaxxx.tasks.DownloadEventsTask;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;

import java.util.List;

import org.parceler.Parcels;

public class EventsListActivity extends BaseMaxxxActivity implements IRmfClickListener, IRmfTask
{
    private static final String TAG = "EventsListActivity";

    @BindView(R.id.events_recycler)
    RecyclerView _recycler;

    private List<Event> _events;
    private EventsRecyclerAdapter _adapter;
    private DownloadEventsTask _task;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        _gemiusName = "Wydarzenia";

        super.onCreate(savedInstanceState, _gemiusName);

        setContentView(R.layout.activity_events_list);

        // The task reports back through onCompleteRmfTask or onErrorRmfTask.
        _task = new DownloadEventsTask(this);

        _task.execute();

        // Event counters are cleared right after the download starts, without waiting for its
        // result.
        CountersHelper.clearEvents();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

    }

    @Override
    public void clickElement(int actionId, Object boundObject)
    {
        // Action 12 passes the whole list, wrapped with Parceler, plus the clicked event's
        // position, so EventActivity receives all events; indexOf gives -1 if the event is not in
        // the list.
        if (12 == actionId)
        {
            Event event = (Event)boundObject;

            int index = _events.indexOf(event);

            Parcelable wrapped = Parcels.wrap(_events);
            Intent showIntent = new Intent(this, EventActivity.class);
            showIntent.putExtra("event_list", wrapped);
            showIntent.putExtra("index", index);

            showNextActivity(showIntent, false, false);
        }
    }

    @Override
    public void onCompleteRmfTask(Object sender, Object result)
    {
        // The result is taken as a List<Event>; the recycler gets its layout manager and adapter
        // only here.
        _events = (List<Event>)result;

        _adapter = new EventsRecyclerAdapter(_events, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        _recycler.setLayoutManager(mLayoutManager);
        _recycler.setAdapter(_adapter);
    }

    /**
     * Errors are ignored, so the recycler stays without an adapter.
     */
    @Override
    public void onErrorRmfTask(Object sender, Object result)
    {

    }

}
