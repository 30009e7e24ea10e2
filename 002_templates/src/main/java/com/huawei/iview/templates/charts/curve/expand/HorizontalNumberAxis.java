package com.huawei.iview.templates.charts.curve.expand;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

/**
 * 
 * <displayor of horizontal axis><br>
 * 
 */
public class HorizontalNumberAxis extends NumberAxis implements
        NumTaskInfoChangedListener {
    /**
     * default low axis value
     */
    private static final double DEFAULT_LOWER = 0.0;

    /**
     * default upper axis value
     */
    private static final double DEFAULT_UPPER = 10.0;

    /**
     * default visible length of horizontal axis
     */
    private static final double DEFAULT_VISIBLE_LENDTH = 10.0;

    /**
     * default count of basic scale divided, when some new tick label founded.
     */
    private static final int DEFAULT_SHOW_UNIT = 5;

    /**
     * set basic scale unit
     */
    private int basicScaleUnit = DEFAULT_SHOW_UNIT;

    /**
     * the lower range value
     */
    private double lower = DEFAULT_LOWER;

    /**
     * the upper range value
     */
    private double upper = DEFAULT_UPPER;

    /**
     * set the speed
     */
    private double beginValue = DEFAULT_LOWER;

    /**
     * if begin value enabled, the speed used.
     */
    private boolean beginValueEnabled = true;
    
    /**
     * to cache old time , in case update the data of the same time
     */
    private double oldValue = Double.NaN;

    /**
     * used to display label string
     */
    private String xLabel = null;

    /**
     * set visible length of horizontal axis.
     * 
     */
    private double visibleLength = DEFAULT_VISIBLE_LENDTH;

    /**
     * current time mark to be displayed in axis
     */
    private MarkSeries markSeries = new MarkSeries(1000 * 5);

    /**
     * if customize label string enabled, set this true.default value is false
     */
    private boolean customLabel = false;

    /**
     * set panel to display the last value, it could be turn off with the mouse
     * drag
     */
    private boolean autoscroll = true;

    /**
     * listener list of this axis used.
     */
    private transient EventListenerList listenerList = null;

    /**
     * horizontal axis range changed event.
     */
    private HorizontalAxisChangedEvent axisEvent = new HorizontalAxisChangedEvent(
            this);

    /**
     * tick label dislocationAngle relative to the axis
     */
    private double angle = -Math.PI / 4.0;

    /**
     * dislocationAnchor postion relative to the axis
     */
    TextAnchor textAnchor = TextAnchor.BASELINE_RIGHT;

    /**
     * representing the rectangle the axis where it placed.
     */
    private Rectangle2D dataArea = null;

    /**
     * if current displays task number, set it true.
     */
    private boolean isShowTaskNum = false;

    /**
     * task name and position
     */
    protected Hashtable taskNamePosition = new Hashtable();

    /**
     * if curve chart drawn vertical line visible, set true.
     */
    private boolean isPointerVisible = false;

    /**
     * polygon's X coordinate.
     */
    private int[] xpoints = null;

    /**
     * polygon's Y coordinate
     */
    private int[] ypoints = null;

    /**
     * point which to draw vertical line.
     */
    private double pointerPosition = Double.MAX_VALUE;

    /**
     * max percent of axis
     */
    private static final double MAX_POINTER_PERCENT = 1.0;

    /**
     * percentage of the total of total displays width
     */
    private double percent = MAX_POINTER_PERCENT;

    /**
     * gather of basic scale units.
     */
    private ArrayList units = new ArrayList();

    /**
     * set gap width of an unit
     */
    private double gap = 0.2;

    /**
     * reset default vaule
     */
    public HorizontalNumberAxis() {
        super();
        /** begin value deduced by this value */
        this.setBeginValueEnabled(true);
        /** set speed */
        this.setBeginValue(lower);
        /** reset (lower, upper) */
        this.setRange(lower - visibleLength, lower);
        /** reset tick unit size */
        this.setTickUnitSize(1);
        /** reset margin */
        this.setLowerMargin(0.0);
        this.setUpperMargin(0.0);
    }
    
    /**
     * set tick unit size.
     * <p>
     * when gap size is negative or 0, default tick unit size is used.
     * 
     * @param size
     *            gap size
     * 
     */
    public void setTickUnitSize(double size) {
        this.setTickUnitSize(new double[] { size });
    }

    /**
     * set tick unit size specified NumberFormat format.
     * <p>
     * when gap is negative or 0, default tick unit size is used.
     * <p>
     * when provide null value of format, new NumberFormat instance is set.
     * 
     * @param size
     *            gap size
     * @param formatter
     *            tick unit label format
     * 
     */
    public void setTickUnitSize(double size, NumberFormat formatter) {
        this.setTickUnitSize(new double[] { size }, formatter);
    }
    
    /**
     * set tick unit sizes.
     * <p>
     * default format is longFormat by array. when the array is empty or
     * contains negative or 0, the default tick unit sizes will be used.
     * <p>
     * when <code>size</code> is null, reset nothing.
     * 
     * @param size
     *            gap sizes.
     * 
     */
    public void setTickUnitSize(double[] size) {
        NumberFormat formatter = NumberFormat.getInstance();
        this.setTickUnitSize(size, formatter);
    }

    /**
     * set tick unit sizes specified NumberFormat.
     * <p>
     * the array is empty or contains negative or 0, the default tick unit sizes
     * will be used.
     * <p>
     * when provide null value of format, new NumberFormat instance is set.
     * <p>
     * when <code>size</code> is null, reset nothing.
     * 
     * @param size
     *            gap sizes.
     */
    public void setTickUnitSize(double[] size, NumberFormat formatter) {
        if (size == null) {
            return;
        }
        TickUnits tickUnits = new TickUnits();
        if (formatter == null) {
            formatter = NumberFormat.getInstance();
        }
        for (int i = 0; i < size.length; i++) {
            if (size[i] <= 0.0) {
                continue;
            }
            tickUnits.add(new NumberTickUnit(size[i], formatter));
        }
        if (tickUnits.size() == 0) {
            return;
        }
        this.setStandardTickUnits(tickUnits);
    }


    /**
     * set displays length(visible area) of horizontal axis
     * 
     * @param length
     */
    public void setVisibleLength(double length) {
        if (length > 0) {
            visibleLength = length;
        }
        double upper = getRange().getUpperBound();
        setRange(upper - length, upper);
    }

    /**
     * get displays length(visible area) of horizontal axis
     * 
     * @return
     */
    public double getVisibleLength() {
        return visibleLength;
    }

    /**
     * set basicScaleUnit for horizontal axis
     * 
     * @param count
     *            to be used for rate drawing.
     */
    public void setBasicScaleUnit(int count) {
        if (count < 0) {
            return;
        }
        if (basicScaleUnit == count) {
            return;
        }
        this.basicScaleUnit = count;
        // fired axis changed event.
        this.notifyListeners(new AxisChangeEvent(this));
    }

    /**
     * get basicScaleUnit from horizontalAxis
     * 
     * @return the basicScaleUnit
     */
    public int getBasicScaleUnit() {
        return basicScaleUnit;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.jfree.chart.axis.ValueAxis#setRange(double, double)
     */
    @Override
    public void setRange(double lower, double upper) {
        if (lower >= upper) {
            throw new IllegalArgumentException(
                    "Range's upper must be greater than lower");
        }

        this.lower = lower;
        this.upper = upper;
        this.visibleLength = upper - lower;
        super.setRange(lower, upper);
    }

    /** this value would be set to speed deduction. */
    public void setBeginValue(double beginValue) {
        if (Double.isNaN(beginValue)) {
            throw new IllegalArgumentException(
                    "beginValue can't be Double.NaN");
        }
        this.beginValue = beginValue;
        // fired axis changed event.
        this.notifyListeners(new AxisChangeEvent(this));
    }
    
    /** if begin value enabler, set it true */
    public void setBeginValueEnabled(boolean beginValueEnabled) {
        this.beginValueEnabled = beginValueEnabled;
        // fired axis changed event.
        this.notifyListeners(new AxisChangeEvent(this));
    }

    public void setCustomLabelEnabled(boolean flag) {
        customLabel = flag;
    }

    /** get begin value */
    public double getBeginValue() {
        return beginValue;
    }

    /** is begin value enabler */
    public boolean isBeginValueEnabled() {
        return beginValueEnabled;
    }

    /** is custom label enabler */
    public boolean isCustomLabelEnabled() {
        return customLabel;
    }

    /**
     * add listener to listen the horizontal range changed event.
     * @param listener
     *            the listener to be added.
     */
    public synchronized void addRangeChangedListener(
            HorizontalAxisChangedListener listener) {
        if (listener == null) {
            return;
        }
        // check there is listeners of the listener list
        if (listenerList == null) {
            listenerList = new EventListenerList();
        }
        // put the listener's type and related listener to the listener list
        listenerList.add(HorizontalAxisChangedListener.class, listener);
    }

    /**
     * remove the exist listener from listener list.
     * 
     * @param listener
     *            the listener to be removed
     */
    public synchronized void removeRangeChangedListener(
            HorizontalAxisChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (listenerList == null) {
            return;
        }
        listenerList.remove(HorizontalAxisChangedListener.class, listener);
    }

    /**
     * set label angle.
     * 
     * @param angle
     *            rotated angle.
     */
    public void setAngle(double _angle, TextAnchor ta) {
        if ((this.angle == _angle) && (ta == textAnchor)) {
            return;
        }
        if (ta != null) {
            this.textAnchor = ta;
        }
        this.angle = _angle;
        // fired axis changed event.
        this.notifyListeners(new AxisChangeEvent(this));
    }

    /**
     * get angle.
     * 
     * @return rotated angle
     */
    public double getAngle() {
        return angle;
    }

    /**
     * get text anchor corner.
     * 
     * @return text anchor corner.
     */
    public TextAnchor getTextAnchor() {
        return textAnchor;
    }

    /**
     * the method being called as package PRIVATE, to limit the calling of the
     * caller.
     * <p>
     * set the number of items allowed, the caller should make sure the input is
     * valid.
     * 
     * @param maximum
     *            the number of items to retain.
     */
    final void setMaximumItemCount(int maximum) {
        if (maximum < 0) {
            return;
        }
        markSeries.setMaximumItemCount(maximum);
    }

    /**
     * the method being called as package PRIVATE, to limit the calling of the
     * caller.
     * <p>
     * gets the maximum number of items allowed by this series.
     * 
     * @return the maximum number of items allowed by this series.
     */
    final int getMaximumItemCount() {
        return markSeries.getMaximumItemCount();
    }

    /**
     * the method being called as package PRIVATE, to limit the calling of the
     * caller.
     * <p>
     * set autoscroll of the axis, if true axis' range is refreshed by the input
     * value, otherwise the axis'range is fixed. while radar chart, set true.
     * in curve chart, set false.
     * <p>
     * @param auto -
     *            true if auto scroll is wanted.
     */
    final void setAutoscroll(boolean auto) {
        this.autoscroll = auto;
    }

    /**
     * the method being called as package PRIVATE, to limit the calling of the
     * caller.
     * <p>
     * to get whether the autoscroll of this axis is enabled.
     * <p>
     * 
     * @return if autoscroll is enabled, return true; while radar chart, set
     *         true. in curve chart, set false.
     */
    final boolean isAutoscroll() {
        return this.autoscroll;
    }

    /**
     * the method being called as package PRIVATE, to limit the calling of the
     * caller.
     * <p>
     * reset all values of the markSeries. the active range has no change.
     */
    final void clear() {
        this.markSeries.clear();
    }

    /**
     * the method being called as package PRIVATE, to limit the calling of the
     * caller.
     * <p>
     * get the markSeries' instance.
     * 
     * @return the markSeries's instance.
     */
    final MarkSeries getMarkSeries() {
        return markSeries;
    }

    
    /**
     * @param g2
     *            the graphics device.
     * @param cursor
     *            the cursor (distance from the anchor point).
     * @param plotArea
     *            the plot area.
     * @param dataArea
     *            the data area.
     * @param edge
     *            the location of the axis.
     * @return The updated cursor.
     */
    protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor,
            Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {

        AxisState state = new AxisState(cursor);
        /** cache current data area */
        this.dataArea = dataArea;
        
        if (isShowTaskNum && isAxisLineVisible()) {
            double angleVal = -Math.PI / 4.0;
            Font font = new Font("SansSerif", Font.PLAIN, 12);
            if (60 < this.taskNamePosition.size()) {
                angleVal = -Math.PI / 2.0;
                font = new Font("SansSerif", Font.PLAIN, 10);
            }

            g2.setPaint(Color.BLACK);
            g2.setFont(font);
            // calculate the width and height of the tick label
            FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(
                    font);

            // uesed to cache position of the LABEL
            if (!this.taskNamePosition.isEmpty()) {
                // foreach hashtable and output the task number
                Enumeration positionEnumer = this.taskNamePosition.keys();
                String taskName;
                Double position;
                float x;
                float y;
                while (positionEnumer.hasMoreElements()) {
                    /** get task name */
                    taskName = (String) positionEnumer.nextElement();
                    /** get task position */
                    position = (Double) this.taskNamePosition.get(taskName);
                    /** calculate the x position of the axis */
                    x = (float) (dataArea.getWidth() * (position.doubleValue()) + dataArea
                            .getMinX());
                    y = (float) cursor;
                    setLabel("");
                    
                    ExtandRefineryUtilities.drawRotatedString(taskName, g2, x,
                            y, this.textAnchor, this.textAnchor, angleVal);
                }
            }

            List ticks = refreshTicks(g2, state, dataArea, edge);
            state.setTicks(ticks);

            // update cursor by metrics.getHeight();
            state.cursorDown(metrics.getHeight());

            return state;
        }

        if (isAxisLineVisible()) {
            drawAxisLine(g2, cursor, dataArea, edge);
        }

        double ol = getTickMarkOutsideLength();
        double il = getTickMarkInsideLength();

        List ticks = refreshTicks(g2, state, dataArea, edge);
        state.setTicks(ticks);
        g2.setFont(getTickLabelFont());
        Iterator iterator = ticks.iterator();
        // coordinate of the previous tick, negative until the first tick
        double firstX = -1.0;

        // current tick
        ValueTick tick = null;
        // first tick
        ValueTick firstTick = null;
        // last tick
        ValueTick lastTick = null;
        
        Line2D mark = null;

        units.clear();
        while (iterator.hasNext()) {
            tick = (ValueTick) iterator.next();
            if (isTickLabelsVisible()) {
                String tickText = tick.getText().replaceAll(",", "");

                if (this.needDrawTick(tickText)) {
                    if (customLabel && (markSeries.getItemCount() != 0)) {
                        tickText = markSeries.getXLabel(Double
                                .parseDouble(tickText));

                    }
                    g2.setPaint(getTickLabelPaint());
                    float[] anchorPoint = this.calculateAnchorPoint(tick, cursor,
                            dataArea, edge);
                    ExtandRefineryUtilities.drawRotatedString(tickText, g2,
                            anchorPoint[0], anchorPoint[1], TextAnchor.TOP_CENTER,
                            TextAnchor.TOP_CENTER, 0.0);
                }
            }
            if (isTickMarksVisible()) {
                double xx = valueToJava2D(tick.getValue(), dataArea, edge);
                g2.setStroke(getTickMarkStroke());
                g2.setPaint(getTickMarkPaint());
                if (edge == RectangleEdge.TOP) {
                    mark = new Line2D.Double(xx, cursor - ol, xx,
                            cursor + il);
                } else if (edge == RectangleEdge.BOTTOM) {
                    mark = new Line2D.Double(xx, cursor + ol + 2,
                            xx, cursor - il);
                }
                g2.draw(mark);

                if (firstX < 0) {
                    firstX = xx;
                    firstTick = tick;
                } else {
                    gap = (xx - firstX) / basicScaleUnit;
                    for (int i = 1; i < basicScaleUnit; i++) {
                        units.add(new Double(firstX + gap * i));
                        mark = new Line2D.Double(firstX + gap * i,
                                cursor + ol, firstX + gap * i, cursor
                                        - il);
                        g2.draw(mark);
                    }
                    firstX = xx;
                }
                units.add(new Double(xx));
            }
        }
        
        if (tick != null && firstTick != null) {
            lastTick = tick;
            double firstxx = valueToJava2D(firstTick.getValue(), dataArea,
                    edge);
            double lastxx = valueToJava2D(lastTick.getValue(), dataArea,
                    edge);
            double frontValue = firstxx - gap;
            double nextValue = lastxx + gap;
            double lowerxx = valueToJava2D(getLowerBound(), dataArea, edge);
            double upperxx = valueToJava2D(getUpperBound(), dataArea, edge);

            while (frontValue >= lowerxx - 1) {
                units.add(0, new Double(frontValue));
                if (gap <= 0) {
                    break;
                }
                mark = new Line2D.Double(frontValue, cursor + ol,
                        frontValue, cursor - il);
                g2.draw(mark);
                frontValue = frontValue - gap;
            }

            while (nextValue <= upperxx + 1) {
                units.add(new Double(nextValue));
                if (gap <= 0) {
                    break;
                }
                mark = new Line2D.Double(nextValue, cursor + ol,
                        nextValue, cursor - il);
                g2.draw(mark);
                nextValue = nextValue + gap;
            }
        }

        double used = 0.0;
        if (isTickLabelsVisible()) {
            if (edge == RectangleEdge.TOP) {
                used = findMaximumTickLabelHeight(ticks, g2, plotArea,
                        isVerticalTickLabels());
                state.cursorUp(used);
            } else if (edge == RectangleEdge.BOTTOM) {
                used = findMaximumTickLabelHeight(ticks, g2, plotArea,
                        isVerticalTickLabels());
                state.cursorDown(used + 5.0);
            }
        }
        return state;

    }

    /**
     * notify all of the listeners which were registered to this axis
     * 
     * @param event
     *            the event to be notified.
     */
    protected void fireAxisChange(HorizontalAxisChangedEvent event) {
        if (listenerList == null) {
            return;
        }
        // run over the listener list to notify every listener in the list
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == HorizontalAxisChangedListener.class) {
                ((HorizontalAxisChangedListener) listeners[i + 1])
                        .axisRangeChanged(event);
            }
        }
    }

    @Override
    public void numTaskInfoChanged(NumTaskInfoChangedEvent event) {
        if (event == null) {
            return;
        }
        /** if the horizontal range is still, just return */
        if (event.getEventType() == 1) {
            return;
        }
        AbstractNumTaskInfo task = event.getTaskInfo();
        if (task == null) {
            return;
        }
        double newValue = task.getLastHorizontalValue();
        Range newRange = new Range(newValue - visibleLength, newValue);
        if (task instanceof DaemonTaskInfo) {
            if (customLabel) {
                markSeries.addOrUpdate(newValue, task.getLastHorizontalLabel());
            }
            this.setRange(newRange);
            oldValue = newValue;
            xLabel = event.getTaskInfo().getLastHorizontalLabel();
        } else {
            /** update old time */
            if (oldValue == newValue) {
                return;
            }
            Vector vLabels = task.getTempHorizontalLabel();
            if (customLabel) {
                markSeries.add(newValue, task.getLastHorizontalLabel());
                
                MarkItem mark = null;
                if (!vLabels.isEmpty()) {
                    int count = vLabels.size();
                    for (int i = 0; i < count; i++) {
                        mark = (MarkItem)vLabels.get(i);
                        if (mark != null) {
                            markSeries.add(mark);
                        }
                    }
                }
            }
            vLabels.clear();
            if (autoscroll) {
                this.setRange(newRange);
            }
            xLabel = event.getTaskInfo().getLastHorizontalLabel();
            axisEvent.setLowerValue(newRange.getLowerBound());
            axisEvent.setUpperValue(newRange.getUpperBound());
            axisEvent.setBeginValue(newRange.getUpperBound());
            oldValue = newValue;
            this.fireAxisChange(axisEvent);
        }
    }

    /**
     * if tick's value no less than begin value, return true, while begin value
     * is enabled.
     * <p>
     * otherwise tick label need be drawn! so, return true.
     * 
     * @param text
     *            tick's text
     * @return if tick can be drawn, return true.
     */
    private boolean needDrawTick(String text) {
        if (!beginValueEnabled) {
            /** tick label till now not changed. so it could be drawn */
            return true;
        }
        // if tick owned null string, can't be drawn
        if ((text == null) || (text.length() == 0)) {
            return false;
        }
        // get original value
        double ori = Double.parseDouble(text);
        // if original value no less than begin value, return true
        // or return false.
        return (ori >= beginValue);
    }
    
    /**
     * get axis value at coordinate of axis.
     * <p>
     * if no data area exist, Double.NaN instead.
     * <p>
     * 
     * @param x
     *            coordinate of axis
     * @return if successful, return the value.
     *         else return Double.NaN if x out of axis' range or else.
     */
    protected double getValueAtAxis(double x) {
        // if dataArea is null, can't do conversion method
        if (dataArea == null) {
            return Double.NaN;
        }
        double p = 0.0;
        double xLength = this.dataArea.getWidth();
        double miniX = this.dataArea.getMinX();
        // if x out of range, return Double.NaN
        if ((x < miniX) || (x > miniX + xLength)) {
            return Double.NaN;
        }
        // use double to calculate method of ratio
        p = (x - miniX) / xLength;
        // get axis' length
        double lenght = this.getUpperBound() - this.getLowerBound();
        // get current difference with lower bound of axis
        double difference = lenght * p;
        // get the currentValue existed in axis
        double currentValue = this.getLowerBound() + difference;
        return currentValue;
    }

    /***
     * set isShowTaskNum. to determine if display task number
     * <p>
     * 
     * @param flag
     */
    public void setShowTaskNum(boolean showTaskNum) {
        this.isShowTaskNum = showTaskNum;
    }

    /***
     * get task name position.
     * <p>
     * 
     * @return task name position.
     */
    public Hashtable getTaskNamePosition() {
        return this.taskNamePosition;
    }

    /**
     * set isPointerVisible if the verticle line is visible, set isShowTaskNum
     * false otherwise
     * <p>
     * 
     * @param isPointerVisible
     *            line visible.
     */
    final void setPointerVisible(boolean isPointerVisible) {
        this.isPointerVisible = isPointerVisible;
    }

    /***
     * get isPointerVisible
     * <p>
     * 
     * @return flag pointer visible
     */
    final boolean isPointerVisible() {
        return this.isPointerVisible && !(this.isShowTaskNum);
    }

    /**
     * draw vertical line at the pointerPosition.
     * 
     * @param g2
     *            the graphics device.
     */
    final void drawPointer(Graphics2D g2) {
        if (isPointerVisible()) {
            BasicStroke stroke = new BasicStroke(2f, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL);
            // set line color to red
            g2.setPaint(Color.RED);
            g2.setStroke(stroke);
            // calculate pointer position
            this.setPointerPercent(percent);
            double minX = dataArea.getMinX();
            double maxX = dataArea.getMaxX();
            if (pointerPosition < minX) {
                pointerPosition = minX;
            } else if (pointerPosition > maxX) {
                pointerPosition = maxX;
            }
            Line2D line = new Line2D.Double(pointerPosition,
                    this.dataArea.getMinY(), pointerPosition,
                    this.dataArea.getMaxY());
            g2.draw(line);

            Line2D mark = null;
            double ol = getTickMarkOutsideLength();

            double il = getTickMarkInsideLength();
            double cursor = this.dataArea.getMaxY();
            mark = new Line2D.Double(pointerPosition, cursor + ol + 22,
                    pointerPosition, cursor - il);
            g2.draw(mark);
            int y = (int) (cursor + ol + 22);
            Line2D mark1 = new Line2D.Double(pointerPosition - 8, y + 8,
                    pointerPosition, y);
            Line2D mark2 = new Line2D.Double(pointerPosition, y,
                    pointerPosition + 8, y + 8);
            Line2D mark3 = new Line2D.Double(pointerPosition - 8, y + 8,
                    pointerPosition + 8, y + 8);
            g2.draw(mark1);
            g2.draw(mark2);
            g2.draw(mark3);

            // fill with red color too.
            int xx = (int) (pointerPosition + 0.5);
            xpoints = new int[] { xx - 8, xx, xx + 8 };
            ypoints = new int[] { y + 8, y, y + 8 };
            Shape triangle = new Polygon(xpoints, ypoints, 3);
            g2.fill(triangle);

        }
    }

    /**
     * get pointer position value.
     * 
     * @return pointerPosition.
     */
    final double getPointerPosition() {
        return this.pointerPosition;
    }

    /**
     * get basic unit gap value.
     * 
     * @return basic unit gap.
     */
    final double getGap() {
        return this.gap;
    }

    /***
     * set point position by coordinate.
     * <p>
     * 
     * @param currentX
     *            x coordinate
     */
    final void setPointPostion(int currentX) {
        if (dataArea == null) {
            return;
        }

        double value;
        double minX = dataArea.getMinX();
        double maxX = dataArea.getMaxX();
        double totolWidth = maxX - minX;
        if (totolWidth > 0) {
            /** traverse units to find the correspond postion. */
            Iterator iterator = units.listIterator();
            while (iterator.hasNext()) {
                value = ((Double) iterator.next()).doubleValue();
                if (value - currentX > gap / 4) {
                    break;
                }
                pointerPosition = value;
            }
            percent = (pointerPosition - minX) / totolWidth;
            return;
        }
    }

    /**
     * set pointer position through percentage parameter.
     * 
     * @param percent
     *            percentage of the total of total displays width
     */
    final void setPointerPercent(double percent) {
        if (percent < 0) {
            percent = 0.0;
        } else if (percent > MAX_POINTER_PERCENT) {
            percent = MAX_POINTER_PERCENT;
        }
        this.percent = percent;
        if (dataArea == null) {
            return;
        }
        double minX = dataArea.getMinX();
        double maxX = dataArea.getMaxX();
        double totolWidth = maxX - minX;
        if (totolWidth > 0) {
            this.setPointPostion((int) (minX + totolWidth * percent));
        }
    }

    /**
     * is the point(x, y) in the pointer triangle of scope.
     * 
     * @param x -
     *            x coordinate.
     * @param y -
     *            y coordinate.
     * @return if in the scope return true. otherwise return false.
     */
    final boolean isInPointerScope(int x, int y) {
        if ((xpoints != null) && (ypoints != null)
                && (y >= ypoints[1] && y <= ypoints[0]) && x >= xpoints[0]
                && x <= xpoints[2]) {
            return true;
        }
        return false;
    }

    /**
     * get pointer position's value
     * 
     * @return value of position
     */
    final double getPointerPositionValue() {
        if (!isPointerVisible()) {
            return Double.NaN;
        }
        /** get range of the horizontal axis */
        Range range = this.getRange();
        double length = range.getLength();
        double low = range.getLowerBound();
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(4);
        format.setGroupingUsed(false);
        String value = format.format(low + length * percent);
        return Double.parseDouble(value);
    }

    /**
     * reset axis range to default [0 - visiable length, 0].
     * <p>
     * the panel will be rearranged at the same time.
     */
    final void resetAxis() {
        this.setRange(0 - visibleLength, 0.0);
        this.setPointerPercent(MAX_POINTER_PERCENT);
    }
}
