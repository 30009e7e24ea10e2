/*
 * Drives a real ChartGraphPanel in a visible window: tasks are fed timed samples, the chart is
 * painted into an image, and the tests check pixel colors, axis ranges, the scroll bar, the time
 * pointer, tooltips and labels. Each test shows a new panel through ChartTestSupport, stores its
 * frame so the frame is disposed afterwards, and calls flush or render before asserting so queued
 * event-thread work has run first.
 */
package com.huawei.iview.templates.charts.curve;

import static com.huawei.iview.templates.charts.curve.ChartTestSupport.count;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.drag;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.dispatch;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.flush;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.mouse;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.render;
import static com.huawei.iview.templates.charts.curve.ChartTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.ToolTipManager;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.Tick;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;
import org.junit.After;
import org.junit.Test;

public class ChartGraphPanelTest {

    /**
     * Milliseconds between consecutive samples in feed, so sample i lies i * 5 s after t0.
     */
    private static final long PERIOD = 5000;

    /**
     * Built with the Date constructor that takes the year minus 1900, a zero-based month and local
     * time, giving a fixed start for every sample time below.
     */
    private final long t0 = new Date(2026 - 1900, 11, 18, 10, 15, 0).getTime();

    private JFrame frame;

    @After
    public void closeWindow() {
        // Null when a test failed before showing a panel.
        if (frame != null) {
            frame.dispose();
        }
    }

    private ChartGraphPanel shown(ChartGraphPanel panel) throws Exception {
        // Keeps the frame so closeWindow disposes it; a second call replaces it, so a test that
        // shows two panels must dispose the first itself.
        frame = show(panel);
        return panel;
    }

    /**
     * Adds samples at indexes from to to-1 with one value. Example: feed(cpu, 20, 60, 50) adds 40
     * samples at 100 s through 295 s after t0.
     */
    private void feed(TaskInfo task, int from, int to, double value) throws Exception {
        for (int i = from; i < to; i++) {
            task.addData(value, new Date(t0 + i * PERIOD));
        }
        // Lets event-thread work already queued run before the caller inspects the chart.
        flush();
    }

    private static XYPlot plot(ChartGraphPanel panel) {
        return panel.getChartPanel().getChart().getXYPlot();
    }

    private static ExtendDateAxis axis(ChartGraphPanel panel) {
        // Fails with ClassCastException if the domain axis is not an ExtendDateAxis.
        return (ExtendDateAxis) plot(panel).getDomainAxis();
    }

