/*
 * Fills fragment_article with one News. newInstance puts the news into the arguments, and onCreate
 * takes it back out into _news. onCreateView then binds the category, title, lead and image and
 * wires up the link. The views read _news, so onCreate has to run first, and the fragment
 * lifecycle ensures that it does.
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
import com.obmebex.rmfmaxxx.model.News;
import com.thefinestartist.utils.content.Ctx;

import org.parceler.Parcels;

/**
 * One page of the news pager: photo, category, title, lead and a link that opens the news page.
 * The news travels in the arguments, wrapped by Parceler, so a recreated page gets it back.
 */
public class NewsFragment extends Fragment {

    /**
     * Key of the wrapped news in the arguments; newInstance and onCreate must use the same one.
     */
    private static final String ARG_NEWS = "news";

    private News _news;

    /**
     * Use this instead of a constructor: the system rebuilds fragments with the no-argument
     * constructor and restores only the arguments, which is where the news is kept.
     */
    public static NewsFragment newInstance(News news) {

        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWS, Parcels.wrap(news));
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getArguments holds the news only if the fragment was built by newInstance.
        _news = Parcels.unwrap(getArguments().getParcelable(ARG_NEWS));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_article, container, false);

        ImageView image = view.findViewById(R.id.article_image);
        TextView category = view.findViewById(R.id.article_category);
        TextView title = view.findViewById(R.id.article_title);
        TextView lead = view.findViewById(R.id.article_lead);
        View link = view.findViewById(R.id.article_link);

        category.setText(_news.get_category());
        title.setText(_news.getTitle());
        lead.setText(_news.getLead());

        // Uses the application context, so the load runs on the application lifecycle, not this
        // page's.
        Glide.with(Ctx.getApplicationContext()).load(_news.getMediaUrl()).into(image);

        // Without a link there is no page to open.
        if(TextUtils.isEmpty(_news.getLink())){
            link.setVisibility(View.GONE);
        }   else {
            // The listener reads _news when tapped; goToInternetAddress adds
            // FLAG_ACTIVITY_NEW_TASK, so the view's context is enough.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.goToInternetAddress(v.getContext(), _news.getLink());
                }
            });
        }

        return view;

    }

}
