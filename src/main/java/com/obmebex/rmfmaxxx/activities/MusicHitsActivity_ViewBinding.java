/*
 * Looks up the activity's recycler by id music_hits_recycler in a root view and assigns it to the
 * field. The root is the window's decor view by default. unbind nulls the field, and the base
 * binding handles the parent class's views.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class MusicHitsActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private MusicHitsActivity target;

  public MusicHitsActivity_ViewBinding(MusicHitsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicHitsActivity_ViewBinding(MusicHitsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, naming the field in the message.
    target._hitsRecycler = Utils.findRequiredViewAsType(source, R.id.music_hits_recycler, "field '_hitsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicHitsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._hitsRecycler = null;

    super.unbind();
  }
}
