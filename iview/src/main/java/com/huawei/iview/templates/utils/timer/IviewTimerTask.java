/*
 * Runnable scheduled by IviewUtilTimer, which reads and writes its state, next run time and period
 * under timerTaskLock; a negative period means fixed delay, a positive one fixed rate, zero a
 * single run.
 */
package com.huawei.iview.templates.utils.timer;

public abstract class IviewTimerTask implements Runnable {

    final Object timerTaskLock = new Object();
    static final int NOT_SCHEDULED = 0;

    static final int SCHEDULED = 1;
    static final int EXECUTED = 2;

    static final int CANCELLED = 3;
    int taskState = NOT_SCHEDULED;

    long nextExecTime = 0;

    long period = 0;
    protected IviewTimerTask(){}

    public abstract void run();

    public long scheduledExecutionTime() {
        synchronized (timerTaskLock) {
            // nextExecTime already holds the next run, so one period back gives the current run:
            // next 5000 with period -1000 gives 4000.
            return period < 0 ? nextExecTime + period : nextExecTime - period;
        }
    }

    public boolean cancel() {
        synchronized (timerTaskLock) {
            // True only while still waiting, so a repeated cancel returns false.
            boolean result = (taskState == SCHEDULED);
            taskState = CANCELLED;
            return result;
        }
    }
}
