/*
 * Tests a timer that runs IviewTimerTask instances. One-shot tasks given out of order must run in
 * order of their due times, and a cancelled task never runs. Its worker thread must be a daemon,
 * and a cancelled timer rejects new tasks. Periodic tasks, at fixed delay and at fixed rate,
 * repeat until cancelled, and bad delays or periods are rejected. Each task built by record
 * appends its name to a Vector that the test thread later reads.
 */
package com.huawei.iview.templates.utils.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class IviewUtilTimerTest {

    /**
     * Vector's methods are synchronized, which orders the timer thread's appends against the test
     * thread's reads.
     */
    private static IviewTimerTask record(final Vector runs, final String name) {
        return new IviewTimerTask() {
            public void run() {
                runs.add(name);
            }
        };
    }

    @Test
    public void oneShotTasksRunInTimeOrderAndCancelledOnesNever() throws Exception {
        Vector runs = new Vector();
        IviewUtilTimer timer = new IviewUtilTimer(true);
        // Tasks are added as third, first, cancelled, second, so the expected order can only come
        // from sorting by due time.
        timer.schedule(record(runs, "third"), 3000);
        timer.schedule(record(runs, "first"), 1000);
        IviewTimerTask cancelled = record(runs, "cancelled");
        timer.schedule(cancelled, 1500);
        timer.schedule(record(runs, "second"), 2000);
        // The first cancel of a pending task returns true; a second cancel returns false.
        assertTrue(cancelled.cancel());
        assertFalse(cancelled.cancel());

        // 5000 ms leaves 2000 ms of margin after the last task, due at 3000 ms.
        Thread.sleep(5000);
        assertEquals("[first, second, third]", runs.toString());
        // The shared clock does not keep a program running.
        Iterator threads = Thread.getAllStackTraces().entrySet().iterator();
        while (threads.hasNext()) {
            Map.Entry entry = (Map.Entry) threads.next();
            // Matches any thread whose stack-trace text contains the marker; every such thread
            // must be a daemon.
            if (Arrays.asList((Object[]) entry.getValue()).toString().indexOf("Timekeeper") >= 0) {
                assertTrue(((Thread) entry.getKey()).isDaemon());
            }
        }
        timer.cancel();
        try {
            // Scheduling on a cancelled timer must throw IllegalStateException.
            timer.schedule(record(runs, "late"), 0);
            fail("a cancelled timer takes no task");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void periodicTasksRepeatUntilCancelled() throws Exception {
        Vector runs = new Vector();
        IviewUtilTimer timer = new IviewUtilTimer(true);
        IviewTimerTask fixedDelay = record(runs, "delay");
        // Both tasks start at once with a 1000 ms period; in 3500 ms each could run about four
        // times, and the test asks for two.
        timer.schedule(fixedDelay, 0, 1000);
        timer.scheduleAtFixedRate(record(runs, "rate"), 0, 1000);
        Thread.sleep(3500);
        // Only the fixed-delay task is cancelled, and its count is taken at once; two seconds
        // later that count must not have grown.
        fixedDelay.cancel();
        int delayRuns = count(runs, "delay");
        assertTrue("fixed delay ran " + delayRuns, delayRuns >= 2);
        assertTrue("fixed rate ran " + count(runs, "rate"), count(runs, "rate") >= 2);
        Thread.sleep(2000);
        assertEquals(delayRuns, count(runs, "delay"));
        timer.cancel();

        try {
            // The timer is already cancelled, yet IllegalArgumentException is expected, so the
            // delay check must come before the cancelled-state check.
            timer.schedule(record(runs, "bad"), -1);
            fail("negative delay");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A fresh timer keeps the zero-period check from being hidden behind a cancelled
            // state.
            new IviewUtilTimer(true).scheduleAtFixedRate(record(runs, "bad"), 0, 0);
            fail("non-positive period");
        } catch (IllegalArgumentException expected) {
        }
    }

    private static int count(Vector runs, String name) {
        int n = 0;
        for (int i = 0; i < runs.size(); i++) {
            // The call name.equals means null entries never match.
            if (name.equals(runs.get(i))) {
                n++;
            }
        }
        return n;
    }
}
