/*
 * Draws a JFreeChart date axis for a time curve chart with its own marks and a draggable pointer:
 * major ticks with labels, evenly spaced minor marks between and beyond them, and a vertical
 * pointer line with a triangular handle whose place is kept as a fraction of the data area width.
 * Each paint pass goes through drawTickMarksAndLabels, which records the data area and axis line
 * position and rebuilds markVector with the x of every mark drawn. drowPointer, the hit tests and
 * getValueAtAxis then read that state, and setPointPostion snaps the pointer onto the last mark at
 * or left of it. Labels come from parse, which can show hours past midnight as counts above 24
 * from a basal date. After a reset, or with no data, the range ends at today's local midnight, and
 * the scale steps come from an AxisInfo held in a static field that every instance shares.
 */
package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.templates.charts.curve.expand.ExtandRefineryUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTick;
import org.jfree.chart.axis.DateTickMarkPosition;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.ValueAxisPlot;
import org.jfree.data.Range;
import org.jfree.data.time.DateRange;
import org.jfree.data.time.Month;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Year;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

public class ExtendDateAxis extends DateAxis {
    /**
     * Static, so a constructor given a non-null AxisInfo replaces the scale settings for every
     * instance of this axis, not just the new one.
     */
    private static AxisInfo axisInfo = new AxisInfo();

    private ChartGraphPanel chartGraphPanel = null;

    private DateAxisPaintListener paintListener = null;

    public void setPaintListener(DateAxisPaintListener _paintListener) {
        paintListener = _paintListener;
    }

    public void setChartGraphPanel(ChartGraphPanel _chartGraphPanel) {
        this.chartGraphPanel = _chartGraphPanel;
    }

    /**
     * Pixel x of the pointer; -1 means it has not been placed yet.
     */
    private double currentPointerX = -1;

    /**
     * Pixel position of the axis line (the cursor from the last draw), used as the baseline for
     * the pointer's mark and handle.
     */
    private double currentPointerY = -1;

    private static final double DEFAULT_PERCENT = 0.5;

    /**
     * Pointer position as a fraction of the data area width, kept in 0..1 by setPercent and
     * setPointPostion.
     */
    private double percent = DEFAULT_PERCENT;

    private double totolWidth = 0;

    /**
     * maxX, minX and totolWidth are filled in by drowPointer from the data area, so until the
     * first pointer draw they are all 0.
     */
    private double maxX = 0;

    private double minX = 0;

    /**
     * Pixel x of every tick and minor mark drawn in the last pass, in ascending order, followed by
     * maxX; setPointPostion scans it to snap the pointer.
     */
    private Vector markVector = new Vector();

    private int index = -1;

    /**
     * Spacing between minor marks from the last pair of major ticks drawn; the field keeps its
     * value between paint passes.
     */
    private double gap = 0;

    /**
     * Labels other than ones starting with "00:" are hidden while the axis start is before this
     * date; it must be set before the first draw.
     */
    private Date beginDate = null;

    /**
     * Millisecond time the hour offsets in parse count from; NON_VALUE (-1) means unset and turns
     * the offset off.
     */
    private long basalDateL = -1;

    private long currentDateL = -1;

    private boolean timeCycled = false;

    /**
     * Reused scratch dates for autoAdjustRange, so no new Date is made each time the range is
     * computed.
     */
    private final Date adjustUpperDate = new Date();

    private final Date adjustLowerDate = new Date();

    /**
     * Data area from the last draw; drowPointer and getValueAtAxis read it, so a draw must come
     * first.
     */
    private Rectangle2D area = null;

    private static final long NON_VALUE = -1;

    /**
     * While true, autoAdjustRange ignores the plot's data range and builds the default range
     * ending at today's midnight.
     */
    private boolean resetRange = false;

    /**
     * Corners of the pointer handle from the last drowPointer, in the order left base, apex, right
     * base; null until the pointer is first drawn.
     */
    private int[] xpoints = null;

    private int[] ypoints = null;

    /**
     * Counts setBeginDate calls since the last reset; only the first two are taken.
     */
    private int dataCount = 0;

    public ExtendDateAxis(String label) {
        super(label);
    }

    public ExtendDateAxis(AxisInfo axisInformation) {
        // With no AxisInfo the label comes from the shared static one; a non-null one is then
        // stored in the static field for all instances.
        this(axisInformation == null ? axisInfo.getXAxisLabel() : axisInformation.getXAxisLabel());
        if (axisInformation != null) {
            axisInfo = axisInformation;
        }
    }

