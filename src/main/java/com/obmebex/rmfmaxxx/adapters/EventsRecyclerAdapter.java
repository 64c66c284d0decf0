/*
 * Lists events in a RecyclerView: each row shows the event title and an image that Glide loads
 * from the media URL. The share button hands the title and link to IntentHelper.ActionSend, and a
 * row tap reports code 12 with the event to the listener, if there is one.
 */
package com.obmebex.rmfmaxxx.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.helpers.IntentHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.Event;
import com.thefinestartist.utils.content.Ctx;

import java.util.List;

public class EventsRecyclerAdapter extends RecyclerView.Adapter<EventsRecyclerAdapter.ViewHolder> {

    private List<Event> _events;
    private IRmfClickListener _clickInterface;

    public EventsRecyclerAdapter(List<Event> events, IRmfClickListener clickInterface) {

        _events = events;
        _clickInterface = clickInterface;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Declared final so the click listeners below capture the event bound at this position.
        final Event event = _events.get(position);

        holder._title.setText(event.getTitle());

        // Loaded with the application context, so the request is not tied to a screen's lifecycle.
        Glide.with(Ctx.getApplicationContext()).load(event.getMediaUrl()).into(holder._image);

        // Listeners are replaced on every bind so a recycled row never acts on the event it showed
        // before.
        holder._share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentHelper.ActionSend(v.getContext(),
                        event.getTitle(),
                        event.getLink(),
                        "Podziel się");

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, row taps do nothing.
                if(_clickInterface != null){
                    _clickInterface.clickElement(12, event);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return _events.size();
    }

    /**
     * Filled by ButterKnife.bind through EventsRecyclerAdapter$ViewHolder_ViewBinding in the same
     * package, which can also set the package-private _share.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.event_image) public ImageView _image;
        @BindView(R.id.event_title) public TextView _title;
        @BindView(R.id.event_share) View _share;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
