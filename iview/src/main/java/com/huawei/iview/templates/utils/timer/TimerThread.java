/*
 * Runs the tasks of one IviewUtilTimer's queue in time order. mainLoop waits on the queue lock
 * while the queue is empty, takes the earliest task, and drops it if cancelled. If the task is
 * due, it is removed (single run) or rescheduled, then run outside the lock; otherwise the thread
 * waits until the due time or a notify. The loop ends when the queue is empty and
 * newTasksMayBeScheduled is false, and run then closes the queue for good.
 */
package com.huawei.iview.templates.utils.timer;

import com.huawei.iview.util.DebugTracer;

final class TimerThread extends Thread {

    /**
     * Guarded by the queue lock; IviewUtilTimer.cancel and run's cleanup set it to false.
     */
    boolean newTasksMayBeScheduled = true;

    private final IViewTaskQueue threadQueue;

    private Timekeeper timekeeper = null;

    TimerThread(IViewTaskQueue queue) {
        timekeeper = Timekeeper.getInstance();
        threadQueue = queue;
    }

    public void run() {
        try {
            mainLoop();
        } finally {
            // Also reached when a task throws out of run, so later schedule calls fail instead of
            // queueing tasks no thread will run.
            synchronized (threadQueue) {
                newTasksMayBeScheduled = false;
                threadQueue.clear();
            }
        }
    }

    private void mainLoop() {
        IviewTimerTask task = null;
        boolean taskFired = false;
        while (true) {
            try {
                synchronized (threadQueue) {
                    while (threadQueue.isEmpty() && newTasksMayBeScheduled) {
                        threadQueue.wait();
                    }

                    if (threadQueue.isEmpty()) {
                        break; // Queue is empty and will forever remain; die
                    }

                    long currentTime = 0;
                    long executionTime = 0;

                    task = threadQueue.getMin();
                    synchronized (task.timerTaskLock) {
                        if (task.taskState == IviewTimerTask.CANCELLED) {
                            threadQueue.removeMin();
                            // Goes straight back to the queue without waiting or running anything.
                            continue; // No action required, poll queue again
                        }
                        currentTime = timekeeper.getStandardTime();
                        executionTime = task.nextExecTime;
                        // The assignment records whether the task is due, which decides both the
                        // wait and the run below.
                        if (taskFired = (executionTime <= currentTime)) {
                            if (task.period == 0) {
                                threadQueue.removeMin();
                                task.taskState = IviewTimerTask.EXECUTED;
                            } else {
                                // Fixed delay counts from now, fixed rate from the planned time:
                                // period -1000 at clock 7000 gives 8000; period 1000 planned at
                                // 6000 gives 7000 even if it runs late.
                                threadQueue
                                        .rescheduleMin(task.period < 0 ? currentTime
                                                - task.period
                                                : executionTime + task.period);
                            }
                        }
                    }
                    if (!taskFired) {
                        // The wait ends early when sched notifies for a new earliest task, and the
                        // loop then rechecks the queue.
                        threadQueue.wait(executionTime - currentTime);
                    }
                }
                if (taskFired) {
                    // Runs without the queue lock, so the task can schedule or cancel on this
                    // timer without blocking on the thread.
                    task.run();
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop continues.
                DebugTracer.trace(e);
            }
        }
    }
}
