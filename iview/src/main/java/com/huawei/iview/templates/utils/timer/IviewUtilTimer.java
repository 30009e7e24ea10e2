/*
 * Schedules IviewTimerTask objects on one TimerThread per timer, measuring time with Timekeeper's
 * shared clock rather than the system clock. Each schedule method checks its arguments and passes
 * sched an absolute time and a signed period: 0 for one run, negative for fixed delay, positive
 * for fixed rate. sched stamps the task under both locks, adds it to the shared IViewTaskQueue and
 * wakes the thread when the task is now first. cancel stops new scheduling and empties the queue;
 * the shown code does not interrupt a task that is already running.
 */
package com.huawei.iview.templates.utils.timer;

public class IviewUtilTimer {

    private final IViewTaskQueue taskQueue = new IViewTaskQueue();
    /**
     * The thread starts in the constructor and waits on taskQueue until tasks arrive.
     */
    private TimerThread timerThread = new TimerThread(taskQueue);
    private Timekeeper timekeeper = null;

    public IviewUtilTimer() {
        timekeeper = Timekeeper.getInstance();
        timerThread.start();
    }

    public IviewUtilTimer(boolean isDaemon) {
        timekeeper = Timekeeper.getInstance();
        // A daemon timer thread does not keep the program alive; the other constructor leaves the
        // flag inherited from the creating thread.
        timerThread.setDaemon(isDaemon);
        timerThread.start();
    }

    public void schedule(IviewTimerTask task, long delay) {
        if (delay < 0) {
            throw new IllegalArgumentException("Negative delay.");
        } else {
            // Due times use Timekeeper's clock, which moves in 1000 ms steps, so a task fires at
            // the first tick at or after its time: delay 300 at clock 5000 fires when the clock
            // reads 6000.
            sched(task, timekeeper.getStandardTime() + delay, 0);
        }
    }

    public void schedule(IviewTimerTask task, long delay, long period) {
        if (delay < 0) {
            throw new IllegalArgumentException("Negative delay " + delay);
        } else if (period <= 0) {
            throw new IllegalArgumentException("Non-positive period " + period);
        } else {
            // The negated period marks fixed-delay mode: delay 0 with period 500 stores period
            // -500.
            sched(task, timekeeper.getStandardTime() + delay, -period);
        }
    }

    public void scheduleAtFixedRate(IviewTimerTask task, long delay, long period) {
        if (delay < 0) {
            throw new IllegalArgumentException("Negative delay.");
        } else if (period <= 0) {
            throw new IllegalArgumentException("Non-positive period.");
        } else {
            sched(task, timekeeper.getStandardTime() + delay, period);
        }
    }

    private void sched(IviewTimerTask task, long time, long period) {
        // Catches a delay so large that adding it to the clock overflowed to a negative time.
        if (time < 0) {
            throw new IllegalArgumentException("Illegal execution time.");
        }
        synchronized (taskQueue) {
            // Once cancelled, or once its thread has ended, the timer accepts no tasks.
            if (!timerThread.newTasksMayBeScheduled) {
                throw new IllegalStateException("Timer already cancelled.");
            }
            synchronized (task.timerTaskLock) {
                // A task object can be scheduled only once, even after it has run or been
                // cancelled.
                if (task.taskState != IviewTimerTask.NOT_SCHEDULED) {
                    throw new IllegalStateException(
                            "Task already scheduled or cancelled");
                }
                task.nextExecTime = time;
                task.period = period;
                task.taskState = IviewTimerTask.SCHEDULED;
            }

            taskQueue.add(task);

            // Only a new earliest task changes how long the thread must wait, so only then is it
            // woken.
            if (taskQueue.getMin() == task) {
                taskQueue.notify();
            }
        }
    }

    public void cancel() {
        synchronized (taskQueue) {
            timerThread.newTasksMayBeScheduled = false;

            taskQueue.clear();
            // Wakes a waiting thread so it sees the empty queue with scheduling closed and leaves
            // its loop.
            taskQueue.notify();
        }
    }

}
