package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.ValueAxisPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class VerticalNumberAxis extends NumberAxis
{
    
    // Default lower bound of the axis range
    private static final double DEFAULT_LOWER = 0;

    // Default upper bound of the axis range
    private static final double DEFAULT_UPPER = 100;

    // Default number of minor marks between two major ticks
    private static final int DEFAULT_SHOW_UNIT = 5;

    // Number of minor marks between two major ticks
    private int basicScaleUnit = DEFAULT_SHOW_UNIT;

    // Share of the range used as extra space above and below the data
    private static final double DEFAULT_SPACE_RATE = 0.05;

    // Height of the extra space, in data units
    double spaceHeight = Double.NaN;

    // Data area of the last drawing
    private Rectangle2D dataArea = null;

    // Whether the extra space above the data is shown
    boolean isUpVisible = false;

    // Whether the extra space below the data is shown
    boolean isDownVisible = false;

    public static final int LEFT_AXIS = 0;

    public static final int RIGHT_AXIS = 1;

    // Whether the auto range always includes zero
    private boolean autoRangeIncludeZero = false;

    // Whether the range is adjusted automatically
    private boolean isAutoRange = false;

    private final static int DEFAULT_ROUND_UNIT = 10;
    
    public VerticalNumberAxis()
    {
        // Neither extra space is visible yet, so this range is not padded; the quarter-range tick
        // size below is 100 / 4 = 25.
        setRange(DEFAULT_LOWER, DEFAULT_UPPER);
        // Candidate tick sizes: 10 and a quarter of the range
        double[] size = new double[2];
        size[0] = 10;
        size[1] = getRange().getLength() / 4;
        setTickUnitSize(size);
    }

    public void setTickUnitSize(double size)
    {
        this.setTickUnitSize(new double[] { size });
    }

    public void setTickUnitSize(double size, NumberFormat formatter)
    {
        this.setTickUnitSize(new double[] { size }, formatter);
    }

    public void setTickUnitSize(final double[] size)
    {
        NumberFormat formatter = NumberFormat.getInstance();
        setTickUnitSize(size, formatter);
    }

    /**
     * Sizes that are not positive are dropped. If none remain, the previous standard tick units
     * stay in place. A null formatter falls back to the default-locale number format.
     */
    public void setTickUnitSize(final double[] size, NumberFormat formatter)
    {
        if (size == null)
        {
            return;
        }
        TickUnits tickUnits = new TickUnits();

        if (formatter == null)
        {
            formatter = NumberFormat.getInstance();
        }

        for (int i = 0; i < size.length; i++)
        {
            if (size[i] <= 0)
            {
                continue;
            }
            tickUnits.add(new NumberTickUnit(size[i], formatter));
        }

        if (tickUnits.size() == 0)
        {
            return;
        }

        this.setStandardTickUnits(tickUnits);
    }

    /**
     * Negative counts are ignored, and listeners are notified only on a real change.
     */
    public void setBasicScaleUnit(int count)
    {
        if (count < 0)
        {
            return;
        }

        if (this.basicScaleUnit == count)
        {
            return;
        }

        this.basicScaleUnit = count;
        this.notifyListeners(new AxisChangeEvent(this));
    }

    public int getBasicScaleUnit()
    {
        return this.basicScaleUnit;
    }

    public void setRange(double lower, double upper)
    {
        // Equal or reversed bounds are rejected before spaceHeight is changed.
        if (lower >= upper)
        {
            throw new IllegalArgumentException("Range's upper must be greater than lower");
        }

        super.setRange(paddedRange(lower, upper));
    }

    private Range paddedRange(double lower, double upper)
    {
        // The padding is 5% of the requested span and is kept for setSpaceVisible and drawing. For
        // example, 0..100 gives spaceHeight 5, and with both sides visible the axis becomes
        // -5..105.
        spaceHeight = DEFAULT_SPACE_RATE * (upper - lower);
        double low = isDownVisible ? -spaceHeight : 0;
        double up = isUpVisible ? spaceHeight : 0;
        return new Range(lower + low, upper + up);
    }

    /**
     * Draws the tick marks and labels of the axis on a Java 2D graphics
     * device (such as the screen or a printer).
     * 
     * @param g2
     *                the graphics device (<code>null</code> not permitted).
     * @param cursor
     *                the cursor location (determines where to draw the axis).
     * @param plotArea
     *                the area within which the axes and plot should be
     *                drawn (<code>null</code> not permitted).
     * @param dataArea
     *                the area within which the data should be drawn
     *                (<code>null</code> not permitted).
     * @param edge
     *                the axis location (<code>null</code> not permitted).
     * @return The axis state (never <code>null</code>).
     */
    protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge)
    {

        AxisState state = new AxisState(cursor);
        // Height of the extra space in Java2D units
        double temp1 = valueToJava2D(this.getUpperBound(), dataArea, edge);
        double temp2 = valueToJava2D(this.getUpperBound() - spaceHeight, dataArea, edge);
        // This is the padding height in pixels, truncated to an int. The usable tick area is the
        // data area minus this height on each visible side.
        int space = (int)Math.abs(temp1 - temp2);
        
        double upSpace = isUpVisible ? space : 0;
        double downSpace = isDownVisible ? space : 0;
        
        Rectangle2D newDataArea = new Rectangle2D.Double(dataArea.getX(), dataArea.getY() + upSpace, dataArea
            .getWidth(), dataArea.getHeight() - upSpace - downSpace);
        if (isAxisLineVisible())
        {
            drawAxisLine(g2, cursor, newDataArea, edge);
        }

        double ol = getTickMarkOutsideLength();
        double il = getTickMarkInsideLength();

        this.dataArea = dataArea;

        List ticks = refreshTicks(g2, state, dataArea, edge);
        state.setTicks(ticks);
        g2.setFont(getTickLabelFont());
        Iterator iterator = ticks.iterator();
        int count = 0;
        float oldxx = 0;
        float xx = 0;
        float basicIncreaceUnit = 0;
        float gap = 0;
        ValueTick tick = null;
        ValueTick oldTick = null;
        float firstTickValue = -1;

        // Draw every tick with its minor marks
        while (iterator.hasNext())
        {
            count++;
            oldTick = tick;
            tick = (ValueTick)iterator.next();
            if (isTickLabelsVisible())
            {
                g2.setPaint(getTickLabelPaint());
                float[] anchorPoint = calculateAnchorPoint(tick, cursor, dataArea, edge);
                // Ticks run upward from the lowest value, so the first label above the shrunken
                // area ends the loop. tick is set back to the last drawn one so the marks above
                // start there.
                if (anchorPoint[1] < newDataArea.getMinY())
                {
                    tick = oldTick;
                    break;
                }
                // Labels in the lower padding are skipped. firstTickValue stays -1 until a label
                // inside the area is drawn, and it holds that label's y coordinate, not its value.
                if (anchorPoint[1] > newDataArea.getMaxY())
                {
                    continue;
                }
                else if(firstTickValue < 0)
                {
                	firstTickValue = anchorPoint[1];
                }
                ExtandRefineryUtilities.drawRotatedString(tick.getText(), g2, anchorPoint[0], anchorPoint[1],
                    tick.getTextAnchor(), tick.getRotationAnchor(), tick.getAngle());
            }

            if (isTickMarksVisible())
            {
                xx = (float)valueToJava2D(tick.getValue(), dataArea, edge);
                Line2D mark = null;
                g2.setStroke(getTickMarkStroke());
                g2.setPaint(getTickMarkPaint());
                // Major marks reach 2 pixels further outside than the minor marks drawn below.
                double olMark = ol + 2;
                if (edge == RectangleEdge.LEFT)
                {
                    mark = new Line2D.Double(cursor - olMark, xx, cursor + il, xx);
                }
                else if (edge == RectangleEdge.RIGHT)
                {
                    mark = new Line2D.Double(cursor + olMark, xx, cursor - il, xx);
                }
                g2.draw(mark);

                // The first tick has no previous tick to subdivide, so only its position is
                // remembered.
                if (count == 1)
                {
                    oldxx = xx;
                    continue;
                }

                basicIncreaceUnit = Math.abs(xx - oldxx);

                // Two ticks at the same pixel would give a zero step, and a basicScaleUnit of 0 an
                // infinite one, so no minor marks are drawn between them.
                if (basicIncreaceUnit == 0 || basicScaleUnit == 0)
                {
                    oldxx = xx;
                    continue;
                }

                // Minor marks between the previous tick and this one
                basicIncreaceUnit /= basicScaleUnit;
                // gap keeps the last minor step for filling the space above and below the drawn
                // ticks. It stays 0 when fewer than two ticks had marks drawn.
                gap = basicIncreaceUnit;

                for (int i = 0; i < basicScaleUnit; i++)
                {
                    oldxx -= basicIncreaceUnit;
                    mark = null;

                    g2.setStroke(getTickMarkStroke());
                    g2.setPaint(getTickMarkPaint());

                    if (edge == RectangleEdge.LEFT)
                    {
                        mark = new Line2D.Double(cursor - ol, oldxx, cursor + il, oldxx);
                    }
                    else if (edge == RectangleEdge.RIGHT)
                    {
                        mark = new Line2D.Double(cursor + ol, oldxx, cursor - il, oldxx);
                    }
                    g2.draw(mark);
                }
                oldxx = xx;

            }
        }

        // Minor marks above the last drawn tick
        if (tick != null)
        {
            g2.setStroke(getTickMarkStroke());
            g2.setPaint(getTickMarkPaint());
            Line2D mark = null;
            double lastxx = valueToJava2D(tick.getValue(), dataArea, edge);
            double upperxx = valueToJava2D(this.getUpperBound(), dataArea, edge) + upSpace;
            double lowerxx = valueToJava2D(this.getLowerBound(), dataArea, edge) - downSpace;
            // Java2D y grows downward, so this walks upward from the last tick to the top of the
            // padded area. The gap check stops an endless loop when no step is known.
            while (lastxx >= upperxx)
            {
                if (gap <= 0)
                {
                    break;
                }
                if (edge == RectangleEdge.LEFT)
                {
                    mark = new Line2D.Double(cursor - ol, lastxx, cursor + il, lastxx);
                }
                else if (edge == RectangleEdge.RIGHT)
                {
                    mark = new Line2D.Double(cursor + ol, lastxx, cursor - il, lastxx);
                }
                g2.draw(mark);
                lastxx -= gap;
            }
        }

        // Minor marks below the first drawn tick
        Line2D mark = null;
        double lowerxx = valueToJava2D(this.getLowerBound(), dataArea, edge) - downSpace;
        double firstxx = firstTickValue;
        // gap / 10 is a small pixel tolerance so a mark lying almost on the lower edge is still
        // drawn.
        while (firstxx <= lowerxx + gap/10)
        {
        	// A negative firstxx means no label was drawn, so there is no start point.
        	if(firstxx < 0 || gap <= 0)
        	{
        		break;
        	}
            if (edge == RectangleEdge.LEFT)
            {
                mark = new Line2D.Double(cursor - ol, firstxx, cursor + il, firstxx);
            }
            else if (edge == RectangleEdge.RIGHT)
            {
                mark = new Line2D.Double(cursor + ol, firstxx, cursor - il, firstxx);
            }
            g2.draw(mark);
            firstxx += gap;
        }

        // The cursor moves out by the widest label so the axis label is placed beyond the tick
        // labels.
        double used = 0.0;
        if (isTickLabelsVisible())
        {
            if (edge == RectangleEdge.LEFT)
            {
                used += findMaximumTickLabelWidth(ticks, g2, plotArea, isVerticalTickLabels());
                state.cursorLeft(used);
            }
            else if (edge == RectangleEdge.RIGHT)
            {
                used = findMaximumTickLabelWidth(ticks, g2, plotArea, isVerticalTickLabels());
                state.cursorRight(used);
            }
        }
        return state;
    }

    /**
     * Returns the axis value at the given Java2D y coordinate.
     * 
     * @param y the Java2D y coordinate
     * @return the value, or <code>null</code> if y lies outside the data area
     */
    Number getValueAtAxis(double y)
    {

        if (this.dataArea != null)
        {
            double percent = 0;
            double minY = 0;
            double yLength = 0;
            double yRange = 0;
            
            yLength = this.dataArea.getHeight();
            
            yRange = this.getUpperBound() - this.getLowerBound();
            
            minY = this.dataArea.getMinY();
            
            // Positions outside the last drawn data area have no value.
            if (y < minY || y > minY + yLength)
            {
                return null;
            }
            // Share of the data area height above y
            percent = (y - minY) / yLength;
            
            double difference = yRange * percent;

            double currentValue = this.getUpperBound() - difference;
            
            return new Double(currentValue);
        }
        return null;
    }

    /**
     * Shows or hides the extra space above and below the data.
     * @param upVisible whether the space above is shown
     * @param downVisible whether the space below is shown
     */
    public void setSpaceVisible(boolean upVisible, boolean downVisible)
    {
        double low = this.getLowerBound();
        double up = this.getUpperBound();
        // If setRange has never run, the padding is 5% of the current range.
        if (Double.isNaN(spaceHeight))
        {
            spaceHeight = DEFAULT_SPACE_RATE * (up - low);
        }

        // Padding is added or removed only when a flag actually changes, so repeated calls with
        // the same flags leave the range as it is.
        if (isUpVisible != upVisible)
        {
            if (isUpVisible && !upVisible)
            {
                up -= spaceHeight;
            }
            else if (!isUpVisible && upVisible)
            {
                up += spaceHeight;
            }
        }
        if (isDownVisible != downVisible)
        {
            if (isDownVisible && !downVisible)
            {
                low += spaceHeight;
            }
            else if (!isDownVisible && downVisible)
            {
                low -= spaceHeight;
            }
        }

        isUpVisible = upVisible;
        isDownVisible = downVisible;
        // The superclass setter is used so the range is not padded a second time.
        super.setRange(low, up);
    }

    /**
     * @return isAutoRange the isAutoRange to get
     */
    public boolean isAutoRangeEnabled()
    {
        return isAutoRange;
    }

    /**
     * @param auto isAutoRange to set
     */
    public void setAutoRangeEnable(boolean auto)
    {
        this.isAutoRange = auto;
    }

    /**
     * Returns whether the auto range always includes zero.
     */
    public boolean isAutoRangeIncludeZero()
    {
        return this.autoRangeIncludeZero;
    }

    /**
     * @param flag the autoRangeIncludeZero to set
     */
    public void setAutoRangeIncludeZero(boolean flag)
    {
        if (this.autoRangeIncludeZero != flag)
        {
            this.autoRangeIncludeZero = flag;
            if (isAutoRangeEnabled())
            {
                // The range is recomputed only while auto range is on. Listeners are notified
                // either way.
                perfromAutoRangeAdjust();
            }
            notifyListeners(new AxisChangeEvent(this));
        }
    }

    /**
     * Adjusts the range to the data of the plot.
     */
    protected void perfromAutoRangeAdjust()
    {
        Plot plot = this.getPlot();
        if (null == plot)
        {
            return;
        }

        if (plot instanceof ValueAxisPlot)
        {
            ValueAxisPlot vap = (ValueAxisPlot)plot;

            Range range = vap.getDataRange(this);
            if (null == range)
            {
                return;
            }

            // For an XYPlot only the visible data counts
            if (plot instanceof XYPlot)
            {
                Range minMaxRnage = getMinMaxRange((XYPlot)plot);
                if (null != minMaxRnage)
                {
                    range = minMaxRnage;
                }
            }
            
            setAutoRange(range);
        }
    }

    /**
     * Sets the range rounded to multiples of 10.
     * 
     * @param autoRange
     */
    private void setAutoRange(Range autoRange)
    {
        double upper = autoRange.getUpperBound();
        double lower = autoRange.getLowerBound();
        // A zero-length range is widened to include 0 so the axis gets a non-empty span. For
        // example, 5..5 becomes 0..5 and is then rounded to 0..10, and 0..0 becomes 0..10.
        if (isAutoRangeIncludeZero() || (upper - lower) == 0)
        {
            lower = Math.min(lower, 0);
            upper = Math.max(upper, 0);
            if (upper == lower)
            {
                upper = DEFAULT_ROUND_UNIT;
            }
        }

        // Code for upper bound which is round to 10
        double upperRemind = upper % DEFAULT_ROUND_UNIT;
        if (upperRemind != 0)
        {
            if (upper <= 0)
            {
                upper = Math.min(0, upper - upperRemind);
            }
            else
            {
                upper = upper + DEFAULT_ROUND_UNIT - upperRemind;
            }
        }

        // Lower rounds down but a positive value never drops below 0. For example, 23 becomes 20
        // and -23 becomes -23 + 3 - 10 = -30.
        double lowerRemind = lower % DEFAULT_ROUND_UNIT;
        if (lowerRemind != 0)
        {
            if (lower >= 0)
            {
                lower = Math.max(0, lower - lowerRemind);
            }
            else
            {
                lower = lower - lowerRemind - DEFAULT_ROUND_UNIT;
            }
        }
        
        double value = reCalcTickUnit(upper, lower);
        // A unit of 0, which comes from a span under 10, is ignored by setTickUnitSize, so the
        // previous units stay.
        setTickUnitSize(value);
        // The range gets the padding of setRange(double, double), but this superclass overload
        // sets it without notifying listeners.
        setRange(paddedRange(lower, upper), false, false);
    }

    /**
     * Calculates the tick unit for the given bounds, rounded to a multiple
     * of 10, or of 5 for small ranges.
     * 
     * @param upper acutal upper value
     * @param lower acutal lower value
     * @return autoRangeTickUnit
     */
    private double reCalcTickUnit(double upper, double lower)
    {
        // At least 10 ticks are used. More are used when the current range already shows more
        // ticks of the current unit.
        double tickCount = 10;
        Range range = getRange();
        double count = (range.getUpperBound() - range.getLowerBound()) / getTickUnit().getSize();
        if (count > 10)
        {
            tickCount = count;
        }

        double diff = upper - lower;
        int value = (int)Math.floor(Math.abs(diff / tickCount));
        int valueRem = value % DEFAULT_ROUND_UNIT;
        // Spans over 10 round the unit up to a multiple of 10. For example, a span of 100 in 10
        // ticks gives 10.
        if (diff > 10 && valueRem != 0)
        {
            value = value + DEFAULT_ROUND_UNIT - valueRem;
            // Small ranges use a multiple of 5
            if (diff / value < 10 && diff < 50)
            {
                value = (int)Math.floor(Math.abs(diff / tickCount));
                value = value + 5 - value % 5;
            }
        }
        return value;
    }

    /**
     * Returns the range of the y values whose x value is not below the lower
     * bound of the domain axis.
     * 
     * @param plot
     * @return the range, or <code>null</code> if there are no such values
     */
    private Range getMinMaxRange(XYPlot plot)
    {
        double minimum = Double.POSITIVE_INFINITY;
        double maximum = Double.NEGATIVE_INFINITY;
        double lvalue = 0.0d;
        XYDataset dataset = null;
        int itemCount = 0;
        double xValue = 0.0d;
        int seriesCount = 0;
        
        Range range = plot.getDomainAxis().getRange();
        double lower = range.getLowerBound();

        int dataSetCount = plot.getDatasetCount();
        for (int dataCount = 0; dataCount < dataSetCount; dataCount++)
        {
            dataset = plot.getDataset(dataCount);

            // Only the datasets mapped to this axis count.
            if (DatasetUtilities.isEmptyOrNull(dataset) || plot.getRangeAxisForDataset(dataCount) != this)
            {
                continue;
            }

            seriesCount = dataset.getSeriesCount();
            for (int series = 0; series < seriesCount; series++)
            {
                itemCount = dataset.getItemCount(series);
                for (int item = 0; item < itemCount; item++)
                {
                    xValue = dataset.getXValue(series, item);

                    // Skip values left of the visible domain
                    if (xValue < lower)
                    {
                        continue;
                    }

                    lvalue = dataset.getYValue(series, item);
                    // NaN values (such as a daemon task's) have no place on the axis.
                    if (Double.isNaN(lvalue))
                    {
                        continue;
                    }

                    minimum = Math.min(minimum, lvalue);
                    maximum = Math.max(maximum, lvalue);
                }
            }
        }

        // The minimum stays above the maximum only when no point was counted.
        if (minimum > maximum)
        {
            return null;
        }

        return new Range(minimum, maximum);
    }
    
}
