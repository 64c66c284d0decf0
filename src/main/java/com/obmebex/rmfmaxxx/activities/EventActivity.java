/*
 * Shows a swipeable pager of events, built by an adapter from a list that comes from the intent or
 * from saved state. Selecting a page sends a screen view and a page-view event, both titled with
 * that event's link. The list is wrapped with Parceler when saved and unwrapped on create. The
 * same key "event_list" is used for the intent extra and the saved bundle.
 */
package com.obmebex.rmfmaxxx.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.EventFragmentAdapter;
import com.obmebex.rmfmaxxx.helpers.AnalyticsHelper;
import com.obmebex.rmfmaxxx.helpers.GemiusHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.Event;

import java.util.List;

import org.parceler.Parcels;

public class EventActivity extends BaseMaxxxActivity implements IRmfClickListener,
        ViewPager.OnPageChangeListener {

    private static final String TAG = "EventActivity";

    @BindView(R.id.event_view_pager)
    ViewPager _viewPager;

    private List<Event> _eventList;

    private FragmentManager _fragmentManager;

    private EventFragmentAdapter _adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // Saved state takes precedence over the intent, so the list survives recreation; both
        // sources hold a Parceler-wrapped list under the same key.
        if (savedInstanceState != null) {
            _eventList = Parcels.unwrap(savedInstanceState.getParcelable("event_list"));
        } else {
            _eventList = Parcels.unwrap(getIntent().getParcelableExtra("event_list"));
        }
        _fragmentManager = getSupportFragmentManager();
        _adapter = new EventFragmentAdapter(_fragmentManager, _eventList);
        _viewPager.setAdapter(_adapter);
        //keep in memory 2 adjacent views (prefetch data)
        _viewPager.setOffscreenPageLimit(2);
        _viewPager.addOnPageChangeListener(this);
        // The starting page comes from the intent and defaults to 0; it is read from the intent
        // again even on recreation. The listener is attached before setCurrentItem, so moving to
        // another page fires onPageSelected.
        int index = getIntent().getIntExtra("index", 0);
        //if setCurrentItem not called analytics for first item not sent
        if (0 == index) {
            // For example, index 0 leaves a pager already on page 0, so analytics go out here
            // directly; index 3 triggers onPageSelected(3) instead.
            sendAnalytics(index);
        }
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
        // Only the event list is saved here; the page index is not stored in this bundle.
        savedInstanceState.putParcelable("event_list", Parcels.wrap(_eventList));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void sendAnalytics(int position) {
        // The event's link serves as the screen title for both analytics helpers; position must
        // lie within the list.
        String title = _eventList.get(position).getLink();
        AnalyticsHelper.sendScreenView(this.getApplication(), title);
        GemiusHelper.sendPageViewEvent(this, title);
    }

    // ------------------------------------------------------------------------
    // Interface IRmfClickListener
    // ------------------------------------------------------------------------
    @Override
    public void clickElement(int type, Object data) {
    }

    // ------------------------------------------------------------------------
    // Interface ViewPager.OnPageChangeListener
    // ------------------------------------------------------------------------
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires once per newly selected page, including the initial jump when the starting index
        // is not 0.
        sendAnalytics(position);
    }

}
