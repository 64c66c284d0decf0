/*
 * Connects ConnectActivity's two @BindView fields to views by id and clears them again on unbind,
 * each time together with the base class binding.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class ConnectActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private ConnectActivity target;

  public ConnectActivity_ViewBinding(ConnectActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectActivity_ViewBinding(ConnectActivity target, View source) {
    super(target, source);

    this.target = target;

    target._settings = Utils.findRequiredView(source, R.id.connect_settings, "field '_settings'");
    target._materialsList = Utils.findRequiredViewAsType(source, R.id.connect_materials_list, "field '_materialsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConnectActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._settings = null;
    target._materialsList = null;

    super.unbind();
  }
}
