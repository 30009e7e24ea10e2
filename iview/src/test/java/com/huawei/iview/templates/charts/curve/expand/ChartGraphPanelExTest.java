/*
 * Runs the chart panel in a real window and checks the results through rendered pixel counts, axis
 * ranges, tooltips and listener calls. Each test builds a panel with shown, which can also link a
 * ChartScrollBar below it, then adds tasks and fills them with feed. The helpers plot, xRange and
 * java2D reach into the underlying JFreeChart plot. java2D relies on the rendering info of the
 * last paint, so a render must come before it. closeWindow disposes the latest frame and restores
 * the default locale, because some tests switch the locale.
 */
package com.huawei.iview.templates.charts.curve.expand;

import static com.huawei.iview.templates.charts.curve.ChartTestSupport.count;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.drag;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.dispatch;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.flush;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.mouse;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.render;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;
import org.junit.After;
import org.junit.Test;

public class ChartGraphPanelExTest {

    /**
     * Holds only the window from the latest shown call. A test that opens a second window disposes
     * the first itself, because closeWindow can reach only this one.
     */
    private JFrame frame;

    /**
     * Captured when the test instance is created, before any test changes the default locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void closeWindow() {
        // The locale is restored even when the frame is null, so a test that fails early still
        // leaves the default locale as it was.
        Locale.setDefault(locale);
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * Places the panel in the centre of a holder and shows the holder in a new window. The same
     * panel is returned so callers can build and show it in one expression.
     */
    private ChartGraphPanelEx shown(ChartGraphPanelEx panel, ChartScrollBar scrollBar) throws Exception {
        JPanel holder = new JPanel(new BorderLayout());
        holder.add(panel, BorderLayout.CENTER);
        if (scrollBar != null) {
            // Linking the scroll bar to the panel is a separate step from placing it in the
            // layout, and both are done here.
            panel.addScrollBar(scrollBar);
            holder.add(scrollBar, BorderLayout.SOUTH);
        }
        frame = show(holder);
        return panel;
    }

    /**
     * Adds one point at height y for every integer x from from to to inclusive, so feed(line, 0,
     * 8, 50) adds nine points. flush then lets queued updates reach the chart before the caller
     * asserts anything.
     */
    private static void feed(AbstractNumTaskInfo task, int from, int to, double y) throws Exception {
        for (int x = from; x <= to; x++) {
            task.addData(x, y);
        }
        flush();
    }