    /**
     * Depth-first search for the first JLabel whose text starts with prefix. A JLabel is also a
     * Container, so the label test must come before the recursion.
     */
    private static JLabel label(Container container, String prefix) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JLabel && ((JLabel) children[i]).getText().startsWith(prefix)) {
                return (JLabel) children[i];
            }
            if (children[i] instanceof Container && label((Container) children[i], prefix) != null) {
                return label((Container) children[i], prefix);
            }
        }
        return null;
    }

    private Point2D java2D(ChartGraphPanel panel, double x, double y) {
        XYPlot plot = plot(panel);
        // Uses the data area from the last painting, so the panel must have been rendered first.
        Rectangle2D area = panel.getChartPanel().getChartRenderingInfo().getPlotInfo().getDataArea();
        return new Point2D.Double(plot.getDomainAxis().valueToJava2D(x, area, plot.getDomainAxisEdge()),
                plot.getRangeAxis().valueToJava2D(y, area, plot.getRangeAxisEdge()));
    }

    @Test
    public void liveCurvesAreDrawnAgainstTheTimeAxis() throws Exception {
        ChartGraphPanel panel = shown(new ChartGraphPanel());
        // Rendering once before adding tasks gives the chart a laid-out data area.
        render(panel.getChartPanel());

        panel.addTask("idle", "Idle");
        TaskInfo cpu = panel.addTask("cpu", "CPU");
        feed(cpu, 0, 10, 50);

        // Ten samples at 5 s spacing give ten series items and ten recorded dates.
        assertEquals(10, cpu.getTimeSeries().getItemCount());
        assertEquals(10, cpu.getTaskDateList().size());
        assertEquals(t0, panel.getBeginTime().getTime());
        // The asserted default color for this second task is red, which the pixel count then finds
        // on screen.
        assertEquals(Color.red, cpu.getLineColor());
        assertTrue(count(render(panel.getChartPanel()), Color.red) > 20);

        JLabel total = label(panel, "Total time");
        // Waits over two seconds so the running total time has advanced past zero.
        Thread.sleep(2500);
        flush();
        assertFalse(total.getText(), total.getText().endsWith("(00:00:00)"));
        // The label text must fit inside the label width minus its insets, so it is shown without
        // being cut.
        assertTrue(total.getText(), total.getFontMetrics(total.getFont()).stringWidth(total.getText())
                <= total.getWidth() - total.getInsets().left - total.getInsets().right);
    }

    @Test
    public void lineStylesFollowEachChange() throws Exception {
        ChartGraphPanel panel = shown(new ChartGraphPanel());
        TaskInfo cpu = panel.addTask("cpu", "CPU");
        // A task built with its own color, line type and width is also accepted.
        assertTrue(panel.addTask(new TaskInfo("mem", "Memory", Color.blue, TaskInfo.LINTTYPE_SEVENTH,
                TaskInfo.LINEWIDTH_BROAD, "Memory")));
        assertEquals(2, panel.getTaskInfos().length);
        feed(cpu, 0, 10, 50);

        cpu.modifyLineColor(Color.magenta);
        assertTrue(count(render(panel.getChartPanel()), Color.magenta) > 20);
        // Changing type and width must keep the color set just before.
        cpu.modifyLineType(TaskInfo.LINTTYPE_SIXTH);
        cpu.modifyLineWidth(TaskInfo.LINEWIDTH_BROAD);
        assertEquals(Color.magenta, cpu.getLineColor());
        int broad = count(render(panel.getChartPanel()), Color.magenta);
        assertTrue(broad > 20);

        // Hiding the curve must remove every magenta pixel, whatever line type is set.
        cpu.modifyLineType(TaskInfo.LINETYPE_GENERAL);
        cpu.setTaskLineIsShow(false);
        assertEquals(0, count(render(panel.getChartPanel()), Color.magenta));

        try {
            // Type 9 and width 7 lie outside the accepted constants and must be rejected.
            cpu.modifyLineType(9);
            fail("line type 9");
        } catch (IllegalArgumentException expected) {
        }
        try {
            cpu.modifyLineWidth(7);
            fail("line width 7");
        } catch (IllegalArgumentException expected) {
        }
        // A second delete of the same id returns false and changes nothing.
        assertTrue(panel.deleteTask("mem"));
        assertFalse(panel.deleteTask("mem"));
        assertEquals(1, panel.getTaskInfos().length);
    }

    @Test
    public void historyScrollsBackAndReturnsToLiveData() throws Exception {
        ChartGraphPanel panel = shown(new ChartGraphPanel());
        TaskInfo cpu = panel.addTask("cpu", "CPU");
        JScrollBar bar = panel.getScrollBarProcess().getScrollBar();
        // Twenty samples span 95 s, which leaves the scroll bar disabled; after forty more the
        // history spans 295 s and the bar is enabled.
        feed(cpu, 0, 20, 50);
        assertFalse(bar.isEnabled());
        feed(cpu, 20, 60, 50);
        assertTrue(bar.isEnabled());
        render(panel.getChartPanel());
        // Upper bound of the visible time range while the view follows the newest data.
        double live = axis(panel).getRange().getUpperBound();

        bar.setValue(bar.getMinimum());
        render(panel.getChartPanel());
        // Moving the bar to its minimum shows earlier data, so the upper bound falls.
        assertTrue(axis(panel).getRange().getUpperBound() < live);

        panel.scrollToRight();
        render(panel.getChartPanel());
        // scrollToRight must restore the exact live bound, hence a delta of 0.
        assertEquals(live, axis(panel).getRange().getUpperBound(), 0.0);

        panel.setAutoScroll(false);
        bar.setValue(bar.getMinimum() + 5);
        render(panel.getChartPanel());
        double back = axis(panel).getRange().getUpperBound();
        // With auto scroll off, two new samples must not move the view.
        feed(cpu, 60, 62, 50);
        render(panel.getChartPanel());
        assertEquals(back, axis(panel).getRange().getUpperBound(), 0.0);
        panel.setAutoScroll(true);
        render(panel.getChartPanel());
        // Turning auto scroll back on jumps to the newest sample at 305 s, past the bound seen at
        // 295 s.
        assertTrue(axis(panel).getRange().getUpperBound() > live);
    }

    @Test
    public void pointerIsSetReadAndDragged() throws Exception {
        ChartGraphPanel panel = shown(new ChartGraphPanel());
        panel.setPointerVisible(true);
        panel.setPointerColor(Color.green);
        TaskInfo cpu = panel.addTask("cpu", "CPU");
        feed(cpu, 0, 10, 50);
        render(panel.getChartPanel());
        panel.setPointerTime(new Date(t0 + 4 * PERIOD));
        assertEquals(new Date(t0 + 4 * PERIOD), panel.getCurrentPointerTime());
        // More than 100 green pixels show the pointer line is drawn.
        assertTrue(count(render(panel.getChartPanel()), Color.green) > 100);

        feed(cpu, 10, 60, 50);
        render(panel.getChartPanel());
        // Times go forward and back, including an early one, and each must read back exactly after
        // rendering.
        int[] steps = {40, 20, 50, 5, 58};
        for (int i = 0; i < steps.length; i++) {
            panel.setPointerTime(new Date(t0 + steps[i] * PERIOD));
            render(panel.getChartPanel());
            assertEquals("sample " + steps[i], new Date(t0 + steps[i] * PERIOD), panel.getCurrentPointerTime());
        }
        // Setting the pointer to its own time leaves it unchanged.
        panel.setPointerTime(panel.getCurrentPointerTime());
        assertEquals(new Date(t0 + 58 * PERIOD), panel.getCurrentPointerTime());

        final int[] changes = {0};
        panel.addPointerChangeListener(new PointerChangeListener() {
            public void positonChanged() {
                changes[0]++;
            }
        });
        ChartPanel chartPanel = panel.getChartPanel();
        render(chartPanel);
        ExtendDateAxis axis = axis(panel);
        double x = axis.getCurrPointX();
        Point2D handle = null;
        // Scans down the pointer's column for the first point inside the pointer's hit area, then
        // grabs 2 pixels lower so the press lands inside it.
        for (int y = 0; y < chartPanel.getHeight() && handle == null; y++) {
            if (axis.isInPointerScope(new Point2D.Double(x, y))) {
                handle = new Point2D.Double(x, y + 2);
            }
        }
        Range before = plot(panel).getRangeAxis().getRange();
        // A drag 120 pixels to the left must raise one change event, move the pointer to an
        // earlier time and leave the value axis unzoomed.
        drag(chartPanel, handle, -120);
        assertEquals(1, changes[0]);
        assertTrue(panel.getCurrentPointerTime().getTime() < t0 + 58 * PERIOD);
        assertEquals(before, plot(panel).getRangeAxis().getRange());
    }

    @Test
    public void tooltipShowsTimeAndValueUnlessTurnedOff() throws Exception {
        ChartGraphPanel panel = shown(new ChartGraphPanel());
        TaskInfo cpu = panel.addTask("cpu", "CPU");
        feed(cpu, 0, 10, 50);
        render(panel.getChartPanel());
        ChartPanel chartPanel = panel.getChartPanel();
        // Targets sample 4 at value 50, which lies 20 s after the begin time.
        Point2D point = java2D(panel, cpu.getDataset().getXValue(0, 4), 50);
        String tip = chartPanel.getToolTipText(mouse(chartPanel, MouseEvent.MOUSE_MOVED, point, 0));
        // The tooltip shows elapsed time and value; the allowed ranges 19-21 s and 49-51 absorb
        // pixel rounding.
        assertTrue(tip, tip.matches("\\(00:00:(19|20|21), (49|50|51)(\\.\\d+)?\\)"));
        // The quoted literal in the pattern turns 50 into "50 %".
        panel.setYTipFormat(new DecimalFormat("0' %'"));
        tip = chartPanel.getToolTipText(mouse(chartPanel, MouseEvent.MOUSE_MOVED, point, 0));
        assertTrue(tip, tip.matches("\\(00:00:\\d\\d, (49|50|51) %\\)"));
        // The shared ToolTipManager is among the mouse listeners when tooltips are on.
        assertTrue(Arrays.asList(chartPanel.getMouseListeners()).contains(ToolTipManager.sharedInstance()));

        frame.dispose();
        // The quiet panel is built with both trailing flags false and must not register the
        // ToolTipManager.
        ChartGraphPanel quiet = shown(new ChartGraphPanel("quiet", new AxisInfo(), null, false, false));
        assertFalse(Arrays.asList(quiet.getChartPanel().getMouseListeners())
                .contains(ToolTipManager.sharedInstance()));
        JFreeChart chart = quiet.getChartPanel().getChart();
        // With these flags the panel must offer fewer popup items than the default constructor and
        // have no tooltip listener.
        ExtendChartPanel plain = new ExtendChartPanel(chart, true, false, false, false, false, false);
        assertTrue(plain.getPopupMenu().getComponentCount() < new ExtendChartPanel(chart).getPopupMenu()
                .getComponentCount());
        assertFalse(Arrays.asList(plain.getMouseListeners()).contains(ToolTipManager.sharedInstance()));
    }

    @Test
    public void settingsAndResetStartANewSession() throws Exception {
        ChartGraphPanel panel = shown(new ChartGraphPanel());
        try {
            // A lower bound above the upper bound must be rejected.
            panel.setNumberAxisRange(5, 1);
            fail("lower above upper");
        } catch (IllegalArgumentException expected) {
        }
        panel.setYAxisRange(-50, 200);
        // One call sets both range axes, index 0 and 1.
        assertEquals(new Range(-50, 200), plot(panel).getRangeAxis(0).getRange());
        assertEquals(new Range(-50, 200), plot(panel).getRangeAxis(1).getRange());
        panel.setPeriodTime((int) PERIOD);
        TaskInfo cpu = panel.addTask("cpu", "CPU");
        try {
            // The sample period may change only before a task exists.
            panel.setPeriodTime(1000);
            fail("period after a task");
        } catch (IllegalStateException expected) {
        }
        panel.setBackgroud(Color.orange);
        panel.setGridLineVisible(false);
        assertFalse(plot(panel).isDomainGridlinesVisible());
        // Over 1000 orange pixels show the new background fills the plot.
        assertTrue(count(render(panel.getChartPanel()), Color.orange) > 1000);

        // Hours past 24 are labelled on the axis when the time is not cycled.
        panel.setTimeCycled(false);
        cpu.addData(10, new Date(t0));
        for (int i = 0; i < 40; i++) {
            // Forty samples end at 25 h minus 5 s after t0, so the axis covers elapsed hours from
            // 24 upward.
            cpu.addData(10, new Date(t0 + 25 * 3600000L - (40 - i) * PERIOD));
        }
        flush();
        BufferedImage image = render(panel.getChartPanel());
        Rectangle2D area = panel.getChartPanel().getChartRenderingInfo().getPlotInfo().getDataArea();
        // Ticks are recomputed for the bottom edge with the last data area and a fresh AxisState.
        List ticks = axis(panel).refreshTicks(image.createGraphics(), new AxisState(), area, RectangleEdge.BOTTOM);
        boolean past24 = false;
        for (Iterator it = ticks.iterator(); it.hasNext();) {
            past24 |= ((Tick) it.next()).getText().startsWith("24:");
        }
        assertTrue(ticks.toString(), past24);

        // After a reset the begin time is the first new sample, t1, and two samples are too few to
        // enable scrolling.
        panel.resetChart();
        TaskInfo next = panel.addTask("next", "Next");
        long t1 = t0 + 3600000L;
        next.addData(5, new Date(t1));
        next.addData(6, new Date(t1 + PERIOD));
        flush();
        assertEquals(t1, panel.getBeginTime().getTime());
        assertFalse(panel.getScrollBarProcess().getScrollBar().isEnabled());
        assertEquals(2, next.getTimeSeries().getItemCount());
        // Pause, resume and close are only required not to throw.
        panel.setTimePause();
        panel.setTimeResume();
        panel.close();
    }
}
