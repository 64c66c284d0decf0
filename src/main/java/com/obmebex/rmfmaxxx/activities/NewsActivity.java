/*
 * Pages through a list of news items with a ViewPager, starting at the position given by the
 * "index" extra. The list is unwrapped from the "news_list" parcel, taken from the saved state
 * when there is one and from the intent otherwise, and saved back under the same key. Each page
 * that becomes selected reports its item's link as a screen view through sendAnalytics, which
 * calls both analytics helpers.
 */
package com.obmebex.rmfmaxxx.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.NewsFragmentAdapter;
import com.obmebex.rmfmaxxx.helpers.AnalyticsHelper;
import com.obmebex.rmfmaxxx.helpers.GemiusHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.News;

import java.util.List;

import org.parceler.Parcels;

/**
 * This activity shows one news
 */

public class NewsActivity extends BaseMaxxxActivity implements IRmfClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "NewsActivity";

    private List<News> _newsList;
    private FragmentManager _fragmentManager;
    private NewsFragmentAdapter _adapter;
    @BindView(R.id.news_view_pager)
    ViewPager _viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        if (savedInstanceState != null) {
            _newsList = Parcels.unwrap(savedInstanceState.getParcelable("news_list"));
        }
        else{
            _newsList = Parcels.unwrap(getIntent().getParcelableExtra("news_list"));
        }

        _fragmentManager = getSupportFragmentManager();
        _adapter = new NewsFragmentAdapter(_fragmentManager,_newsList);
        _viewPager.setAdapter(_adapter);
        // Keeps two pages on each side of the current one alive, so neighbouring fragments are not
        // rebuilt on every swipe.
        _viewPager.setOffscreenPageLimit(2);
        _viewPager.addOnPageChangeListener(this);

        // Always read from the intent, even after recreation, and it defaults to 0 when the extra
        // is absent.
        int index = getIntent().getIntExtra("index",0);
        // page 0 is already selected, so onPageSelected won't fire for it
        if(index == 0){
            sendAnalytics(index);
        }
        // For a nonzero index this changes the page and fires onPageSelected. For example, index 3
        // reports the link of the fourth item.
        _viewPager.setCurrentItem(index);


        showBack();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("news_list", Parcels.wrap(_newsList));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void clickElement(int clickId,Object element) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void sendAnalytics(int position){
        // position must be a valid index into _newsList; the item's link is used as the screen
        // path for both helpers.
        String path = _newsList.get(position).getLink();
        AnalyticsHelper.sendScreenView(getApplication(),path);
        GemiusHelper.sendPageViewEvent(this,path);
    }

    @Override
    public void onPageSelected(int position) {
        sendAnalytics(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
