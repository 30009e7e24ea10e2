/*
 * Fires an ActionListener repeatedly on the Swing event dispatch thread, using a new
 * IviewUtilTimer and IviewTimerTask for each start. start builds a task whose run posts the event
 * through SwingUtilities.invokeLater, then schedules it in fixed-delay mode after initialDelay.
 * stop cancels both task and timer and drops them, so the next start creates new ones. isRunning
 * reads the task's state, so running means a task exists and is still SCHEDULED, and changed
 * delays are used only at the next start, which restart provides.
 */
package com.huawei.iview.templates.utils.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class IviewSwingTimer {
    private ActionListener listener = null;
    private IviewTimerTask swingTask = null;
    private int initialDelay = 0;
    private IviewUtilTimer timer = null;
    private int delay = 0;

    /**
     * Both the first wait and the repeat interval start as dl.
     */
    public IviewSwingTimer(int dl, ActionListener lis) {
        listener = lis;
        initialDelay = dl;
        delay = dl;
    }

    public synchronized void start() {
        // A second start while scheduled is ignored, so a running timer keeps the delays it
        // started with.
        if (isRunning()) {
            return;
        }

        // With no listener nothing is scheduled and isRunning stays false.
        if (listener != null) {
            swingTask = new IviewTimerTask() {
                @Override
                public void run() {
                    // Deliver the action on the event dispatch thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Rechecked on the event thread because cancel may clear listener
                            // after the event was posted.
                            if (listener != null) {
                                listener.actionPerformed(new ActionEvent(IviewSwingTimer.this, 0, null, System.currentTimeMillis(), 0));
                            }
                        }
                    });
                }
            };
            // Each start gets its own timer, and so its own timer thread, which stop cancels.
            timer = new IviewUtilTimer();
            // schedule with a period passes it on negated, which sets fixed-delay mode. It takes no
            // period of 0, so a delay of 0 is scheduled as a period of 1 ms.
            timer.schedule(swingTask, initialDelay, Math.max(delay, 1));
        }
    }

    public synchronized void stop() {
        if (swingTask != null) {
            // Marks the task CANCELLED so TimerThread drops it from the queue instead of running
            // it.
            swingTask.cancel();
            swingTask = null;
        }
        if ( null != timer ) {
            timer.cancel();
            timer = null;
        }
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isRunning() {
        // The period is always at least 1, so TimerThread never marks this task EXECUTED; it stays
        // SCHEDULED until cancelled.
        return (swingTask != null) && (swingTask.taskState == IviewTimerTask.SCHEDULED);
    }

    public void setInitialDelay(int delay) {
        if (delay < 0) {
            throw new IllegalArgumentException("Invalid initial delay: " + delay);
        } else {
            initialDelay = delay;
        }
    }

    public int getInitialDelay() {
        return initialDelay;
    }

    public void setDelay(int delay) {
        if (delay < 0) {
            throw new IllegalArgumentException("Invalid delay: " + delay);
        } else {
            this.delay = delay;
        }
    }

    public int getDelay() {
        return delay;
    }

    public void cancel() {
        stop();
        // With the listener cleared, a later start schedules nothing and events already posted
        // deliver nothing.
        listener = null;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
