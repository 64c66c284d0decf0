/*
 * Binds each PlayedSong of the list to an item_played row showing artist, title, play hour and
 * cover. The hook icon follows the song's media address and playing flag. Binding only stops the
 * spin: it never starts it. Only the cover starts or stops playback. The clip panel is wired only
 * for songs with a video address. The adapter keeps no playback state, so new states appear after
 * the caller updates the songs and rebinds.
 */
package com.obmebex.rmfmaxxx.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.PlayedSong;
import com.thefinestartist.utils.content.Ctx;

import java.util.List;

/**
 * Songs played in one hour, with expandable rows. Click codes passed out are 6 for the clip and 7
 * for the hook (play or stop).
 */
public class PlayedRecyclerAdapter extends BaseManiarExpandableRecyclerAdapter<PlayedRecyclerAdapter.ViewHolder> {

    /**
     * Kept by reference; the caller's changes show only after the adapter is notified.
     */
    private List<PlayedSong> _songs;

    /**
     * clickInterface may be null; both tap handlers check it before calling.
     */
    public PlayedRecyclerAdapter(List<PlayedSong> songs, boolean main, IRmfClickListener clickInterface) {

        super(clickInterface, main);
        _songs = songs;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_played, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final PlayedSong song = _songs.get(position);

        holder._elementPosition = position;
        holder._artist.setText(song.get_artist());
        holder._title.setText(song.getTitle());
        // get_hour is shown as given, with no formatting here.
        holder._hour.setText(song.get_hour());

        // A failed cover load shows empty_cover_small.
        Glide.with(Ctx.getApplicationContext()).load(song.get_cover()).error(R.drawable.empty_cover_small).into(holder._cover);

        // No media address: the hook is hidden and the cover tap below does nothing.
        if(TextUtils.isEmpty(song.getMediaUrl())){
            holder._hookPlay.setVisibility(View.INVISIBLE);
        }   else {
            // Both branches set the image, so recycled holders never show a stale icon.
            if(song.isPlaying()){
                holder._hookPlay.setImageResource(R.drawable.hook_stop);
            }   else {
                holder._hookPlay.setImageResource(R.drawable.hook_play);
            }
            holder._hookPlay.setVisibility(View.VISIBLE);
        }

        // The rotation is kept only while buffering, so a recycled row does not keep spinning.
        if(!song.isBuffering()){

            // A buffering row is left as it is: an icon already spinning keeps turning, but a row
            // first bound mid-buffering does not start spinning here.
            holder._hookPlay.clearAnimation();

        }

        // Only the cover gets this listener. The hook icon has none set in this adapter, so taps
        // on the icon itself go unhandled here.
        holder._cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(song.getMediaUrl())){
                    if(_clickInterface != null) {

                        // The spinner starts only when playback is being started.
                        if(!song.isPlaying()){

                            Animation hookAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.rotate_button);
                            holder._hookPlay.startAnimation(hookAnim);

                        }

                        // Code 7 is sent for both starting and stopping. The caller tells them
                        // apart from song.isPlaying().
                        _clickInterface.clickElement(7, song);
                    }
                }
            }
        });

        // The clip opens the song's video address. Without one the panel would be empty, so its
        // toggle is hidden (INVISIBLE keeps the rows aligned).
        if(TextUtils.isEmpty(song.get_youtube())){

            holder._more.setVisibility(View.INVISIBLE);
            // Clearing is needed because holders are recycled: a listener left by an earlier song
            // with a clip would otherwise send that song.
            holder._clip.setOnClickListener(null);

        } else {

            holder._more.setVisibility(View.VISIBLE);
            holder._clip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(_clickInterface != null) {
                        _clickInterface.clickElement(6, song);
                    }
                }
            });

        }

        // Called last: the base class sets the panel's visibility and the toggle listener.
        super.onBindViewHolder(holder, position);

    }

    @Override
    public int getItemCount() {
        return _songs.size();
    }

    /**
     * _moreLayout and _more are fields of the base ViewHolderExpandable and must be set here for
     * the expandable panel to work.
     */
    public static class ViewHolder extends BaseManiarExpandableRecyclerAdapter.ViewHolderExpandable {

        public TextView _artist;
        public TextView _title;
        public TextView _hour;
        public ImageView _cover;
        public ImageView _hookPlay;
        View _clip;

        public ViewHolder(View itemView) {

            super(itemView);
            _artist = itemView.findViewById(R.id.played_artist);
            _title = itemView.findViewById(R.id.played_title);
            _hour = itemView.findViewById(R.id.played_hour);
            _cover = itemView.findViewById(R.id.played_cover);
            _hookPlay = itemView.findViewById(R.id.played_hook);
            _clip = itemView.findViewById(R.id.played_clip);
            _moreLayout = itemView.findViewById(R.id.played_more_layout);
            _more = itemView.findViewById(R.id.played_more);

        }

    }

}
