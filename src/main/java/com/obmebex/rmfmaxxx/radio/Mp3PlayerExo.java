/*
 * An ExoPlayer-based player that reuses the BasePlayerExo pipeline without changes.
 */
package com.obmebex.rmfmaxxx.radio;

import android.content.Context;

public class Mp3PlayerExo extends BasePlayerExo {

    public Mp3PlayerExo(Context context) {
        super(context);
    }

}
