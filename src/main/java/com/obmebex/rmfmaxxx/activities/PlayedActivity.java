/*
 * Shows the songs played in each of a set of radio hours: a centre-locking horizontal strip of
 * hours above a song list. Hours come from PlayedHelper and are reversed. The last entry after
 * reversal is selected and centred first. Selecting an hour shows its songs at once when it
 * already has some. Otherwise it starts a DownloadPlayedSongsTask, whose result reaches
 * onCompleteRmfTask and is shown only if that hour is still selected. Rows can open a YouTube link
 * or play and stop a song, and the player callbacks rebind the list.
 */
package com.obmebex.rmfmaxxx.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.PlayedHoursArrayAdapter;
import com.obmebex.rmfmaxxx.adapters.PlayedRecyclerAdapter;
import com.obmebex.rmfmaxxx.helpers.PlayedHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.interfaces.OnSelectedItemChange;
import com.obmebex.rmfmaxxx.model.IMultimediaObject;
import com.obmebex.rmfmaxxx.model.PlayedHour;
import com.obmebex.rmfmaxxx.model.PlayedSong;
import com.obmebex.rmfmaxxx.tasks.DownloadPlayedSongsTask;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;
import com.obmebex.rmfmaxxx.views.CenterLockHorizontalScrollview;
import com.thefinestartist.utils.ui.DisplayUtil;

import java.util.Collections;
import java.util.List;

/**
 * This activity shows songs played in radio hours
 */

public class PlayedActivity extends BaseMaxxxActivity implements IRmfClickListener, OnSelectedItemChange, IRmfTask {
    private static final String TAG = "PlayedActivity";

    @BindView(R.id.played_scrollview)
    CenterLockHorizontalScrollview _hoursScroll;
    @BindView(R.id.played_recycler)
    RecyclerView _recycler;
    @BindView(R.id.played_scrollview_layout)
    LinearLayout _hoursScrollLayout;

    private PlayedRecyclerAdapter _songsAdapter;
    private List<PlayedHour> _hours;
    private PlayedHoursArrayAdapter _hoursAdapter;
    /**
     * The hour last chosen by the user or by createHoursList. It is compared by reference when a
     * download completes.
     */
    private PlayedHour _selectedHour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _gemiusName = "Playlista";
        super.onCreate(savedInstanceState,"Playlista");

        setContentView(R.layout.activity_played);


        _hoursScroll.setOnSelectedItemChange(PlayedActivity.this);

        createHoursList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void clickElement(int clickId,Object element) {
        // 6 opens youtube, 7 plays or stops the song
        if(clickId == 6){
            PlayedSong clickElement = (PlayedSong) element;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickElement.get_youtube())));
        }
        else if(clickId == 7) {
            PlayedSong clickElement = (PlayedSong) element;
            _playerManager.playOrStopObject(clickElement);
        }
    }

    private void createHoursList(){
        _hours = PlayedHelper.generateCurrentHours();
        // After reversal the hour that came first from the helper sits at the end, and that end
        // entry is the one selected below.
        Collections.reverse(_hours);
        // A third of the screen width, with integer division dropping the remainder; for example,
        // 1080 px gives a 360 px margin.
        int margin = DisplayUtil.getWidth() / 3;
        _hoursAdapter = new PlayedHoursArrayAdapter(PlayedActivity.this, 0, 0, _hours,margin);
        _hoursScroll.setAdapter(PlayedActivity.this, _hoursAdapter);
        // Centring is posted so it runs after the strip's pending layout pass rather than during
        // onCreate.
        _hoursScroll.post(new Runnable() {
            @Override
            public void run() {
                _hoursScroll.setCenter(_hoursAdapter.getCount() - 1);
            }
        });
        // Loads songs for the same end hour that the strip is centred on, so the list and the
        // strip agree from the start.
        showHourSongs(_hours.get(_hours.size() - 1));
    }

    @Override
    public void selectedChange(int position) {
        // position indexes the reversed _hours list, the same order the strip's adapter was built
        // from.
        showHourSongs(_hours.get(position));
    }

    private void showHourSongs(PlayedHour hour){
        _selectedHour = hour;
        // An hour that already holds songs, for example from an earlier download, is shown without
        // a new request.
        if(!hour.anySongs()){
            DownloadPlayedSongsTask task = new DownloadPlayedSongsTask(PlayedActivity.this);
            task.execute(hour);
        }
        else {
            createRecycler(hour);
        }
    }

    @Override
    public void onCompleteRmfTask(Object taskType, Object resultObject) {
        // Only the selected hour's download replaces the list; a late one for another hour is
        // kept in its hour for later.
        if(taskType instanceof DownloadPlayedSongsTask){
            PlayedHour pHour = (PlayedHour) resultObject;
            // Reference equality: a download for an hour the user has since left is ignored here.
            if(pHour == _selectedHour) {
                createRecycler(pHour);
            }
        }
    }

    @Override
    public void onErrorRmfTask(Object taskType, Object resultObject) {

    }

    private void createRecycler(PlayedHour hour){
        // A new adapter and layout manager are set each time, replacing the previous hour's list
        // entirely.
        _songsAdapter = new PlayedRecyclerAdapter(hour.get_playedItems(),true,PlayedActivity.this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        _recycler.setLayoutManager(layoutManager);
        _recycler.setAdapter(_songsAdapter);
    }

    @Override
    public void playerStopPlaying(IMultimediaObject endedPlaying) {
        super.playerStopPlaying(endedPlaying);
        // Null until the first hour's songs are shown, for example while the first download is
        // still running.
        if(_songsAdapter != null) {
            _songsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void playerStartPlaying(IMultimediaObject startedPlaying) {
        super.playerStartPlaying(startedPlaying);
        if(_songsAdapter != null) {
            _songsAdapter.notifyDataSetChanged();
        }
    }
}
