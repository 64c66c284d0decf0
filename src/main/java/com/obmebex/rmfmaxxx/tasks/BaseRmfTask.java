/*
 * Runs one job off the UI thread and reports the outcome to an IRmfTask supervisor. doInBackground
 * passes the first parameter to the subclass's doTask, or null when none is given, and turns the
 * returned Boolean into an integer code. onPostExecute then calls onCompleteRmfTask or
 * onErrorRmfTask on the UI thread. Subclasses pass their output only through _result, which doTask
 * sets on the background thread before it returns.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Zadanie bazowe.
 *
 */
public abstract class BaseRmfTask<Param, Result> extends AsyncTask<Param, Integer, Integer> {

    /**
     * AsyncTask runs onPostExecute after doInBackground returns, so the callback sees the last
     * value doTask stored here.
     */
    protected Result _result;

    /**
     * When this is null the task still runs, but no callback is made.
     */
    private IRmfTask _interface;

    protected Context _context;

    /**
     * doInBackground only ever returns one of these two codes.
     */
    private final int RESULT_OK = 1;
    private final int RESULT_ERROR = 0;

    /**
     * Tworzy nową instancję zadania.
     *
     * @param task obiekt-nadzorca
     */
    public BaseRmfTask(IRmfTask task) {
        _interface = task;
    }

    /**
     * Tworzy nową instancję zadania.
     *
     * @param task    obiekt-nadzorca
     * @param context
     */
    public BaseRmfTask(IRmfTask task, Context context) {
        _interface = task;
        _context = context;
    }

    @Override
    protected Integer doInBackground(Param... params) {
        // Starts as error, so a false return, a thrown exception, or a null Boolean that fails to
        // unbox inside the try all end in the error callback.
        int result = RESULT_ERROR;

        try {
            if (params.length > 0) {
                if (doTask(params[0])) {
                    result = RESULT_OK;
                }
            } else {
                if (doTask(null)) {
                    result = RESULT_OK;
                }
            }
        } catch (Exception e) {

        }

        // Runs on the background thread after both success and failure, before the result is
        // handed to the UI thread.
        afterDoTask(result);
        return result;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        if (_interface != null) {
            // The Integer is unboxed for comparison with the int constants, so values are compared
            // rather than references.
            if (integer == RESULT_OK) {
                _interface.onCompleteRmfTask(this, _result);
            } else if (integer == RESULT_ERROR) {
                _interface.onErrorRmfTask(this, _result);
            }
        }
    }

    protected abstract Boolean doTask(Param param);

    protected void afterDoTask(int result) {
    }

    /**
     * Sprawdza czy zadanie jest wykonywane.
     *
     * @return prawda jesli jest wykonywane
     */
    public boolean isWorking() {
        // Status changes from PENDING to RUNNING on execute and to FINISHED only after
        // onPostExecute, so this is true for the whole span including the callback.
        return this.getStatus() == Status.RUNNING;
    }
}
