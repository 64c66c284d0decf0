/*
 * Fills the checkbox and title fields of a ConnectRegulationView from views found by id, checking
 * their types, and nulls them in unbind.
 */
package com.obmebex.rmfmaxxx.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class ConnectRegulationView_ViewBinding implements Unbinder {
  private ConnectRegulationView target;

  public ConnectRegulationView_ViewBinding(ConnectRegulationView target) {
    this(target, target);
  }

  public ConnectRegulationView_ViewBinding(ConnectRegulationView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not of the given class.
    target._check = Utils.findRequiredViewAsType(source, R.id.regulation_checkBox, "field '_check'", CheckBox.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.regulation_textView, "field '_text'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectRegulationView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._check = null;
    target._text = null;
  }
}
