/*
 * Base for every screen: it wraps each subclass layout in a drawer shell with a toolbar, a
 * hamburger menu and a bottom ad banner, and it routes menu clicks to other activities through
 * showNextActivity. The toolbar play/stop button follows the shared PlayersManager through
 * observer callbacks, which are registered in onResume and removed in onPause. The radio service
 * is bound in onResume and unbound in onPause, and playlist events arrive over EventBus between
 * onStart and onStop. Subclasses call onCreate(bundle, name) and then setContentView, and only
 * after that are the bound views usable.
 */
package com.obmebex.rmfmaxxx.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.core.MaxxxDataCenter;
import com.obmebex.rmfmaxxx.core.RmfMaxxxApplication;
import com.obmebex.rmfmaxxx.events.PlaylistEvent;
import com.obmebex.rmfmaxxx.helpers.AnalyticsHelper;
import com.obmebex.rmfmaxxx.helpers.CountersHelper;
import com.obmebex.rmfmaxxx.helpers.DateTimeHelper;
import com.obmebex.rmfmaxxx.helpers.GemiusHelper;
import com.obmebex.rmfmaxxx.helpers.IntentHelper;
import com.obmebex.rmfmaxxx.helpers.DataCenterHelper;
import com.obmebex.rmfmaxxx.model.IMultimediaObject;
import com.obmebex.rmfmaxxx.model.RadioFm;
import com.obmebex.rmfmaxxx.players.IPlayerManagerObserver;
import com.obmebex.rmfmaxxx.players.PlayersManager;
import com.obmebex.rmfmaxxx.services.RadioPlayerService;
import com.thefinestartist.utils.preferences.Pref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public abstract class BaseMaxxxActivity extends AppCompatActivity implements View.OnClickListener, IPlayerManagerObserver {

    private static final String TAG = "BaseMaxxxActivity";

    @BindView(R.id.drawer_layout) protected DrawerLayout _drawerLayout;
    @BindView(R.id.base_activity_logo) ImageView _centerLogo;
    @BindView(R.id.base_activity_banner_layout) RelativeLayout _bannerLayout;
    @BindView(R.id.base_activity_banner) AdManagerAdView _bottomBanner;

    @BindView(R.id.toolbar_navigation_layout) protected ViewGroup _navigationLayout;
    @BindView(R.id.toolbar_navigation_image) protected ImageView _navigationImage;
    @BindView(R.id.toolbar_play_stop) protected ImageView _playStopButton;
    /**
     * Toolbar badge showing the sum of all counters; it is hidden in back-button mode.
     */
    @BindView(R.id.toolbar_counter) protected TextView _hemburgerCounter;

    @BindView(R.id.hamburger_maxxx_news) protected TextView _hamburgerNews;
    @BindView(R.id.hamburger_music_hits) protected View _hamburgerMusicHits;
    @BindView(R.id.hamburger_music_hits_counter) protected TextView _hitsCounter;
    @BindView(R.id.hamburger_hop_bec) protected TextView _hamburgerHopBec;
    @BindView(R.id.hamburger_playlist) protected TextView _hamburgerPlaylist;
    @BindView(R.id.hamburger_player) protected TextView _hamburgerPlayer;
    @BindView(R.id.hamburger_settings) protected TextView _hamburgerSettings;
    @BindView(R.id.hamburger_about) protected TextView _hamburgerAbout;
    @BindView(R.id.hamburger_apps) protected TextView _hamburgerApps;
    @BindView(R.id.hamburger_extra_stations) protected TextView _hamburgerExtraStations;

    //player
    protected PlayersManager _playerManager;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    protected RadioPlayerService _radioPlayerService;

    /**
     * Taken from the application's static field and may be null, so users check it before reading
     * logos or extra-station config.
     */
    protected MaxxxDataCenter _dataCenter;
    /**
     * Set only by the two-argument onCreate, which sendCustomEvent depends on.
     */
    protected FirebaseAnalytics _firebaseAnalytics;

    /**
     * Set by showBack; it switches the navigation button from opening the drawer to going back.
     */
    boolean _noHamburger = false;
    /**
     * Screen name for page-view and screen-view events; an empty value turns both off.
     */
    protected String _gemiusName = "";

    /**
     * Request code returned to onActivityResult for the regulations screen.
     */
    public static final int CONNECT_REGULATIONS = 453;

    /**
     * The super call here reaches AppCompatActivity directly, so this path does its own
     * initialization. The page view is sent only on a fresh creation, not when the activity is
     * recreated from saved state.
     */
    protected void onCreate (@Nullable Bundle savedInstanceState, String gemiusName){
        super.onCreate(savedInstanceState);
        _gemiusName = gemiusName;
        _firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initalize ();
        if (null == savedInstanceState){
            if (!TextUtils.isEmpty(_gemiusName))
                GemiusHelper.sendPageViewEvent(this, _gemiusName);
        }
    }

    /**
     * A null data center or logo falls back to the bundled logo drawable.
     */
    protected void showCurrentLogo() {
        if ((null != _dataCenter)&&(null != _dataCenter.currentLogo))
            Glide.with(getApplicationContext()).load(_dataCenter.currentLogo).crossFade().dontAnimate().into(_centerLogo);
        else
            _centerLogo.setImageResource(R.drawable.logo);
    }

    /**
     * Entry point used when a subclass does not pass a screen name; it sends no page view and
     * leaves _firebaseAnalytics null.
     */
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initalize ();
    }

    private void initalize () {
        _playerManager = PlayersManager.getInstance();
        _dataCenter = RmfMaxxxApplication._dataCenter;
    }

    @Override
    protected void onStart() {
        super.onStart();

        //App is in background longer than 10h => clear
        if (false == (this instanceof MainActivity) ){
            // When no refresh time is stored, the current time is used as the default. The
            // 36000000 ms threshold is 36000000 / 3600000 = 10 hours, and MainActivity is exempt
            // from this check.
            if (DateTimeHelper.isLater(Pref.get("PREF_LAST_DATA_REFRESH", System.currentTimeMillis()), 36000000L)) {
                Intent splashIntent = new Intent(this, SplashActivity.class);
                showNextActivity(splashIntent, false, true);
            }
        }

        // Registration is paired with the unregister in onStop; playlistEvents is the subscriber
        // method.
        EventBus.getDefault().register(this);
        setRadioState();

        // Set by showNextActivity when the previous screen stays on the back stack, so this screen
        // shows a back arrow instead of the menu.
        if (true == getIntent().getBooleanExtra("prev_not_finish", false)) {
            showBack();
        }

        if (!TextUtils.isEmpty(_gemiusName))
            AnalyticsHelper.sendScreenView(getApplication(), _gemiusName);
    }

    /**
     * The player observer is registered here and removed in onPause, so button updates arrive only
     * while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        _playerManager.registerObserver(this);
        Intent _intent = new Intent(this, RadioPlayerService.class);
        // BIND_AUTO_CREATE starts the service if needed; _playerServiceConnection receives the
        // binder and starts the playlist.
        bindService(_intent, _playerServiceConnection, Context.BIND_AUTO_CREATE);
        if (null != _bottomBanner)
            _bottomBanner.resume();

        // This runs after onStart, so _noHamburger is already set by showBack and the badge stays
        // hidden in back mode.
        showCounters();

        // The extra-stations menu item is shown only when its config exists and is active; its
        // label comes from that config.
        if ( (null != _dataCenter) &&
                (null != _dataCenter.extraStations) &&
                (null != _dataCenter.extraStations.config) &&
                (true == _dataCenter.extraStations.config.active)) {
            _hamburgerExtraStations.setText(_dataCenter.extraStations.config.hamburger_name);
            _hamburgerExtraStations.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * This mirrors onResume: banner pause, playlist stop, service unbind and observer removal.
     */
    @Override
    protected void onPause() {
        if (null != _bottomBanner)
            _bottomBanner.pause();
        if (null != _radioPlayerService)
         _radioPlayerService.stopPlaylist();
        if (null != _playerServiceConnection)
            unbindService(_playerServiceConnection);
        _playerManager.removeObserver(this);

        super.onPause();
    }

    @Override
    protected void onStop() {
        // This matches the register call in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != _bottomBanner)
            _bottomBanner.destroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState (@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates the shared drawer shell and places the subclass layout inside its content frame. It
     * then binds views and wires every toolbar and menu click to onClick.
     */
    @Override
    public void setContentView(int layoutResID) {
        DrawerLayout rootView = (DrawerLayout)getLayoutInflater().inflate(R.layout.activity_maxxx_base, null);
        FrameLayout frame_fragment = rootView.findViewById(R.id.base_activity_content);
        getLayoutInflater().inflate(layoutResID, frame_fragment, true);
        super.setContentView(rootView);
        // Must come after super.setContentView, because the binding searches the window's decor
        // view for both the shell views and the subclass views.
        ButterKnife.bind(this);

        _navigationLayout.setOnClickListener(this);
        _playStopButton.setOnClickListener(this);
        _hamburgerNews.setOnClickListener(this);
        _hamburgerMusicHits.setOnClickListener(this);
        _hamburgerHopBec.setOnClickListener(this);
        _hamburgerPlaylist.setOnClickListener(this);
        _hamburgerPlayer.setOnClickListener(this);
        _hamburgerSettings.setOnClickListener(this);
        _hamburgerAbout.setOnClickListener(this);
        _hamburgerApps.setOnClickListener(this);
        _hamburgerExtraStations.setOnClickListener(this);

        // A hook for subclasses; the default only shows the current logo.
        afterSetContentView();
    }

    /**
     * Overriders drop showCurrentLogo unless they call super.
     */
    protected void afterSetContentView () {
        showCurrentLogo();
    }

    /**
     * Each branch compares the view by identity with a bound field, and views that match none are
     * ignored. Subclasses check their own views first and call this method for the rest.
     */
    @Override
    public void onClick(View view) {
        if(_navigationLayout == view) {
            // In back mode the navigation button acts as the system back action instead of opening
            // the drawer.
            if (true == _noHamburger) {
                onBackPressed();
                return;
            }
            else
                _drawerLayout.openDrawer(Gravity.START);
        }
        else if(_playStopButton == view) {
                playStopRadio();
        }
        else if(_hamburgerPlayer == view) {
            Intent intent = new Intent(BaseMaxxxActivity.this, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of creating another
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            showNextActivity(intent, false);
        }
        else if(_hamburgerNews == view) {
            // The data-center lists are wrapped with Parceler so they can travel as an intent
            // extra to the target screen.
            Parcelable news = Parcels.wrap(_dataCenter.newses);
            Intent intent = new Intent(BaseMaxxxActivity.this, NewsListActivity.class);
            intent.putExtra("newses", news );
            showNextActivity(intent, false);
        }
        else if(_hamburgerMusicHits == view) {
            Parcelable musicnews = Parcels.wrap(_dataCenter.music_newses);
            Intent intent = new Intent(BaseMaxxxActivity.this, MusicHitsActivity.class);
            intent.putExtra("hits", musicnews);
            showNextActivity(intent, false);
        }
        else if(_hamburgerHopBec == view) {
            Parcelable hopbec = Parcels.wrap(_dataCenter.hopBec);
            Intent intent = new Intent(BaseMaxxxActivity.this, HopBecActivity.class);
            intent.putExtra("hopbec", hopbec);
            showNextActivity(intent, false);
        }
        else if(_hamburgerPlaylist == view) {
            Intent intent = new Intent(BaseMaxxxActivity.this, PlayedActivity.class);
            showNextActivity(intent, false);
        }
        else if(_hamburgerSettings == view) {
            Intent intent = new Intent(BaseMaxxxActivity.this, SettingsActivity.class);
            showNextActivity(intent, false);
        }
        else if(_hamburgerAbout == view) {
            Intent intent = new Intent(BaseMaxxxActivity.this, AboutActivity.class);
            showNextActivity(intent, false);
        }
        else if(_hamburgerApps == view) {
            // External link; it tracks a click event instead of opening one of the app's own
            // screens.
            IntentHelper.showAllDeveloperApps(this);
            AnalyticsHelper.sendEvent(getApplication(), "LINK",
                    "CLICK", "Nasze aplikacje", "");
        }
        else if(_hamburgerExtraStations == view) {
            showExtraStations();
        }
    }

    /**
     * The notFinish argument is not passed on; this always calls with finishCurrent true.
     */
    protected void showNextActivity(Intent intent, boolean notFinish) {
        showNextActivity(intent, notFinish, true);
    }

    /**
     * Always closes the drawer. Nothing starts when the target is the current class; for example,
     * choosing About while on AboutActivity only closes the drawer. MainActivity is never finished
     * and never marks the next screen with prev_not_finish.
     */
    protected void showNextActivity(Intent intent, boolean notFinish, boolean finishCurrent) {
        _drawerLayout.closeDrawer(Gravity.START);
        if (false == intent.getComponent().getClassName().equals(this.getClass().getCanonicalName())) {
            // the extra must be set before starting, otherwise the new activity never sees it
            if (false == (this instanceof MainActivity) && false == finishCurrent)
                intent.putExtra("prev_not_finish", true);
            startActivity(intent);
            if (false == (this instanceof MainActivity) && true == finishCurrent)
                finish();
        }
    }

    /**
     * The first back press closes an open drawer; only a press with the drawer closed leaves the
     * screen, using the left-in/right-out animation.
     */
    @Override
    public void onBackPressed() {
        if (true == _drawerLayout.isDrawerOpen(Gravity.START))
            _drawerLayout.closeDrawer(Gravity.START);
        else {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * Only the radio stream drives the toolbar button; buffering shows the stop icon with a
     * rotating animation.
     */
    @Override
    public void playerStartBuffer(IMultimediaObject obj) {
        if (obj instanceof RadioFm) {
            _playStopButton.setImageResource(R.drawable.stop_toolbar);
            Animation an = AnimationUtils.loadAnimation(this, R.anim.rotate_button);
            _playStopButton.startAnimation(an);
        }
    }

    /**
     * When another object starts, the radio is no longer the one playing, so the button returns to
     * play.
     */
    @Override
    public void playerStartPlaying(IMultimediaObject object) {
        if (object instanceof RadioFm) {
            _playStopButton.clearAnimation();
            _playStopButton.setImageResource(R.drawable.stop_toolbar);
        } else {
            _playStopButton.setImageResource(R.drawable.play_toolbar);
        }
    }

    /**
     * Stop and error both clear the buffering animation and restore the play icon for the radio.
     */
    @Override
    public void playerStopPlaying(IMultimediaObject object) {
        if (object instanceof RadioFm) {
            _playStopButton.clearAnimation();
            _playStopButton.setImageResource(R.drawable.play_toolbar);
        }
    }

    @Override
    public void playerOnError(IMultimediaObject object){
        if (object instanceof RadioFm) {
            _playStopButton.clearAnimation();
            _playStopButton.setImageResource(R.drawable.play_toolbar);
        }
    }

    @Override
    public void playerOnProgress(IMultimediaObject object) {}

    /**
     * Toggles the radio stream and reports a play event only when the toggle starts it.
     */
    private void playStopRadio() {
        IMultimediaObject radioFm = DataCenterHelper.getInstance().getRadioFm();
        IMultimediaObject currentlyPlayed = _playerManager.getCurrentPlaying();
        // The data-center radio object and the player's current object can be different instances
        // that compare equal, so the playing flag is copied before it is read.
        if ((currentlyPlayed != null) && (currentlyPlayed.equals(radioFm)))
            radioFm.setPlaying(currentlyPlayed.isPlaying());

        // A play event is sent only when the radio is neither playing nor buffering, so stop
        // presses are not counted.
        if ( (radioFm != null) && (radioFm instanceof RadioFm) && (!radioFm.isPlaying()) && (!radioFm.isBuffering()))
            AnalyticsHelper.sendEvent(getApplication(), "STREAM",
                    "PLAY", "RMF MAXXX", "");

        _playerManager.playOrStopObject(radioFm);
    }

    /**
     * Sets the initial button icon on onStart, before any observer callback has arrived.
     */
    private void setRadioState () {
        IMultimediaObject currentlyPlaying = _playerManager.getCurrentPlaying();
        if ( (null != currentlyPlaying) && (currentlyPlaying instanceof RadioFm) && (true == currentlyPlaying.isPlaying()))
            _playStopButton.setImageResource(R.drawable.stop_toolbar);
        else
            _playStopButton.setImageResource(R.drawable.play_toolbar);
    }

    protected void startLoadData() {}

    protected void afterLoadData() {}


    /**
     * On connect it keeps the service, starts its playlist and lets the subclass react; onPause
     * stops the playlist and unbinds.
     */
    private ServiceConnection _playerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            RadioPlayerService.PlayerServiceBinder binder = (RadioPlayerService.PlayerServiceBinder)iBinder;
            _radioPlayerService = binder.getService();
            _radioPlayerService.startPlaylist();
            onRadioServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called only when the service connection is lost unexpectedly; a normal unbind does
            // not clear this field.
            _radioPlayerService = null;
        }
    };

    /**
     * Delivered on the main thread, so subclasses can update views in onPlaylistEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playlistEvents (PlaylistEvent event) {
        onPlaylistEvent(event);
    }

    protected  void onPlaylistEvent(PlaylistEvent event) {
        updateNowPlay();
    }

    private void updateNowPlay() {}

    protected  void onRadioServiceConnected() {
        updateNowPlay();
    }

    private void loadInterstitial(){}

    /**
     * Locks the drawer closed and swaps the menu icon for a back arrow. The _noHamburger flag also
     * changes onClick and showCounters.
     */
    protected void showBack(){
        _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        _navigationImage.setImageResource(R.drawable.back_icon);
        _noHamburger = true;
        _hemburgerCounter.setVisibility(View.GONE);
    }

    /**
     * The banner area is made visible right after the request starts, and it is hidden again only
     * if loading fails.
     */
    protected void showBottomBanner() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        _bottomBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                _bannerLayout.setVisibility(View.GONE);
            }
        });
        _bottomBanner.loadAd(adRequest);
        _bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Logs one Firebase event with a single string parameter; the content type is the parameter
     * key and the content is its value.
     */
    protected void sendCustomEvent (String event, String conetentType, String content) {
        Bundle bundle = new Bundle();
        bundle.putString(conetentType, content);
        _firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Counters show only outside back mode. For example, a sum of 5 with 2 hits shows "5" on the
     * toolbar badge and "2" on the music-hits item, and 0 hits hides the item badge.
     */
    private void showCounters () {
        if ((true == CountersHelper.isAnyCounter())&&(!_noHamburger)) {
            _hemburgerCounter.setText(String.valueOf(CountersHelper.getCountersSum()));
            _hemburgerCounter.setVisibility(View.VISIBLE);
            long hits = CountersHelper.getHits();
            if ((hits > 0)) {
                _hitsCounter.setText(String.valueOf(CountersHelper.getHits()));
                _hitsCounter.setVisibility(View.VISIBLE);
            }
            else
                _hitsCounter.setVisibility(View.GONE);
        }
        else {
            _hemburgerCounter.setVisibility(View.GONE);
            _hitsCounter.setVisibility(View.GONE);
        }
    }

    /**
     * Credentials are attached only for a non-empty login, and fromReg marks the intent with a
     * registration action. The result comes back under CONNECT_REGULATIONS.
     */
    protected void showConnectRegulations(String login, String passwd, Boolean face, boolean fromReg) {
        Intent intent = new Intent(BaseMaxxxActivity.this, RegulationsConnectActivity.class);
        if (!TextUtils.isEmpty(login)) {
            intent.putExtra("PARAM_LOGIN", login);
            intent.putExtra("PARAM_PASS", passwd);
            intent.putExtra("PARAM_FACE", face);
        }
        if (true == fromReg) {
            intent.setAction("ACTION_FROM_REGISTRATION");
        }
        startActivityForResult(intent, CONNECT_REGULATIONS);
    }

    protected void showConnectRegulations(String login, String passwd, Boolean face) {
        showConnectRegulations(login, passwd, face, false);
    }


    /**
     * Passes a null login, so no credential extras are added.
     */
    protected void showConnectRegulations() {
        showConnectRegulations(null, null, false);
    }

    /**
     * This goes through showNextActivity, so the drawer closes and the current non-main screen
     * finishes.
     */
    protected void showExtraStations() {
        Intent intent = new Intent(this, ExtraStationsActivity.class);
        showNextActivity(intent, false);
    }

}
