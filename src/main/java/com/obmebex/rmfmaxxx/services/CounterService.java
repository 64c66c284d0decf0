/*
 * For each start intent, runs CounterCheckTask.checkCounters on the IntentService worker thread,
 * one intent at a time, without reading the intent.
 */
package com.obmebex.rmfmaxxx.services;

import android.app.IntentService;
import android.content.Intent;

import com.obmebex.rmfmaxxx.tasks.CounterCheckTask;

public class CounterService extends IntentService {

    public CounterService() {
        // The string names the worker thread.
        super("CounterService");
    }

    @Override
    protected void onHandleIntent(Intent i) {
        CounterCheckTask.checkCounters();
    }
}
