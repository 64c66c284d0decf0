/*
 * Looks up the activity's three views by id in a root view and assigns them to their fields: the
 * hour strip, the song recycler and the strip's inner layout. The root is the window's decor view
 * by default. unbind nulls all three and then lets the base binding release the parent class's
 * views.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.views.CenterLockHorizontalScrollview;

public class PlayedActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private PlayedActivity target;

  public PlayedActivity_ViewBinding(PlayedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayedActivity_ViewBinding(PlayedActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its view is missing or is not of the given class, naming the field in
    // the message.
    target._hoursScroll = Utils.findRequiredViewAsType(source, R.id.played_scrollview, "field '_hoursScroll'", CenterLockHorizontalScrollview.class);
    target._recycler = Utils.findRequiredViewAsType(source, R.id.played_recycler, "field '_recycler'", RecyclerView.class);
    target._hoursScrollLayout = Utils.findRequiredViewAsType(source, R.id.played_scrollview_layout, "field '_hoursScrollLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayedActivity target = this.target;
    // Calling unbind twice throws, because target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before super.unbind, so the activity holds no reference to these views
    // once unbinding finishes.
    target._hoursScroll = null;
    target._recycler = null;
    target._hoursScrollLayout = null;

    super.unbind();
  }
}
