/*
 * Tests the static DebugTracer, whose settings are global. Command-line style flags set the level,
 * trace file, display mode and debug switch. The test then checks which messages reach the file
 * and a redirected stream, and in what format. It also checks that the file rotates into a
 * numbered sibling after passing 5 MB. The restore method resets each setting and deletes the
 * temporary folder after the test, so one test's configuration does not leak into the next.
 */
package com.huawei.iview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;

public class DebugTracerTest {

    /**
     * Set by the test and emptied and removed by restore.
     */
    private File folder;

    @After
    public void restore() throws Exception {
        DebugTracer.cleanup();
        DebugTracer.setDisplayMode(true);
        DebugTracer.setTraceLogLevel(DebugTracer.DEBUG_TRACE);
        DebugTracer.setEnableDebug(false);
        DebugTracer.redirectOutputStream(null);
        File[] list = folder.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            list[i].delete();
        }
        folder.delete();
    }

    private static String read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The loop ends when read returns -1 at end of file.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Bytes are decoded with the platform default charset.
        return out.toString();
    }

    @Test
    public void tracesByLevelToTheFileAndRotatesBySize() throws Exception {
        // A unique temp name is reused as a directory path that does not yet exist; the file is
        // read later, so the tracer must create the folder itself.
        folder = File.createTempFile("trace", "");
        folder.delete();
        File file = new File(folder, "run.log");
        // The unknown "-other" flag is skipped, and level "2" maps to WARNING_TRACE, as the next
        // assertion shows.
        DebugTracer.identifyDebugParam(new String[] {"-other", "-debuglevel", "2", "-tracefile", file.getPath(),
                "-showtrace", "false", "-enabledebug", "false"});
        assertEquals(DebugTracer.WARNING_TRACE, DebugTracer.getTraceLogLevel());
        assertFalse(DebugTracer.isDisplayMode());
        ByteArrayOutputStream redirected = new ByteArrayOutputStream();
        DebugTracer.redirectOutputStream(redirected);

        // Output takes the form "timestamp [level] Class.method: message", as the regex at the
        // check expects.
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "Chart", "draw", "axis missing");
        // traceError writes at level 3, with "." in place of the class and method names.
        DebugTracer.traceError("renderer failed");
        // Both plain messages fall below the warning level, so neither is written.
        DebugTracer.trace("below the level");
        DebugTracer.traceDetail("detail below the level");
        // The exception goes out with its stack trace, which includes this test method's frame.
        DebugTracer.trace(new IllegalStateException("broken state"));
        // Nothing is written while debug is off; after debug is enabled and the level is lowered,
        // the failed assertion appears as "ASSERTION FAILED: ...".
        DebugTracer.assertTrue(false, "not while debug is off");
        DebugTracer.setEnableDebug(true);
        DebugTracer.setTraceLogLevel(DebugTracer.DEBUG_TRACE);
        DebugTracer.assertTrue(1 > 2, "one is not above two");
        // Written as "paint cost 12 ms".
        DebugTracer.logActionCost("paint", 12);

        String text = read(file);
        assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\[2\\] Chart\\.draw: axis missing.*"));
        assertTrue(text.indexOf("[3] .: renderer failed") > 0);
        assertFalse(text.indexOf("below the level") >= 0);
        assertTrue(text.indexOf("java.lang.IllegalStateException: broken state") > 0);
        assertTrue(text.indexOf("at com.huawei.iview.util.DebugTracerTest.tracesByLevel") > 0);
        assertFalse(text.indexOf("not while debug is off") >= 0);
        assertTrue(text.indexOf("ASSERTION FAILED: one is not above two") > 0);
        assertTrue(text.indexOf("paint cost 12 ms") > 0);
        // The redirected stream must hold exactly the same text as the file.
        assertEquals(text, redirected.toString());

        StringBuffer kilobyte = new StringBuffer();
        // Appending 10 characters at a time ends at 1030 characters, just over 1 KB.
        while (kilobyte.length() < 1024) {
            kilobyte.append("0123456789");
        }
        // 5130 lines of about 1 KB each make roughly 5.3 MB, more than the 5 MB limit.
        for (int i = 0; i < 5 * 1024 + 10; i++) {
            DebugTracer.traceWarning(kilobyte.toString());
        }
        DebugTracer.cleanup();
        File second = new File(folder, "run_2.log");
        assertTrue(second.exists());
        // The first file stops within 2048 bytes past 5 MB, about one line over, and later lines
        // continue in run_2.log.
        assertTrue(file.length() > 5 * 1024 * 1024 && file.length() < 5 * 1024 * 1024 + 2048);
        assertTrue(second.length() > 0);
    }
}
