/*
 * Shows a chart list with sticky section headers, where each row can open a video link, play or
 * stop its audio, or vote up or down. A vote shows a progress dialog and checks connectivity
 * before running a background vote task. The task's completion callback closes the dialog and
 * redraws the changed row; its error callback closes the dialog and shows a toast. Player start
 * and stop events redraw the whole list so the rows follow the player state.
 */
package com.obmebex.rmfmaxxx.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.HopBecRecyclerAdapter;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.HopBec;
import com.obmebex.rmfmaxxx.model.HopBecList;
import com.obmebex.rmfmaxxx.model.IMultimediaObject;
import com.obmebex.rmfmaxxx.tasks.HBVoteParams;
import com.obmebex.rmfmaxxx.tasks.HopBecVoteTask;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;
import com.tasomaniac.android.widget.DelayedProgressDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class HopBecActivity extends BaseMaxxxActivity implements IRmfClickListener, IRmfTask {

    private static final String TAG = "HopBecActivity";

    @BindView(R.id.hop_bec_recycler)
    RecyclerView _hopBecRecycler;

    private HopBecList _hopbec;

    private HopBecRecyclerAdapter _adapter;

    private HopBecVoteTask _voteTask;

    private DelayedProgressDialog _dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passed into the base onCreate as the analytics name, so it must be set first.
        _gemiusName = "Lista Hop Bęc";
        super.onCreate(savedInstanceState, _gemiusName);
        setContentView(R.layout.activity_hop_bec);
        _hopbec = _dataCenter.hopBec;
        // The same element list is given to the adapter and searched in onCompleteRmfTask, so a
        // list position is taken to be the row position.
        _adapter = new HopBecRecyclerAdapter(_hopbec._elements, true, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        _hopBecRecycler.setLayoutManager(manager);
        _hopBecRecycler.setAdapter(_adapter);
        // The decoration reads its header data from the same adapter and keeps the section headers
        // pinned while scrolling.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(_adapter);
        _hopBecRecycler.addItemDecoration(decoration);
        showBottomBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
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
    // 2: open video link, 4: play or stop audio, 10/11: vote up/down
    @Override
    public void clickElement(int type, Object data) {
        switch (type) {
            case 2:
                HopBec hb = (HopBec) data;
                // A missing element or empty video link ends the case without starting anything,
                // so no view intent with an empty URI is sent.
                if (null == hb || true == TextUtils.isEmpty(hb.get_youtube())) break;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(hb.get_youtube()));
                startActivity(i);
                break;
            case 4: {
                HopBec hopbec = (HopBec) data;
                // One call covers both directions: the player manager either starts this element
                // or stops it.
                _playerManager.playOrStopObject(hopbec);
            } break;
            case 10: {
                HopBec hopbec = (HopBec) data;
                vote(hopbec, true);
            } break;
            case 11: {
                HopBec hopbec = (HopBec) data;
                vote(hopbec, false);
            } break;
            default: break;
        }
    }

    // ------------------------------------------------------------------------
    // Overriden
    // ------------------------------------------------------------------------
    @Override
    public void playerStopPlaying(IMultimediaObject object) {
        super.playerStopPlaying(object);
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void playerStartPlaying(IMultimediaObject object) {
        super.playerStartPlaying(object);
        _adapter.notifyDataSetChanged();
    }

    // ------------------------------------------------------------------------
    // Private
    // ------------------------------------------------------------------------
    private void vote(HopBec hopbec, boolean positive) {
        // Shown before the connectivity check so feedback appears at once; with a minimum delay of
        // 0 and a minimum show time of 1000 ms it appears immediately and stays at least one
        // second.
        _dialog = DelayedProgressDialog.make(this, "RMF MAXX",
                getString(R.string.voting), true, false);
        _dialog.setMinDelay(0);
        _dialog.setMinShowTime(1000);
        _dialog.show();
        // When the check fails, the dialog is cancelled and no task is created.
        if (false == InternetHelper.isInternetWithToast(this)) {
            _dialog.cancel();
            return;
        }
        // Each vote creates a new task, and this activity serves as both its context and its
        // callback receiver.
        _voteTask = new HopBecVoteTask(this, this);
        HBVoteParams params = new HBVoteParams();
        params.hopBec = hopbec;
        params.up = positive;
        // The chart id identifies the whole list, while hopBec names the voted element and up
        // gives the direction.
        params.hopBecId = _hopbec.get_id();
        _voteTask.execute(params);
    }

    // ------------------------------------------------------------------------
    // Interface IRmfTask
    // ------------------------------------------------------------------------
    @Override
    public void onCompleteRmfTask(Object abstractTask, Object data) {
        _dialog.cancel();
        // The task returns the updated element; indexOf finds its row by equality within the shown
        // list, and only that row is redrawn.
        HopBec _update = (HopBec) data;
        int index = _hopbec._elements.indexOf(_update);
        _adapter.notifyItemChanged(index);
    }

    @Override
    public void onErrorRmfTask(Object abstractTask, Object reason) {
        _dialog.cancel();
        // The failure reason is ignored and a generic short toast is shown.
        Toast.makeText(this, "Wystąpił błąd!", Toast.LENGTH_SHORT).show();
    }
}
