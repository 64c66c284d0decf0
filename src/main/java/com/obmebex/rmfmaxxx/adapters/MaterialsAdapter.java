/*
 * When a header view is set, adapter positions are shifted by one from list indexes, and each
 * mapping between the two goes through headerCount: view type, binding, item count, insert and
 * remove. The adapter holds the caller's list itself and changes it in place, so the caller sees
 * every addition and removal. Row taps pass the bound Material to MaterialsOperations; the adapter
 * changes nothing on a tap.
 */
package com.obmebex.rmfmaxxx.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.dbmodel.Material;
import com.obmebex.rmfmaxxx.helpers.DateTimeHelper;
import com.obmebex.rmfmaxxx.interfaces.MaterialsOperations;
import com.thefinestartist.utils.content.Ctx;

import java.util.List;

/**
 * Lists the user's materials, newest first, under an optional header row. A tap on the thumbnail
 * shows (or plays) the material; edit, remove and send go to the MaterialsOperations.
 */
public class MaterialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row 0 is the header when one is set; every other row is a material.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MATERIAL = 1;

    private List<Material> _materials;
    private MaterialsOperations _operations;
    /**
     * Null until setParallaxHeader. This single view is reused as row 0.
     */
    private View _header;

    public MaterialsAdapter(List<Material> materials, MaterialsOperations operations) {

        _materials = materials;
        _operations = operations;

    }

    /**
     * The header becomes row 0 and scrolls at half the list's speed while it is on screen.
     */
    public void setParallaxHeader(View header, RecyclerView list) {
        _header = header;
        // A full refresh, because every material row shifts down by one.
        notifyDataSetChanged();
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Translated only while the header is a child of this list. Half its top: a top of
                // -200 px gives +100 px, so it moves up 100 px while the list moves 200 px.
                if (_header.getParent() == recyclerView)
                    _header.setTranslationY(-_header.getTop() / 2f);
            }
        });
    }

    /**
     * Newest first, so the material goes to the top, just under the header.
     */
    public void addMaterial(Material material) {
        _materials.add(0, material);
        // With a header the new item is list index 0 but adapter position 1.
        notifyItemInserted(headerCount());
    }

    public void removeMaterial(Material material) {
        // indexOf compares with Material.equals; a material not in the list is ignored.
        int index = _materials.indexOf(material);
        if (index >= 0) {
            _materials.remove(index);
            // List index 3 is adapter position 4 when there is a header.
            notifyItemRemoved(index + headerCount());
        }
    }

    private int headerCount() {
        return (null == _header) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position < headerCount()) ? TYPE_HEADER : TYPE_MATERIAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (TYPE_HEADER == viewType) {
            // The header was made outside this list, so it gets RecyclerView layout params here.
            _header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous holder is enough: the header has no fields to bind, and
            // onBindViewHolder skips it.
            return new RecyclerView.ViewHolder(_header) {};
        }
        // Not attached to the parent here; RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Header holders are not this ViewHolder, so they bind nothing.
        if (!(viewHolder instanceof ViewHolder))
            return;
        ViewHolder holder = (ViewHolder) viewHolder;
        // Final, so the listeners below keep this row's material even after the holder is rebound.
        final Material material = _materials.get(position - headerCount());

        holder._name.setText(material.name);
        holder._description.setText(material.description);
        holder._date.setText(DateTimeHelper.milisecondsToFormatDate(material.createdDate));

        // Rows are recycled, so non-sent materials must hide the line explicitly.
        if (Material.STATUS_SENT == material.status) {
            holder._sent.setText("wysłany " + DateTimeHelper.milisecondsToFormatDate(material.sentDate));
            holder._sent.setVisibility(View.VISIBLE);
        } else
            holder._sent.setVisibility(View.GONE);

        // Records have no thumbnail: their sign shows whether they are playing. A pending load for
        // a recycled row is cleared first so it cannot replace the sign.
        if (Material.MATERIAL_RECORD == material.type) {
            Glide.clear(holder._thumb);
            holder._thumb.setImageResource((material.isPlaying() || material.isBuffering()) ? R.drawable.hook_stop : R.drawable.hook_play);
        } else {
            Glide.with(Ctx.getApplicationContext())
                    .load(material.thumbinalFilename)
                    .error(R.drawable.empty_cover_small)
                    .into(holder._thumb);
        }

        // Listeners are set again on each bind, so a recycled row acts on its current material.
        holder._thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _operations.showMaterial(material);
            }
        });
        holder._edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _operations.editMaterial(material);
            }
        });
        holder._remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _operations.removeMaterial(material);
            }
        });
        holder._send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _operations.sendMaterial(material);
            }
        });

    }

    /**
     * Counts the header once it is set, so with a header the count is materials + 1.
     */
    @Override
    public int getItemCount() {
        return _materials.size() + headerCount();
    }

    /**
     * Holds the row's views, looked up once, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView _thumb;
        public TextView _name;
        public TextView _description;
        public TextView _date;
        public TextView _sent;
        View _edit;
        View _remove;
        View _send;

        public ViewHolder(View view) {
            super(view);
            _thumb = view.findViewById(R.id.material_thumb);
            _name = view.findViewById(R.id.material_name);
            _description = view.findViewById(R.id.material_description);
            _date = view.findViewById(R.id.material_date);
            _sent = view.findViewById(R.id.material_sent);
            _edit = view.findViewById(R.id.material_edit);
            _remove = view.findViewById(R.id.material_remove);
            _send = view.findViewById(R.id.material_send);
        }
    }
}
