package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;
import org.jfree.util.UnitType;

/**
 * <p>
 * ChartGraphPanelEx displays numeric tasks in a JFreeChart plot. With a chart weight array
 * the plot is split into several sub charts sharing one horizontal axis.
 * </p>
 */
public class ChartGraphPanelEx extends JPanel implements NumTaskInfoChangedListener {
    // The default maximum item count.
    private static int DEFAULT_MAX_ITEM = 5000;

    /** The default maximum task count. */
    private static int DEFAULT_MAX_TASK = 10;

    /**
     * The default tooltip format.
     */
    public static final String DEFAULT_TOOL_TIP_FORMAT = "{0}: ({1}, {2})";

    /**
     * Stores the time series info linked with each task by (key, value) pair.
     */
    private Hashtable taskHashtable = new Hashtable(DEFAULT_MAX_TASK);

    /** Panel containing the chart. */
    private ExpandChartPanel chartPanel = null;

    // The horizontal axis for this chart.
    private HorizontalNumberAxis xAxis = null;

    /** The title of the chart. */
    private final String title = null;

    /** A flag indicating whether the legend is shown in the chart. */
    private final boolean legend = false;

    // A flag indicating whether the item's tooltip is visible.
    private final boolean showToolTip = true;

    /** The maximum item count of the plot. */
    private int maxItem = DEFAULT_MAX_ITEM;

    /** The maximum task count of the plot. */
    private int maxTask = DEFAULT_MAX_TASK;

    /** The only Dsmon task linked info. */
    private DaemonTaskInfo daemonTask = null;

    /** the scroll bar of the chart. */
    private ChartScrollBar scrollBar = null;

    /** The formatter to format X value. */
    private NumberFormat xFormat = null;

    /** The formatter to format Y value. */
    private NumberFormat yFormat = null;

    // The default panel tooltip format.
    private String tooltipFormat = DEFAULT_TOOL_TIP_FORMAT;

    private boolean isSingleTaskCharPanel = false;

    // Comparator ordering single bar tasks by name.
    private Comparator singleTaskComparator = null;

    // Number of single bar tasks added.
    private int singleBarTaskInfoNum = 0;

    // Number format of the vertical values shown by bar tasks.
    private NumberFormat valueFormat = null;

    private static final String SIGLEBAR_TASK_TOOLTIPFORMAT = "\u4efb\u52a1_{0}:纵:{2}";

    // Single bar task width.
    private double barTaskBarWidth = Double.NaN;

    // The begin time of scroll bar.
    private JLabel beginTime = new JLabel();

    // Listeners for the pointer value change event.
    private transient EventListenerList listenerList = new EventListenerList();

    // The mouse listener for pointer.
    private MouseHandler mouseHandler = null;

    // Weight of the common axies.
    private int[] chartWeight = null;

    // The Tempory HORIZONTAL LABEL.
    private Vector tempHorizontalLabel = new Vector(DEFAULT_MAX_TASK);

    /**
     * Constructor Initializes an instance of ChartGraphPanelEx and use the default 
     * tooltip format. 
     */
    public ChartGraphPanelEx() {
        this(DEFAULT_TOOL_TIP_FORMAT);
    }

    /**
     * <p>
     * Constructor, Initializes all components and set the defualt tooltip format.
     * </p>
     * 
     * @param chartWeight Array, The array represents the weight of total charts.<br>
     */
    public ChartGraphPanelEx(int[] chartWeight) {
        this(DEFAULT_TOOL_TIP_FORMAT, chartWeight);
    }

    /**
     * Constructor, Initializes all components and set the tooltip format and 
     * initiate the panel.
     * 
     * @param tooltipFormat The format of the tooltip.
     */
    public ChartGraphPanelEx(String tooltipFormat) {
        this(tooltipFormat, null);
    }

    /**
     * Constructor, Initializes all components and set the tooltip format and 
     * initiate the panel. 
     * 
     * @param tooltipFormat The format of the tooltip.
     * @param chartWeight Array, The array represents the weight of total charts.<br>
     */
    public ChartGraphPanelEx(String tooltipFormat, int[] chartWeight) {
        this.chartWeight = chartWeight;

        // chartWeight and isSingleTaskCharPanel must be assigned before init(), because
        // createBlankChart() reads them to choose between one plot and a combined plot.
        init();

        // tooltipFormat is first read when a task is added, so assigning it after init() is
        // enough.
        this.tooltipFormat = tooltipFormat;
    }

    /**
     * Constructor, Initializes all components and set the tooltip format and 
     * initiate the panel.
     * 
     * @param tooltipFormat The format of the tooltip; if null, the single bar task format is used.
     * @param isSingleTaskCharPanel Whether the horizontal axis shows the task names.
     */
    public ChartGraphPanelEx(String tooltipFormat, boolean isSingleTaskCharPanel) {
        this.isSingleTaskCharPanel = isSingleTaskCharPanel;

        // isSingleTaskCharPanel is assigned before init() so that createBlankChart() passes it to
        // the horizontal axis.
        init();

        // A null format falls back to the single bar format, where {0} is the task name and {2}
        // the vertical value.
        if (tooltipFormat == null) {
            this.tooltipFormat = SIGLEBAR_TASK_TOOLTIPFORMAT;
        } else {
            this.tooltipFormat = tooltipFormat;
        }
    }

    /**
     * Initiate the panel.
     */
    private void init() {
        JFreeChart chart = createBlankChart();
        // This clears the white background set in createBlankChart, so the chart area is not
        // filled with a colour until setChartBackground is called.
        chart.setBackgroundPaint(null);

        chartPanel = new ExpandChartPanel(chart, true);
        // Outside these draw-size bounds ChartPanel scales the drawing rather than laying the
        // chart out again at the real size.
        chartPanel.setMaximumDrawHeight(1000);
        chartPanel.setMaximumDrawWidth(1200);
        chartPanel.setMinimumDrawHeight(150);
        chartPanel.setMinimumDrawWidth(250);
        // No context menu is shown until setPopupMenu supplies one.
        chartPanel.setPopupMenu(null);

        // Grid lines start hidden on the single plot or on every subplot. This must run after
        // chartPanel exists, because it reads the plot from it.
        setGridLineVisible(false, false);

        setLayout(new BorderLayout());
        add(chartPanel, BorderLayout.CENTER);

        beginTime.setFocusable(false);
        beginTime.setHorizontalAlignment(JLabel.CENTER);
        add(beginTime, BorderLayout.SOUTH);
    }

