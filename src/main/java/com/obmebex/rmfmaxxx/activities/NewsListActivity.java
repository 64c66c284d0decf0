/*
 * Shows a vertical list of news items. Tapping one opens NewsActivity with the whole list and the
 * tapped item's index, so the pager there can swipe to neighbouring items. The list is unwrapped
 * from the "newses" parcel, taken from the saved state when present and from the intent otherwise,
 * and written back under the same key on save.
 */
package com.obmebex.rmfmaxxx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.NewsesRecyclerAdapter;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.News;

import java.util.List;

import org.parceler.Parcels;

/**
 * This activity shows list of news
 */

public class NewsListActivity extends BaseMaxxxActivity implements IRmfClickListener {
    private static final String TAG = "NewsListActivity";

    @BindView(R.id.news_recycler)
    RecyclerView _newsRecycler;

    private List<News> _newses;
    private NewsesRecyclerAdapter _adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the super call, so it is already in place while the base onCreate runs.
        _gemiusName = "MAXXX News";
        super.onCreate(savedInstanceState,"MAXXX News");

        setContentView(R.layout.activity_news_list);

        // Restoring from the bundle keeps the list across recreation without needing the original
        // intent extra.
        if (savedInstanceState != null) {
            _newses = Parcels.unwrap(savedInstanceState.getParcelable("newses"));
        }
        else{
            _newses = Parcels.unwrap(getIntent().getParcelableExtra("newses"));
        }

        _adapter = new NewsesRecyclerAdapter(_newses,NewsListActivity.this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        _newsRecycler.setLayoutManager(layoutManager);
        _newsRecycler.setAdapter(_adapter);
        // Change animations are disabled so rows rebound in place are not animated.
        RecyclerView.ItemAnimator animator = _newsRecycler.getItemAnimator();
        if(animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations( false );
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("newses", Parcels.wrap(_newses));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void clickElement(int clickId,Object element) {
        // 3 opens the clicked news
        if(clickId == 3){

            News newsClick = (News) element;
            // indexOf matches by equals, so if several items are equal the first one's position is
            // passed.
            int index = _newses.indexOf(newsClick);

            // The whole list is sent rather than one item, and the keys "news_list" and "index"
            // are the ones NewsActivity reads.
            Parcelable wraped = Parcels.wrap(_newses);

            Intent intent = new Intent(this,NewsActivity.class);
            intent.putExtra("news_list",wraped);
            intent.putExtra("index",index);
            showNextActivity(intent,false,false);
        }
    }
}
