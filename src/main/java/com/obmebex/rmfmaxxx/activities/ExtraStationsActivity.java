/*
 * Lists extra radio stations from the shared data center with the main FM station first, and plays
 * a station when the user taps it. A tap resolves the station by its integer id, sends an
 * analytics event, passes the station to the player manager, and then sets or clears the current
 * logo. The updater is built in onCreate and started in onStart, so each update fills in row
 * artist, title and cover and then refreshes the list.
 */
package com.obmebex.rmfmaxxx.activities;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.ExtraStationsRecyclerAdapter;
import com.obmebex.rmfmaxxx.helpers.DataCenterHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.misc.ManiarList;
import com.obmebex.rmfmaxxx.model.IMultimediaObject;
import com.obmebex.rmfmaxxx.model.RadioFm;
import com.obmebex.rmfmaxxx.model.Station;
import com.obmebex.rmfmaxxx.model.Track;
import com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson;
import com.obmebex.rmfmaxxx.tasks.ExtraStationsUpdater;

public class ExtraStationsActivity extends BaseMaxxxActivity implements IRmfClickListener,
        ExtraStationsUpdater.IExtraStationsUpdate{

    private static final String TAG = "ExtraStationsActivity";

    @BindView(R.id.extra_stations_recycler)
    RecyclerView _recycler;

    @BindView(R.id.extra_stations_header)
    TextView _header;

    private ManiarList<RadioFm> _stations;

    private ExtraStationsRecyclerAdapter _adapter;

    private ExtraStationsUpdater _updater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because it is passed into it as the analytics name.
        _gemiusName = "Extra Stations";
        super.onCreate(savedInstanceState, _gemiusName);
        setContentView(R.layout.activity_extra_stations);
        _stations = _dataCenter.extraStations.getFmStations();
        _header.setText(_dataCenter.extraStations.config.hamburger_name);
        RadioFm rmf_fm = DataCenterHelper.getInstance().getRadioFm();
        // The suffix is appended only when the name lacks "LIVE", so reopening the screen keeps a
        // single suffix: "X" becomes "X LIVE" once and then stays unchanged.
        if (false == rmf_fm.getStation().getName().contains("LIVE")) {
            rmf_fm.getStation().set_name(rmf_fm.getStation().getName()+ " LIVE");
        }
        // Inserted at position 0 so the main station is the first row, above the extra stations.
        _stations.add(0, rmf_fm);
        _adapter = new ExtraStationsRecyclerAdapter(_stations, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        _recycler.setLayoutManager(manager);
        _recycler.setAdapter(_adapter);
        // The updater receives this activity as its listener, so its results arrive in
        // onUpdateTracks.
        _updater = new ExtraStationsUpdater(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        _updater.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    // ------------------------------------------------------------------------
    // Interface IRmfClickListener
    // ------------------------------------------------------------------------
    @Override
    public void clickElement(int type, Object data) {
        // The click data must be a boxed Integer station id; the cast unboxes it, and findById
        // resolves it against the displayed list.
        int station_id = (int) data;
        RadioFm station = _stations.findById(station_id);
        sendCustomEvent("PLAY_EXTRA_STATION", "station_name", station.getStation().getName());
        _playerManager.playObject(station);
        Station corresponding = station.getStation();
        // Only an extra station supplies its own logo; any other station clears the current logo
        // before showCurrentLogo redraws it.
        if (corresponding instanceof ExtraStationsJson.ExtraStation) {
            ExtraStationsJson.ExtraStation extra = (ExtraStationsJson.ExtraStation) corresponding;
            _dataCenter.currentLogo = extra.getLogo();
        } else {
            _dataCenter.currentLogo = null;
        }
        showCurrentLogo();
    }

    // ------------------------------------------------------------------------
    // Overriden
    // ------------------------------------------------------------------------
    @Override
    public void playerStopPlaying(IMultimediaObject object) {
        super.playerStopPlaying(object);
    }

    @Override
    public void playerStartPlaying(IMultimediaObject object) {
        super.playerStartPlaying(object);
    }

    // ------------------------------------------------------------------------
    // Interface IExtraStationsUpdate
    // ------------------------------------------------------------------------
    @Override
    public void onUpdateTracks(SparseArray<Track> tracks) {
        for (RadioFm element : _stations) {
            // Tracks are keyed by station id. For example, a station with id 7 is updated only if
            // the array holds key 7; other stations keep their current values.
            int _id = element.getStation().getIntId();
            int index = tracks.indexOfKey(_id);
            // indexOfKey returns a negative value for any missing key
            if (index < 0) continue;
            Track track = tracks.get(_id);
            element.set_artist(track.get_artist());
            element.set_title(track.get_title());
            element.set_cover(track.get_mediumCover());
        }
        // A single full refresh after the loop covers every row that changed.
        _adapter.notifyDataSetChanged();
    }

}
