/*
 * Binds the views that the shared activity base class uses (drawer, toolbar controls, drawer menu
 * entries, counters, bottom ad banner and center logo) into fields of the target activity, and
 * clears them again on unbind. Subclass bindings call this constructor first through super and
 * call this unbind last. That way base fields are set before subclass fields and cleared after
 * them. The target reference is the only state and also marks whether unbind has already run.
 */
package com.obmebex.rmfmaxxx.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.obmebex.rmfmaxxx.R;

public class BaseMaxxxActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private BaseMaxxxActivity target;

  @UiThread
  public BaseMaxxxActivity_ViewBinding(BaseMaxxxActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // window; setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMaxxxActivity_ViewBinding(BaseMaxxxActivity target, View source) {
    // Stored before the lookups so unbind can reach the activity later.
    this.target = target;

    // Each required lookup fails if the id is missing from the layout or the view is not of the
    // given class, and the quoted string names the field in that error.
    target._drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field '_drawerLayout'", DrawerLayout.class);
    target._navigationImage = Utils.findRequiredViewAsType(source, R.id.toolbar_navigation_image, "field '_navigationImage'", ImageView.class);
    target._navigationLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_navigation_layout, "field '_navigationLayout'", ViewGroup.class);
    target._playStopButton = Utils.findRequiredViewAsType(source, R.id.toolbar_play_stop, "field '_playStopButton'", ImageView.class);
    target._hamburgerNews = Utils.findRequiredViewAsType(source, R.id.hamburger_maxxx_news, "field '_hamburgerNews'", TextView.class);
    target._hamburgerHopBec = Utils.findRequiredViewAsType(source, R.id.hamburger_hop_bec, "field '_hamburgerHopBec'", TextView.class);
    // Uses the untyped lookup, so this field receives a plain View with no class check.
    target._hamburgerMusicHits = Utils.findRequiredView(source, R.id.hamburger_music_hits, "field '_hamburgerMusicHits'");
    target._hamburgerPlaylist = Utils.findRequiredViewAsType(source, R.id.hamburger_playlist, "field '_hamburgerPlaylist'", TextView.class);
    target._hamburgerPlayer = Utils.findRequiredViewAsType(source, R.id.hamburger_player, "field '_hamburgerPlayer'", TextView.class);
    target._hamburgerSettings = Utils.findRequiredViewAsType(source, R.id.hamburger_settings, "field '_hamburgerSettings'", TextView.class);
    target._hamburgerAbout = Utils.findRequiredViewAsType(source, R.id.hamburger_about, "field '_hamburgerAbout'", TextView.class);
    target._hamburgerApps = Utils.findRequiredViewAsType(source, R.id.hamburger_apps, "field '_hamburgerApps'", TextView.class);
    target._hemburgerCounter = Utils.findRequiredViewAsType(source, R.id.toolbar_counter, "field '_hemburgerCounter'", TextView.class);
    target._hitsCounter = Utils.findRequiredViewAsType(source, R.id.hamburger_music_hits_counter, "field '_hitsCounter'", TextView.class);
    target._hamburgerExtraStations = Utils.findRequiredViewAsType(source, R.id.hamburger_extra_stations, "field '_hamburgerExtraStations'", TextView.class);
    // The ad banner and its layout must exist in every layout this base binding is applied to,
    // because these lookups are required too.
    target._bottomBanner = Utils.findRequiredViewAsType(source, R.id.base_activity_banner, "field '_bottomBanner'", AdManagerAdView.class);
    target._bannerLayout = Utils.findRequiredViewAsType(source, R.id.base_activity_banner_layout, "field '_bannerLayout'", RelativeLayout.class);
    target._centerLogo = Utils.findRequiredViewAsType(source, R.id.base_activity_logo, "field '_centerLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before the fields are nulled, so a repeated unbind hits the
    // exception below instead of running again.
    BaseMaxxxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbind.
    target._drawerLayout = null;
    target._navigationImage = null;
    target._navigationLayout = null;
    target._playStopButton = null;
    target._hamburgerNews = null;
    target._hamburgerHopBec = null;
    target._hamburgerMusicHits = null;
    target._hamburgerPlaylist = null;
    target._hamburgerPlayer = null;
    target._hamburgerSettings = null;
    target._hamburgerAbout = null;
    target._hamburgerApps = null;
    target._hemburgerCounter = null;
    target._hitsCounter = null;
    target._hamburgerExtraStations = null;
    target._bottomBanner = null;
    target._bannerLayout = null;
    target._centerLogo = null;
  }
}
