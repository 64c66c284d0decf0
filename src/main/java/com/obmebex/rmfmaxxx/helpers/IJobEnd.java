package com.obmebex.rmfmaxxx.helpers;

/**
 * Wynik zadania: powodzenie i jego dane.
 */
public interface IJobEnd<T> {
    void jobEnd( boolean success, T data );
}
