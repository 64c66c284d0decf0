/*
 * Horizontal scroller that builds one tile per adapter item inside its single child layout. On a
 * click or a call to setCenter, it smooth-scrolls the chosen tile to the middle of the screen and
 * marks it selected. Tiles report clicks back through clickElement, which maps the clicked item to
 * its position. _prevIndex remembers the selected tile, so the old one can be unselected and a
 * repeated click ignored.
 */
package com.obmebex.rmfmaxxx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;

import com.obmebex.rmfmaxxx.adapters.PlayedHoursArrayAdapter;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.interfaces.ISelectableElement;
import com.obmebex.rmfmaxxx.interfaces.OnSelectedItemChange;
import com.thefinestartist.utils.ui.DisplayUtil;

public class CenterLockHorizontalScrollview extends HorizontalScrollView implements IRmfClickListener {

    Context context;
    int _prevIndex = -1;
    private ArrayAdapter _adapter;
    private OnSelectedItemChange _selectedItemChange;

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setSmoothScrollingEnabled(true);
    }

    /**
     * The adapter must be a PlayedHoursArrayAdapter, or the cast throws. The listener is handed
     * over before the tiles are built, so their clicks come back through clickElement.
     */
    public void setAdapter(Context context, ArrayAdapter adapter) {
        _adapter = adapter;
        // The tiles are built anew, none of them selected.
        _prevIndex = -1;
        ((PlayedHoursArrayAdapter)adapter).setOnClickListener(this);
        fillViewWithAdapter(adapter);
    }


    /**
     * Needs the ViewGroup child declared in the layout; without that child, or without an adapter,
     * nothing is built. Old tiles are removed first, and getView gets no view to reuse, so every
     * item gets a new view.
     */
    private void fillViewWithAdapter(ArrayAdapter adapter) {
        int count = this.getChildCount();
        if (count == 0 || adapter == null) {
            return;
        }
        ViewGroup layout = (ViewGroup) this.getChildAt(0);
        layout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, layout);
            layout.addView(view);
        }
    }


    /**
     * position must index an existing tile of the child layout.
     */
    public void setCenter(int position) {
        ViewGroup vg = (ViewGroup) this.getChildAt(0);
        View view = vg.getChildAt(position);
        int screenWidth = DisplayUtil.getWidth();
        // Left edge of the tile, minus half the screen, plus half the tile. A tile at left 600 and
        // width 200 on a 1080-pixel screen gives 600 - 540 + 100 = 160, which puts its center
        // (700) at screen x 540.
        int scrollX = (view.getLeft() - (screenWidth / 2)) + (view.getWidth() / 2);
        this.smoothScrollTo(scrollX, 0);
        if (view instanceof ISelectableElement) {
            ((ISelectableElement) view).select();
            // The previously selected child is assumed to be an ISelectableElement as well. The
            // item selected again stays selected.
            if (_prevIndex!=-1 && _prevIndex!=position) {
                ((ISelectableElement) vg.getChildAt(_prevIndex)).unselect();
            }
        }
        // The listener is told even when the same position is set again.
        if(_selectedItemChange!=null)
        {
            _selectedItemChange.selectedChange(position);
        }
        _prevIndex = position;
    }

    public void setOnSelectedItemChange(OnSelectedItemChange event)
    {
        _selectedItemChange = event;
    }

    @Override
    public void clickElement(int i, Object param) {
        // getPosition finds the item by equals, so param must be an item of the adapter. Clicking
        // the tile that is already selected does nothing.
        int position = _adapter.getPosition(param);
        if(_prevIndex!=position)
        {
            setCenter(position);
        }
    }
}
