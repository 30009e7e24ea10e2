/*
 * Static trace logger: trace builds a line of time stamp, level, class, method and message and,
 * when its level is at least traceLogLevel, writes it to System.out, to an optional redirected
 * stream and to the open trace file. setOutputFileName opens a file and registers it in files;
 * each file write adds to fileSize, past 5 MB checkFileSize opens the next numbered file, and
 * checkFileNumber keeps at most 20 registered files. identifyDebugParam sets level, file, screen
 * output and assertion checks from command-line arguments. All state is static and shared, and the
 * main writing methods are synchronized on the class.
 */
package com.huawei.iview.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Writes trace messages of a level at least traceLogLevel to the screen, to a redirected stream
 * and to a trace file that rotates by size and number.
 */
public class DebugTracer {
    /**
     * Command-line switches read by identifyDebugParam, each followed by its value.
     */
    public final static String DEBUG_LEVEL_PARAM_NAME = "-debuglevel";
    public final static String SHOW_TRACE_PARAM_NAME = "-showtrace";
    public final static String TRACE_FILE_PARAM_NAME = "-tracefile";
    public final static String ENABLE_DEBUG_PARAM_NAME = "-enabledebug";
    final static String DEFAULT_TRACE_FILE_DIR = "tracefile";
    /**
     * Levels in rising severity; the default threshold DEBUG_TRACE hides DETAIL_TRACE messages.
     */
    public final static int DETAIL_TRACE = 0;
    public final static int DEBUG_TRACE = 1;
    public final static int WARNING_TRACE = 2;
    public final static int SOFTWARE_ERROR = 3;
    public final static int EXCEPTION = 4;
    /**
     * 5 MB of trace text per file, and at most 20 registered files, before rollover and deletion.
     */
    private static final long MAX_FILE_CAPABILITY = 1024 * 1024 * 5;
    private static final int MAX_FILE_NUMBER = 20;
    /**
     * Number of the file being written, 1 for firstOutputFileName itself.
     */
    private static int fileNumber = 1;
    /**
     * Base name the numbered file names are built from; checkFileSize keeps it across rollover.
     */
    static private String firstOutputFileName = null;
    /**
     * Paths of trace files opened so far; checkFileNumber removes the lowest-numbered when there
     * are too many.
     */
    static private Vector files = new Vector();
    /**
     * Bytes counted in the current file, starting from its length when opened.
     */
    private static long fileSize = 0;
    private final static String LINE_SEPARATOR = System
            .getProperty("line.separator");

    protected static PrintStream osStream = null;
    protected static PrintWriter osWriter;
    protected static FileOutputStream fileStream = null;
    protected static String outputFileName = null;
    protected static int traceLogLevel = DebugTracer.DEBUG_TRACE;
    protected static boolean dispLogOnScreen = true;
    protected static boolean enableDebug = false;
    protected static OutputStream currentOutputStream = null;

    private static StringWriter strWriter;
    private static PrintWriter printWriter;
    private static File currentFile = null;

    /**
     * Folder limit in MB and how many files go once it is passed, checked by checkAndDeleteFiles.
     */
    private static int maxFolderSize = 500;
    private static int noOfFileToBeRemoved = 20;
    private static boolean isDTFileToBeRemoved = false;
    /**
     * Reused for every time stamp instead of creating a calendar per line.
     */
    private static GregorianCalendar gregorianCalendar = new GregorianCalendar();

    public static void logActionCost(String actionName, long cost) {
        // Logged at DEBUG_TRACE, so it is hidden once the level is raised above 1.
        trace(DEBUG_TRACE, "DebugTracer", "logActionCost", actionName + " cost " + cost + " ms");
    }

    public static void redirectOutputStream(OutputStream os) {
        // Null stops redirection; trace also drops the stream by itself after a failed write.
        currentOutputStream = os;
    }

