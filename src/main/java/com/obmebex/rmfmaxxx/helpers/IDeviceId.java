package com.obmebex.rmfmaxxx.helpers;

/**
 * Identyfikator urządzenia ustalony w tle.
 */
public interface IDeviceId {
    void onDeviceIdResult( String id );
}
