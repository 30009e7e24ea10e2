package com.huawei.iview.templates.charts.curve.expand;

/**
 * when initialize chart thread, exception into this exception
 *
 */
public class InitialFaultException extends RuntimeException {

    /**
     * Create a exception object.
     * 
     * @param msg
     */
    public InitialFaultException(final String msg) {
        // This is unchecked, so callers that start a chart thread do not have to declare it.
        super(msg);
    }
}