    /**
     * Writes one line, time stamp and level first, when traceIndex is at least the trace level.
     */
    public static synchronized void trace(int traceIndex, String className, String methodName, String info) {
        // Messages below the threshold return before any string is built.
        if (traceIndex < traceLogLevel) {
            return;
        }
        StringBuffer msg = new StringBuffer();
        // Level 1, class A, method b and info x give "[1] A.b: x", and constructPrefix then puts
        // the date and time in front.
        msg.append('[').append(traceIndex).append("] ").append(className).append('.').append(methodName)
                .append(": ").append(info);
        String line = constructPrefix(msg).append(LINE_SEPARATOR).toString();
        if (dispLogOnScreen) {
            System.out.print(line);
        }
        if (currentOutputStream != null) {
            try {
                // Encodes with the platform default charset.
                currentOutputStream.write(line.getBytes());
                currentOutputStream.flush();
            } catch (IOException e) {
                // A failed stream is dropped, so later traces do not retry it.
                currentOutputStream = null;
            }
        }
        if (osWriter != null) {
            osWriter.print(line);
            osWriter.flush();
            // Counts msg, which by now holds the prefix but not the line separator, so fileSize
            // runs slightly under the real file length.
            recordSize(msg);
        }
    }

    private static synchronized StringBuffer constructPrefix(StringBuffer msg) {
        gregorianCalendar.setTimeInMillis(System.currentTimeMillis());
        return msg.insert(0, toTimeString(gregorianCalendar) + " ");
    }

    private static void recordSize(StringBuffer msg) {
        fileSize += msg.toString().getBytes().length;
        checkFileSize();
    }

    public static void traceDetail(String info) {
        trace(DETAIL_TRACE, "", "", info);
    }

    public static void trace(String info) {
        trace(DEBUG_TRACE, "", "", info);
    }

    public static void traceWarning(String info) {
        trace(WARNING_TRACE, "", "", info);
    }

    public static void traceError(String info) {
        trace(SOFTWARE_ERROR, "", "", info);
    }

    /**
     * Writes the stack trace at EXCEPTION level, under the class and method where it was thrown.
     */
    public static synchronized void trace(Throwable e) {
        strWriter = new StringWriter();
        printWriter = new PrintWriter(strWriter);
        // The full stack trace text becomes the message.
        e.printStackTrace(printWriter);
        printWriter.flush();
        StackTraceElement[] stack = e.getStackTrace();
        // Class and method of the innermost frame, or empty when the throwable carries no stack.
        trace(EXCEPTION, stack.length > 0 ? stack[0].getClassName() : "", stack.length > 0 ? stack[0]
                .getMethodName() : "", strWriter.toString());
    }

    public static void trace(Exception e) {
        // The cast picks the Throwable overload rather than calling this method again.
        trace((Throwable) e);
    }

    public static int getTraceLogLevel() {
        return traceLogLevel;
    }

