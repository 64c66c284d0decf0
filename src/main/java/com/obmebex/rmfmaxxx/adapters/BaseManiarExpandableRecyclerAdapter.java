/*
 * Base for RecyclerView adapters whose rows carry a hidden panel (_moreLayout) that a button
 * (_more) opens and closes with a 300 ms height animation. Subclasses bind their own views, set
 * _elementPosition, then call onBindViewHolder here, which restores each recycled row's panel and
 * wires the button to moreClick. _expandedPosition remembers the open position across rebinds, and
 * _expandedView holds the open panel so that opening another row can shrink it.
 */
package com.obmebex.rmfmaxxx.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;

public abstract class BaseManiarExpandableRecyclerAdapter <VH extends BaseManiarExpandableRecyclerAdapter.ViewHolderExpandable> extends RecyclerView.Adapter<VH> {

    protected IRmfClickListener _clickInterface;
    /**
     * Adapter position of the open row, or -1 for none; compared with each holder's
     * _elementPosition.
     */
    protected int _expandedPosition = -1;
    /**
     * Open panel view, or null; expandItem shrinks it when another row opens, and collapseItem
     * clears it.
     */
    protected LinearLayout _expandedView;
    /**
     * When false, moreClick ignores every tap on _more.
     */
    protected boolean _mainMode;

    public BaseManiarExpandableRecyclerAdapter(IRmfClickListener clickInterface, boolean mainMode) {
        _clickInterface = clickInterface;
        _mainMode = mainMode;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // Holders are recycled, so visibility is set on every bind. Only the row at
        // _expandedPosition stays open, at its full height even if this holder's panel was
        // collapsed to 0 before.
        if (position == _expandedPosition) {

            holder._moreLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder._moreLayout.setVisibility(View.VISIBLE);
            // Re-pointed on each bind because after scrolling the open position can be shown by a
            // different recycled holder than the one that was expanded.
            _expandedView = holder._moreLayout;

        } else {

            holder._moreLayout.setVisibility(View.GONE);

        }

        // The listener reads holder._elementPosition at click time, so subclasses must set it
        // before a tap can happen.
        holder._more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                moreClick(holder);

            }
        });

    }

    /**
     * Tapping the open row closes it and resets _expandedPosition to -1; tapping any other row
     * records its position and opens it, and expandItem closes the old one. Example: with row 2
     * open, tapping row 5 sets 5, and tapping row 5 again sets -1.
     */
    protected void moreClick(VH holder) {

        if(_mainMode) {

            if (holder._elementPosition == _expandedPosition) {

                _expandedPosition = -1;
                collapseItem(_expandedView);

            } else {

                _expandedPosition = holder._elementPosition;
                expandItem(holder);

            }

        }

    }

    protected void expandItem(VH holder){

        final int[] orgHeight = {0, 0};
        View moreLayout = holder._moreLayout;

        moreLayout.setVisibility(View.VISIBLE);

        // Width is fixed to the current width and height is unconstrained, so getMeasuredHeight
        // gives the full content height even while the params still hold a collapsed height of 0.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(moreLayout.getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        moreLayout.measure(widthSpec, heightSpec);
        orgHeight[1] = moreLayout.getMeasuredHeight();

        ValueAnimator expandTheItem = ValueAnimator.ofInt(orgHeight);
        expandTheItem.setDuration(300);
        expandTheItem.setInterpolator(new AccelerateDecelerateInterpolator());
        expandTheItem.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                Integer value = (Integer) animation.getAnimatedValue();
                moreLayout.getLayoutParams().height = value.intValue();
                moreLayout.requestLayout();

            }
        });

        expandTheItem.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                // Updated only when the animation ends; until then _expandedView still names the
                // previous panel.
                _expandedView = holder._moreLayout;

            }
        });

        /*
        Zamykamy poprzednio rozwiniety element
         */
        final LinearLayout expanded = _expandedView;

        // The old panel's height runs from its own height down to 0, e.g. 240 → 0, and it is
        // hidden at the end.
        if(expanded != null && expanded != holder._moreLayout) {

            final int expandedHeight = expanded.getHeight();
            ValueAnimator collapseOldItem = ValueAnimator.ofInt(0, expandedHeight);
            collapseOldItem.setDuration(300);
            collapseOldItem.setInterpolator(new AccelerateDecelerateInterpolator());
            collapseOldItem.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    Integer value = (Integer) animation.getAnimatedValue();
                    // Subtracting inverts the 0 to expandedHeight range: a value of 60 out of 240
                    // gives a height of 180.
                    expanded.getLayoutParams().height = expandedHeight - value;
                    expanded.requestLayout();

                }
            });

            collapseOldItem.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    expanded.setVisibility(View.GONE);

                }
            });

            collapseOldItem.start();

        }

        expandTheItem.start();

    }

    /**
     * Shrinks the given panel from its current height to 0 and hides it at the end; null is
     * ignored.
     */
    protected void collapseItem(final LinearLayout moreLayout){

        if(moreLayout == null)
            return;

        final int[] orgHeight = {0, 0};

        orgHeight[1] = moreLayout.getHeight();

        ValueAnimator collapseTheItem = ValueAnimator.ofInt(orgHeight);
        collapseTheItem.setDuration(300);
        collapseTheItem.setInterpolator(new AccelerateDecelerateInterpolator());
        collapseTheItem.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                Integer value = (Integer) animation.getAnimatedValue();
                moreLayout.getLayoutParams().height = orgHeight[1] - value;
                moreLayout.requestLayout();

            }
        });

        collapseTheItem.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                moreLayout.setVisibility(View.GONE);

            }
        });

        collapseTheItem.start();

        // Cleared at once, not when the animation ends, so a following expandItem finds no panel
        // to shrink.
        _expandedView = null;

    }

    /**
     * Subclass holders must fill _moreLayout and _more in their constructor, since
     * onBindViewHolder dereferences both on every bind.
     */
    public static abstract class ViewHolderExpandable extends RecyclerView.ViewHolder {

        public LinearLayout _moreLayout;
        public View _more;
        public int _elementPosition;

        public ViewHolderExpandable(View itemView) {

            super(itemView);

        }

    }

}
