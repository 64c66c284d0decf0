/*
 * Starts four tasks at once and counts their callbacks down; each task is expected to report
 * exactly once, through onCompleteRmfTask or onErrorRmfTask, and the fourth report opens
 * MainActivity. The start-data task is kept in a field because its lists are copied into the
 * shared data center after it ends, with or without error. The streams result is forwarded to
 * DataCenterHelper, and the splash and counter tasks only take part in the count.
 */
package com.obmebex.rmfmaxxx.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.core.MaxxxDataCenter;
import com.obmebex.rmfmaxxx.core.RmfMaxxxApplication;
import com.obmebex.rmfmaxxx.helpers.DataCenterHelper;
import com.obmebex.rmfmaxxx.tasks.CounterCheckTask;
import com.obmebex.rmfmaxxx.tasks.DownloadRadioStreamsTask;
import com.obmebex.rmfmaxxx.tasks.DownloadStartJsonTask;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;
import com.obmebex.rmfmaxxx.tasks.SplashScreenTask;
import com.thefinestartist.utils.preferences.Pref;

/**
 * Launcher: loads the stream URLs, the start data and the counters, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity implements IRmfTask {

    private DownloadStartJsonTask _startJsonTask;
    /**
     * The main screen opens when the last task ends, successful or not.
     */
    private int _tasksLeft = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        _startJsonTask = new DownloadStartJsonTask(this, getApplicationContext());
        new SplashScreenTask(this).execute();
        new DownloadRadioStreamsTask(this, getApplicationContext()).execute();
        _startJsonTask.execute();
        new CounterCheckTask(this).execute();
    }

    @Override
    public void onCompleteRmfTask(Object sender, Object result) {
        if (sender instanceof DownloadRadioStreamsTask) {
            DataCenterHelper.getInstance().onCompleteRmfTask(sender, result);
        } else if (sender instanceof DownloadStartJsonTask) {
            copyStartData();
            // The refresh time is stamped only on success, never after an error.
            Pref.put("PREF_LAST_DATA_REFRESH", System.currentTimeMillis());
        }
        taskEnd();
    }

    @Override
    public void onErrorRmfTask(Object sender, Object result) {
        // What loaded before the error is kept; the lists stay empty otherwise.
        if (sender instanceof DownloadStartJsonTask)
            copyStartData();
        taskEnd();
    }

    private void copyStartData() {
        MaxxxDataCenter dataCenter = RmfMaxxxApplication._dataCenter;
        dataCenter.newses = _startJsonTask.newses;
        dataCenter.music_newses = _startJsonTask.music_newses;
        dataCenter.hopBec = _startJsonTask.hopBec;
        dataCenter.extraStations = _startJsonTask.extraStations;
    }

    private void taskEnd() {
        // With 4 tasks, the first three reports return here; the fourth brings the count to 0 and
        // goes on.
        if (--_tasksLeft > 0)
            return;
        Intent intent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of starting another.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // The splash finishes, so Back does not return to it.
        finish();
    }
}
