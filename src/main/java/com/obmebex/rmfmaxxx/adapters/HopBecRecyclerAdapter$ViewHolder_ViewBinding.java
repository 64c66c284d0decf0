/*
 * ButterKnife binding for HopBecRecyclerAdapter.ViewHolder: the constructor finds ten views of the
 * row by id and stores them in the holder, throwing if any required view is missing. Typed fields
 * are checked as TextView or ImageView, while _clip and _share are looked up as plain View. The
 * panel and more button of the expandable base holder are not bound here. unbind nulls every field
 * and works only once.
 */
package com.obmebex.rmfmaxxx.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class HopBecRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HopBecRecyclerAdapter.ViewHolder target;

  public HopBecRecyclerAdapter$ViewHolder_ViewBinding(HopBecRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target._artist = Utils.findRequiredViewAsType(source, R.id.hop_bec_artist, "field '_artist'", TextView.class);
    target._title = Utils.findRequiredViewAsType(source, R.id.hop_bec_title, "field '_title'", TextView.class);
    target._cover = Utils.findRequiredViewAsType(source, R.id.hop_bec_cover, "field '_cover'", ImageView.class);
    target._position = Utils.findRequiredViewAsType(source, R.id.hop_bec_position, "field '_position'", TextView.class);
    target._change = Utils.findRequiredViewAsType(source, R.id.hop_bec_change, "field '_change'", TextView.class);
    // Only a click listener is set on _clip and _share, so any view type works for them.
    target._clip = Utils.findRequiredView(source, R.id.hop_bec_clip, "field '_clip'");
    target._hop = Utils.findRequiredViewAsType(source, R.id.hop_bec_hop, "field '_hop'", ImageView.class);
    target._bec = Utils.findRequiredViewAsType(source, R.id.hop_bec_bec, "field '_bec'", ImageView.class);
    target._share = Utils.findRequiredView(source, R.id.hop_bec_share, "field '_share'");
    target._hookPlay = Utils.findRequiredViewAsType(source, R.id.hop_bec_hook, "field '_hookPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    HopBecRecyclerAdapter.ViewHolder target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._artist = null;
    target._title = null;
    target._cover = null;
    target._position = null;
    target._change = null;
    target._clip = null;
    target._hop = null;
    target._bec = null;
    target._share = null;
    target._hookPlay = null;
  }
}
