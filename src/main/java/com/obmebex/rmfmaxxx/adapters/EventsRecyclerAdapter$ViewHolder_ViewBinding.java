/*
 * ButterKnife binding for EventsRecyclerAdapter.ViewHolder: the constructor finds the image, title
 * and share views in the row and stores them in the holder, throwing if a required view is missing
 * or of the wrong type.
 */
package com.obmebex.rmfmaxxx.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class EventsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventsRecyclerAdapter.ViewHolder target;

  public EventsRecyclerAdapter$ViewHolder_ViewBinding(EventsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target._image = Utils.findRequiredViewAsType(source, R.id.event_image, "field '_image'", ImageView.class);
    target._title = Utils.findRequiredViewAsType(source, R.id.event_title, "field '_title'", TextView.class);
    target._share = Utils.findRequiredView(source, R.id.event_share, "field '_share'");
  }

  @Override
  public void unbind() {
    EventsRecyclerAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._image = null;
    target._title = null;
    target._share = null;
  }
}
