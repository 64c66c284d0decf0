/*
 * Builds one events page. newInstance stores the event in the arguments, wrapped by Parceler.
 * onCreate unwraps it into _event, and onCreateView fills fragment_article from it and loads the
 * image with Glide. Because the event travels in the arguments, a page the system recreates gets
 * it back in onCreate.
 */
package com.obmebex.rmfmaxxx.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.helpers.IntentHelper;
import com.obmebex.rmfmaxxx.model.Event;
import com.thefinestartist.utils.content.Ctx;

import org.parceler.Parcels;

/**
 * One page of the events pager: photo, title, lead and a link that opens the event page. Twin of
 * NewsFragment on the same layout; an event has no category, so that view is hidden.
 */
public class EventFragment extends Fragment {

    /**
     * Key of the wrapped event in the arguments; newInstance and onCreate must use the same one.
     */
    private static final String ARG_EVENT = "event";

    private Event _event;

    /**
     * Use this instead of a constructor: the system rebuilds fragments with the no-argument
     * constructor and restores only the arguments.
     */
    public static EventFragment newInstance(Event event) {

        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EVENT, Parcels.wrap(event));
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so _event is set before the views read it. getArguments holds
        // the event only if the fragment was built by newInstance.
        _event = Parcels.unwrap(getArguments().getParcelable(ARG_EVENT));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_article, container, false);

        ImageView image = view.findViewById(R.id.article_image);
        TextView title = view.findViewById(R.id.article_title);
        TextView lead = view.findViewById(R.id.article_lead);
        View link = view.findViewById(R.id.article_link);

        view.findViewById(R.id.article_category).setVisibility(View.GONE);
        title.setText(_event.getTitle());
        lead.setText(_event.get_lead());

        // Uses the application context, so the load is not bound to this fragment's lifecycle.
        Glide.with(Ctx.getApplicationContext()).load(_event.getMediaUrl()).into(image);

        // Without a link there is no page to open.
        if(TextUtils.isEmpty(_event.getLink())){
            link.setVisibility(View.GONE);
        }   else {
            // The listener reads _event when tapped; goToInternetAddress adds
            // FLAG_ACTIVITY_NEW_TASK, so any view context works.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.goToInternetAddress(v.getContext(), _event.getLink());
                }
            });
        }

        return view;

    }

}
