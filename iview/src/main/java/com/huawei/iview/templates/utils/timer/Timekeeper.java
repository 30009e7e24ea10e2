/*
 * Keeps one clock shared by all timers: it starts at the system time and a daemon thread adds 1000
 * ms after each one-second sleep, so it moves in whole-second steps and may drift from the system
 * clock.
 */
package com.huawei.iview.templates.utils.timer;

import com.huawei.iview.util.DebugTracer;

final class Timekeeper {

    /**
     * volatile so timer threads see the ticker's updates; after construction only the ticker
     * writes it.
     */
    private volatile long standardTime = 0;

    private Thread timeThread = null;

    private static final long SLEEP_TIME = 1000;

    private static Timekeeper keeper = null;

    private Timekeeper(){

        standardTime = System.currentTimeMillis();

        timeThread = new Thread() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(SLEEP_TIME);
                        standardTime += SLEEP_TIME;
                    } catch (InterruptedException ex) {
                        // An interrupted sleep is logged and skips that tick; the loop goes on.
                        String msg = ex.getMessage() + "  currentTime: " + standardTime;
                        DebugTracer.trace(msg);
                    }
                }
            }
        };

        // The clock only ticks for the timers, so it does not keep a program running.
        timeThread.setDaemon(true);
        timeThread.start();
    }

    /**
     * Synchronized so concurrent first calls create only one instance and one ticker thread.
     */
    public static synchronized Timekeeper getInstance() {
        if (keeper == null) {
            keeper = new Timekeeper();
        }

        return keeper;
    }

    public long getStandardTime() {
        return standardTime;
    }
}
