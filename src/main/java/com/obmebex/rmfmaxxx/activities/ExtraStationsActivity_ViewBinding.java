/*
 * Binds the extra stations list and its header on top of the shared base views. The super call
 * sets the base fields first. Unbind checks its own target to reject a repeated call and clears
 * the two subclass fields. It then lets the base clear its fields with its own check.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class ExtraStationsActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private ExtraStationsActivity target;

  @UiThread
  public ExtraStationsActivity_ViewBinding(ExtraStationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraStationsActivity_ViewBinding(ExtraStationsActivity target, View source) {
    super(target, source);

    // Kept apart from the base's target and typed as the subclass, so unbind can clear the
    // subclass fields.
    this.target = target;

    target._recycler = Utils.findRequiredViewAsType(source, R.id.extra_stations_recycler, "field '_recycler'", RecyclerView.class);
    target._header = Utils.findRequiredViewAsType(source, R.id.extra_stations_header, "field '_header'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtraStationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._recycler = null;
    target._header = null;

    super.unbind();
  }
}
