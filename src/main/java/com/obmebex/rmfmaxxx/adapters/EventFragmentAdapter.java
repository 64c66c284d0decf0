/*
 * Backs a ViewPager with one EventFragment per Event in the given list; getCount is the list size
 * and getItem builds the fragment for the event at that position.
 */
package com.obmebex.rmfmaxxx.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obmebex.rmfmaxxx.fragments.EventFragment;
import com.obmebex.rmfmaxxx.model.Event;

import java.util.List;

public class EventFragmentAdapter extends FragmentPagerAdapter {

    private List<Event> _events;

    public EventFragmentAdapter(FragmentManager fm, List<Event> events) {

        super(fm);
        _events = events;

    }

    @Override
    public Fragment getItem(int position) {

        // Called only when no fragment is held yet for this position.
        return EventFragment.newInstance(_events.get(position));

    }

    @Override
    public int getCount() {

        return _events.size();

    }

}
