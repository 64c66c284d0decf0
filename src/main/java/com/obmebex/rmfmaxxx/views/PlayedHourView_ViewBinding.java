/*
 * Fills the hour and day TextView fields of a PlayedHourView from views found by id, checking
 * their type, and nulls them in unbind. onInitalize relies on these fields being set before it
 * applies layout params and text.
 */
package com.obmebex.rmfmaxxx.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmebex.rmfmaxxx.R;

public class PlayedHourView_ViewBinding implements Unbinder {
  private PlayedHourView target;

  public PlayedHourView_ViewBinding(PlayedHourView target) {
    this(target, target);
  }

  public PlayedHourView_ViewBinding(PlayedHourView target, View source) {
    this.target = target;

    target._hourText = Utils.findRequiredViewAsType(source, R.id.view_played_hour_hour, "field '_hourText'", TextView.class);
    target._dayText = Utils.findRequiredViewAsType(source, R.id.view_played_hour_day, "field '_dayText'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayedHourView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._hourText = null;
    target._dayText = null;
  }
}
