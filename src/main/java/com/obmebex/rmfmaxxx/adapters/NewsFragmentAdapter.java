package com.obmebex.rmfmaxxx.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obmebex.rmfmaxxx.fragments.NewsFragment;
import com.obmebex.rmfmaxxx.model.News;

import java.util.List;

/**
 * One page per news. The count and items are read from the list on each call, so the pager
 * follows the list's current size.
 */
public class NewsFragmentAdapter extends FragmentPagerAdapter {

    private List<News> _news;

    public NewsFragmentAdapter(FragmentManager fm, List<News> news) {

        super(fm);
        _news = news;

    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment for the news at that position.
        return NewsFragment.newInstance(_news.get(position));

    }

    @Override
    public int getCount() {

        return _news.size();

    }

}
