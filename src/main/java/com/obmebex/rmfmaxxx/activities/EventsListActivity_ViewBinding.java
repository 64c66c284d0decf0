/*
 * Fills EventsListActivity's _recycler from the layout by id and clears it on unbind, together
 * with the base class binding.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class EventsListActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private EventsListActivity target;

  public EventsListActivity_ViewBinding(EventsListActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EventsListActivity_ViewBinding(EventsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target._recycler = Utils.findRequiredViewAsType(source, R.id.events_recycler, "field '_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventsListActivity target = this.target;
    // Throws if unbind runs twice; the field is cleared before super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._recycler = null;

    super.unbind();
  }
}
