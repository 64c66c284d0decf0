/*
 * Extends the base binding to also bind the event pager. The base constructor runs first, so the
 * shared toolbar and drawer fields are set before the pager. Unbind clears the pager before
 * delegating to the base, which clears the rest.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class EventActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private EventActivity target;

  @UiThread
  public EventActivity_ViewBinding(EventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventActivity_ViewBinding(EventActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookup, so the event layout must contain this pager id.
    target._viewPager = Utils.findRequiredViewAsType(source, R.id.event_view_pager, "field '_viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._viewPager = null;

    super.unbind();
  }
}