    /**
     *
     * @see org.jfree.chart.axis.DateAxis#drawTickMarksAndLabels(java.awt.Graphics2D,
     *      double, java.awt.geom.Rectangle2D, java.awt.geom.Rectangle2D, org.jfree.ui.RectangleEdge)
     */
    protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea,
            RectangleEdge edge) {
        // The listener runs before the axis paints anything in this pass.
        if (paintListener != null) {
            paintListener.paint();
        }
        AxisState aixsState = extendDrawTickMarksAndLabels(g2, cursor, plotArea, dataArea, edge);
        // Saved after drawing so drowPointer and getValueAtAxis use the geometry of this pass.
        currentPointerY = cursor;
        area = dataArea;
        return aixsState;
    }

    /**
     * Builds the ticks for a horizontal axis, labelling them via {@link #parse(Date)}.
     */
    protected List refreshTicksHorizontal(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edgeLoc) {

        // Same flow as DateAxis's own horizontal tick builder, except each label is made by parse,
        // so hour offsets can show.
        List result = new ArrayList();
        Font tickLabelFont = getTickLabelFont();
        g2.setFont(tickLabelFont);
        if (isAutoTickUnitSelection()) {
            selectAutoTickUnit(g2, dataArea, edgeLoc);
        }

        DateTickUnit unit = getTickUnit();
        // In DateAxis this goes through nextStandardDate, which starts from previousStandardDate
        // below, so the first tick sits on the grid that method builds.
        Date tickDate = calculateLowestVisibleTickValue(unit);
        Date upperDate = getMaximumDate();

        // Inclusive of the upper date: a tick exactly at the maximum is still added.
        while (!upperDate.before(tickDate)) {
            if (isHiddenValue(tickDate.getTime())) {
                // Hidden times are stepped over without making a tick.
                tickDate = unit.rollDate(tickDate);
                continue;
            }

            // work out the value, label and position
            TextAnchor anchor = null;
            TextAnchor rotationAnchor = null;
            double angle = 0.0;
            if (isVerticalTickLabels()) {
                anchor = TextAnchor.CENTER_RIGHT;
                rotationAnchor = TextAnchor.CENTER_RIGHT;
                if (edgeLoc == RectangleEdge.TOP) {
                    angle = Math.PI / 2.0;
                } else {
                    angle = -Math.PI / 2.0;
                }
            } else {
                if (edgeLoc == RectangleEdge.TOP) {
                    anchor = TextAnchor.BOTTOM_CENTER;
                    rotationAnchor = TextAnchor.BOTTOM_CENTER;
                } else {
                    anchor = TextAnchor.TOP_CENTER;
                    rotationAnchor = TextAnchor.TOP_CENTER;
                }
            }

            result.add(new DateTick(tickDate, parse(tickDate), anchor, rotationAnchor, angle));
            // For YEAR and MONTH units the step from addToDate is moved back onto the chosen
            // start, middle or end of the period, so ticks do not drift over months of unequal
            // length.
            tickDate = unit.addToDate(tickDate);

            // could add a flag to make the following correction
            // optional...
            switch (unit.getUnit()) {
                case DateTickUnit.YEAR :
                    tickDate = calculateDateForPosition(new Year(tickDate), getTickMarkPosition());
                    break;
                case DateTickUnit.MONTH :
                    tickDate = calculateDateForPosition(new Month(tickDate), getTickMarkPosition());
                    break;
                default :
                    break;
            }

        }
        return result;
    }

    private AxisState extendDrawTickMarksAndLabels(Graphics2D graph2D, double refCursor, Rectangle2D plotRectArea,
            Rectangle2D dataRectArea, RectangleEdge rectEdgeLocation) {
        // Makes sure the "00:00:00" label at the left edge is drawn at most once per pass.
        boolean isNotDrawZero = true;
        AxisState axisState = new AxisState(refCursor);

        if (isAxisLineVisible()) {
            drawAxisLine(graph2D, refCursor, dataRectArea, rectEdgeLocation);
        }

        double outLength = getTickMarkOutsideLength();
        double inLength = getTickMarkInsideLength();
        List listOfTicks = refreshTicks(graph2D, axisState, dataRectArea, rectEdgeLocation);
        axisState.setTicks(listOfTicks);
        graph2D.setFont(getTickLabelFont());
        Iterator itr = listOfTicks.iterator();

        double firstX = -1;
        ValueTick firstValueTick = null;
        ValueTick lastValueTick = null;
        ValueTick valueTick = null;
        Line2D line2DMark = null;
        // Rebuilt in each pass; marks are added left to right, and the marks before the first tick
        // go in at the front later, so the order stays ascending.
        markVector.clear();
        while (itr.hasNext()) {
            valueTick = (ValueTick) itr.next();
            if (isTickLabelsVisible()) {
                graph2D.setPaint(getTickLabelPaint());
                // Labels turn the tick marks on, so the mark block below runs for each labelled
                // tick.
                super.setTickMarksVisible(true);
                float[] anchorPoint = calculateAnchorPoint(valueTick, refCursor, dataRectArea, rectEdgeLocation);
                // Skipped labels still get their tick mark; only the text is left out.
                if (needDrawTick(valueTick.getText())) {

                    ExtandRefineryUtilities.drawRotatedString(valueTick.getText(), graph2D, anchorPoint[0],
                            anchorPoint[1], valueTick.getTextAnchor(), valueTick.getRotationAnchor(), valueTick
                                    .getAngle());
                    if (isNotDrawZero && isAtLeft()) {
                        // When the axis starts exactly at midnight, a midnight label is drawn at
                        // the left edge of the data area at the same height as the tick labels.
                        ExtandRefineryUtilities.drawRotatedString("00:00:00", graph2D, (float) dataRectArea.getX(),
                                anchorPoint[1], valueTick.getTextAnchor(), valueTick.getRotationAnchor(), valueTick
                                        .getAngle());
                        isNotDrawZero = false;
                    }

                }

            }

            if (isTickMarksVisible()) {
                graph2D.setStroke(getTickMarkStroke());
                graph2D.setPaint(getTickMarkPaint());
                double xx = valueToJava2D(valueTick.getValue(), dataRectArea, rectEdgeLocation);

                // The first tick only starts the spacing; minor marks are drawn between each later
                // tick and the one before it.
                if (firstX < 0) {
                    firstX = xx;
                    firstValueTick = valueTick;
                } else {
                    int scaleUnitNum = axisInfo.getXAxisShowScaleUnit();
                    // Splits each tick interval into scaleUnitNum steps and draws the scaleUnitNum
                    // - 1 inner marks; for ticks at x 100 and 200 with 4 steps, gap is 25 and
                    // marks go at 125, 150 and 175.
                    gap = (xx - firstX) / scaleUnitNum;
                    for (int k = 1; k < scaleUnitNum; k++) {
                        line2DMark = new Line2D.Double(firstX + gap * k, refCursor + outLength, firstX + gap * k,
                                refCursor - inLength);
                        graph2D.draw(line2DMark);
                        markVector.add(new Double(firstX + gap * k));
                    }
                    firstX = xx;
                }
                // On a bottom axis the major tick reaches 2 pixels further outside than the minor
                // marks.
                double outLengthMark = outLength + 2;
                if (rectEdgeLocation == RectangleEdge.TOP) {
                    line2DMark = new Line2D.Double(xx, refCursor - outLength, xx, refCursor + inLength);
                } else if (rectEdgeLocation == RectangleEdge.BOTTOM) {
                    line2DMark = new Line2D.Double(xx, refCursor + outLengthMark, xx, refCursor - inLength);
                } else if (rectEdgeLocation == RectangleEdge.RIGHT) {

                    line2DMark = new Line2D.Double(refCursor + outLength, xx, refCursor - inLength, xx);
                } else if (rectEdgeLocation == RectangleEdge.LEFT) {
                    line2DMark = new Line2D.Double(refCursor - outLength, xx, refCursor + inLength, xx);

                }
                graph2D.draw(line2DMark);
                markVector.add(new Double(xx));
            }
        }
        // Without a gap (no two ticks marked yet) there is nothing to extend.
        if (null != valueTick && null != firstValueTick && gap > 0) {
            // Carries the spacing of the last interval past both ends, so minor marks fill the
            // space before the first tick and after the last one.
            lastValueTick = valueTick;
            double firstxx = valueToJava2D(firstValueTick.getValue(), dataRectArea, rectEdgeLocation);
            double lastxx = valueToJava2D(lastValueTick.getValue(), dataRectArea, rectEdgeLocation);

            double frontValue = firstxx - gap;
            double nextValue = lastxx + gap;

            double lowerxx = valueToJava2D(getLowerBound(), dataRectArea, rectEdgeLocation);
            double upperxx = valueToJava2D(getUpperBound(), dataRectArea, rectEdgeLocation);

            // Walks left one gap at a time while still inside the lower bound, putting each mark
            // at the front to keep markVector ascending.
            while (frontValue >= lowerxx) {
                line2DMark = new Line2D.Double(frontValue, refCursor + outLength, frontValue, refCursor - inLength);
                graph2D.draw(line2DMark);
                markVector.add(0, new Double(frontValue));
                frontValue = frontValue - gap;
            }
            // Walks right while strictly below the upper bound; the end x itself is then added as
            // maxX, from the last drowPointer call.
            while (nextValue < upperxx) {
                line2DMark = new Line2D.Double(nextValue, refCursor + outLength, nextValue, refCursor - inLength);
                graph2D.draw(line2DMark);
                markVector.add(new Double(nextValue));
                nextValue = nextValue + gap;
            }
            markVector.add(new Double(maxX));
        }

        // Moves the axis state cursor past the tallest or widest label so the axis label is placed
        // beyond the tick labels.
        double usedSpace = 0;

        if (isTickLabelsVisible()) {
            if (rectEdgeLocation == RectangleEdge.BOTTOM) {
                usedSpace = findMaximumTickLabelHeight(listOfTicks, graph2D, plotRectArea,
                        isVerticalTickLabels());
                axisState.cursorDown(usedSpace);
            } else if (rectEdgeLocation == RectangleEdge.TOP) {
                usedSpace = findMaximumTickLabelHeight(listOfTicks, graph2D, plotRectArea,
                        isVerticalTickLabels());
                axisState.cursorUp(usedSpace);
            } else if (rectEdgeLocation == RectangleEdge.RIGHT) {
                usedSpace = findMaximumTickLabelWidth(listOfTicks, graph2D, plotRectArea,
                        isVerticalTickLabels());
                axisState.cursorRight(usedSpace);
            } else if (rectEdgeLocation == RectangleEdge.LEFT) {
                usedSpace += findMaximumTickLabelWidth(listOfTicks, graph2D, plotRectArea,
                        isVerticalTickLabels());
                axisState.cursorLeft(usedSpace);
            }

        }

        return axisState;

    }

    /**
     * Draws the pointer line, its tick mark and the triangular handle below the axis.
     * 
     * @param g2
     */
    void drowPointer(Graphics2D g2) {
        // Without a panel the pointer is never drawn; red is only the default color.
        boolean needDrawPoiniter = false;

        Paint paint = Color.RED;

        if (chartGraphPanel != null) {
            needDrawPoiniter = chartGraphPanel.isPointerNeedVisible();
            paint = chartGraphPanel.getPointerColor();
        }

        if (needDrawPoiniter) {
            BasicStroke stroke = new BasicStroke(2f, // Width
                    BasicStroke.CAP_BUTT, // End cap
                    BasicStroke.JOIN_BEVEL); // Join Style
            // The bounds come from the data area saved in the last draw, so drawTickMarksAndLabels
            // must run before this method.
            minX = area.getMinX();
            maxX = area.getMaxX();
            totolWidth = maxX - minX;

            if (currentPointerX == -1) {
                if (maxX - minX > 0) {
                    currentPointerX = (maxX - minX) / 2 + minX + 3;
                } else {
                    currentPointerX = area.getMaxX();
                }
            }

            // Placed from percent, cut down to a whole pixel: with minX 50, maxX 450 and percent
            // 0.5 the line goes at x 250.
            double x = (int) (minX + totolWidth * percent);
            currentPointerX = x;
            Line2D line = new Line2D.Double(x, area.getMinY(), x, area.getMaxY());
            g2.setPaint(paint);
            g2.setStroke(stroke);
            g2.draw(line);

            double ol = getTickMarkOutsideLength();
            double il = getTickMarkInsideLength();
            // Runs from 20 pixels beyond the outside tick length up to the inside tick end,
            // joining the line to the handle.
            Line2D mark = new Line2D.Double(x, currentPointerY + ol + 20, x, currentPointerY - il);
            g2.setPaint(paint);
            g2.setStroke(stroke);
            g2.draw(mark);
            int y = (int) (currentPointerY + ol + 20);

            int xx = (int) x;
            // A triangle 16 pixels wide with its apex at the end of the mark and its base 8 pixels
            // lower; the points are kept for isInPointerScope.
            xpoints = new int[] { xx - 8, xx, xx + 8};
            ypoints = new int[] { y + 8, y, y + 8};
            Shape triangle = new Polygon(xpoints, ypoints, 3);
            // 描画
            g2.draw(triangle);
            g2.fill(triangle);

        }
    }

    double getCurrPointX() {
        return currentPointerX;
    }

    /**
     * Moves the pointer by the drag distance currentX - originateX, then clamps it to the data
     * area or snaps percent to a mark.
     */
    public void setPointPostion(int currentX, int originateX) {
        currentPointerX = currentPointerX + currentX - originateX;
        // index ends as the position of the last mark at or left of the pointer, or stays -1 if
        // there is none.
        index = -1;

        if (currentPointerX > maxX) {
            currentPointerX = maxX;
            percent = 1;
        } else if (currentPointerX < minX) {
            currentPointerX = minX;
            percent = 0;

        } else {
            // Before any pointer draw totolWidth is 0, and percent is left as it was.
            if (totolWidth > 0) {
                Enumeration elems = markVector.elements();
                while (elems.hasMoreElements()) {
                    double value = ((Double) elems.nextElement()).doubleValue();
                    // Relies on markVector being ascending: marks 100, 125, 150 with the pointer
                    // at 140 give index 1, so mark 125; with minX 50 and width 400 percent becomes
                    // 0.1875.
                    if (value <= currentPointerX) {
                        index++;
                    } else {
                        break;
                    }
                }
                if (index != -1) {
                    // Only percent snaps to the mark; currentPointerX keeps the dragged value
                    // until the next drowPointer sets it from percent.
                    percent = (((Double) markVector.get(index)).doubleValue() - minX) / totolWidth;
                }
            }
        }
    }

    double getPositionOfPercent(double _percent) {
        // Turns a 0..1 fraction into a pixel x, using the bounds from the last pointer draw.
        return minX + totolWidth * _percent;
    }

    double getGapOffset() {
        return gap;
    }

    /**
     * <pre>
     * 判断是否是鼠标在指针范围内.
     * </pre>
     * 
     * @return 指针范围内标志.
     */
    public boolean isInPointerScope(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        // Tests the bounding box of the handle: x within 8 pixels of the apex either way, y from
        // the apex down to the base; false before the handle is first drawn.
        if (xpoints != null && ypoints != null && y >= ypoints[1] && y <= ypoints[0] && x >= xpoints[0]
                && x <= xpoints[2]) {
            return true;
        }
        return false;

    }

    /**
     * <pre>
     * 判断是否是鼠标在指针范围内.
     * </pre>
     * 
     * @return 指针范围内标志.
     */
    public boolean isInPointerScope(Point2D e) {
        // The point is cut down to whole pixels before the same box test as the MouseEvent
        // version.
        int x = (int) e.getX();
        int y = (int) e.getY();

        if (xpoints != null && ypoints != null && y >= ypoints[1] && y <= ypoints[0] && x >= xpoints[0]
                && x <= xpoints[2]) {
            return true;
        }
        return false;

    }

    /**
     * @return 当前指针的百分比位置.
     */
    public double getCurrentPointerPostion() {

        return this.percent;
    }

    double getPercent() {
        return this.percent;
    }

    /**
     * @param _percent 当前指针的百分比位置.
     */
    void setPercent(double _percent) {
        // Values outside 0..1 are clamped, so 1.3 becomes 1 and -0.2 becomes 0.
        if (_percent > 1) {
            this.percent = 1;
        } else if (_percent < 0) {
            this.percent = 0;
        } else {
            this.percent = _percent;
        }
    }

    void resetExtendDateAxis() {
        // The flag is set only for this call, so autoAdjustRange uses the default midnight range
        // here but the data range on later calls.
        resetRange = true;
        autoAdjustRange(); // 先把范围重置后再设置point位置
        resetRange = false;
        // After the reset the pointer sits at the right end, the basal date and begin-date count
        // start over, and the begin date is the end of the new range.
        setPercent(1.0);
        basalDateL = -1;
        dataCount = 0;
        this.beginDate = ((DateRange) getRange()).getUpperDate();

    }

    protected void autoAdjustRange() {
        // Cast to whole milliseconds; 0 or less means no fixed width.
        long fixedAutoRange = (long) getFixedAutoRange();

        Plot plot = getPlot();
        if (plot == null) {
            return; // no plot, no data
        }

        if (plot instanceof ValueAxisPlot) {
            ValueAxisPlot vap = (ValueAxisPlot) plot;

            Range r = vap.getDataRange(this);
            // With no data, or during a reset, the range ends at today's 00:00:00 local time and
            // reaches back by the fixed range, or starts at 1 ms when there is none.
            if (r == null || resetRange) {
                Date date = new Date();
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);

                long upperTime = date.getTime();
                // Dividing and multiplying by 1000 clears the milliseconds that setHours,
                // setMinutes and setSeconds leave in place.
                upperTime /= 1000;
                upperTime *= 1000;

                long lowerTime = 1;
                if (fixedAutoRange > 0.0) {
                    lowerTime = upperTime - (long) fixedAutoRange;
                }
                r = new DateRange(lowerTime, upperTime);
            }

            adjustUpperDate.setTime((long) r.getUpperBound());
            // Bounds are worked in timeline values so the sums skip any times the timeline leaves
            // out, then turned back to milliseconds.
            long upper = getTimeline().toTimelineValue(adjustUpperDate);
            long lower = 0;

            if (fixedAutoRange > 0) {
                lower = upper - (long) fixedAutoRange;
            } else {
                adjustLowerDate.setTime((long) r.getLowerBound());
                lower = getTimeline().toTimelineValue(adjustLowerDate);
                double range = upper - lower;

                long minRange = (long) getAutoRangeMinimumSize();
                // A range below the minimum size is widened evenly: a 10 s range with a 20 s
                // minimum gains 5 s on each side.
                if (range < minRange) {
                    long expand = (long) (minRange - range) / 2;
                    upper = upper + expand;
                    lower = lower - expand;
                }

                // Margins are a fraction of the range before the widening, applied in addition to
                // it.
                upper = upper + (long) (range * getUpperMargin());
                lower = lower - (long) (range * getLowerMargin());
            }

            upper = getTimeline().toMillisecond(upper);
            lower = getTimeline().toMillisecond(lower);
            DateRange dr = new DateRange(new Date(lower), new Date(upper));
            // The range is set without turning auto range off and without sending a change event.
            setRange(dr, false, false);

        }

    }

    /**
     * Finds the grid date at or before refDate from which ticks are laid out, for each
     * DateTickUnit.
     */
    protected Date previousStandardDate(Date refDate, DateTickUnit unit) {
        int milliseconds = 0;
        int seconds = 0;
        int minutes = 0;
        int hours = 0;
        int days = 0;
        int months = 0;
        int years = 0;

        int basicScaleUnit = axisInfo.getXAxisBasicScaleUnit();
        int showScaleUnit = axisInfo.getXAxisShowScaleUnit();
        int count = unit.getCount();
        int value = 0;
        Calendar calendar = Calendar.getInstance();

        // When the unit count equals the basic step times the shown steps, the count is taken as
        // seconds and the grid is aligned from midnight of the window's end: with count 300 and an
        // end at 10:07:30, seconds since midnight are 36450, 121 whole steps give 10:05:00, and
        // the fixed range is then taken off.
        if (count == basicScaleUnit * showScaleUnit) {
            long fixedAutoRange = (long) getFixedAutoRange();
            Date upperDate = new Date(refDate.getTime() + fixedAutoRange);
            int upperCurrent = (upperDate.getHours() * 60 + upperDate.getMinutes()) * 60 + upperDate.getSeconds();
            int number = upperCurrent / count;
            long previousTime = upperDate.getTime() - upperCurrent * 1000 - fixedAutoRange + number * count * 1000;

            Date previousDate = new Date(previousTime);
            calendar.setTime(previousDate);
            value = calendar.get(Calendar.SECOND);
        } else {
            calendar.setTime(refDate);
            int current = calendar.get(unit.getCalendarField());
            // Otherwise the unit's calendar field is rounded down to a multiple of the count, so
            // minute 37 with count 15 gives 30.
            value = count * (current / count);
        }

        switch (unit.getUnit()) {
            case DateTickUnit.YEAR :
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    months = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    months = 6;
                } else {
                    // Month 12 rolls over in the lenient Calendar to 1 January of the next year,
                    // the end of the period.
                    months = 12;
                }
                calendar.clear(Calendar.MILLISECOND);
                calendar.set(value, months, 1, 0, 0, 0);
                return calendar.getTime();

            case DateTickUnit.MONTH :
                years = calendar.get(Calendar.YEAR);
                calendar.clear(Calendar.MILLISECOND);
                calendar.set(years, value, 1, 0, 0, 0);
                Month month = new Month(calendar.getTime());
                Date standardDate = calculateDateForPosition(month, getTickMarkPosition());
                long millis = standardDate.getTime();
                // If the start, middle or end of that month falls after refDate, the month before
                // is used so the result never passes refDate.
                if (millis > refDate.getTime()) {
                    month = (Month) month.previous();
                    standardDate = calculateDateForPosition(month, getTickMarkPosition());
                }
                return standardDate;
            case DateTickUnit.DAY :
                months = calendar.get(Calendar.MONTH);
                years = calendar.get(Calendar.YEAR);
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    hours = 0;
                    minutes = 0;
                    seconds = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    hours = 12;
                    minutes = 0;
                    seconds = 0;
                } else {
                    hours = 23;
                    minutes = 59;
                    seconds = 59;
                }
                calendar.clear(Calendar.MILLISECOND);
                // Only the hour from the tick position is set; minutes and seconds are always 0
                // here.
                calendar.set(years, months, value, hours, 0, 0);
                long result = calendar.getTime().getTime();
                if (result > refDate.getTime()) {
                    // A day value of one less rolls back through the lenient Calendar into the
                    // month before when needed.
                    calendar.set(years, months, value - 1, hours, 0, 0);
                }
                return calendar.getTime();

            case DateTickUnit.HOUR :
                days = calendar.get(Calendar.DAY_OF_MONTH);
                months = calendar.get(Calendar.MONTH);
                years = calendar.get(Calendar.YEAR);
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    minutes = 0;
                    seconds = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    minutes = 30;
                    seconds = 0;
                } else {
                    minutes = 59;
                    seconds = 59;
                }
                calendar.clear(Calendar.MILLISECOND);
                calendar.set(years, months, days, value, minutes, seconds);
                return calendar.getTime();

            case DateTickUnit.MINUTE :
                hours = calendar.get(Calendar.HOUR_OF_DAY);
                days = calendar.get(Calendar.DAY_OF_MONTH);
                months = calendar.get(Calendar.MONTH);
                years = calendar.get(Calendar.YEAR);
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    seconds = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    seconds = 30;
                } else {
                    seconds = 59;
                }
                calendar.clear(Calendar.MILLISECOND);
                calendar.set(years, months, days, hours, value, seconds);
                return calendar.getTime();

            case DateTickUnit.SECOND :
                minutes = calendar.get(Calendar.MINUTE);
                hours = calendar.get(Calendar.HOUR_OF_DAY);
                days = calendar.get(Calendar.DAY_OF_MONTH);
                months = calendar.get(Calendar.MONTH);
                years = calendar.get(Calendar.YEAR);
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    milliseconds = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    milliseconds = 500;
                } else {
                    milliseconds = 999;
                }
                // The six-field set below does not touch MILLISECOND, so the value set here is
                // kept.
                calendar.set(Calendar.MILLISECOND, milliseconds);
                calendar.set(years, months, days, hours, minutes, value);
                return calendar.getTime();

            case DateTickUnit.MILLISECOND :
                seconds = calendar.get(Calendar.SECOND);
                minutes = calendar.get(Calendar.MINUTE);
                hours = calendar.get(Calendar.HOUR_OF_DAY);
                days = calendar.get(Calendar.DAY_OF_MONTH);
                months = calendar.get(Calendar.MONTH);
                years = calendar.get(Calendar.YEAR);
                calendar.set(years, months, days, hours, minutes, seconds);
                calendar.set(Calendar.MILLISECOND, value);
                return calendar.getTime();
            default :
                break;
        }
        // Reached only for a unit outside the seven handled above.
        return null;
    }

    /**
     * Picks the first, middle or last millisecond of the period for the tick position; a null
     * position throws, and any other value gives null.
     */
    private Date calculateDateForPosition(RegularTimePeriod period, DateTickMarkPosition position) {
        if (position == null) {
            throw new IllegalArgumentException("Null 'position' argument.");
        }

        if (position == DateTickMarkPosition.START) {
            return new Date(period.getFirstMillisecond());
        } else if (position == DateTickMarkPosition.MIDDLE) {
            return new Date(period.getMiddleMillisecond());
        } else if (position == DateTickMarkPosition.END) {
            return new Date(period.getLastMillisecond());
        }
        return null;
    }

    private boolean needDrawTick(String text) {
        // Shows a label once the visible start is at or after beginDate, or when the label begins
        // with "00:", so before that point only the midnight labels are drawn.
        return this.getMinimumDate().getTime() >= beginDate.getTime() || text.indexOf("00:") == 0;
    }

    public void setBeginDate(Date date) {
        // Takes only the first two dates after a reset; later calls are ignored until
        // resetExtendDateAxis sets dataCount back to 0.
        if (dataCount > 1) {
            return;
        }
        this.beginDate = date;
        dataCount++;

    }

    private boolean isAtLeft() {
        // True when the visible range starts at exactly 00:00:00 local time.
        return this.getMinimumDate().getHours() == 0 && this.getMinimumDate().getMinutes() == 0
                && this.getMinimumDate().getSeconds() == 0;
    }

    void setBasalDate(Date date) {
        // Null clears the basal date; a non-null date is stored only when none is set, so the
        // first one wins.
        if (date == null) {
            basalDateL = NON_VALUE;
        } else if (basalDateL == NON_VALUE) {
            basalDateL = date.getTime();
        }
    }

    void setCurrentDate(Date date) {
        if (date == null) {
            return;
        }
        // Stored shifted forward by the fixed auto range, and getHourOffset() counts days from
        // that value.
        currentDateL = date.getTime() + (long) getFixedAutoRange();
    }

    private String parse(Date tickDate) {
        if (tickDate == null) {
            return null;
        }
        String tickLabel = null;
        DateFormat formatter = getDateFormatOverride();
        if (formatter != null) {
            tickLabel = formatter.format(tickDate);
        } else {
            tickLabel = getTickUnit().dateToString(tickDate);
        }
        // Labels are left as formatted when time is cycled or no basal date is set.
        if (timeCycled || basalDateL == -1) {
            return tickLabel;
        } else {
            if (tickLabel.length() < 2) {
                return tickLabel;
            }
            // The first two characters must be digits, or parseInt throws NumberFormatException;
            // shorter labels are returned as they are.
            int hour = Integer.parseInt(tickLabel.substring(0, 2));
            hour = hour + getHourOffset(tickDate.getTime());

            if (hour < 24) {
                return tickLabel;
            }
            // Only hours of 24 or more are rewritten: a tick 26 hours after the basal time,
            // labelled "02:00:00", gets offset 24 and becomes "26:00:00".
            return hour + tickLabel.substring(2, tickLabel.length());

        }
    }

    int getHourOffset() {
        return getHourOffset(currentDateL);
    }

    int getHourOffset(long current) {
        // Whole 24-hour blocks since the basal time, cut to whole seconds, times 24: 50 hours
        // later gives 2 blocks and so 48.
        return (int) ((current - basalDateL / 1000 * 1000) / (24 * 3600 * 1000)) * 24;
    }

    void setTimeCycled(boolean flag) {
        timeCycled = flag;
    }

    boolean isTimeCycled() {
        return timeCycled;
    }

    /**
     * <pre>
     * 鼠标指向的时间.
     * </pre>
     * 
     * @param x 鼠标指向的x位置.
     * @return 鼠标时间.
     */
    long getValueAtAxis(double x) {
        if (area != null) {
            double p = 0;
            Date minDate = null;
            double xLength = area.getWidth();
            double miniX = area.getMinX();
            // Points outside the data area, or before any draw, give -1.
            if (x < miniX || x > miniX + xLength) {
                return -1;
            }

            p = (x - miniX) / xLength;
            // Scales the fixed auto range, not the current range width: with the area at x 50 to
            // 450 and x 150, p is 0.25 and a one-hour range gives 15 minutes after the lower date.
            long difference = (long) (getFixedAutoRange() * p);
            Range range = this.getRange();
            if (range instanceof DateRange) {
                DateRange r = (DateRange) range;
                minDate = r.getLowerDate();
                long currentDate = minDate.getTime() + difference;
                // Times before the panel's first start, or any time while that start is 0, give
                // -1.
                if (currentDate >= chartGraphPanel.getFirstTimeStarted() && chartGraphPanel.getFirstTimeStarted() != 0) {
                    return currentDate;
                }
            }
        }

        return -1;
    }
}