    /*
     * Initializes a blank graph.
     */
    private JFreeChart createBlankChart() {
        // horizontal axis
        xAxis = new HorizontalNumberAxis();
        // The axis and every task added later use the same maxItem. setMaximumItemCount keeps the
        // two in step, but only before any task is added.
        xAxis.setMaximumItemCount(maxItem);
        xAxis.setAutoRangeIncludesZero(false);
        xAxis.setShowTaskNum(isSingleTaskCharPanel);
        xFormat = new MarkNumberFormat(xAxis.getMarkSeries(), NumberFormat.getInstance());

        yFormat = NumberFormat.getInstance();

        // create vertical axis
        VerticalNumberAxis yAxis = new VerticalNumberAxis();

        // create shared renderer
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();

        // create plot
        XYPlot plot = null;

        if (this.chartWeight == null) {
            plot = new NumXYPlot(null, xAxis, yAxis, renderer);
            // The same axis instance is put at range index 0 (through the constructor) and index
            // 1, so both indexes refer to one axis until addRangeAxis replaces index 1.
            plot.setRangeAxis(1, yAxis);
            plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE, 5, 5, 5, 5));
        } else {

            // In weighted mode the combined plot owns the shared horizontal axis, and each subplot
            // takes a share of the height given by its weight. For example, weights {2, 1} give
            // the first subplot two thirds of the height.
            plot = new CombinedDomainXYPlot(xAxis);
            // The right offset is 0 here, while each subplot keeps its own 5 pixel offset on that
            // side.
            plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE, 5, 5, 5, 0));

            XYPlot subPlot = null;
            for (int i = 0; i < this.chartWeight.length; i++) {
                subPlot = new NumXYPlot(null, xAxis, yAxis, renderer);
                subPlot.setOrientation(PlotOrientation.VERTICAL);
                subPlot.setRangeAxis(1, yAxis);
                subPlot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE, 5, 5, 5, 5));
                ((CombinedDomainXYPlot) plot).add(subPlot, this.chartWeight[i]);

                // Each subplot after the first gets a fresh vertical axis; only the first subplot
                // uses the axis created before the loop. All subplots share the one horizontal
                // axis and one renderer.
                yAxis = new VerticalNumberAxis();
            }

        }
        plot.setOrientation(PlotOrientation.VERTICAL);

        JFreeChart chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, legend);
        chart.setBackgroundPaint(Color.white);
        // Text anti-aliasing is turned off for every text item drawn in the chart.
        chart.getRenderingHints().put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        return chart;
    }

    /**
     * <p>
     * Add a task to current panel, it is the same as addTask(numTaskInfo, 0). 
     * </p>
     * 
     * @param numTaskInfo The task linked info defined by user.
     * @return If the task was added, return true, else return false.<br>
     * @see #addTask(AbstractNumTaskInfo, int)
     */
    public boolean addTask(AbstractNumTaskInfo numTaskInfo) {
        return addTask(numTaskInfo, 0);
    }

    /**
     * <p>
     * Add a task to one of the Common Axies.
     * </p>
     * 
     * @param numTaskInfo The task linked info defined by user.
     * @param chartIndex The index of the chart.
     * @return If fully added, return true. 
     *         Reason for failure possible：<br>
     * 1: The task info is null;<br>
     * 2: This task info is a daemon task and a daemon task has already been added，return false;<br>
     * 3: Current task count reached upper limit, return false;<br>
     * 4: The task name has been added, return false.
     */
    public boolean addTask(AbstractNumTaskInfo numTaskInfo, int chartIndex) {
        boolean needcheck = true;

        if (numTaskInfo == null) {
            DebugTracer.trace("AddTask return false. Reason: Argument numTaskInfo is null.");
            return false;
        }

        // Only one daemon task is allowed. It skips the task count limit and the name check, and
        // it is never put in taskHashtable, so getTaskList, removeTask and close do not see it.
        if (numTaskInfo instanceof DaemonTaskInfo) {
            if (this.daemonTask != null) {
                DebugTracer.trace("AddTask return false. Reason: One Daemon Task has been added.");
                return false;
            } else {
                this.daemonTask = (DaemonTaskInfo) numTaskInfo;
                needcheck = false;
            }
        }

        // The limit counts only named tasks. Once maxTask tasks are present, every further task is
        // refused until one is removed.
        if (needcheck && taskHashtable.size() >= maxTask) {
            DebugTracer.trace("AddTask return false. Reason: Current task count has reached upper limit.");
            return false;
        } else if (needcheck && taskHashtable.containsKey(numTaskInfo.getTaskName())) {
            DebugTracer.trace("AddTask return false. Reason: task name '" + numTaskInfo.getTaskName() + "'"
                    + "is duplicate.");
            return false;
        }

        // Every task inherits the panel's item limit when it is added. Changing the limit
        // afterwards is refused, so all tasks keep the same limit.
        numTaskInfo.setMaximumItemCount(maxItem);

        numTaskInfo.setAddedToGraph(true);

        // Two listeners are registered: the horizontal axis follows the task's data, and this
        // panel repaints when items are added.
        numTaskInfo.addChangedListener(xAxis);
        numTaskInfo.addChangedListener(this);

        numTaskInfo.setTooltipFormat(tooltipFormat, this.xFormat, this.yFormat);

        if (!(numTaskInfo instanceof DaemonTaskInfo)) {
            taskHashtable.put(numTaskInfo.getTaskName(), numTaskInfo);
        }

        XYPlot plot = chartPanel.getChart().getXYPlot();

        // In combined mode the task goes to subplot chartIndex. An index outside the subplot range
        // leaves plot as the combined plot itself.
        if (plot instanceof CombinedDomainXYPlot) {
            plot = getPlot(chartIndex);
        }

        // add task dataset and renderer to plot
        numTaskInfo.customXYPlot(plot);

        // Bar tasks on one plot stand side by side: each new one is shifted by the number of bar
        // tasks (not single bars) already on that plot.
        if (numTaskInfo instanceof BarTaskInfo && !(numTaskInfo instanceof SingleBarTaskInfo)) {
            int barNum = 0;
            Enumeration tasks = taskHashtable.elements();
            while (tasks.hasMoreElements()) {
                Object task = tasks.nextElement();
                if (task != numTaskInfo && task instanceof BarTaskInfo && !(task instanceof SingleBarTaskInfo)
                        && getPlotForTaskInfo((BarTaskInfo) task) == plot) {
                    barNum++;
                }
            }
            ((NumXYBarRenderer) ((BarTaskInfo) numTaskInfo).getRenderer()).setNum(barNum);
        }

        if (numTaskInfo instanceof SingleBarTaskInfo) {
            this.singleBarTaskInfoNum++;
            SingleBarTaskInfo singleBar = (SingleBarTaskInfo) numTaskInfo;
            // The first bar task gets a default width of 0.2 when setBarWidth has not been called
            // before.
            barTaskBarWidth = Double.isNaN(barTaskBarWidth) ? SingleBarTaskInfo.DEFAULT_SINGELBAR_WIDTH : barTaskBarWidth;
            if (singleTaskComparator != null) {// sorted by name
                this.resetSingleBarTaskPositionByName(this.barTaskBarWidth);
            } else {
                // set linked info's X position is the same number, then
                // render will calculate it and set it again.
                ((NumXYSingleBarRenderer) singleBar.getRenderer()).setXPosition(1);
                this.resetSingleBarTaskPositionByX(barTaskBarWidth);
            }
        }

        numTaskInfo.setTempHorizontalLabel(tempHorizontalLabel);
        return true;
    }

    /**
     * <p>
     * Reset the position of SINGLE BAR task in CHART PANEL as the SINGLE BAR TASK width.
     * </p>
     * 
     * @param singleBarWidth Size of a single single bar task's width.
     */
    public void resetSingleBarTaskPositionByName(double singleBarWidth) {
        // Bars share a total width of at most 1 and are centred in [0, 1]. For example, a width of
        // 0.2 with 3 bars gives a total of 0.6, a slot of 0.2 and a start of 0.2. The bars then
        // start at 0.2, 0.4 and 0.6, and their labels sit at 0.3, 0.5 and 0.7. With 6 bars the
        // total of 1.2 is capped at 1, so each slot is 1/6 and the start is 0.
        double totalWidth = singleBarWidth * singleBarTaskInfoNum;
        totalWidth = totalWidth > 1 ? 1 : totalWidth;
        double averageWidth = totalWidth / this.singleBarTaskInfoNum;
        double begainX = (1 - totalWidth) / 2;

        // rearrange taskInfos' sequence.
        // 1 get name array.
        String[] nameArray = new String[taskHashtable.size()];
        Enumeration nameEnumer = taskHashtable.keys();
        int index = 0;
        while (nameEnumer.hasMoreElements()) {
            nameArray[index] = (String) nameEnumer.nextElement();
            index++;
        }
        // 2 Sort by name
        if (this.singleTaskComparator != null) {
            Arrays.sort(nameArray, this.singleTaskComparator);
        }
        ArrayList task = new ArrayList(taskHashtable.size());
        for (int i = 0; i < nameArray.length; i++) {
            task.add(taskHashtable.get(nameArray[i]));
        }

        // number counts only bar tasks, so other task types in the table leave no gaps between
        // slots.
        int number = 0;
        AbstractNumTaskInfo temp;

        // set the width
        for (int i = 0; i < task.size(); i++) {
            temp = (AbstractNumTaskInfo) task.get(i);
            if (temp instanceof SingleBarTaskInfo) {
                SingleBarTaskInfo singleBarTask = (SingleBarTaskInfo) temp;
                NumXYSingleBarRenderer render = (NumXYSingleBarRenderer) singleBarTask.getRenderer();

                render.setWidth(averageWidth);
                render.setXPosition(number * averageWidth + begainX);
                // set the formatter of format vertical number
                render.setVerticalNumberFormat(this.valueFormat);

                if (xAxis != null) {
                    // The label position is the centre of the slot: the bar start plus half its
                    // width.
                    xAxis.getTaskNamePosition().put(singleBarTask.getTaskName(),
                            new Double(number * averageWidth + begainX + averageWidth / 2));
                }
                number++;
            }
        }
    }

    /**
     * <p>
     * Reset the position of SINGLE BAR task in CHART PANEL as the SINGLE BAR TASK width.
     * </p>
     * 
     * @param singleBarWidth width of single bar task.
     */
    public void resetSingleBarTaskPositionByX(double singleBarWidth) {
        // 1 create a new array;
        ArrayList taskList = new ArrayList(taskHashtable.size());
        Enumeration taskEnumer = taskHashtable.elements();
        while (taskEnumer.hasMoreElements()) {
            AbstractNumTaskInfo abstractNumTaskInfo = (AbstractNumTaskInfo) taskEnumer.nextElement();
            if (abstractNumTaskInfo instanceof SingleBarTaskInfo) {
                taskList.add(abstractNumTaskInfo);
            }
        }

        // 2 to Order taskList
        for (int i = 0; i < taskList.size(); i++) {
            for (int j = i; j < taskList.size(); j++) {
                if (taskList.get(j) instanceof SingleBarTaskInfo) {
                    NumXYSingleBarRenderer iRender = (NumXYSingleBarRenderer) ((SingleBarTaskInfo) taskList.get(i))
                            .getRenderer(); // NOPMD
                    NumXYSingleBarRenderer jRender = (NumXYSingleBarRenderer) ((SingleBarTaskInfo) taskList.get(j))
                            .getRenderer(); // NOPMD
                    if (iRender.getXPosition() > jRender.getXPosition()) {
                        SingleBarTaskInfo temp = (SingleBarTaskInfo) taskList.get(i); // NOPMD
                        taskList.set(i, taskList.get(j));
                        taskList.set(j, temp);
                    }
                }
            }
        }
        // The slot and start arithmetic is the same as in resetSingleBarTaskPositionByName. Slot i
        // starts at i * averageWidth + begainX.
        double totalWidth = singleBarWidth * singleBarTaskInfoNum;
        totalWidth = totalWidth > 1 ? 1 : totalWidth;
        double averageWidth = totalWidth / this.singleBarTaskInfoNum;
        double begainX = (1 - totalWidth) / 2;
        SingleBarTaskInfo singleBarTask;
        int size = taskList.size();
        for (int i = 0; i < size; i++) {
            singleBarTask = (SingleBarTaskInfo) taskList.get(i);
            ((NumXYSingleBarRenderer) singleBarTask.getRenderer()).setWidth(averageWidth);
            ((NumXYSingleBarRenderer) singleBarTask.getRenderer()).setXPosition(i * averageWidth + begainX);
            // set the formatter of format vertical number
            ((NumXYSingleBarRenderer) singleBarTask.getRenderer()).setVerticalNumberFormat(this.valueFormat);

            if (xAxis != null) {
                xAxis.getTaskNamePosition().put(singleBarTask.getTaskName(),
                        new Double(i * averageWidth + begainX + averageWidth / 2));
            }
        }
    }

    /**
     * <p>
     * Remove a task linked info in the panel. 
     * </p>
     * 
     * @param taskName The name of the task.
     * @return If successfully removed the specified task, return true, else return false.<br>
     */
    public boolean removeTask(String taskName) {
        // Names that are null or not registered, including the daemon task, which is never
        // registered, return false and change nothing.
        if (taskName == null || (!taskHashtable.containsKey(taskName))) {
            return false;
        }

        AbstractNumTaskInfo numTaskInfo = (AbstractNumTaskInfo) taskHashtable.remove(taskName);
        // The counter is decreased and the layout redone after the task has left the table, so the
        // remaining bars close up the gap.
        if (numTaskInfo instanceof SingleBarTaskInfo) {
            this.singleBarTaskInfoNum--;
            if (singleTaskComparator != null) {// sorted by name
                this.resetSingleBarTaskPositionByName(this.barTaskBarWidth);
            } else {
                this.resetSingleBarTaskPositionByX(this.barTaskBarWidth);
            }
            // The layout only rewrites the entries of the remaining bars, so the removed task's
            // label position has to be dropped here.
            if (xAxis != null) {
                if (xAxis.getTaskNamePosition().containsKey(taskName)) {
                    xAxis.getTaskNamePosition().remove(taskName);
                }
            }
        }
        numTaskInfo.removeChangedListener(xAxis);

        // The subplot is found by looking for the task's dataset. Task types other than series and
        // bar tasks fall back to the top-level plot.
        XYPlot plot = getPlotForTaskInfo(numTaskInfo);

        numTaskInfo.removeSelf(plot);

        return true;
    }

    /**
     * <p>
     * Remove a task linked info in the panel. The same as the method <code>removeTask()</code>.
     * </p>
     * 
     * @param taskName The name of the task.
     * @return If successfully removed the specified task, return true, else return false.<br>
     * @see #removeTask(String)
     */
    public boolean deleteTask(String taskName) {
        return removeTask(taskName);
    }

    /**
     * Returns an array of AbstractNumTaskInfo objects listed in the panel.
     * 
     * @return The array can be empty, but not null.
     */
    public AbstractNumTaskInfo[] getTaskList() {
        // An empty table gives a new array of length 0, never null.
        if (taskHashtable.isEmpty()) {
            return new AbstractNumTaskInfo[0];
        }

        AbstractNumTaskInfo[] tasks = new AbstractNumTaskInfo[taskHashtable.size()];
        taskHashtable.values().toArray(tasks);

        return tasks;
    }

    /**
     * Returns a AbstractNumTaskInfo object by its task name.
     * 
     * @param taskName The name of task to find task info.
     * @return If this task is not been added, just return null.
     */
    public AbstractNumTaskInfo getTaskInfo(String taskName) {
        return (AbstractNumTaskInfo) taskHashtable.get(taskName);
    }

    /**
     * Returns the popup menu under clicking mouse right.
     * 
     * @return The popup menu under clicking mouse right.
     */
    public JPopupMenu getPopupMenu() {
        return chartPanel.getPopupMenu();
    }

    /**
     * Set the popup menu.
     * 
     * @param _popupMenu a popup menu.
     */
    public void setPopupMenu(JPopupMenu _popupMenu) {
        // To call the ChartPanel's set method.
        chartPanel.setPopupMenu(_popupMenu);
    }

    /**
     * @param maximum The maximum item count; a negative value is ignored.
     * @throws IllegalStateException If a task or the daemon task has already been added.<br>
     */
    public void setMaximumItemCount(int maximum) throws IllegalStateException {
        // The item limit is fixed once any task, including the daemon task, has been added,
        // because every task copied it when it was added.
        if (this.daemonTask != null || taskHashtable.size() > 0) {
            throw new IllegalStateException("Must invoke this method before add task to chart graph panel");
        }

        // A negative maximum is ignored without an error, while 0 is accepted.
        if (maximum < 0) {
            return;
        }

        maxItem = maximum;
        xAxis.setMaximumItemCount(maxItem);
    }

    /**
     * Set the tooltip format, then the new format will be applied to the items added. 
     * The default format is "{0}: ({1}, {2})", in which {0} represent the tasks name,
     * {1} is the horizontal value, and {2} is the vertical value.
     * 
     * @param formatx
     *            The format for horizontal axis.
     * @param formaty
     *            The format for vertical axis.
     * @throws IllegalStateException
     *             If a task or the daemon task has already been added.
     */
    public void setTooltipFormat(NumberFormat formatx, NumberFormat formaty) {
        // The formats are handed to each task in addTask, so a change after a task has been added
        // would not reach that task. This is why such a change is refused.
        if (this.daemonTask != null || taskHashtable.size() > 0) {
            throw new IllegalStateException("Must invoke this method before add task to chart graph panel");
        }

        if (formatx != null) {
            // The X format is wrapped so that the axis mark series are applied when X values are
            // formatted.
            xFormat = new MarkNumberFormat(xAxis.getMarkSeries(), formatx);
        }

        if (formaty != null) {
            yFormat = formaty;
        }
    }

    public int getMaximumItemCount() {
        return maxItem;
    }

    /**
     * 
     * <p>
     * Set the maximum task count of current plot. 
     * </p>
     * 
     * @param maximum  If maximum is negative, or is less than added task count,
     *         IllegalArgumentException occur.<br>
     */
    public void setMaximumTaskCount(int maximum) throws IllegalArgumentException {
        // Zero is allowed, and it makes every later addTask fail the count check.
        if (maximum < 0) {
            throw new IllegalArgumentException("Maximum task count can't be negative. maximum = " + maximum);
        }

        // The limit may not go below the number of tasks already added; it may equal it.
        if (maximum < taskHashtable.size()) {
            throw new IllegalArgumentException("Maximum task count can't be less than current task count."
                    + " maximum = " + maximum);
        }

        maxTask = maximum;
    }

    public int getMaximumTaskCount() {
        return maxTask;
    }

    public int getTaskCount() {
        return taskHashtable.size();
    }

    /**
     * Add a scroll bar to the chart panel.
     * 
     * @param scrBar
     *            The scroll bar linked to the panel's rang axis.
     */
    public void addScrollBar(ChartScrollBar scrBar) {
        if (scrBar == null) {
            return;
        }

        // Calling this again adds another range listener to the axis without removing the earlier
        // one.
        this.scrollBar = scrBar;
        xAxis.addRangeChangedListener(this.scrollBar);

        ScrollBarHandler handler = new ScrollBarHandler();
        // The handler is attached to the bar's child components (its arrow buttons) as well as to
        // the bar itself, because presses on the children do not reach the bar's own listeners.
        Component[] cpts = scrollBar.getScrollBar().getComponents();
        int num = cpts.length;
        for (int i = 0; i < num; i++) {
            cpts[i].addMouseListener(handler);
        }

        scrollBar.getScrollBar().addMouseListener(handler);
    }

    /**
     * Remove the attached scroll bar if exists.
     */
    public void removeScrollBar() {
        if (scrollBar != null) {
            xAxis.removeRangeChangedListener(scrollBar);
        }
        scrollBar = null;
    }

    /**
     * While the input is true, the horizontal axis range is automatically moved to always 
     * show the most recent tasks. While the input is false, it enables the user to move 
     * the horizontal axis range, even when tasks are receiving, automatically moving will 
     * be suspended.
     * 
     * @param auto  Enable the task to scroll automatically or not.
     */
    public void setAutoscroll(boolean auto) {
        xAxis.setAutoscroll(auto);
    }

    /**
     * Query the scroll state of the task.
     * 
     * @return If true, the task will be scrolled automatically.
     */
    public boolean isAutoscroll() {
        return xAxis.isAutoscroll();
    }

    /**
     * Set the chart background.
     * 
     * @param bg  The background of the panel.
     */
    public void setChartBackground(Color bg) {
        JFreeChart chart = chartPanel.getChart();
        if (chart != null) {
            chart.setBackgroundPaint(bg);
        }
        if (scrollBar != null) {
            scrollBar.setBackground(bg);
        }
    }

    /**
     * <p>
     * Set the visible of the grid line for all charts. 
     * </p>
     * 
     * @param horizontal  Is grid shown for vertical Axis ?<br>
     * @param vertical   Is grid shown for horizontal Axis ?<br>
     */
    public void setGridLineVisible(boolean horizontal, boolean vertical) {
        XYPlot plot = chartPanel.getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot) {
            List plotList = ((CombinedDomainXYPlot) plot).getSubplots();
            int chartCount = plotList.size();

            XYPlot subPlot = null;
            for (int i = 0; i < chartCount; i++) {
                subPlot = (XYPlot) plotList.get(i);
                subPlot.setDomainGridlinesVisible(vertical);
                subPlot.setRangeGridlinesVisible(horizontal);
            }
        } else {
            plot.setDomainGridlinesVisible(vertical);
            plot.setRangeGridlinesVisible(horizontal);
        }
    }

    /**
     * <p>
     * Set the visible of the grid line for a chart specified. 
     * </p>
     * 
     * @param chartIndex The index of the plot.
     * @param horizontal Is grid shown for vertical Axis?<br>
     * @param vertical Is grid shown for horizontal Axis?<br>
     */
    public void setGridLineVisible(int chartIndex, boolean horizontal, boolean vertical) {
        XYPlot plot = getPlot(chartIndex);
        if (plot != null) {
            plot.setDomainGridlinesVisible(vertical);
            plot.setRangeGridlinesVisible(horizontal);
        }
    }

    /**
     * <p>
     * Set the paint of both grid lines for all charts. 
     * </p>
     * 
     * @param horizontal The paint of the horizontal grid lines.
     * @param vertical  The paint of the vertical grid lines.
     */
    public void setGridLineColor(Paint horizontal, Paint vertical) {
        XYPlot plot = chartPanel.getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot) {
            List plotList = ((CombinedDomainXYPlot) plot).getSubplots();
            int chartCount = plotList.size();

            XYPlot subPlot = null;
            for (int i = 0; i < chartCount; i++) {
                subPlot = (XYPlot) plotList.get(i);
                subPlot.setDomainGridlinePaint(vertical);
                subPlot.setRangeGridlinePaint(horizontal);
            }
        } else {
            plot.setDomainGridlinePaint(vertical);
            plot.setRangeGridlinePaint(horizontal);
        }
    }

    /**
     * <p>
     * Set the paint of both grid lines for the chart specified. 
     * </p>
     * 
     * @param chartIndex The index of the plot.
     * @param horizontal The paint of the horizontal grid lines.
     * @param vertical The paint of the vertical grid lines.
     */
    public void setGridLineColor(int chartIndex, Paint horizontal, Paint vertical) {
        XYPlot plot = getPlot(chartIndex);
        if (plot != null) {
            plot.setDomainGridlinePaint(vertical);
            plot.setRangeGridlinePaint(horizontal);
        }
    }

    /**
     * <p>
     * Set the Stroke of both grid lines for all plots. 
     * </p>
     * 
     * @param horizontal The horizontal grid stroke
     * @param vertical The vertical grid stroke
     */
    public void setGridlineStroke(Stroke horizontal, Stroke vertical) {
        XYPlot plot = chartPanel.getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot) {
            List plotList = ((CombinedDomainXYPlot) plot).getSubplots();
            int chartCount = plotList.size();

            XYPlot subPlot = null;
            for (int i = 0; i < chartCount; i++) {
                subPlot = (XYPlot) plotList.get(i);
                subPlot.setDomainGridlineStroke(vertical);
                subPlot.setRangeGridlineStroke(horizontal);
            }
        } else {
            plot.setDomainGridlineStroke(vertical);
            plot.setRangeGridlineStroke(horizontal);
        }
    }

    /**
     * <p>
     * Set the stroke of both grid lines for the chart specified. 
     * </p>
     * 
     * @param chartIndex The index of the plot.
     * @param horizontal The horizontal grid stroke
     * @param vertical The vertical grid stroke
     */
    public void setGridlineStroke(int chartIndex, Stroke horizontal, Stroke vertical) {
        XYPlot plot = getPlot(chartIndex);
        if (plot != null) {
            plot.setDomainGridlineStroke(vertical);
            plot.setRangeGridlineStroke(horizontal);
        }
    }

    /**
     * Release resources of the chart.
     */
    public void close() {
        // close() leaves the daemon task in place. resetChart clears it separately.
        AbstractNumTaskInfo[] taskList = getTaskList();
        for (int i = 0; i < taskList.length; i++) {
            taskList[i].clear();
            taskList[i].removeSelf(this.getPlotForTaskInfo(taskList[i]));
            taskList[i].removeChangedListener(this);
            taskList[i].removeChangedListener(xAxis);
        }
        // The table is emptied only after every task has been detached from its plot and its
        // listeners.
        taskHashtable.clear();
        xAxis.clear();
        // New single bars are laid out afresh, and the old task names are no longer drawn.
        singleBarTaskInfoNum = 0;
        xAxis.getTaskNamePosition().clear();
    }

    // HORIZONTAL AXIS METHODS
    /**
     * Returns the label of the time axis.
     * 
     * @return The label name
     */
    public String getHorizontalLabel() {
        return xAxis.getLabel();
    }

    /**
     * Sets the label of the time axis.
     * 
     * @param label
     *            The label name
     */
    public void setHorizontalLabel(String label) {
        xAxis.setLabel(label);
    }

    /**
     * Sets the visible time length of the horizontal axis.
     * @param length
     *            The visible time length
     */
    public void setHorizontalVisibleLength(double length) {
        xAxis.setVisibleLength(length);
    }

    /**
     * Returns the visible time length.
     * @return The visible time length
     */
    public double getHorizontalVisibleLength() {
        return xAxis.getVisibleLength();
    }

    /**
     * Sets the range of the time axis.
     * 
     * @param lower
     *            Must be less than second parameter
     * @param upper
     *            Must be greater than first parameter
     */
    public void setHorizontalRange(double lower, double upper) {
        xAxis.setRange(lower, upper);
    }

    /**
     * Set the tick unit of the horizontal value axis.
     * 
     * @param size
     *            The size of minimum tick unit in horizontal axis
     */
    public void setHorizontalTickUnit(double size) {
        xAxis.setTickUnitSize(size);
    }

    /**
     * Set the tick unit of the horizontal value axis.
     * 
     * @param size
     *            The size of minimum tick unit in horizontal axis
     * @param formatter
     *            Specified tick unit's formatter
     */
    public void setHorizontalTickUnit(double size, NumberFormat formatter) {
        xAxis.setTickUnitSize(size, formatter);
    }

    /**
     * Specifies minimum unit (the second way to specify). This method is corresponding to 
     * the method declared in NumberAxis.
     * 
     * @param size
     *            The tick unit sizes
     * @param formatter
     *            A NumberFormat formatter object
     */
    public void setHorizontalTickUnit(double[] size, NumberFormat formatter) {
        xAxis.setTickUnitSize(size, formatter);
    }

    /**
     * Specifies minimum unit (the second way to specify). This method is corresponding to 
     * the method declared in NumberAxis.
     * 
     * @param size
     *            The tick unit sizes
     */
    public void setHorizontalTickUnit(double[] size) {
        xAxis.setTickUnitSize(size);
    }

    /**
     * Sets the time scale unit on the specified time axis.
     * 
     * @param count
     *            The number of basic units as the first scale unit before its auto-adjustment 
     *            (The unit value be set in constructor). 
     */
    public void setHorizontalBasicScaleUnit(int count) {
        xAxis.setBasicScaleUnit(count);
    }

    /**
     * Gets the scale unit scale count of time axis.
     * 
     * @return The scale count
     * @see #setHorizontalBasicScaleUnit(int)
     */
    public int getHorizontalBasicScaleUnit() {
        return xAxis.getBasicScaleUnit();
    }

    /**
     * Seta the begin value of the  horizontal axis.
     * @param beginValue
     *            The beginning value of horizontal axis
     */
    public void setHorizontalBeginValue(double beginValue) {
        xAxis.setBeginValue(beginValue);
    }

    /**
     * Returns the value passed as parameter to method setHorizontalBeginValue(double), 
     * which is used as a basic value of data axis.
     * 
     * @return The basic value.
     */
    public double getHorizontalBeginValue() {
        return xAxis.getBeginValue();
    }

    /**
     * Specify whether implies the value of beginValue is set. If beginValueEnabled 
     * is <b>true </b>, display the axis with the value, which be specified at 
     * setHorizontalBeginValue(double), as the begain of the data axis. 
     * if beginValueEnabled is <b>false</b>,
     * display data axis from zero or minimum value.
     * 
     * @param beginValueEnabled
     *            A boolean expression identifies use beginValue or not.
     */
    public void setHorizontalBeginValueEnabled(boolean beginValueEnabled) {
        xAxis.setBeginValueEnabled(beginValueEnabled);
    }

    /**
     * Return a boolean expression identifes use beginValue or not.
     * 
     * @return use beginValue
     */
    public boolean isHorizontalBeginValueEnabled() {
        return xAxis.isBeginValueEnabled();
    }

    /**
     * Specify whether use customized label or not.
     * 
     * @param flag Whether to use customized label.
     */
    public void setHorizontalCustomLabelEnabled(boolean flag) {
        // The custom label setting has to be chosen before the first task is added.
        if (this.daemonTask != null || taskHashtable.size() > 0) {
            throw new IllegalStateException("Must invoke this method before add task to chart graph panel");
        }

        xAxis.setCustomLabelEnabled(flag);
    }

    /**
     * Return a boolean expression identifies use customized label or not.
     * 
     * @return is or not
     */
    public boolean isHorizontalCustomLabelEnabled() {
        return xAxis.isCustomLabelEnabled();
    }

    /**
     * Sets the angle and text anchor for horizontal value label.
     * @param angle
     *            The angle of the label, double value
     * @param ta
     *            The text anchor of the label, TextAnchor object
     */
    public void setHorizontalAngle(double angle, TextAnchor ta) {
        xAxis.setAngle(angle, ta);
    }

    /**
     * <p>
     * Gets the angle of label.
     * </p>
     * 
     * @return  The angle of label
     */
    public double getHorizontalAngle() {
        return xAxis.getAngle();
    }

    /**
     * Returns a TEXTANCHOR object concerned with the sepecified time axis.
     * 
     * @return textAnchor
     */
    public TextAnchor getHorizontalTextAnchor() {
        return xAxis.getTextAnchor();
    }

    /**
     * Gets the label of vertical axis.
     * 
     * @return the label of vertical axis
     */
    public String getVerticalLabel() {
        return getVerticalLabel(0);
    }

    /**
     * Gets the label of vertical axis.
     * 
     * @param axisIndex  The index of the vertical axis.
     * @return the label of vertical axis
     */
    public String getVerticalLabel(int axisIndex) {
        return getVerticalLabel(axisIndex, 0);
    }

    /**
     * Gets the label of vertical axis.
     * 
     * @param axisIndex  The index of the vertical axis.
     * @param chartIndex The index of the chart.
     * @return the label of vertical axis
     */
    public String getVerticalLabel(int axisIndex, int chartIndex) {
        Axis yAxis = getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            return yAxis.getLabel();
        }

        return null;
    }

    /**
     * Sets the label of vertical axes 0 and 1 of the first chart.
     * 
     * @param label  The label of the vertical axis
     */
    public void setVerticalLabel(String label) {
        // Axis indexes 0 and 1 start out as the same axis instance, so by default both calls set
        // that one axis.
        setVerticalLabel(0, label);
        setVerticalLabel(1, label);
    }

    /**
     * Sets the label of vertical axis of the first chart.
     * 
     * @param axisIndex The index of the vertical axis.
     * @param label       The label of the vertical axis.
     */
    public void setVerticalLabel(int axisIndex, String label) {
        setVerticalLabel(axisIndex, 0, label);
    }

    /**
     * Sets the label of vertical axis.
     * 
     * @param axisIndex The index of the vertical axis.
     * @param chartIndex The index of the chart
     * @param label The label of the vertical axis
     */
    public void setVerticalLabel(int axisIndex, int chartIndex, String label) {
        Axis yAxis = getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            yAxis.setLabel(label);
        }
    }

    /**
     * Sets the range of vertical axes 0 and 1 of the first chart.
     * 
     * @param lower Must be less than second parameter
     * @param upper Must be greater than first parameter
     */
    public void setVerticalRange(double lower, double upper) {
        setVerticalRange(0, lower, upper);
        setVerticalRange(1, lower, upper);
    }

    /**
     * <p>
     * Sets the range of the vertical numeber axis of the first chart.
     * </p>
     * 
     * @param axisIndex  The index of the vertical axis.
     * @param lower Must be less than second parameter
     * @param upper Must be greater than first parameter
     */
    public void setVerticalRange(int axisIndex, double lower, double upper) {
        setVerticalRange(axisIndex, 0, lower, upper);
    }

    /**
     * <p>
     * Sets the range of the vertical numeber axis.
     * </p>
     *
     * @param axisIndex  The index of the vertical axis
     * @param chartIndex  The index of the chart
     * @param lower  Must be less than second parameter
     * @param upper  Must be greater than first parameter.
     */
    public void setVerticalRange(int axisIndex, int chartIndex, double lower, double upper) {
        VerticalNumberAxis yAxis;
        yAxis = (VerticalNumberAxis) getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            yAxis.setRange(lower, upper);
        }
    }

    /**
     * Sets the tick unit of vertical axes 0 and 1 of the first chart.
     * @param size
     *            The size of minimum tick unit in vertical axis
     */
    public void setVerticalTickUnit(double size) {
        setVerticalTickUnit(0, size);
        setVerticalTickUnit(1, size);
    }

    /**
     * Sets the tick unit of the specified vertical numeber axis of the first chart.
     * 
     * @param axisIndex The index of the vertical axis.
     * @param size The size of minimum tick unit in vertical axis
     */
    public void setVerticalTickUnit(int axisIndex, double size) {
        setVerticalTickUnit(axisIndex, 0, size);
    }

    /**
     * <p>
     * Sets the tick unit of the vertical numeber axis.
     * </p>
     * @param axisIndex The index of the vertical axis
     * @param chartIndex The index of the chart
     * @param size The size of minimum tick unit in vertical axis
     */
    public void setVerticalTickUnit(int axisIndex, int chartIndex, double size) {
        VerticalNumberAxis yAxis = (VerticalNumberAxis) getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            yAxis.setTickUnitSize(size);
        }
    }

    /**
     * Set the tick unit of vertical axes 0 and 1 of the first chart.
     * @param size
     *            The size of minimum tick unit in vertical axies
     */
    public void setVerticalTickUnit(double[] size) {
        setVerticalTickUnit(0, size);
        setVerticalTickUnit(1, size);
    }

    /**
     * Set the tick unit of the vertical value axis.
     * @param axisIndex The index of the vertical axis.
     * @param size
     *            The size of minimum tick unit in vertical axis
     */
    public void setVerticalTickUnit(int axisIndex, double[] size) {
        setVerticalTickUnit(axisIndex, 0, size);
    }

    /**
     * Set the tick unit of the vertical value axis.
     * 
     * @param axisIndex The index of the vertical axis.
     * @param chartIndex The index of the chart.
     * @param size The size of minimum tick unit in vertical axis
     */
    public void setVerticalTickUnit(int axisIndex, int chartIndex, double[] size) {
        VerticalNumberAxis yAxis = (VerticalNumberAxis) getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            yAxis.setTickUnitSize(size);
        }
    }

    /**
     * Set the tick unit of the vertical value axis.
     * 
     * @param size
     *            The size of minimum tick unit in vertical axis
     * @param formatter
     *            Specified tick unit's formatter
     */
    public void setVerticalTickUnit(double size, NumberFormat formatter) {
        setVerticalTickUnit(0, size, formatter);
        setVerticalTickUnit(1, size, formatter);
    }

    /**
     * Set the tick unit of the vertical value axis.
     * 
     * @param axisIndex The index of the vertical axis.
     * @param size
     *            The size of minimum tick unit in vertical axis
     * @param formatter
     *            Specified tick unit's formatter
     */
    public void setVerticalTickUnit(int axisIndex, double size, NumberFormat formatter) {
        setVerticalTickUnit(axisIndex, 0, size, formatter);
    }

    /**
     * Set the tick unit of the vertical value axis.
     * 
     * @param axisIndex The index of the vertical axis.
     * @param chartIndex the index of the chart
     * @param size
     *            The size of minimum tick unit in vertical axis
     * @param formatter
     *            Specified tick unit's formatter
     */
    public void setVerticalTickUnit(int axisIndex, int chartIndex, double size, NumberFormat formatter) {
        VerticalNumberAxis yAxis = (VerticalNumberAxis) getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            yAxis.setTickUnitSize(size, formatter);
        }
    }

    /**
     * Specifies minimum unit (the second way to specify). This method is corresponding 
     * to the method declared in NumberAxis.
     * 
     * @param size size
     * @param formatter use the formatter
     */
    public void setVerticalTickUnit(double[] size, NumberFormat formatter) {
        setVerticalTickUnit(0, size, formatter);
        setVerticalTickUnit(1, size, formatter);
    }

    /**
     * Specifies minimum unit (the second way to specify). This method is corresponding 
     * to the method declared in NumberAxis.
     * 
     * @param axisIndex axis Index
     * @param size size
     * @param formatter use the formatter
     */
    public void setVerticalTickUnit(int axisIndex, double[] size, NumberFormat formatter) {
        setVerticalTickUnit(axisIndex, 0, size, formatter);
    }

    /**
     * Specifies minimum unit (the second way to specify). This method is corresponding 
     * to the method declared in NumberAxis.
     * 
     * @param axisIndex axis Index
     * @param chartIndex chart index
     * @param size size
     * @param formatter use the formatter
     */
    public void setVerticalTickUnit(int axisIndex, int chartIndex, double[] size, NumberFormat formatter) {
        VerticalNumberAxis yAxis = (VerticalNumberAxis) getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            yAxis.setTickUnitSize(size, formatter);
        }
    }

    /**
     * Sets the scale unit of vertical axes 0 and 1 of the first chart.
     * 
     * @param count
     *            The number of basic units as the first scale unit before its auto-adjustment 
     *            (The unit value be set in constructor). 
     */
    public void setVerticalBasicScaleUnit(int count) {
        setVerticalBasicScaleUnit(0, count);
        setVerticalBasicScaleUnit(1, count);
    }

    /**
     * Sets the scale unit on the specified vertical axis of the first chart.
     * @param axisIndex The index of the vertical axis.
     * @param count
     *            The number of basic units as the first scale unit before its auto-adjustment 
     *            (The unit value be set in constructor). 
     */
    public void setVerticalBasicScaleUnit(int axisIndex, int count) {
        setVerticalBasicScaleUnit(axisIndex, 0, count);
    }

    /**
     * Sets the scale unit on the specified vertical axis.
     * @param axisIndex The index of the vertical axis.
     * @param chartIndex The index of the chart.
     * @param count The number of basic units.
     */
    public void setVerticalBasicScaleUnit(int axisIndex, int chartIndex, int count) {
        VerticalNumberAxis yAxis = (VerticalNumberAxis) getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            yAxis.setBasicScaleUnit(count);
        }
    }

    /**
     * Gets the scale unit scale count of vertical axis index of 0.
     * 
     * @return The scale count
     */
    public int getVerticalBasicScaleUnit() {
        return getVerticalBasicScaleUnit(0);
    }

    /**
     * Gets the scale unit scale count of the specified index.
     * 
     * @param axisIndex The index of the vertical axis.
     * @return The scale count
     */
    public int getVerticalBasicScaleUnit(int axisIndex) {
        return getVerticalBasicScaleUnit(axisIndex, 0);
    }

    /**
     * <p>
     * Gets the scale unit scale count of the specified vertical axis.
     * </p>
     * 
     * @param axisIndex  The index of the vertical axis
     * @param chartIndex  The index of the chart.
     * @return The scale count
     */
    public int getVerticalBasicScaleUnit(int axisIndex, int chartIndex) {
        VerticalNumberAxis yAxis = (VerticalNumberAxis) getVerticalAxis(axisIndex, chartIndex);

        if (yAxis != null) {
            return yAxis.getBasicScaleUnit();
        }

        return 0;
    }

    /**
     * It is a callback method of the event where a task info's data item was added.
     * 
     * @param event  The event on the charts of the linked info's data item changed.
     */
    public void numTaskInfoChanged(NumTaskInfoChangedEvent event) {
        if (event == null) {
            return;
        }

        // event type 1: settings changed, type 2: item added
        if ((event.getEventType() == NumTaskInfoChangedEvent.GENERAL
                || event.getEventType() == NumTaskInfoChangedEvent.NEW_DATA) && !event.getTaskInfo().isRemoved()) {
            updateChart();
        }
    }

    /**
     * Returns the chart value point for the mouse position of the event.
     * @param e
     *            A MouseEvent object defined in JDK.
     * @return The value point under the mouse.
     */
    public Point2D getMoucePoint(MouseEvent e) {
        return chartPanel.getMousePointValue(e);
    }

    /**
     * Return a ChartPanel object layout in the chart.
     * 
     * @return A ChartPanel object
     */
    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    // chart panel background
    /**
     * <p>
     * Set the chart background. 
     * </p>
     * 
     * @param bg  The backgroud of the chart
     */
    public void setChartPanelBackground(Color bg) {
        XYPlot plot = chartPanel.getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot) {
            List plotList = ((CombinedDomainXYPlot) plot).getSubplots();
            int chartCount = plotList.size();

            for (int i = 0; i < chartCount; i++) {
                ((XYPlot) plotList.get(i)).setBackgroundPaint(bg);
            }
        } else {
            plot.setBackgroundPaint(bg);
        }
    }

    /**
     * <p>
     * Set the chart background by index. 
     * </p>
     * 
     * @param chartIndex  The index of the chart.
     * @param bg  The chart background.
     */
    public void setChartPanelBackground(int chartIndex, Color bg) {
        XYPlot plot = getPlot(chartIndex);
        if (plot != null) {
            plot.setBackgroundPaint(bg);
        }
    }

    // space between bar and Axis
    /**
     * <p>
     * Set whether the upper and lower space of vertical axes 0 and 1 of the first chart 
     * is visible.
     * </p>
     * 
     * @param upVisible Whether visible.<br>
     * @param downVisible Whether visible <br>
     */
    public void setSpaceVisible(boolean upVisible, boolean downVisible) {
        setSpaceVisible(0, upVisible, downVisible);
        setSpaceVisible(1, upVisible, downVisible);
    }

    /**
     * <p>
     * Set whether the upper and lower space of the vertical axis of the first chart 
     * is visible.
     * </p>
     * 
     * @param axisIndex The index of the vertical axis.
     * @param upVisible Whether visible.<br>
     * @param downVisible Whether visible <br>
     */
    public void setSpaceVisible(int axisIndex, boolean upVisible, boolean downVisible) {
        setSpaceVisible(axisIndex, 0, upVisible, downVisible);
    }

    /**
     * <p>
     * Set whether the upper and lower space of the vertical axis is visible.
     * </p>
     * 
     * @param axisIndex The index of the vertical axis.
     * @param chartIndex The index of the chart.
     * @param upVisible Whether visible.<br>
     * @param downVisible Whether visible <br>
     */
    public void setSpaceVisible(int axisIndex, int chartIndex, boolean upVisible, boolean downVisible) {
        VerticalNumberAxis yAxis = (VerticalNumberAxis) getVerticalAxis(axisIndex, chartIndex);
        if (yAxis != null) {
            yAxis.setSpaceVisible(upVisible, downVisible);
        }
    }

    /**
     * <p>
     * Visible or not. 
     * </p>
     * 
     * @param isVisible is or not visible
     */
    public void setHorizontalAxisVisible(boolean isVisible) {
        this.xAxis.setVisible(isVisible);
    }

    public void setBarWidth(double barWidth) {
        // Both ends are excluded, so the width must lie strictly between 0 and 1.
        if (barWidth >= 1 || barWidth <= 0) {
            throw new IllegalArgumentException(barWidth + "doesn't  bettwen 0.0 and 1.0.");
        }
        this.barTaskBarWidth = barWidth;
        // The layout is redone with the new width straight away, so bars already on the chart pick
        // it up.
        if (this.singleTaskComparator != null) {// sorted by name
            this.resetSingleBarTaskPositionByName(barWidth);
        } else {
            this.resetSingleBarTaskPositionByX(barWidth);
        }
        updateChart();
    }

    public void setVerticalNumberFormat(NumberFormat formatx) {
        this.valueFormat = formatx;
        // set the formatter to the bar tasks already added.
        Enumeration taskEnumer = taskHashtable.elements();
        AbstractNumTaskInfo temp;
        while (taskEnumer.hasMoreElements()) {
            temp = (AbstractNumTaskInfo) taskEnumer.nextElement();
            // Only bar tasks already added are updated here. Single bar tasks get valueFormat the
            // next time their layout is recalculated.
            if (temp instanceof BarTaskInfo) {
                BarTaskInfo barTask = (BarTaskInfo) temp;
                ((NumXYBarRenderer) barTask.getRenderer()).setVerticalNumberFormat(formatx);
            }
        }
        updateChart();
    }

    public void setTaskComparator(Comparator comparator) {
        this.singleTaskComparator = comparator;
    }

    public void setRefreshDate(boolean refresh) {
        if (scrollBar == null) {
            throw new IllegalArgumentException("the scrollBar is null.");
        }
        this.scrollBar.setRefreshDate(refresh);
    }

    public void setBeginTimeInfo(String information) {
        final StringBuffer temp = new StringBuffer();
        // Passing null or an empty string clears the label.
        if (information != null && !"".equals(information)) {
            temp.append(information);
        }
        // The label is changed on the Swing event thread. temp is final so that the Runnable can
        // capture it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                beginTime.setText(temp.toString());
            }
        });
    }

    public void setPointerVisible(boolean isPointerVisible) {
        if (isPointerVisible) {
            // Repeated calls with true do not register the handler a second time.
            if (this.mouseHandler == null) {
                this.mouseHandler = new MouseHandler();
                this.chartPanel.addMouseListener(mouseHandler);
                this.chartPanel.addMouseMotionListener(mouseHandler);
            }
        } else {
            // Removing a null listener has no effect in AWT, so turning the pointer off twice is
            // harmless.
            this.chartPanel.removeMouseListener(mouseHandler);
            this.chartPanel.removeMouseMotionListener(mouseHandler);
            this.mouseHandler = null;
        }

        this.xAxis.setPointerVisible(isPointerVisible);

        updateChart();
    }

    public double getCurrentPointerValue() {
        return this.xAxis.getPointerPositionValue();
    }

    public void addPointerChangeListener(PointerChangeListener listener) {
        listenerList.add(PointerChangeListener.class, listener);
    }

    public void removePointerChangeListener(PointerChangeListener listener) {
        listenerList.remove(PointerChangeListener.class, listener);
    }

    private void firePointerChanged() {
        // Notify the listeners.
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores class and listener pairs one after the other. The walk goes
        // backwards in steps of 2, so the most recently added listener is notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PointerChangeListener.class) {
                ((PointerChangeListener) listeners[i + 1]).positonChanged();
            }
        }
    }

    // Handler of mouse events. It has been added if pointer is visible to the panel.
    private class MouseHandler extends MouseAdapter implements MouseMotionListener {
        private boolean inPointerScope = false;

        private int originateX = 0;

        private int currentX = 0;

        private int startPosition = 0;

        private int endPosition = 0;

        public void mousePressed(MouseEvent e) {

            if (SwingUtilities.isLeftMouseButton(e)) {
                Point p = new Point(e.getX(), e.getY());
                Point2D p2d = chartPanel.translateScreenToJava2D(p);

                // A drag can move the pointer only if the press landed inside the pointer's area.
                // The screen point is first converted to chart (Java2D) coordinates.
                inPointerScope = xAxis.isInPointerScope((int) p2d.getX(), (int) p2d.getY());
                if (inPointerScope) {
                    originateX = (int) p2d.getX();
                    startPosition = (int) xAxis.getPointerPosition();

                }
            }

        }

        public void mouseReleased(MouseEvent e) {
            if (inPointerScope) {
                endPosition = (int) xAxis.getPointerPosition();
                // Listeners are notified only if the drag actually moved the pointer.
                if (startPosition != endPosition) {
                    firePointerChanged();
                }
                inPointerScope = false;
            }
        }

        public void mouseDragged(MouseEvent e) {

            if (inPointerScope) {
                // The flag is cleared while the drag is handled and set again at the end.
                inPointerScope = false;
                Point p = new Point(e.getX(), e.getY());
                Point2D p2d = chartPanel.translateScreenToJava2D(p);
                currentX = (int) p2d.getX();

                // The pointer moves only after the mouse has travelled at least half an axis gap.
                // For example, with a gap of 12, starting at x = 100 and dragging to x = 110 gives
                // a move of 10, which is at least 6. originateX becomes -10, so the pointer moves
                // 10 pixels to the right.
                if (Math.abs(currentX - originateX) >= xAxis.getGap() / 2.0) {
                    originateX -= currentX;
                    xAxis.setPointPostion((int) xAxis.getPointerPosition() - originateX);
                    updateChart();
                    // The reference point is reset to the pointer's new position rather than to
                    // the mouse position.
                    originateX = (int) xAxis.getPointerPosition();
                }
                inPointerScope = true;
            }
        }

        public void mouseMoved(MouseEvent e) {
            // do nothing.
        }
    }

    public void setPointerPosition(double position) {
        // The call is ignored when the pointer is hidden or the position is NaN.
        if (!this.xAxis.isPointerVisible() || Double.isNaN(position)) {
            return;
        }
        // A panel without a scroll bar places the pointer as one with a disabled bar.
        JScrollBar bar = scrollBar == null ? null : scrollBar.getScrollBar();
        if (bar == null || bar.isEnabled() == false) {
            Range r = xAxis.getRange();
            // With the scroll bar disabled, the pointer is placed by its fraction of the visible
            // range. For example, a range of 10 to 30 and a position of 15 give 0.25.
            double percent = (position - r.getLowerBound()) / r.getLength();
            xAxis.setPointerPercent(percent);
        } else {
            double step = this.scrollBar.getIncreaseValue();
            double pointerPosition = this.xAxis.getPointerPositionValue();
            if (Double.isNaN(pointerPosition)) {
                return;
            }

            // The difference is rounded to 4 decimal places before dividing, so floating point
            // noise does not change the number of steps. For example, 0.30000000000000004 becomes
            // 0.3, and 0.3 divided by a step of 0.1 gives 3 steps. The US format writes the point
            // that parseDouble reads, whatever the default locale.
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            format.setMaximumFractionDigits(4);
            format.setGroupingUsed(false);
            String value = format.format(position - pointerPosition);
            double temp = Double.parseDouble(value);

            // The cast truncates toward zero, so a partial step does not scroll.
            int number = (int) (temp / step);
            int currentValue = bar.getValue() + number;
            bar.setValue(currentValue);
            this.scrollBar.updateAxisRange();

            // pointer is reach the end
            if (currentValue != bar.getValue()) {
                Range r = xAxis.getRange();
                double percent = (position - r.getLowerBound()) / r.getLength();
                xAxis.setPointerPercent(percent);
            }
        }
        updateChart();
    }

    /**
     * Sets the listener to tooltip when mouse is on.
     * 
     * @param tooltipListener
     *            A TooltipListener object
     */
    public void setTooltipListener(TooltipListener tooltipListener) {
        chartPanel.setTooltipListener(tooltipListener);
    }

    /**
     * Clear the data linked to the task and reset the daemon task.
     */
    public void resetChart() {
        // close() drops every named task. The daemon task is kept but its data is cleared.
        this.close();

        if (daemonTask != null) {
            daemonTask.clear();
        }
        this.setBeginTimeInfo(null);
        xAxis.resetAxis();

        if (this.scrollBar != null) {
            this.scrollBar.getScrollBar().setEnabled(false);
        }
        updateChart();
    }

    private void updateChart() {
        // The buffer refresh has to be set before repaint, or the old buffered image would be
        // painted again.
        this.chartPanel.setRefreshBuffer(true);
        this.chartPanel.repaint();
    }

    private class ScrollBarHandler extends MouseAdapter {
        public void mouseReleased(MouseEvent e) {
            // Releasing the scroll bar notifies pointer listeners only for the left button, with
            // the pointer visible and the bar enabled.
            if (SwingUtilities.isLeftMouseButton(e) && xAxis.isPointerVisible()
                    && scrollBar.getScrollBar().isEnabled()) {
                firePointerChanged();
            }
        }
    }

    /**
     * @param axisIndex The index of the vertical axis.
     * @param chartIndex The index of the chart.
     * @return Axis
     */
    private Axis getVerticalAxis(int axisIndex, int chartIndex) {
        Axis yAxis = null;
        XYPlot plot = getPlot(chartIndex);
        if (plot != null) {
            // A missing axis index gives null, and every caller skips its change in that case.
            yAxis = plot.getRangeAxis(axisIndex);
        }

        return yAxis;
    }

    /**
     * Add vertical Axis.
     *
     * @param axisIndex The index of the vertical axis
     */
    public void addRangeAxis(int axisIndex) {
        addRangeAxis(axisIndex, 0);
    }

    /**
     * Add vertical Axis.
     *
     * @param axisIndex The index of the vertical axis
     * @param chartIndex  The index of the chart
     */
    public void addRangeAxis(int axisIndex, int chartIndex) {
        XYPlot plot = getPlot(chartIndex);
        if (plot != null) {
            // This replaces any axis already at that index, including the shared instance at index
            // 1.
            plot.setRangeAxis(axisIndex, new VerticalNumberAxis());
        }
    }

    /**
     * get plot by index.
     * @param chartIndex  The index of chart.
     * @return  XYPlot
     */
    private XYPlot getPlot(int chartIndex) {
        XYPlot plot = chartPanel.getChart().getXYPlot();
        // In combined mode an index outside the subplot range returns the combined plot itself,
        // not null. In single plot mode the index is ignored.
        if (plot instanceof CombinedDomainXYPlot) {
            List subPlotList = ((CombinedDomainXYPlot) plot).getSubplots();
            if (chartIndex >= 0 && chartIndex < subPlotList.size()) {
                plot = (XYPlot) subPlotList.get(chartIndex);
            }
        }
        return plot;
    }

    /**
     * get XYPlot for taskinfo
     * @param taskInfo  taskInfo.
     * @return  XYPlot
     */
    private XYPlot getPlotForTaskInfo(AbstractNumTaskInfo taskInfo) {
        XYPlot plot = chartPanel.getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot) {
            List plotList = ((CombinedDomainXYPlot) plot).getSubplots();
            // The search stops at the first subplot that holds the task's dataset. If none holds
            // it, the top-level plot is returned.
            int dataSetIndex = -1;
            for (int i = 0; i < plotList.size(); i++) {
                if (taskInfo instanceof ScatterTaskInfo) {
                    dataSetIndex = ((XYPlot) plotList.get(i)).indexOf(((ScatterTaskInfo) taskInfo).getDataset());
                } else if (taskInfo instanceof BarTaskInfo) {
                    dataSetIndex = ((XYPlot) plotList.get(i)).indexOf(((BarTaskInfo) taskInfo).getDataset());
                }
                if (dataSetIndex != -1) {
                    plot = (XYPlot) plotList.get(i);
                    break;
                }
            }

        }
        return plot;
    }

    /**
     * get chart Index For Mouse Right Click
     * @return chart Index
     */
    public int getChartIndexForMouseRightClick() {
        return this.chartPanel.getChartIndexForMouseRightClick();
    }
    
    /**
     * <p>
     * Enable or disable auto range of vertical axes 0 and 1 of the first chart.
     * <p>
     * @param isEnable isEnable value.
     */
    public void setAutoRangeEnable(boolean isEnable){
        setAutoRangeEnable(0, isEnable);
        setAutoRangeEnable(1, isEnable);
    }
    
    /**
     * 
     * <p>
     * setAutoRangeEnable function.
     * <p>
     * @param axisIndex axisIndex value.
     * @param isEnable isEnable value.
     */
    public void setAutoRangeEnable(int axisIndex, boolean isEnable){
        setAutoRangeEnable(axisIndex, 0, isEnable);
    }
    
    /**
     * 
     * <p>
     * setAutoRangeEnable function.
     * <p>
     * @param axisIndex axisIndex value.
     * @param chartIndex chartIndex value.
     * @param isEnable isEnable value.
     */
    public void setAutoRangeEnable(int axisIndex, int chartIndex, boolean isEnable){
        VerticalNumberAxis yAxis = (VerticalNumberAxis)getVerticalAxis(axisIndex, chartIndex);
        if(yAxis != null){
            yAxis.setAutoRangeEnable(isEnable);
        }
    }
    
    /**
     * 
     * <p>
     * isAutoRangeEnable function.
     * <p>
     * @param axisIndex axisIndex value.
     * @return Whether auto range is enabled.
     */
    public boolean isAutoRangeEnable(int axisIndex){
        return isAutoRangeEnable(axisIndex, 0);
    }
    
    /**
     * 
     * <p>
     * isAutoRangeEnable function.
     * <p>
     * @param axisIndex axisIndex value.
     * @param chartIndex chartIndex value.
     * @return Whether auto range is enabled; false if the axis doesn't exist.
     */
    public boolean isAutoRangeEnable(int axisIndex, int chartIndex){
        VerticalNumberAxis yAxis = (VerticalNumberAxis)getVerticalAxis(axisIndex, chartIndex);
        if(yAxis != null){
            return yAxis.isAutoRangeEnabled();
        }
        else{
            // false is returned both when auto range is disabled and when the axis does not exist.
            return false;
        }
    }
    
    /**
     * 
     * <p>
     * setAutoRangeIncludesZero function.
     * <p>
     * @param isInclude isInclude value.
     */
    public void setAutoRangeIncludesZero(boolean isInclude){
       setAutoRangeIncludesZero(0, isInclude);
       setAutoRangeIncludesZero(1, isInclude);
    }
    
    /**
     * 
     * <p>
     * setAutoRangeIncludesZero function.
     * <p>
     * @param axisIndex index
     * @param isInclude isInclude value.
     */
    public void setAutoRangeIncludesZero(int axisIndex, boolean isInclude){
        setAutoRangeIncludesZero(axisIndex, 0, isInclude);
     }
    
    /**
     * 
     * <p>
     * setAutoRangeIncludesZero function.
     * <p>
     * @param axisIndex axisIndex.
     * @param chartIndex chartIndex.
     * @param isInclude isInclude value.
     */
    public void setAutoRangeIncludesZero(int axisIndex, int chartIndex, boolean isInclude){
        VerticalNumberAxis yAxis = (VerticalNumberAxis)getVerticalAxis(axisIndex, chartIndex);
        if(yAxis != null){
            yAxis.setAutoRangeIncludeZero(isInclude);
        }
    }
    
    /**
     * 
     * <p>
     * isAutoRangeIncludeZero function.
     * <p>
     * @param axisIndex axisIndex value.
     * @param chartIndex chartIndex value.
     * @return Whether the auto range includes zero; false if the axis doesn't exist.
     */
    public boolean isAutoRangeIncludeZero(int axisIndex, int chartIndex){
        VerticalNumberAxis yAxis = (VerticalNumberAxis)getVerticalAxis(axisIndex, chartIndex);
        if(yAxis != null){
            return yAxis.isAutoRangeIncludeZero();
        }
        else{
            // As with isAutoRangeEnable, a missing axis reads as false.
            return false;
        }
    }

}
