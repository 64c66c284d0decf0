/*
 * Input of HopBecVoteTask: the item voted on, the direction and the list id.
 */
package com.obmebex.rmfmaxxx.tasks;

import com.obmebex.rmfmaxxx.model.HopBec;

public class HBVoteParams {
    public HopBec hopBec;
    public boolean up;
    public long hopBecId;
}
