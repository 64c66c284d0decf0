/*
 * Binds the chart's recycler view after the shared base views. On unbind it clears the recycler
 * before the base clears the rest, and each level keeps its own target reference to reject a
 * second unbind.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class HopBecActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private HopBecActivity target;

  @UiThread
  public HopBecActivity_ViewBinding(HopBecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HopBecActivity_ViewBinding(HopBecActivity target, View source) {
    super(target, source);

    this.target = target;

    target._hopBecRecycler = Utils.findRequiredViewAsType(source, R.id.hop_bec_recycler, "field '_hopBecRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HopBecActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._hopBecRecycler = null;

    super.unbind();
  }
}
