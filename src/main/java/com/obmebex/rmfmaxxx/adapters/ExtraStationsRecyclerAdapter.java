/*
 * Shows a list of RadioFm entries: each row holds the station name, artist, title and a cover
 * loaded by Glide, and a tap passes code 0 with the station's int id to the optional listener.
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
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.RadioFm;
import com.thefinestartist.utils.content.Ctx;

import java.util.List;

public class ExtraStationsRecyclerAdapter extends RecyclerView.Adapter<ExtraStationsRecyclerAdapter.ViewHolder> {

    private List<RadioFm> _stations;
    private IRmfClickListener _clickInterface;

    public ExtraStationsRecyclerAdapter(List<RadioFm> stations, IRmfClickListener onClickListener){

        _stations = stations;
        _clickInterface = onClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extra_station, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Declared final so the click lambda captures the entry bound at this position.
        final RadioFm fm = _stations.get(position);
        // getStation() must not return null here, as both the name and the click path dereference
        // it.
        holder._name.setText(fm.getStation().getName());
        holder._artist.setText(fm.get_artist());
        holder._title.setText(fm.get_title());

        // The small empty cover shows while loading and stays if loading fails, so a recycled row
        // does not keep the previous cover on screen.
        Glide.with(Ctx.getApplicationContext())
                .load(fm.get_cover())
                .placeholder(R.drawable.empty_cover_small)
                .error(R.drawable.empty_cover_small)
                .into(holder._cover);
        
        // Set on every bind so the captured entry always matches the row; a null listener makes
        // taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            
            if(_clickInterface != null)
                _clickInterface.clickElement(0, fm.getStation().getIntId());
            
        });

    }

    @Override
    public int getItemCount() {
        return _stations.size();
    }


    /**
     * Views are filled by ButterKnife.bind through
     * ExtraStationsRecyclerAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.station_artist) public TextView _artist;
        @BindView(R.id.station_title) public TextView _title;
        @BindView(R.id.station_cover) public ImageView _cover;
        @BindView(R.id.station_name) public TextView _name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
