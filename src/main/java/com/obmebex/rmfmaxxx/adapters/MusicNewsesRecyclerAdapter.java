/*
 * Binds each MusicNews of the given list to an item_music_news row. Artist, title and cover come
 * straight from the item. The hook icon's image, visibility and spin come from the item's media
 * address and its playing and buffering flags. Taps are passed to the listener kept by the base
 * class. The adapter holds no playback state of its own, so a row shows a new state only when the
 * caller changes the item and rebinds it.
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
import com.obmebex.rmfmaxxx.model.MusicNews;
import com.thefinestartist.utils.content.Ctx;

import java.util.List;

/**
 * Music news list with expandable rows. Click codes passed out are 8 for the clip and 9 for the
 * hook (cover or hook icon), both with the MusicNews.
 */
public class MusicNewsesRecyclerAdapter extends BaseManiarExpandableRecyclerAdapter<MusicNewsesRecyclerAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied: getItemCount and binding read this list directly, so the
     * caller must notify the adapter after changing it.
     */
    private List<MusicNews> _musicNewses;

    /**
     * clickInterface may be null; every tap handler below checks it before calling.
     */
    public MusicNewsesRecyclerAdapter(List<MusicNews> musicNewses, boolean main, IRmfClickListener clickInterface) {

        super(clickInterface, main);
        _musicNewses = musicNewses;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_news, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final MusicNews musicNews = _musicNewses.get(position);

        // The base class's moreClick compares this value with _expandedPosition.
        holder._elementPosition = position;
        holder._artist.setText(musicNews.get_artist());
        holder._title.setText(musicNews.getTitle());

        // A failed load shows empty_cover_small, so the row still gets a cover image.
        Glide.with(Ctx.getApplicationContext()).load(musicNews.get_cover()).error(R.drawable.empty_cover_small).into(holder._cover);

        // Without a media address there is nothing to play. The hook becomes INVISIBLE, which
        // keeps its space, and hookListener also ignores the tap.
        if(TextUtils.isEmpty(musicNews.getMediaUrl())){
            holder._hookPlay.setVisibility(View.INVISIBLE);
        }   else {
            // Both branches set the image, so a recycled holder never keeps the previous item's
            // stop or play icon.
            if(musicNews.isPlaying()){
                holder._hookPlay.setImageResource(R.drawable.hook_stop);
            }   else {
                holder._hookPlay.setImageResource(R.drawable.hook_play);
            }
            holder._hookPlay.setVisibility(View.VISIBLE);
        }

        // The icon spins only while buffering. A row bound mid-buffering starts spinning, and a
        // recycled row that is no longer buffering stops.
        if(musicNews.isBuffering()){

            // The null check stops an icon that is already spinning from restarting its rotation
            // on every rebind.
            if(holder._hookPlay.getAnimation() == null){
                holder._hookPlay.startAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.rotate_button));
            }

        }   else {

            holder._hookPlay.clearAnimation();

        }

        // The panel holds only the clip: without one its toggle is hidden (INVISIBLE keeps the
        // rows aligned).
        holder._more.setVisibility(TextUtils.isEmpty(musicNews.get_youtube()) ? View.INVISIBLE : View.VISIBLE);
        // A new listener on each bind captures this row's musicNews and replaces the one left by
        // the item bound to the recycled holder before.
        holder._clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_clickInterface != null) {
                    _clickInterface.clickElement(8, musicNews);
                }
            }
        });

        // One listener is shared by the cover and the hook, so a tap on either does the same
        // thing.
        View.OnClickListener hookListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(musicNews.getMediaUrl())){
                    if(_clickInterface != null) {

                        // The spin starts only when the tap starts playback. A tap on a playing
                        // item sends code 9 without animation. The later rebind sets the icon from
                        // the item's flags.
                        if(!musicNews.isPlaying()){

                            Animation hookAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.rotate_button);
                            holder._hookPlay.startAnimation(hookAnim);

                        }

                        _clickInterface.clickElement(9, musicNews);
                    }
                }
            }
        };
        holder._cover.setOnClickListener(hookListener);
        holder._hookPlay.setOnClickListener(hookListener);

        // Called after this row's own views are filled, like in the played list.
        super.onBindViewHolder(holder, position);

    }

    @Override
    public int getItemCount() {
        return _musicNewses.size();
    }

    /**
     * _moreLayout and _more belong to the base ViewHolderExpandable. They must be found here for
     * the base class's expandable panel to work.
     */
    public static class ViewHolder extends BaseManiarExpandableRecyclerAdapter.ViewHolderExpandable {

        public TextView _artist;
        public TextView _title;
        public ImageView _cover;
        public ImageView _hookPlay;
        View _clip;

        public ViewHolder(View itemView) {

            super(itemView);
            _artist = itemView.findViewById(R.id.music_news_artist);
            _title = itemView.findViewById(R.id.music_news_title);
            _cover = itemView.findViewById(R.id.music_news_cover);
            _hookPlay = itemView.findViewById(R.id.music_news_hook);
            _clip = itemView.findViewById(R.id.music_news_clip);
            _moreLayout = itemView.findViewById(R.id.music_news_more_layout);
            _more = itemView.findViewById(R.id.music_news_more);

        }

    }

}
