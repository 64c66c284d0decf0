/*
 * Tile showing the hour and day of one PlayedHour, with select and unselect switching between
 * orange and white coloring. A click passes the tile's PlayedHour to the IRmfClickListener.
 * CenterLockHorizontalScrollview, for example, looks that object up in its adapter by equals.
 */
package com.obmebex.rmfmaxxx.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.interfaces.ISelectableElement;
import com.obmebex.rmfmaxxx.model.PlayedHour;
import com.thefinestartist.utils.content.Ctx;

public class PlayedHourView extends LinearLayout implements ISelectableElement,View.OnClickListener  {
    @BindView(R.id.view_played_hour_hour)
    TextView _hourText;

    @BindView(R.id.view_played_hour_day)
    TextView _dayText;

    private PlayedHour _hour;
    /**
     * Width in pixels for the hour text; it stays 0 with the two-argument constructor.
     */
    private int _width;
    /**
     * Null with the two-argument constructor, so clicks are then ignored.
     */
    private IRmfClickListener _clickInterface;

    public PlayedHourView(Context context, ViewGroup parent) {
        super(context);
        onInitalize(context, parent);
    }

    public PlayedHourView(Context context, ViewGroup parent,PlayedHour h, IRmfClickListener clickEvent,int width) {
        super(context);
        _width = width;
        _hour = h;
        _clickInterface=clickEvent;
        onInitalize(context, parent);
    }

    protected void onInitalize(Context context,ViewGroup parent) {
        inflate(context, R.layout.view_played_hour, this);
        ButterKnife.bind(this);
        // Only the hour text gets the fixed width; its height follows its content.
        LayoutParams lp = new LayoutParams(_width, LayoutParams.WRAP_CONTENT);
        _hourText.setLayoutParams(lp);
        // The two-argument constructor gives no hour: the tile then starts without text.
        if (_hour != null) {
            _hourText.setText(_hour.get_hour());
            _dayText.setText(_hour.get_day());
        }
        this.setOnClickListener(this);
    }

    public void select() {
        // The background goes on the first child inflated into this view, and both labels get
        // white text.
        this.getChildAt(0).setBackgroundColor(Ctx.getColor(R.color.orange));
        _hourText.setTextColor(Ctx.getColor(R.color.Color_White));
        _dayText.setTextColor(Ctx.getColor(R.color.Color_White));
    }

    /**
     * Reverses select, restoring the white background and header-colored text.
     */
    public void unselect() {
        this.getChildAt(0).setBackgroundColor(Ctx.getColor(R.color.Color_White));
        _hourText.setTextColor(Ctx.getColor(R.color.section_header));
        _dayText.setTextColor(Ctx.getColor(R.color.section_header));
    }

    @Override
    public void onClick(View v) {
        if(_clickInterface!=null)
        {
            // 5: hour element click
            _clickInterface.clickElement(5,_hour);
        }
    }
}
