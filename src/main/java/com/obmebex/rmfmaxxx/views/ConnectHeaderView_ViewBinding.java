/*
 * Fills the @BindView fields of a ConnectHeaderView from views found by id under a source view,
 * and clears them again in unbind. The one-argument constructor searches inside the target itself.
 */
package com.obmebex.rmfmaxxx.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class ConnectHeaderView_ViewBinding implements Unbinder {
  private ConnectHeaderView target;

  public ConnectHeaderView_ViewBinding(ConnectHeaderView target) {
    this(target, target);
  }

  public ConnectHeaderView_ViewBinding(ConnectHeaderView target, View source) {
    this.target = target;

    // findRequiredView throws if an id is missing, and the message names the field.
    target._audio = Utils.findRequiredView(source, R.id.header_audio, "field '_audio'");
    target._video = Utils.findRequiredView(source, R.id.header_video, "field '_video'");
    target._foto = Utils.findRequiredView(source, R.id.header_foto, "field '_foto'");
    target._attach = Utils.findRequiredView(source, R.id.header_attach, "field '_attach'");
    target._message = Utils.findRequiredViewAsType(source, R.id.header_message, "field '_message'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConnectHeaderView target = this.target;
    // A second unbind throws rather than doing nothing; target is cleared first, so the clearing
    // runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._audio = null;
    target._video = null;
    target._foto = null;
    target._attach = null;
    target._message = null;
  }
}
