/*
 * Binds a list of news to RecyclerView rows. Each row inflates item_news, shows the category,
 * title and lead as text, loads the news image with Glide, and hands the bound news to the click
 * listener when tapped. The adapter reads the list it was given on every call, so a change to that
 * list appears once the owner notifies the adapter.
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
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.News;
import com.thefinestartist.utils.content.Ctx;

import java.util.List;

/**
 * Lists news. Tapping a row reports code 3 with the news itself, the same instance that is in
 * the list, so the screen can find its index.
 */
public class NewsesRecyclerAdapter extends RecyclerView.Adapter<NewsesRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference: getItemCount and onBindViewHolder read the caller's list directly.
     */
    private List<News> _newses;
    private IRmfClickListener _clickInterface;

    public NewsesRecyclerAdapter(List<News> newses, IRmfClickListener clickInterface) {

        _newses = newses;
        _clickInterface = clickInterface;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row its layout params from item_news.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the anonymous listener can capture this row's news instead of a position that
        // may change.
        final News news = _newses.get(position);

        holder._category.setText(news.get_category());
        holder._title.setText(news.getTitle());
        holder._lead.setText(news.getLead());

        // Glide is tied to the application context, so a load runs on the application lifecycle
        // and is not cancelled with the screen.
        Glide.with(Ctx.getApplicationContext()).load(news.getMediaUrl()).into(holder._image);

        // Each bind replaces the previous listener, so a recycled row reports the news it shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _clickInterface.clickElement(3, news);
            }
        });

    }

    @Override
    public int getItemCount() {
        return _newses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView _image;
        public TextView _category;
        public TextView _title;
        public TextView _lead;

        /**
         * Looks up the four views once per inflated row, so binding does no findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            _image = view.findViewById(R.id.news_image);
            _category = view.findViewById(R.id.news_category);
            _title = view.findViewById(R.id.news_title);
            _lead = view.findViewById(R.id.news_lead);
        }
    }
}
