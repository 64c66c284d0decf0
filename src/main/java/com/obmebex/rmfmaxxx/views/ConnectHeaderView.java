/*
 * Header row of four clickable views plus a message row whose visibility can be switched. Each
 * click becomes a fixed numeric id that is passed to the IRmfClickListener given to the
 * three-argument constructor. The other two constructors set no listener, so clicks made there go
 * nowhere.
 */
package com.obmebex.rmfmaxxx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;

public class ConnectHeaderView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.header_audio)
    View _audio;

    @BindView(R.id.header_video)
    View _video;

    @BindView(R.id.header_foto)
    View _foto;

    @BindView(R.id.header_attach)
    View _attach;

    @BindView(R.id.header_message)
    LinearLayout _message;

    /**
     * Null unless the three-argument constructor was used.
     */
    private IRmfClickListener _listener;


    public ConnectHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitalize(context, false);
    }

    public ConnectHeaderView(Context context) {
        super(context);
        onInitalize(context, false);
    }

    public ConnectHeaderView(Context context, IRmfClickListener listener, boolean messageShow) {
        super(context);
        _listener = listener;
        onInitalize(context, messageShow);
    }

    /**
     * Inflates the layout into this view and binds the fields before wiring clicks, because the
     * bound fields are null until ButterKnife.bind runs. A false messageShow leaves the message
     * row as the layout defines it.
     */
    protected void onInitalize(Context context, boolean messageShow) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_connect_header, this, true);
        ButterKnife.bind(this);
        _audio.setOnClickListener(this);
        _video.setOnClickListener(this);
        _foto.setOnClickListener(this);
        _attach.setOnClickListener(this);


        if(messageShow)
        _message.setVisibility(VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // element ids: audio, video, photo, attachment
        if (_audio == v) {
            clickElement(7001);
        } else if (_video == v) {
            clickElement(7002);
        } else if (_foto == v) {
            clickElement(7003);
        } else if (_attach == v) {
            clickElement(7004);
        }
    }

    /**
     * Ids go out with a null param; without a listener the click is dropped.
     */
    private void clickElement(int Id) {
        if (_listener != null)
            _listener.clickElement(Id, null);
    }

    /**
     * Hiding uses GONE, so the row also gives up its space in the layout.
     */
    public void setMessageVisibility(boolean messageVisibility){
        if(true == messageVisibility){
            _message.setVisibility(VISIBLE);
        }else {
            _message.setVisibility(GONE);
        }
    }
}
