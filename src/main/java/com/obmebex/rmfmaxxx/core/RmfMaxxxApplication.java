/*
 * Application subclass that keeps a static handle to itself and initialises the libraries and
 * players when the process starts.
 */
package com.obmebex.rmfmaxxx.core;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.obmebex.rmfmaxxx.players.PlayersManager;
import com.thefinestartist.utils.content.Base;
import com.tramsun.libs.prefcompat.Pref;

public class RmfMaxxxApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static RmfMaxxxApplication _instance;

    /**
     * Created when the class loads, so it already exists before onCreate.
     */
    public static MaxxxDataCenter _dataCenter = new MaxxxDataCenter();

    public static RmfMaxxxApplication getInstance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        Base.initialize(this);
        Pref.init(this);
        ActiveAndroid.initialize(this);
        // Must run before the first PlayersManager.getInstance().
        PlayersManager.init(this);
    }
}
