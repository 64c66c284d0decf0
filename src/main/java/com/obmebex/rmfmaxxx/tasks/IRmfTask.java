package com.obmebex.rmfmaxxx.tasks;

/**
 * Callbacks that report a task's result or its failure.
 */
public interface IRmfTask {
    void onCompleteRmfTask(Object result, Object currentObject);
    void onErrorRmfTask(Object param, Object currentObject);
}
