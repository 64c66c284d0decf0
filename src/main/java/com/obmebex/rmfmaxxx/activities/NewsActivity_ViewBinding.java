/*
 * Looks up the activity's ViewPager by id news_view_pager in a root view and assigns it to the
 * field. The root is the window's decor view by default. unbind nulls the field and then lets the
 * base binding release the parent class's views.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class NewsActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private NewsActivity target;

  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    super(target, source);

    this.target = target;

    target._viewPager = Utils.findRequiredViewAsType(source, R.id.news_view_pager, "field '_viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // Guards against a double unbind, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._viewPager = null;

    super.unbind();
  }
}
