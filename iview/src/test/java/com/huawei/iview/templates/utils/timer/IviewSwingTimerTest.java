/*
 * Runs a Swing-style timer for real, with actual sleeps. A shared listener counts each firing and
 * notes whether any firing ran off the Swing event thread. The single test checks repeated firing,
 * that nothing fires after a stop, and a restart with a zero initial delay. It also checks that a
 * cancelled timer cannot be started again. Counts are checked against loose lower bounds so that
 * scheduler jitter does not fail the test.
 */
package com.huawei.iview.templates.utils.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class IviewSwingTimerTest {

    /**
     * One-element arrays let the anonymous listener change values held by final fields.
     */
    private final int[] fired = {0};

    private final boolean[] offEventThread = {false};

    private final ActionListener listener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // The |= keeps the flag true once any single firing happens off the event thread.
            offEventThread[0] |= !SwingUtilities.isEventDispatchThread();
            fired[0]++;
        }
    };

    @Test
    public void firesRepeatedlyOnTheEventThreadUntilStopped() throws Exception {
        IviewSwingTimer timer = new IviewSwingTimer(1000, listener);
        assertFalse(timer.isRunning());
        timer.start();
        assertTrue(timer.isRunning());
        // With a 1000 ms delay, 3500 ms leaves room for several firings, but only two are
        // required.
        Thread.sleep(3500);
        timer.stop();
        assertFalse(timer.isRunning());
        int count = fired[0];
        assertTrue("fired " + count, count >= 2);
        assertFalse(offEventThread[0]);
        // Waiting longer than one delay after stop shows that no queued firing still arrives.
        Thread.sleep(1500);
        assertEquals(count, fired[0]);

        timer.setDelay(1000);
        // A zero initial delay makes the restart fire at once, so a 1500 ms wait is enough to see
        // a new firing.
        timer.setInitialDelay(0);
        timer.restart();
        assertTrue(timer.isRunning());
        Thread.sleep(1500);
        assertTrue(fired[0] > count);
        timer.cancel();
        assertFalse(timer.isRunning());
        // A start after cancel leaves the timer not running.
        timer.start();
        assertFalse(timer.isRunning());
    }
}
