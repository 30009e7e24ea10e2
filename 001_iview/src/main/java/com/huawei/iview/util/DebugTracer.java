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
 * Every static method in this class is an empty body or returns a constant. Tracing calls
 * therefore have no effect, and the fields are never read except by assertTrue.
 */
public class DebugTracer {
    public final static String DEBUG_LEVEL_PARAM_NAME = "-debuglevel";
    public final static String SHOW_TRACE_PARAM_NAME = "-showtrace";
    public final static String TRACE_FILE_PARAM_NAME = "-tracefile";
    public final static String ENABLE_DEBUG_PARAM_NAME = "-enabledebug";
    final static String DEFAULT_TRACE_FILE_DIR = "tracefile";
    public final static int DETAIL_TRACE = 0;
    public final static int DEBUG_TRACE = 1;
    public final static int WARNING_TRACE = 2;
    public final static int SOFTWARE_ERROR = 3;
    public final static int EXCEPTION = 4;
    /**
     * 5 MB, given as 1024 * 1024 * 5 bytes.
     */
    private static final long MAX_FILE_CAPABILITY = 1024 * 1024 * 5;
    private static final int MAX_FILE_NUMBER = 20;
    private static int fileNumber = 1;
    static private String firstOutputFileName = null;
    static private Vector files = new Vector();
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

    private static int maxFolderSize = 500;
    private static int noOfFileToBeRemoved = 20;
    private static boolean isDTFileToBeRemoved = false;
    private static GregorianCalendar gregorianCalendar = new GregorianCalendar();

    /**
     * Does nothing.
     */
    public static void logActionCost(String actionName, long cost) {
    }

    public static void redirectOutputStream(OutputStream os) {
    }

    /**
     * Does nothing, so callers get no output.
     */
    public static synchronized void trace(int traceIndex, String className, String methodName, String info) {
    }

    private static synchronized StringBuffer constructPrefix(StringBuffer msg) {
        return msg;
    }

    private static void recordSize(StringBuffer msg) {
    }

    public static void traceDetail(String info) {
    }

    /**
     * Does nothing.
     */
    public static void trace(String info) {
    }

    public static void traceWarning(String info) {
    }

    public static void traceError(String info) {
    }

    /**
     * Does nothing, so exceptions passed in are discarded.
     */
    public static void trace(Throwable e) {
    }

    public static void trace(Exception e) {
    }

    /**
     * Always returns 0, whatever value was passed to setTraceLogLevel.
     */
    public static int getTraceLogLevel() {
        return 0;
    }

    public static void setTraceLogLevel(int traceLevel) {
    }

    /**
     * Always returns false.
     */
    public static boolean isEnableDebug() {
        return false;
    }

    public static void setEnableDebug(boolean isEnableDebug) {
    }

    /**
     * Always returns false.
     */
    public static boolean isDisplayMode() {
        return false;
    }

    public static synchronized void setDisplayMode(boolean isDisplay) throws FileNotFoundException {
    }

    private static String toTimeString(GregorianCalendar gregCalendar) {
        return "";
    }

    private static String createTimeString(GregorianCalendar gregCalendar) {
        return "";
    }

    /**
     * Does nothing, although the signature allows IOException.
     */
    public static synchronized void setOutputFileName(String fileName) throws IOException {
    }

    /**
     * closeFileStream is empty, so this call has no effect.
     */
    public static synchronized void cleanup() {
        closeFileStream();
    }

    /**
     * This returns at once while enableDebug is false, and nothing shown ever sets it to true.
     */
    public static synchronized void assertTrue(boolean bool) {
        if (!enableDebug)
            return;
        if (!bool) {
            trace(DEBUG_TRACE, "DebugTracer", "assertTrue", "ASSERTION FAILED");
            // Printing to osWriter would need it to be set first, and nothing shown assigns it.
            new Exception().printStackTrace(osWriter);
        }
    }

    /**
     * Does nothing.
     */
    public static synchronized void assertTrue(boolean bool, String message) {
    }

    public static void identifyDebugParam(String paramString[]) {
    }

    private static void processSetting(String setting, Vector vect) {
    }

    /**
     * Always returns an empty string.
     */
    public static String forTest(String path) {
        return "";
    }

    private static void checkFileSize() {
    }

    private static void checkFileNumber() {
    }

    private static String getMinFileNumber(String currentName, String prefix) {
        return "";
    }

    private static String createFileName(String baseName, int number) {
        return "";
    }

    private static void closeFileStream() {
    }

    public static void resetCalendar() {
    }

    private static void checkAndDeleteFiles() {
    }

    /**
     * Always returns 0.0.
     */
    private synchronized static double getFolderSize(File folder) {
        return 0.0;
    }

    private synchronized static void checkAndRemoveFiles(File fileToTrace) {
    }

}
