/*
 * Lists HopBec entries on the expandable base adapter, with sticky headers that separate
 * propositions from the other entries. Each bind fills the artist, title, position and change
 * label, cover, play hook and vote buttons. It also sets click listeners that send codes 2, 4, 10
 * and 11 with the entry to the optional listener, and the share button goes to
 * IntentHelper.ActionSend. onBindViewHolder ends with the base call, which restores the row's
 * panel and wires the more button.
 */
package com.obmebex.rmfmaxxx.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.helpers.IntentHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.HopBec;
import com.thefinestartist.utils.content.Ctx;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class HopBecRecyclerAdapter extends BaseManiarExpandableRecyclerAdapter<HopBecRecyclerAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{

    private List<HopBec> _hopBecs;

    /**
     * main becomes the base adapter's main mode, so with false the more panels cannot be opened by
     * tapping.
     */
    public HopBecRecyclerAdapter(List<HopBec> hopBecs, boolean main, IRmfClickListener clickInterface) {

        super(clickInterface, main);
        _hopBecs = hopBecs;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hop_bec, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final HopBec hopbec = _hopBecs.get(position);

        // Stored for the base class, whose moreClick compares it with _expandedPosition.
        holder._elementPosition = position;
        holder._artist.setText(hopbec.get_artist());
        holder._title.setText(hopbec.getTitle());

        // Propositions hide position and change with INVISIBLE rather than GONE, so the row keeps
        // its layout.
        if(hopbec.is_proposition()) {

            holder._position.setVisibility(View.INVISIBLE);
            holder._change.setVisibility(View.INVISIBLE);

        }   else {

            holder._position.setVisibility(View.VISIBLE);
            holder._change.setVisibility(View.VISIBLE);
            holder._position.setText(String.valueOf(hopbec.get_position()));

            long change = hopbec.get_change();
            String format = "(nowość)";
            int color = Ctx.getColor(R.color.section_header);

            // Long.MIN_VALUE selects the fixed label; otherwise the sign picks the format and
            // color: 3 gives (+3) in green, -2 gives (-2) in red, and 0 gives (0) in the header
            // color.
            if(change == Long.MIN_VALUE) {

                format = "(nowość)";

            } else if (change > 0) {

                format = "(+%d)";
                color = Ctx.getColor(R.color.hop_bec_green);

            } else if (change < 0) {

                format = "(%d)";
                color = Ctx.getColor(R.color.Color_Red);

            } else {

                format = "(%d)";
                color = Ctx.getColor(R.color.section_header);

            }

            // The fixed label has no %d, so String.format ignores the extra argument.
            holder._change.setText(String.format(format, hopbec.get_change()));
            holder._change.setTextColor(color);

        }


        // The cover falls back to empty_cover_small when the load fails.
        Glide.with(Ctx.getApplicationContext()).load(hopbec.get_cover()).error(R.drawable.empty_cover_small).into(holder._cover);

        // Without a media URL the hook is hidden; otherwise it shows the stop image while playing
        // and the play image when not.
        if(TextUtils.isEmpty(hopbec.getMediaUrl())){
            holder._hookPlay.setVisibility(View.INVISIBLE);
        }   else {
            if(hopbec.isPlaying()){
                holder._hookPlay.setImageResource(R.drawable.hook_stop);
            }   else {
                holder._hookPlay.setImageResource(R.drawable.hook_play);
            }
            holder._hookPlay.setVisibility(View.VISIBLE);
        }

        // Stops the rotation started by a cover tap once the entry is no longer buffering; while
        // it is buffering, a rebind leaves the rotation running.
        if(!hopbec.isBuffering()){

            holder._hookPlay.clearAnimation();

        }

        holder._clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_clickInterface != null) {
                    _clickInterface.clickElement(2, hopbec);
                }
            }
        });

        // Cover taps do nothing without a media URL or a listener.
        holder._cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(hopbec.getMediaUrl())){
                    if(_clickInterface != null) {

                        // The rotation starts only when the entry is not playing; code 4 is sent
                        // either way.
                        if(!hopbec.isPlaying()){

                            Animation hookAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.rotate_button);
                            holder._hookPlay.startAnimation(hookAnim);

                        }

                        _clickInterface.clickElement(4, hopbec);
                    }
                }
            }
        });

        holder._share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The artist and title are filled into a fixed message template, which is passed
                // on with a fixed link and title.
                String text = String.format("Głosujcie na %s - %s. Wystarczy kliknąć kciuk w górę!", hopbec.get_artist(), hopbec.getTitle());
                IntentHelper.ActionSend(v.getContext(),
                        text,
                        "https://www.station.example/hopbec",
                        "Podziel się");
            }
        });

        // When voting is closed, the voted button gets its after image and the other its disabled
        // one, and both listeners are removed so that ones left from a recycled row cannot fire.
        if(!hopbec.is_canVote()){

            if(true == hopbec.is_voteUp()){

                holder._hop.setImageResource(R.drawable.button_hop_after);
                holder._bec.setImageResource(R.drawable.button_bec_disabled);

            } else {

                holder._hop.setImageResource(R.drawable.button_hop_disabled);
                holder._bec.setImageResource(R.drawable.button_bec_after);

            }

            holder._hop.setOnClickListener(null);
            holder._bec.setOnClickListener(null);

        } else {

            // Open voting restores both normal images and sends code 10 or 11 with the entry on
            // tap.
            holder._hop.setImageResource(R.drawable.button_hop);
            holder._bec.setImageResource(R.drawable.button_bec);

            holder._hop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(_clickInterface != null) {
                        _clickInterface.clickElement(10, hopbec);
                    }
                }
            });

            holder._bec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(_clickInterface != null) {
                        _clickInterface.clickElement(11, hopbec);
                    }
                }
            });

        }

        // Called last so the base class sets the panel state for this position and wires the more
        // button.
        super.onBindViewHolder(holder, position);

    }

    /**
     * Propositions get id 1 and other entries 0; adjacent rows with equal ids share one sticky
     * header, so ids 0,0,1,1 give two headers.
     */
    @Override
    public long getHeaderId(int position) {

        if(_hopBecs.get(position).is_proposition())
            return 1;
        return 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_hop_bec, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view){};

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        TextView header = holder.itemView.findViewById(R.id.hop_bec_header);

        // The header text follows the header id: propositions get the proposition title, chart
        // entries the list title.
        if(getHeaderId(position) == 1)
            header.setText(R.string.hop_bec_proposition);
        else
            header.setText(R.string.hop_bec_list);

    }

    @Override
    public int getItemCount() {
        return _hopBecs.size();
    }

    /**
     * ButterKnife binds the annotated views through HopBecRecyclerAdapter$ViewHolder_ViewBinding;
     * the base class fields are looked up by hand in the constructor.
     */
    public static class ViewHolder extends BaseManiarExpandableRecyclerAdapter.ViewHolderExpandable {

        @BindView(R.id.hop_bec_artist) public TextView _artist;
        @BindView(R.id.hop_bec_title) public TextView _title;
        @BindView(R.id.hop_bec_cover) public ImageView _cover;
        @BindView(R.id.hop_bec_position) public TextView _position;
        @BindView(R.id.hop_bec_change) public TextView _change;
        @BindView(R.id.hop_bec_clip) View _clip;
        @BindView(R.id.hop_bec_hop) ImageView _hop;
        @BindView(R.id.hop_bec_bec) ImageView _bec;
        @BindView(R.id.hop_bec_share) View _share;
        @BindView(R.id.hop_bec_hook) ImageView _hookPlay;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            _moreLayout = itemView.findViewById(R.id.hop_bec_more_layout);
            _more = itemView.findViewById(R.id.hop_bec_more);

        }

    }

}
