/*
 * Blocks the task's thread for 1.5 seconds and then reports success, even if interrupted.
 */
package com.obmebex.rmfmaxxx.tasks;

public class SplashScreenTask extends BaseRmfTask<Void,Void> {
    public SplashScreenTask(IRmfTask rmft) {
        super(rmft);
    }

    @Override
    protected Boolean doTask(Void param) {
        try {
            Thread.sleep(1500);
        } catch(InterruptedException ex) {
            ex.printStackTrace();
        }
        return true;
    }
}
