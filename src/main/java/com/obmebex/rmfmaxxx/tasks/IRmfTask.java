/*
 * Callback that receives a task's outcome, with the sending task and a result object.
 */
package com.obmebex.rmfmaxxx.tasks;

public interface IRmfTask {
    void onCompleteRmfTask(Object sender, Object result);
    void onErrorRmfTask(Object sender, Object result);
}
