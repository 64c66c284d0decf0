package com.obmebex.rmfmaxxx.events;

/**
 * Posted by the radio service when its player changes state.
 */
public class RadioPlayerEvent {

    public enum Kind {
        PREPARE_STATION,
        BUFFERING,
        PLAY,
        STOP
    }

    private Kind _kind;

    public RadioPlayerEvent(Kind kind) {
        _kind = kind;
    }

    public Kind getKind() {
        return _kind;
    }
}
