/*
 * ButterKnife binding for ExtraStationsRecyclerAdapter.ViewHolder: the constructor finds the
 * artist, title, cover and name views in the row and stores them in the holder, throwing if any is
 * missing or is not the expected TextView or ImageView. unbind nulls all four fields.
 */
package com.obmebex.rmfmaxxx.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class ExtraStationsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtraStationsRecyclerAdapter.ViewHolder target;

  public ExtraStationsRecyclerAdapter$ViewHolder_ViewBinding(
      ExtraStationsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target._artist = Utils.findRequiredViewAsType(source, R.id.station_artist, "field '_artist'", TextView.class);
    target._title = Utils.findRequiredViewAsType(source, R.id.station_title, "field '_title'", TextView.class);
    target._cover = Utils.findRequiredViewAsType(source, R.id.station_cover, "field '_cover'", ImageView.class);
    target._name = Utils.findRequiredViewAsType(source, R.id.station_name, "field '_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtraStationsRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears target before nulling the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._artist = null;
    target._title = null;
    target._cover = null;
    target._name = null;
  }
}
