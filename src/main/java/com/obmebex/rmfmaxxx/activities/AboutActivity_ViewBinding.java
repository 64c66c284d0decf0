/*
 * Fills AboutActivity's three view fields from the inflated hierarchy, after the base binding has
 * filled the shared drawer and toolbar fields. unbind nulls those fields, then lets the base
 * binding clear its own fields.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class AboutActivity_ViewBinding extends BaseMaxxxActivity_ViewBinding {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Looks up views from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target._rateButton = Utils.findRequiredViewAsType(source, R.id.about_rate, "field '_rateButton'", LinearLayout.class);
    target._mailButton = Utils.findRequiredViewAsType(source, R.id.about_mail, "field '_mailButton'", LinearLayout.class);
    // findRequiredViewAsType throws if an id is missing or has the wrong view type, so a layout
    // change fails at bind time.
    target._version = Utils.findRequiredViewAsType(source, R.id.about_version, "field '_version'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rateButton = null;
    target._mailButton = null;
    target._version = null;

    super.unbind();
  }
}
