package com.huawei.iview.templates.charts.curve.expand;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * NumberFormat in order to display the ellipsis 
 * <p>
 * when draw ellipsis, the value will be modified
 *
 */
public final class MarkNumberFormat extends NumberFormat{

	/**
     * The mark series supplying the x labels.
     */
    private final MarkSeries series;
    
    /**
     * The number format.
     */
    private final NumberFormat formatter;

    /**
     * Builds a custom number format.
     * 
     * @param series  the mark series (<code>null</code> not permitted).
     * @param realFormat  the real number format (<code>null</code> not 
     *     permitted).
     */
    public MarkNumberFormat(final MarkSeries series,
            final NumberFormat realFormat) {
        if (series == null || realFormat == null) {
        	throw new IllegalArgumentException(
        			"Parameters cannot be null:series=" +
            		series + ", realFormat=" + realFormat);
        }
        this.series = series;
        this.formatter = realFormat;
        // Only this wrapper's own grouping flag is changed; the wrapped formatter keeps its
        // settings.
        super.setGroupingUsed(false);
    }
    
    /**
     * Returns a string representing the ellipsis or number. 
     * <p>
     * if the series has no label for the number, the original
     * number representation is returned
     * @param number
     * @param toAppendTo
     * @param pos
     * @return
     * @see MarkSeries
     */
    @Override
    public StringBuffer format(final double number,
            final StringBuffer toAppendTo, final FieldPosition pos) {
    	String xLabel = series.getXLabel(number);
    	// An empty label means there is no mark at this value, so the wrapped formatter prints the
    	// number. getXLabel never returns null.
    	if(xLabel.length() == 0){
    		return formatter.format(number, toAppendTo, pos);
    	}
    	return toAppendTo.append(xLabel);
    	
    }
    
    /**
     * Returns a string representing the ellipsis or number. 
     * <p>
     * if the series has no label for the number, the original
     * number representation is returned
     * @param number
     * @param toAppendTo
     * @param pos
     * @return
     * @see MarkSeries
     */
    @Override
    public StringBuffer format(final long number, 
    		final StringBuffer toAppendTo, final FieldPosition pos) {
    	// The long is widened to double for the lookup, so very large values may round to a nearby
    	// mark.
    	String xLabel = series.getXLabel(number);
    	if(xLabel.length() == 0){
    		return formatter.format(number, toAppendTo, pos);
    	}
    	return toAppendTo.append(xLabel);
    }
    
    /**
     * Parses text from a string to produce a <code>Number</code>.
     *
     * @param source  the source string.
     * @param parsePosition  position the position to start the parse at.
     *
     * @return A number.
     */
    @Override
    public Number parse(final String source, 
    		final ParsePosition parsePosition) {
        // Parsing is passed straight to the wrapped formatter, so label text cannot be parsed
        // back.
        return formatter.parse(source, parsePosition);
    }
}
