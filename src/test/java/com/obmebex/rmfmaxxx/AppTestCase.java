package com.obmebex.rmfmaxxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.activities.SplashActivity;
import com.obmebex.rmfmaxxx.core.MaxxxDataCenter;
import com.obmebex.rmfmaxxx.core.RmfMaxxxApplication;
import com.obmebex.rmfmaxxx.services.RadioPlayerService;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the job tests: the stand-in server runs for each test, and each test starts like a new
 * app process (the app's singletons are dropped, as a process restart would).
 */
public abstract class AppTestCase {

    protected StandInServer server;
    protected RadioPlayerService service;

    @Before
    public void startServer() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.obmebex.rmfmaxxx.players.PlayersManager.class, "_instance", null);
        ReflectionHelpers.setStaticField(com.obmebex.rmfmaxxx.helpers.DataCenterHelper.class, "_instance", null);
        RmfMaxxxApplication._dataCenter = new MaxxxDataCenter();
        server = StandInServer.startDefault();
        // Robolectric hands out no binder on its own: host the player service as Android would.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(RadioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioPlayerService.class), service.onBind(null));
    }

    @After
    public void stopServer() {
        service.onDestroy();
        server.stop();
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until the condition holds: the app's background work posts its results there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on by ms. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The row view at a list position. */
    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a TextView in the row at a list position. */
    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Starts the app from its launcher and follows the splash to the main screen. */
    public static ActivityController<MainActivity> startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
