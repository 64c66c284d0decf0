/*
 * Looks up the activity's recycler by id news_recycler in a root view and assigns it to the field.
 * The root is the window's decor view by default. unbind nulls the field and then calls the base
 * binding's unbind.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class NewsListActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private NewsListActivity target;

  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view with that id exists or it is not a RecyclerView, naming the field in the
    // message.
    target._newsRecycler = Utils.findRequiredViewAsType(source, R.id.news_recycler, "field '_newsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._newsRecycler = null;

    super.unbind();
  }
}
