package com.obmebex.rmfmaxxx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.model.PlayedHour;
import com.obmebex.rmfmaxxx.views.PlayedHourView;

import java.util.List;

/**
 * Hour tiles for the horizontal picker. Each view is a PlayedHourView of the given width, which
 * reports code 5 with its hour to the listener set here.
 */
public class PlayedHoursArrayAdapter extends ArrayAdapter<PlayedHour> {

    private int _width;
    private IRmfClickListener _clickInterface;

    public PlayedHoursArrayAdapter(Context context, int resource, int textViewResourceId, List<PlayedHour> hours, int width) {

        super(context, resource, textViewResourceId, hours);
        _width = width;

    }

    /**
     * Only tiles built after this call get the listener.
     */
    public void setOnClickListener(IRmfClickListener clickInterface) {

        _clickInterface = clickInterface;

    }

    /**
     * A tile is bound to its hour when built, so convertView is never reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return new PlayedHourView(getContext(), parent, getItem(position), _clickInterface, _width);

    }
}
