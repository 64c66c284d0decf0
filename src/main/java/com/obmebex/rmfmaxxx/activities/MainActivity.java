/*
 * Keeps the player screen's author, title and cover in step with the radio service. onCreate finds
 * the views, and then two sources call showNowPlaying: each playlist event from the base class,
 * and the service connection. The connection fills the screen from the playlist's current item
 * without waiting for the next event.
 */
package com.obmebex.rmfmaxxx.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.events.PlaylistEvent;
import com.obmebex.rmfmaxxx.playlist.PlaylistItem;

/**
 * Player screen: the station's current song, and the toolbar's play/stop.
 */
public class MainActivity extends BaseMaxxxActivity {

    ImageView _cover;
    TextView _author;
    TextView _title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        _gemiusName = "Player";
        super.onCreate(savedInstanceState, _gemiusName);
        setContentView(R.layout.activity_main);
        _cover = findViewById(R.id.main_cover);
        _author = findViewById(R.id.main_author);
        _title = findViewById(R.id.main_title);
    }

    @Override
    protected void onPlaylistEvent(PlaylistEvent event) {
        super.onPlaylistEvent(event);
        showNowPlaying(event.getItem());
    }

    @Override
    protected void onRadioServiceConnected() {
        super.onRadioServiceConnected();
        showNowPlaying(_radioPlayerService.getPlaylist().getNow());
    }

    private void showNowPlaying(PlaylistItem item) {
        // A null item leaves whatever is already shown.
        if (null == item)
            return;
        _author.setText(item.getAuthor());
        _title.setText(item.getTitle());
        // Glide loads the cover asynchronously; a failed load shows the empty-cover drawable
        // instead.
        Glide.with(getApplicationContext()).load(item.getBigCoverUrl()).error(R.drawable.empty_cover_small).into(_cover);
    }
}
