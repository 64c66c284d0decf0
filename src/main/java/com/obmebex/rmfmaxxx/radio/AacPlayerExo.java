/*
 * An ExoPlayer-based player that uses the BasePlayerExo pipeline unchanged.
 */
package com.obmebex.rmfmaxxx.radio;

import android.content.Context;

public class AacPlayerExo extends BasePlayerExo {

    public AacPlayerExo(Context context) {
        super(context);
    }

}
