package com.obmebex.rmfmaxxx.events;

import com.obmebex.rmfmaxxx.playlist.PlaylistItem;

/**
 * Posted when the playing station's current song changes; the item may be null.
 */
public class PlaylistEvent {

    private PlaylistItem _item;

    public PlaylistEvent(PlaylistItem item) {
        _item = item;
    }

    public PlaylistItem getItem() {
        return _item;
    }
}