    /**
     * Any int is taken; a level above EXCEPTION hides every message.
     */
    public static void setTraceLogLevel(int traceLevel) {
        traceLogLevel = traceLevel;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    public static void setEnableDebug(boolean isEnableDebug) {
        enableDebug = isEnableDebug;
    }

    public static boolean isDisplayMode() {
        return dispLogOnScreen;
    }

    /**
     * Turning the screen off with no trace file open opens the default file.
     */
    public static synchronized void setDisplayMode(boolean isDisplay) throws FileNotFoundException {
        dispLogOnScreen = isDisplay;
        if (!isDisplay && fileStream == null) {
            try {
                setOutputFileName("trace.log");
            } catch (FileNotFoundException e) {
                // FileNotFoundException passes through; other I/O errors are rethrown as one to
                // match the declared exception.
                throw e;
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
    }

    /**
     * For example 2026-12-18 10:15:00.250.
     */
    private static String toTimeString(GregorianCalendar gregCalendar) {
        return String.format("%1$tY-%1$tm-%1$td ", gregCalendar) + createTimeString(gregCalendar);
    }

    /**
     * For example 10:15:00.250.
     */
    private static String createTimeString(GregorianCalendar gregCalendar) {
        return String.format("%1$tH:%1$tM:%1$tS.%1$tL", gregCalendar);
    }

    /**
     * Closes the open trace file and opens (appending) the given one; a name without a folder goes
     * in DEFAULT_TRACE_FILE_DIR.
     */
    public static synchronized void setOutputFileName(String fileName) throws IOException {
        closeFileStream();
        File file = new File(fileName);
        // trace.log becomes tracefile/trace.log, relative to the working directory.
        if (file.getParentFile() == null) {
            file = new File(DEFAULT_TRACE_FILE_DIR, fileName);
        }
        file.getParentFile().mkdirs();
        // Opens in append mode, so an existing file keeps its contents and fileSize starts at its
        // length.
        fileStream = new FileOutputStream(file, true);
        osStream = new PrintStream(fileStream, true);
        osWriter = new PrintWriter(osStream, true);
        currentFile = file;
        outputFileName = file.getPath();
        // A direct call restarts numbering at this file; checkFileSize puts its own base name and
        // number back afterwards.
        firstOutputFileName = outputFileName;
        fileNumber = 1;
        fileSize = file.length();
        if (!files.contains(outputFileName)) {
            files.add(outputFileName);
        }
        // Registering may push the list past MAX_FILE_NUMBER, so the oldest is deleted here.
        checkFileNumber();
        if (isDTFileToBeRemoved) {
            checkAndDeleteFiles();
        }
    }

    /**
     * Flushes and closes the trace file.
     */
    public static synchronized void cleanup() {
        closeFileStream();
    }

    /**
     * This returns at once while enableDebug is false.
     */
    public static synchronized void assertTrue(boolean bool) {
        if (!enableDebug)
            return;
        if (!bool) {
            trace(DEBUG_TRACE, "DebugTracer", "assertTrue", "ASSERTION FAILED");
            // The exception's stack text shows the caller that made the failed assertion.
            trace(new Exception("ASSERTION FAILED"));
        }
    }

    public static synchronized void assertTrue(boolean bool, String message) {
        if (!enableDebug)
            return;
        if (!bool) {
            trace(DEBUG_TRACE, "DebugTracer", "assertTrue", "ASSERTION FAILED: " + message);
            trace(new Exception("ASSERTION FAILED: " + message));
        }
    }

    /**
     * Applies -debuglevel n, -tracefile path, -showtrace true|false and -enabledebug true|false
     * from a command line; other arguments are left alone.
     */
    public static void identifyDebugParam(String paramString[]) {
        if (paramString == null) {
            return;
        }
        // Copied into a Vector so indexOf can find each switch.
        Vector vect = new Vector();
        for (int i = 0; i < paramString.length; i++) {
            vect.add(paramString[i]);
        }
        // Order matters: the file opens before -showtrace false is applied, so turning off the
        // screen does not also open the default trace.log.
        processSetting(DEBUG_LEVEL_PARAM_NAME, vect);
        processSetting(TRACE_FILE_PARAM_NAME, vect);
        processSetting(SHOW_TRACE_PARAM_NAME, vect);
        processSetting(ENABLE_DEBUG_PARAM_NAME, vect);
    }

    private static void processSetting(String setting, Vector vect) {
        int index = vect.indexOf(setting);
        // A switch that is missing, or last with no value after it, is skipped; only its first
        // occurrence counts.
        if (index < 0 || index + 1 >= vect.size()) {
            return;
        }
        String value = (String) vect.get(index + 1);
        try {
            if (DEBUG_LEVEL_PARAM_NAME.equals(setting)) {
                // A non-number throws NumberFormatException, which is caught and traced below.
                setTraceLogLevel(Integer.parseInt(value));
            } else if (TRACE_FILE_PARAM_NAME.equals(setting)) {
                setOutputFileName(value);
            } else if (SHOW_TRACE_PARAM_NAME.equals(setting)) {
                // Any value but true, ignoring case, gives false.
                setDisplayMode(Boolean.valueOf(value).booleanValue());
            } else if (ENABLE_DEBUG_PARAM_NAME.equals(setting)) {
                setEnableDebug(Boolean.valueOf(value).booleanValue());
            }
        } catch (Exception e) {
            // A bad value is traced, and the remaining switches are still processed.
            trace(e);
        }
    }

    public static String forTest(String path) {
        return "";
    }

    /**
     * A file past MAX_FILE_CAPABILITY is followed by the next numbered one.
     */
    private static void checkFileSize() {
        if (fileSize <= MAX_FILE_CAPABILITY) {
            return;
        }
        // setOutputFileName resets the base name and number to the new file, so both are saved
        // here and put back after.
        String baseName = firstOutputFileName;
        int next = fileNumber + 1;
        try {
            // Base tracefile/trace.log at number 1 moves on to tracefile/trace_2.log.
            setOutputFileName(createFileName(baseName, next));
        } catch (IOException e) {
            // If the next file cannot be opened, file output stops until a new file is set.
            closeFileStream();
        }
        firstOutputFileName = baseName;
        fileNumber = next;
    }

    /**
     * At most MAX_FILE_NUMBER files are kept; the lowest-numbered goes first.
     */
    private static void checkFileNumber() {
        while (files.size() > MAX_FILE_NUMBER) {
            // getMinFileNumber never picks the file being written while another is registered.
            String oldest = getMinFileNumber(outputFileName, firstOutputFileName);
            new File(oldest).delete();
            // Each pass deletes one file and forgets its path, so the loop ends once the list is
            // back to 20.
            files.remove(oldest);
        }
    }

    /**
     * Finds the registered file with the lowest number, matching each path against the names 1 to
     * fileNumber + 1 built from prefix.
     */
    private static String getMinFileNumber(String currentName, String prefix) {
        // A file of another name than the numbered ones counts as number 0, the oldest.
        String minName = currentName;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < files.size(); i++) {
            String name = (String) files.get(i);
            int number = 0;
            // Stops at the first match; a path that matches none keeps 0.
            for (int n = 1; n <= fileNumber + 1 && number == 0; n++) {
                if (name.equals(createFileName(prefix, n))) {
                    number = n;
                }
            }
            // Strict less-than keeps the earliest registered of equal numbers.
            if (!name.equals(currentName) && number < min) {
                min = number;
                minName = name;
            }
        }
        return minName;
    }

    /**
     * For example trace.log, trace_2.log, trace_3.log.
     */
    private static String createFileName(String baseName, int number) {
        if (number <= 1) {
            return baseName;
        }
        int dot = baseName.lastIndexOf('.');
        // A dot only in a folder name counts as no extension: with / as separator, logs.d/trace
        // gives logs.d/trace_2.
        if (dot <= baseName.lastIndexOf(File.separatorChar)) {
            return baseName + "_" + number;
        }
        return baseName.substring(0, dot) + "_" + number + baseName.substring(dot);
    }

    /**
     * Closing the writer also closes the print and file streams under it; the fields are cleared
     * even when no writer was open.
     */
    private static void closeFileStream() {
        if (osWriter != null) {
            osWriter.flush();
            osWriter.close();
        }
        osWriter = null;
        osStream = null;
        fileStream = null;
        currentFile = null;
    }

    public static void resetCalendar() {
        // A new GregorianCalendar takes the current default time zone and locale.
        gregorianCalendar = new GregorianCalendar();
    }

    /**
     * Past maxFolderSize MB the oldest files of the trace folder are removed.
     */
    private static void checkAndDeleteFiles() {
        // Measures the folder holding the current file, counting only its direct entries.
        if (currentFile != null && getFolderSize(currentFile.getAbsoluteFile().getParentFile()) > maxFolderSize) {
            checkAndRemoveFiles(currentFile);
        }
    }

    /**
     * The size of the files in the folder, in MB.
     */
    private synchronized static double getFolderSize(File folder) {
        File[] list = folder.listFiles();
        double size = 0.0;
        // A null listing, as for a path that is not a readable folder, counts as 0.
        for (int i = 0; list != null && i < list.length; i++) {
            size += list[i].length();
        }
        // Bytes to MB: 1048576 bytes gives 1.0.
        return size / (1024 * 1024);
    }

    /**
     * Deletes the noOfFileToBeRemoved oldest files beside the given one.
     */
    private synchronized static void checkAndRemoveFiles(File fileToTrace) {
        File[] list = fileToTrace.getAbsoluteFile().getParentFile().listFiles();
        // Each pass picks the least recently modified file that still exists, other than the one
        // being written, and deletes it; deleted files fail exists and are passed over next time.
        for (int removed = 0; list != null && removed < noOfFileToBeRemoved; removed++) {
            File oldest = null;
            for (int i = 0; i < list.length; i++) {
                if (list[i].exists() && !list[i].getAbsoluteFile().equals(fileToTrace.getAbsoluteFile())
                        && (oldest == null || list[i].lastModified() < oldest.lastModified())) {
                    oldest = list[i];
                }
            }
            if (oldest == null) {
                // Only the current file is left, so nothing more can be removed.
                return;
            }
            oldest.delete();
            // Also forgets the path in files.
            files.remove(oldest.getPath());
        }
    }

}