    /**
     * A panel built with several sub charts has a combined plot, and for it the sub plot at
     * chartIndex is returned. For a single plot, chartIndex is ignored.
     */
    private static XYPlot plot(ChartGraphPanelEx panel, int chartIndex) {
        XYPlot plot = panel.getChartPanel().getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot) {
            return (XYPlot) ((CombinedDomainXYPlot) plot).getSubplots().get(chartIndex);
        }
        return plot;
    }

    /**
     * Reads the domain axis of the top-level plot. Sub charts of a combined plot share that one
     * domain axis.
     */
    private static Range xRange(ChartGraphPanelEx panel) {
        return panel.getChartPanel().getChart().getXYPlot().getDomainAxis().getRange();
    }

    /**
     * Converts data coordinates to screen pixels using the data area from the last paint, taking
     * the sub plot's area when the plot is combined. It returns stale or missing values if the
     * chart has not been rendered yet.
     */
    private static Point2D java2D(ChartGraphPanelEx panel, int chartIndex, double x, double y) {
        PlotRenderingInfo info = panel.getChartPanel().getChartRenderingInfo().getPlotInfo();
        if (info.getSubplotCount() > 0) {
            info = info.getSubplotInfo(chartIndex);
        }
        Rectangle2D area = info.getDataArea();
        XYPlot plot = plot(panel, chartIndex);
        return new Point2D.Double(plot.getDomainAxis().valueToJava2D(x, area, RectangleEdge.BOTTOM),
                plot.getRangeAxis().valueToJava2D(y, area, RectangleEdge.LEFT));
    }

    /**
     * Builds a synthetic mouse-moved event at the point and asks the chart panel for the tooltip
     * it would show there.
     */
    private static String tooltip(ChartGraphPanelEx panel, Point2D point) {
        ChartPanel chartPanel = panel.getChartPanel();
        return chartPanel.getToolTipText(mouse(chartPanel, MouseEvent.MOUSE_MOVED, point, 0));
    }

    /**
     * Covers the task lifecycle: data added before addTask is rejected, duplicate ids are refused,
     * colours reach the image, silent adds appear after a change event, tasks can be hidden and
     * removed, and both the task limit and the item limit hold.
     */
    @Test
    public void linesAndScatterPointsFollowTheirTasks() throws Exception {
        ChartGraphPanelEx panel = shown(new ChartGraphPanelEx(), null);
        SeriesTaskInfo line = new SeriesTaskInfo("cpu", "CPU");
        ScatterTaskInfo points = new ScatterTaskInfo("io", "IO");
        try {
            line.addData(1, 1);
            fail("data before addTask");
        } catch (InitialFaultException expected) {
        }
        assertTrue(panel.addTask(line));
        assertTrue(panel.addTask(points));
        // The id decides duplication: a second "cpu" is refused even though its name differs.
        assertFalse(panel.addTask(new SeriesTaskInfo("cpu", "again")));
        line.modifyColor(Color.magenta);
        points.modifyColor(Color.blue);
        points.modifyShapeType(ScatterTaskInfo.SHAPE_CIRCLE);
        line.modifyLineType(SeriesTaskInfo.LINETYPE_THIRD);
        line.modifyLineWidth(SeriesTaskInfo.LINEWIDTH_BROAD);
        feed(line, 0, 8, 50);
        feed(points, 0, 8, 20);
        BufferedImage image = render(panel.getChartPanel());
        // The pixel counts are loose lower bounds, so they only prove that each task was drawn in
        // its own colour.
        assertTrue(count(image, Color.magenta) > 50);
        assertTrue(count(image, Color.blue) > 20);

        // Silent adds show once the task says its data changed.
        panel.setAutoscroll(false);
        int before = count(render(panel.getChartPanel()), Color.blue);
        for (int x = -8; x < 0; x++) {
            // The false argument adds a point without notifying the chart, so the new points
            // appear only after fireTaskDataChange.
            points.addData(x, 80, false);
        }
        points.fireTaskDataChange();
        flush();
        assertTrue(count(render(panel.getChartPanel()), Color.blue) > before);

        line.setVisible(false);
        // Hiding the line must remove every magenta pixel, not just some of them.
        assertEquals(0, count(render(panel.getChartPanel()), Color.magenta));
        assertTrue(panel.removeTask("io"));
        assertEquals(0, count(render(panel.getChartPanel()), Color.blue));
        // Only "cpu" is left after "io" is removed.
        assertEquals(1, panel.getTaskCount());

        try {
            panel.setMaximumTaskCount(-1);
            fail("negative task count");
        } catch (IllegalArgumentException expected) {
        }
        // With one task already present, a limit of 1 makes every further add fail.
        panel.setMaximumTaskCount(1);
        assertFalse(panel.addTask(new ScatterTaskInfo("more", "More")));

        // This second panel is never shown. With a limit of 5, feeding ten points (x from 0 to 9)
        // leaves five points in the series.
        ChartGraphPanelEx limited = new ChartGraphPanelEx("{0}");
        limited.setMaximumItemCount(5);
        SeriesTaskInfo few = new SeriesTaskInfo("few", "Few");
        limited.addTask(few);
        feed(few, 0, 9, 1);
        assertEquals(5, few.getSeries().getItemCount());
    }

    /**
     * Two bars of width 0.4 at the same x values must both stay visible. In single-bar mode, each
     * task's name sits at a computed position along the axis.
     */
    @Test
    public void barsStandSideBySideAndSingleBarsShowTheirNames() throws Exception {
        ChartGraphPanelEx panel = shown(new ChartGraphPanelEx(), null);
        BarTaskInfo first = new BarTaskInfo("a", "A", 0.4);
        BarTaskInfo second = new BarTaskInfo("b", "B", 0.4);
        panel.addTask(first);
        panel.addTask(second);
        first.modifyColor(Color.red);
        second.modifyColor(Color.blue);
        feed(first, 0, 9, 40);
        feed(second, 0, 9, 40);
        BufferedImage image = render(panel.getChartPanel());
        // A threshold of 500 pixels for each colour shows that the bars stand beside each other
        // rather than one hiding the other.
        assertTrue(count(image, Color.red) > 500);
        assertTrue(count(image, Color.blue) > 500);

        // The default width is a share of the interval between x values, here 10 apart.
        BarTaskInfo sparse = new BarTaskInfo("c", "C");
        panel.addTask(sparse);
        sparse.modifyColor(Color.green);
        for (int x = 10; x <= 40; x += 10) {
            sparse.addData(x, 40);
        }
        // More than 10000 green pixels confirms that the default width scales with the 10-unit
        // spacing of this task's x values.
        assertTrue(count(render(panel.getChartPanel()), Color.green) > 10000);
        // The first window is disposed here because shown will overwrite frame with the second
        // window.
        frame.dispose();

        ChartGraphPanelEx single = shown(new ChartGraphPanelEx(null, true), null);
        // The comparator orders tasks by their id strings, so "disk" comes before "net" whatever
        // order they were added in.
        single.setTaskComparator(new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((String) o1).compareTo((String) o2);
            }
        });
        SingleBarTaskInfo net = new SingleBarTaskInfo("net", "Net");
        SingleBarTaskInfo disk = new SingleBarTaskInfo("disk", "Disk");
        single.addTask(net);
        single.addTask(disk);
        single.setBarWidth(0.3);
        single.setVerticalNumberFormat(new DecimalFormat("0.0"));
        net.addData(0, 40);
        disk.addData(0, 60);
        HorizontalNumberAxis axis = (HorizontalNumberAxis) plot(single, 0).getDomainAxis();
        // With two bars and a bar width of 0.3, the name positions sit 0.15 either side of the
        // centre 0.5. That gives 0.35 for "disk" and 0.65 for "net".
        assertEquals(0.35, ((Double) axis.getTaskNamePosition().get("disk")).doubleValue(), 1e-9);
        assertEquals(0.65, ((Double) axis.getTaskNamePosition().get("net")).doubleValue(), 1e-9);
        try {
            // A bar width of 1 is rejected.
            single.setBarWidth(1);
            fail("bar width 1");
        } catch (IllegalArgumentException expected) {
        }

        // The names follow the horizontal angle.
        BufferedImage slanted = render(single.getChartPanel());
        single.setHorizontalAngle(-Math.PI / 2, TextAnchor.CENTER_RIGHT);
        // The chart is fired as changed so that the next render draws the names at the new angle.
        single.getChartPanel().getChart().fireChartChanged();
        BufferedImage upright = render(single.getChartPanel());
        // The whole pixel arrays are compared, and the test only requires that the two images
        // differ.
        assertFalse(Arrays.equals(slanted.getRGB(0, 0, slanted.getWidth(), slanted.getHeight(), null, 0,
                slanted.getWidth()), upright.getRGB(0, 0, upright.getWidth(), upright.getHeight(), null, 0,
                upright.getWidth())));

        // close empties the panel's tasks, so the one task added afterwards is alone and its name
        // sits at the centre, 0.5.
        single.close();
        SingleBarTaskInfo mem = new SingleBarTaskInfo("mem", "Mem");
        single.addTask(mem);
        assertEquals(1, axis.getTaskNamePosition().size());
        assertEquals(0.5, ((Double) axis.getTaskNamePosition().get("mem")).doubleValue(), 1e-9);
    }

    /**
     * Two sub charts each keep their own background, grid lines, vertical range and label. A
     * second range axis can be added to one sub chart and a task bound to it.
     */
    @Test
    public void subChartsKeepTheirOwnSettingsAndAxes() throws Exception {
        ChartGraphPanelEx panel = shown(new ChartGraphPanelEx(new int[] {2, 1}), null);
        SeriesTaskInfo upper = new SeriesTaskInfo("upper", "Upper");
        ScatterTaskInfo lower = new ScatterTaskInfo("lower", "Lower");
        assertTrue(panel.addTask(upper, 0));
        assertTrue(panel.addTask(lower, 1));
        panel.setChartPanelBackground(1, Color.yellow);
        panel.setGridLineVisible(1, true, true);
        // The first index is the axis and the second is the sub chart, as the asserts below read
        // back from plot 1, axis 0.
        panel.setVerticalRange(0, 1, -5, 500);
        panel.setVerticalLabel(0, 1, "Lower");
        feed(upper, 0, 5, 50);
        feed(lower, 0, 5, 50);
        assertTrue(count(render(panel.getChartPanel()), Color.yellow) > 1000);
        assertTrue(plot(panel, 1).isDomainGridlinesVisible());
        assertFalse(plot(panel, 0).isDomainGridlinesVisible());
        assertEquals(500, plot(panel, 1).getRangeAxis().getUpperBound(), 1e-9);
        assertEquals("Lower", panel.getVerticalLabel(0, 1));
        // The upper chart keeps its own automatic range and is not changed by the lower chart's
        // fixed range.
        assertTrue(plot(panel, 0).getRangeAxis().getUpperBound() < 500);

        // Adds axis 1 to sub chart 0. The task below is bound to that axis before it is added.
        panel.addRangeAxis(1, 0);
        SeriesTaskInfo right = new SeriesTaskInfo("right", "Right");
        right.bindToAxis(1);
        panel.addTask(right, 0);
        XYPlot top = plot(panel, 0);
        // This is a reference check: the dataset of "right" must map to range axis 1 of the top
        // plot itself.
        assertTrue(top.getRangeAxisForDataset(top.indexOf(right.getDataset())) == top.getRangeAxis(1));

        assertTrue(panel.removeTask("lower"));
        // resetChart clears the task that is still present after "lower" was removed.
        panel.resetChart();
        assertEquals(0, panel.getTaskCount());
    }

    /**
     * A daemon task supplies text labels for x values. The domain axis follows the newest data
     * while autoscroll is on, and it keeps those labels under a locale that groups digits
     * differently.
     */
    @Test
    public void horizontalAxisFollowsDataAndShowsCustomLabels() throws Exception {
        ChartGraphPanelEx panel = shown(new ChartGraphPanelEx(), null);
        panel.setHorizontalVisibleLength(10);
        panel.setHorizontalTickUnit(2);
        panel.setHorizontalBasicScaleUnit(2);
        panel.setHorizontalCustomLabelEnabled(true);
        DaemonTaskInfo labels = new DaemonTaskInfo("labels");
        SeriesTaskInfo cpu = new SeriesTaskInfo("cpu", "CPU");
        panel.addTask(labels);
        panel.addTask(cpu);
        for (int x = 0; x <= 30; x++) {
            labels.addData(x, "L" + x);
            cpu.addData(x, 50);
        }
        flush();
        // With 31 points (x from 0 to 30) and a visible length of 10, the window is the last ten
        // units, from 20 to 30.
        assertEquals(new Range(20, 30), xRange(panel));

        // Rendering fills in the rendering info that java2D needs.
        render(panel.getChartPanel());
        HorizontalNumberAxis axis = (HorizontalNumberAxis) plot(panel, 0).getDomainAxis();
        assertEquals("L24", axis.getMarkSeries().getXLabel(24));
        // The tooltip shows the label L25 in place of the raw x value 25.
        assertEquals("CPU: (L25, 50)", tooltip(panel, java2D(panel, 0, 25, 50)));

        panel.setAutoscroll(false);
        feed(cpu, 31, 35, 50);
        // With autoscroll off, new points up to x = 35 do not move the window.
        assertEquals(new Range(20, 30), xRange(panel));

        // The tick labels are read back in the default locale, which may group with a space.
        Locale.setDefault(Locale.FRANCE);
        panel.setAutoscroll(true);
        panel.setHorizontalTickUnit(2);
        for (int x = 1000; x <= 1010; x++) {
            labels.addData(x, "L" + x);
            cpu.addData(x, 50);
        }
        // Rendering with data at x = 1000 and above under the French locale has no assertion. It
        // only has to finish without throwing.
        panel.getChartPanel().getChart().createBufferedImage(800, 500);

        MarkSeries marks = new MarkSeries(10);
        marks.add(3, null);
        // An x value added with a null label is formatted as the plain number.
        assertEquals("3", new MarkNumberFormat(marks, NumberFormat.getInstance()).format(3));
    }

    /**
     * Each automatic range axis fits only the visible data of its own tasks. The checks also cover
     * including zero, padding a fixed range, and an all-zero series.
     */
    @Test
    public void verticalAxesFitTheVisibleDataOfTheirOwnTasks() throws Exception {
        ChartGraphPanelEx panel = shown(new ChartGraphPanelEx(), null);
        panel.setVerticalLabel("Load");
        panel.setVerticalRange(0, 100);
        panel.setVerticalTickUnit(20);
        panel.addRangeAxis(1);
        panel.setAutoRangeEnable(0, true);
        panel.setAutoRangeEnable(1, true);
        panel.setHorizontalVisibleLength(10);
        DaemonTaskInfo daemon = new DaemonTaskInfo("daemon");
        SeriesTaskInfo left = new SeriesTaskInfo("left", "Left");
        SeriesTaskInfo right = new SeriesTaskInfo("right", "Right");
        panel.addTask(daemon);
        panel.addTask(left);
        right.bindToAxis(1);
        panel.addTask(right);
        for (int x = 0; x <= 20; x++) {
            daemon.addData(x, "x" + x);
            // The window covers x from 10 to 20, so only the value 230 is visible. The left axis
            // must therefore fit 230 and leave out the 900 of the earlier points.
            left.addData(x, x < 10 ? 900 : 230);
            right.addData(x, 4000);
        }
        flush();
        Range leftRange = plot(panel, 0).getRangeAxis(0).getRange();
        Range rightRange = plot(panel, 0).getRangeAxis(1).getRange();
        // A NaN length would mean that no range was computed for the left axis.
        assertFalse(leftRange.toString(), Double.isNaN(leftRange.getLength()));
        assertTrue(leftRange.toString(), leftRange.contains(230) && leftRange.getUpperBound() < 900);
        assertTrue(rightRange.toString(), rightRange.contains(4000));
        assertEquals("Load", panel.getVerticalLabel());

        panel.setAutoRangeIncludesZero(0, 0, true);
        // With both indexes 0, including zero pulls the lower bound of the left axis down to 0.
        assertEquals(0, plot(panel, 0).getRangeAxis(0).getLowerBound(), 1e-9);
        panel.setAutoRangeEnable(0, false);
        panel.setVerticalRange(0, 100);
        panel.setSpaceVisible(true, true);
        Range padded = plot(panel, 0).getRangeAxis(0).getRange();
        // Space on both ends widens the fixed range of 0 to 100 past both of its bounds.
        assertTrue(padded.toString(), padded.getLowerBound() < 0 && padded.getUpperBound() > 100);
        // No minor marks at all.
        panel.setVerticalBasicScaleUnit(0);
        // The render only has to succeed with a scale unit of 0.
        render(panel.getChartPanel());

        // All-zero data still gets a span, padded as the fixed range is.
        ChartGraphPanelEx flat = new ChartGraphPanelEx();
        flat.setAutoRangeEnable(true);
        flat.setSpaceVisible(true, true);
        SeriesTaskInfo zero = new SeriesTaskInfo("zero", "Zero");
        flat.addTask(zero);
        feed(zero, 0, 3, 0);
        // The expected range is a span from 0 to 10, widened by 0.5 at each end.
        assertEquals(new Range(-0.5, 10.5), plot(flat, 0).getRangeAxis().getRange());
    }

    /**
     * The scroll bar stays off while the data fits the visible length and turns on once it does
     * not. Moving the bar shows earlier data, and the refresh listener receives the new window.
     */
    @Test
    public void scrollBarScrollsBackThroughHistory() throws Exception {
        ChartScrollBar scrollBar = new ChartScrollBar();
        ChartGraphPanelEx panel = shown(new ChartGraphPanelEx(), scrollBar);
        panel.setHorizontalVisibleLength(10);
        SeriesTaskInfo cpu = new SeriesTaskInfo("cpu", "CPU");
        panel.addTask(cpu);
        JScrollBar bar = scrollBar.getScrollBar();
        feed(cpu, 0, 5, 50);
        // Six points (x from 0 to 5) fit in a visible length of 10, so there is nothing to scroll
        // yet.
        assertFalse(bar.isEnabled());
        feed(cpu, 6, 30, 50);
        assertTrue(bar.isEnabled());

        bar.setValue(bar.getMinimum());
        flush();
        Range back = xRange(panel);
        // At the minimum, the window ends before the newest x (30) but keeps its length of 10.
        assertTrue(back.toString(), back.getUpperBound() < 30 && back.getLength() == 10);

        final double[] asked = new double[2];
        // With date refresh on, a move of the scroll bar reports the newly shown window to each
        // listener.
        panel.setRefreshDate(true);
        scrollBar.addDateRefreshListener(new TaskDateRefreshListener() {
            public void dateRefresh(double min, double max) {
                asked[0] = min;
                asked[1] = max;
            }
        });
        bar.setValue(bar.getMinimum() + 3);
        flush();
        // The bounds received by the listener must equal the window that is actually shown.
        assertEquals(xRange(panel), new Range(asked[0], asked[1]));
    }

    /**
     * The pointer is set by value and read back, moves the view when placed outside it, and can be
     * dragged with the mouse, which notifies a listener once.
     */
    @Test
    public void pointerIsSetReadAndDragged() throws Exception {
        ChartScrollBar scrollBar = new ChartScrollBar();
        ChartGraphPanelEx panel = shown(new ChartGraphPanelEx(), scrollBar);
        panel.setHorizontalVisibleLength(10);
        panel.setPointerVisible(true);
        SeriesTaskInfo cpu = new SeriesTaskInfo("cpu", "CPU");
        panel.addTask(cpu);
        feed(cpu, 0, 30, 50);
        render(panel.getChartPanel());
        // The pointer is placed and read under a locale that writes a decimal comma.
        Locale.setDefault(Locale.GERMANY);
        panel.setPointerPosition(25);
        assertEquals(25, panel.getCurrentPointerValue(), 1e-6);
        panel.setPointerPosition(12);
        assertEquals(12, panel.getCurrentPointerValue(), 1e-6);
        panel.setPointerPosition(12.5);
        // The view was 20 to 30, and placing the pointer near 12 moves the view back so its upper
        // bound drops below 30.
        assertTrue(xRange(panel).getUpperBound() < 30);

        final int[] changes = {0};
        panel.addPointerChangeListener(new PointerChangeListener() {
            public void positonChanged() {
                changes[0]++;
            }
        });
        ChartPanel chartPanel = panel.getChartPanel();
        // A fresh render gives the axis the pointer's current screen x.
        render(chartPanel);
        HorizontalNumberAxis axis = (HorizontalNumberAxis) plot(panel, 0).getDomainAxis();
        double x = axis.getPointerPosition();
        Point2D handle = null;
        // Scans down the pointer's column for the first pixel row inside its grab area, and the
        // drag starts 2 pixels below that row.
        for (int y = 0; y < chartPanel.getHeight() && handle == null; y++) {
            if (axis.isInPointerScope((int) x, y)) {
                handle = new Point2D.Double(x, y + 2);
            }
        }
        double before = panel.getCurrentPointerValue();
        // Dragging 150 pixels to the left must produce exactly one change notification and a
        // smaller pointer value.
        drag(chartPanel, handle, -150);
        assertEquals(1, changes[0]);
        assertTrue(panel.getCurrentPointerValue() < before);
    }

    /**
     * Tooltips and right clicks resolve to the sub chart under the mouse, and a custom tooltip
     * listener overrides the default text. Reset clears tasks, disables the scroll bar, and lets
     * the bar later show only data added after the reset.
     */
    @Test
    public void mouseTooltipsAndResetWithAndWithoutScrollBar() throws Exception {
        ChartGraphPanelEx panel = shown(new ChartGraphPanelEx(new int[] {1, 1}), null);
        SeriesTaskInfo upper = new SeriesTaskInfo("upper", "Upper");
        SeriesTaskInfo lower = new SeriesTaskInfo("lower", "Lower");
        panel.addTask(upper, 0);
        panel.addTask(lower, 1);
        feed(upper, 0, 9, 50);
        feed(lower, 0, 9, 50);
        render(panel.getChartPanel());
        Point2D item = java2D(panel, 1, 5, 50);
        assertEquals("Lower: (5, 50)", tooltip(panel, item));
        panel.setTooltipListener(new TooltipListener() {
            public String getTooltip(Point2D point) {
                return "at " + point.getX() + "/" + point.getY();
            }
        });
        // The listener receives the point in data coordinates, (5, 50), which is the item the
        // mouse is on.
        assertEquals("at 5.0/50.0", tooltip(panel, item));

        ChartPanel chartPanel = panel.getChartPanel();
        // getMoucePoint converts mouse pixels to data values to within the tolerances below.
        Point2D value = panel.getMoucePoint(mouse(chartPanel, MouseEvent.MOUSE_MOVED, item, 0));
        assertEquals(5, value.getX(), 0.2);
        assertEquals(50, value.getY(), 2);
        // A point at pixel (1, 1) lies outside every data area, so no data point is returned.
        assertNull(panel.getMoucePoint(mouse(chartPanel, MouseEvent.MOUSE_MOVED, new Point2D.Double(1, 1), 0)));
        dispatch(chartPanel, mouse(chartPanel, MouseEvent.MOUSE_PRESSED, item, MouseEvent.BUTTON3));
        // A right-button press records which sub chart was under the mouse, here the lower one,
        // index 1.
        assertEquals(1, panel.getChartIndexForMouseRightClick());
        dispatch(chartPanel, mouse(chartPanel, MouseEvent.MOUSE_PRESSED, java2D(panel, 0, 5, 50),
                MouseEvent.BUTTON3));
        assertEquals(0, panel.getChartIndexForMouseRightClick());

        panel.setPointerVisible(true);
        // The pointer is placed before the reset so that the reset runs with a visible pointer
        // outside the data.
        panel.setPointerPosition(-5);
        panel.resetChart();
        assertEquals(0, panel.getTaskCount());
        frame.dispose();

        ChartScrollBar scrollBar = new ChartScrollBar();
        ChartGraphPanelEx scrolled = shown(new ChartGraphPanelEx(), scrollBar);
        scrolled.setHorizontalVisibleLength(10);
        SeriesTaskInfo run = new SeriesTaskInfo("run", "Run");
        scrolled.addTask(run);
        feed(run, 0, 30, 50);
        assertTrue(scrollBar.getScrollBar().isEnabled());
        scrolled.resetChart();
        // After the reset, nothing is left to scroll, so the bar is turned off.
        assertFalse(scrollBar.getScrollBar().isEnabled());

        SeriesTaskInfo next = new SeriesTaskInfo("next", "Next");
        scrolled.addTask(next);
        feed(next, 100, 105, 50);
        // Points at x from 100 to 105 fit in the visible length of 10, so the bar stays off.
        assertFalse(scrollBar.getScrollBar().isEnabled());
        feed(next, 106, 130, 50);
        assertTrue(scrollBar.getScrollBar().isEnabled());
        scrollBar.getScrollBar().setValue(scrollBar.getScrollBar().getMinimum());
        flush();
        assertNotNull(xRange(scrolled));
        // Scrolling to the start must not go below 100, so data from before the reset is not
        // reachable.
        assertTrue(xRange(scrolled).toString(), xRange(scrolled).getLowerBound() >= 100);
    }
}
