/*
 * Shows a list of music news items in a vertical RecyclerView whose rows can open a YouTube link
 * or start and stop playback through the inherited player manager. On first launch the list is
 * unwrapped from the "hits" parcel extra of the intent. After recreation it comes from the saved
 * state, which onSaveInstanceState writes back under the same key. The player start and stop
 * callbacks rebind every row, so each row's playing state follows the player.
 */
package com.obmebex.rmfmaxxx.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.MusicNewsesRecyclerAdapter;
import com.obmebex.rmfmaxxx.helpers.CountersHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.IMultimediaObject;
import com.obmebex.rmfmaxxx.model.MusicNews;

import java.util.List;

import org.parceler.Parcels;

/**
 * This activity shows hits music news
 */

public class MusicHitsActivity extends BaseMaxxxActivity implements IRmfClickListener {
    private static final String TAG = "MusicHitsActivity";

    /**
     * Unwrapped from a Parceler parcel, handed to the adapter, and wrapped again under "hits"
     * whenever state is saved.
     */
    private List<MusicNews> _hits;
    private MusicNewsesRecyclerAdapter _adapter;
    @BindView(R.id.music_hits_recycler)
    RecyclerView _hitsRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the super call, so the value is already in place while the base class's
        // onCreate runs.
        _gemiusName = "Nowości muzyczne";
        super.onCreate(savedInstanceState,"Nowości muzyczne");

        setContentView(R.layout.activity_music_hits);

        // A saved bundle takes priority over the intent, so a recreated activity shows the list it
        // last saved rather than the one it was started with.
        if (savedInstanceState != null) {
            _hits = Parcels.unwrap(savedInstanceState.getParcelable("hits"));
        }
        else{
            _hits = Parcels.unwrap(getIntent().getParcelableExtra("hits"));
        }

        _adapter = new MusicNewsesRecyclerAdapter(_hits,true,MusicHitsActivity.this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        _hitsRecycler.setLayoutManager(layoutManager);
        _hitsRecycler.setAdapter(_adapter);
        _hitsRecycler.setHasFixedSize(false);
        // Turning off change animations keeps rows from animating each time notifyDataSetChanged
        // rebinds them after a player event.
        RecyclerView.ItemAnimator animator = _hitsRecycler.getItemAnimator();
        if(animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations( false );
        }

        CountersHelper.clearHits();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("hits", Parcels.wrap(_hits));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Called when item in recycler was clicked
     * @param clickId type of click (8 opens youtube, 9 plays or stops)
     * @param element item of recycler (MusicNews)
     */
    @Override
    public void clickElement(int clickId,Object element) {
        if(clickId == 8){
            MusicNews clickElement = (MusicNews) element;
            // The item's YouTube string is parsed as a URI and opened by whichever app handles
            // ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickElement.get_youtube())));
        }
        else if(clickId == 9) {
            MusicNews clickElement = (MusicNews) element;
            _playerManager.playOrStopObject(clickElement);
        }
    }

    @Override
    public void playerStopPlaying(IMultimediaObject object) {
        super.playerStopPlaying(object);
        // Only the object is known here, not its row, so the whole list is rebound to clear the
        // playing mark.
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void playerStartPlaying(IMultimediaObject object) {
        super.playerStartPlaying(object);
        // Same full rebind as on stop, so the started item's row shows its new state.
        _adapter.notifyDataSetChanged();
    }
}
