package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.templates.charts.curve.expand.CommonTools;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.jfree.chart.ChartColor;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.urls.StandardXYURLGenerator;
import org.jfree.chart.urls.XYURLGenerator;
import org.jfree.data.time.DateRange;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleInsets;

/**
 * This class implements the general operations with the Chart by using the
 * graphic component for displaying the curves, and providing the interface for
 * adding the data like x,y which can easily represent the changing processing.
 * <br>
 * 
 */
public class ChartGraphPanel extends JPanel implements TaskInfoChangeListener {

    /**
     * Constant defines maximum draw height.
     */
    private static final int MAX_DRAW_HEIGHT = 1000;
    /**
     * Constant defines maximum draw width.
     */
    private static final int MAX_DRAW_WIDTH = 1200;
    /**
     * Constant defines minimum draw height.
     */
    private static final int MIN_DRAW_HEIGHT = 150;
    /**
     * Constant defines minimum draw width.
     */
    private static final int MIN_DRAW_WIDTH = 250;
    
    private final CommonTools commonTools = new CommonTools();
    
    private static final int DEFAULT_PERIOD_TIME = 5000;
    private static final int MULITPLE_SECOND = 1000;

    private int periodTime = DEFAULT_PERIOD_TIME;
    
    private static final String  daemonTaskName = "DaemonTaskABCDEFGasdfba{}*&$% ";
    private final DaemonTask daemonTask = new DaemonTask(daemonTaskName);
    
    DaemonTask getDaemonTask() {
        return daemonTask;
    }

    /**
     * the first time start.
     */
    private long firstTimeStart;
    /*
     * first time started coordinate
     */
    private TaskInfo.TaskDataCoordinate firstCoordinate = null;

    // listener list
    private transient EventListenerList listenerList = new EventListenerList();
    /**
     * get the chartpanel.
     * 
     * @return : chart panel
     */
    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    /**
     * set the begin time for the chart.
     * 
     * @param time
     *            : the time, ignored if null
     */
    public void setBeginTime(Date time) {
        
        if (null != time) {
            scrollProcess.setBeginTimeEnable(true);
            scrollProcess.setBeginTime(time.getTime());
        }
    }

    /**
     * get the begin time of the chart in date format.
     * 
     * @return: begin time
     */
    public Date getBeginTime() {
        return new Date(scrollProcess.getBeginTime());
    }

    /**
     * set the begin time visible.
     * 
     * @param isVisible
     *            : the time of the begin time label whether visible.
     */
    public void setBeginTimeVisible(boolean isVisible) {
        
        scrollProcess.setBegintimeVisible(isVisible);
    }

    /**
     * set the format for the y axis information when moving the moouse over the
     * point.
     * 
     * @param diyFormat
     *            : the format of y axis
     */
    public void setYTipFormat(NumberFormat diyFormat) {
        
        ((ExtendChartPanel) chartPanel).setYFormat(diyFormat);
    }

    /**
     * ten color types.
     */
    private static final Paint[] DEFAULT_CHARTCOLOR = { Color.black, Color.red,
            ChartColor.DARK_GREEN, ChartColor.DARK_BLUE,
            new Color(208, 32, 255), Color.yellow, ChartColor.LIGHT_BLUE,
            ChartColor.LIGHT_RED, ChartColor.LIGHT_GREEN,
            new Color(160, 32, 255), };
    
    private ChartPanel chartPanel = null;
    
    /*
     * task list
     */
    private Hashtable taskHashtable = new Hashtable();
    
    /*
     * the pop menu of the chart
     */
    private JPopupMenu popMenu = null;

    private AxisInfo axisInfo = new AxisInfo();
    private String chartTitle = "";
    private boolean legend = false;
    private boolean toolTip = true;
    
    private boolean isAutoScroll = true;
    private boolean firstDateAdd = false;
    private boolean isGridlineVisible = true;
    private boolean isPointVisible = false;
    private Color pointerColor = Color.RED;
    
    private DefaultDrawingSupplier defaultDrawingSupplier = new DefaultDrawingSupplier();
    
    private static final int MULTIPLE = 1000;
    
    /**
     * the constructor of this panel.
     */
    public ChartGraphPanel() {
        super();
        this.axisInfo = new AxisInfo();
        
        this.initializeColorInfos(null);
        this.init();
        this.addTask(daemonTask);
    }
    
    /**
     * the constructor with title, axis, color, legend and tooltip settings.
     * 
     * @param chartTitle
     *            set the chart title or say the total title. For example
     *            "long-term performance observation", here it can be set as
     *            "long-term performance observation".
     * @param axisInfo
     *            to set the information for the axes
     * @param colorInfos
     *            color info contained the description of each dash line which
     *            may be as long as the number of the tasks, but there are ten
     *            colors by default.
     * @param legend
     *            whether the legend is shown.
     * @param toolTip
     *            whether show the notification box.
     */
    public ChartGraphPanel(String chartTitle, AxisInfo axisInfo,
            Color[] colorInfos, boolean legend, boolean toolTip) {
        super();
        this.chartTitle = chartTitle;
        this.axisInfo = axisInfo;
       
        this.initializeColorInfos(colorInfos);
        
        this.legend = legend;
        this.toolTip = toolTip;
       
        this.init();
        this.addTask(daemonTask);
    }
    /**
     * close the chart.
     */
    public void close(){
        // After close the table is null, so any later call that touches taskHashtable throws a
        // NullPointerException.
        scrollProcess.clearLabelTimer();
        clearTask();
        taskHashtable.clear();
        taskHashtable = null;
    }

    
    /**
     * reset all the values.
     */
    public void resetChart() {
        // The daemon task survives a reset. Only its series is cleared, and the time base and axis
        // state are reset so that the next data starts afresh.
        if (false == taskHashtable.isEmpty()) {
            clearTask();
            taskHashtable.clear();
        }
        daemonTask.getTimeSeries().clear();
        this.setFirstTimeStarted(0);
        firstDateAdd = false;
        scrollProcess.resetScrollBarProcess();
        XYPlot plot = chartPanel.getChart().getXYPlot();
        ExtendDateAxis axis = (ExtendDateAxis) plot.getDomainAxis();
        axis.resetExtendDateAxis();
        
        this.chartPanel.setRefreshBuffer(true);
        chartPanel.repaint();
    }

    /**
     * delete all the tasks.
     */
    private void clearTask() {
        TaskInfo[] taskInfos = this.getTaskInfos();
        String taskName = null;
        if (taskInfos != null) {
            for (int i = 0; i < taskInfos.length; i++) {
                taskName = taskInfos[i].getTaskName();
                deleteTask(taskName);
            }
        }
    }
    /**
     * the real colorInfos method. assure the colors should not be null.
     * 
     * @param colorInfos
     *            : colors for dashlines
     */
    private void initializeColorInfos(Color[] colorInfos) {
        // These overwrite JFreeChart's shared static default paint sequence, so this affects every
        // chart in the JVM that uses the default supplier. Colour arrays of any length other than
        // ten are ignored in favour of the defaults.
        if (colorInfos != null && colorInfos.length == DEFAULT_CHARTCOLOR.length) {
            System.arraycopy(colorInfos, 0, DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE, 0, colorInfos.length);
        } else {
            System.arraycopy(DEFAULT_CHARTCOLOR, 0, DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE, 0, DEFAULT_CHARTCOLOR.length);
        }
    }

    /**
     * initialize chart.
     */
    private void init() {
        JFreeChart chart = createChart(null);
        
        chart.setBackgroundPaint(null);
        
        chartPanel = new ExtendChartPanel(chart, true);
        // Dragging the pointer handle must not zoom the axes.
        chartPanel.setMouseZoomable(false);
        chartPanel.setDisplayToolTips(toolTip);
        
        this.chartPanel.setMaximumDrawHeight(MAX_DRAW_HEIGHT);
        this.chartPanel.setMaximumDrawWidth(MAX_DRAW_WIDTH);
        this.chartPanel.setMinimumDrawHeight(MIN_DRAW_HEIGHT);
        this.chartPanel.setMinimumDrawWidth(MIN_DRAW_WIDTH);

        setLayout(new BorderLayout());
        add(chartPanel, BorderLayout.CENTER);
        
        // Must be created before setPopupMenu below, which dereferences scrollProcess.
        scrollProcess = new ScrollBarProcess(this);
        add(scrollProcess.getScrollBarPanel(), BorderLayout.SOUTH);
        

        XYPlot plot = chartPanel.getChart().getXYPlot();
        ExtendDateAxis axis = (ExtendDateAxis) plot.getDomainAxis();
        // Starts as resetChart leaves it: the pointer at the right edge of the axis and the begin
        // date set, so an empty chart paints.
        axis.resetExtendDateAxis();
        this.setPopupMenu(this.popMenu);
        
        MouseHandler mouseHandler = new MouseHandler();
        this.chartPanel.addMouseListener(mouseHandler);
        addMouseListener(mouseHandler);
        this.chartPanel.addMouseMotionListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }

    /**
     * set background of charts.
     * 
     * @param backgroud
     *            the color of the chart background.
     */
    public void setBackgroud(Color backgroud) {
        chartPanel.getChart().setBackgroundPaint(backgroud);
        scrollProcess.getScrollBarPanel().setBackground(backgroud);
    }
    
    /**
     * set the period time in millisecond which data will add to chart,
     * the default value is 5 second.
     * @param millisecond : the period time for adding data to chart
     */
    public void setPeriodTime(int millisecond) {
        // The period must be fixed while no user task exists, because tasks are assumed to sample
        // at one constant rate. The daemon task is not in the table, so it does not block this.
        if (null != this.getTaskInfos()) {
            throw new IllegalStateException("set period time must before add task!!!");
        }
        this.periodTime = millisecond;
    }
    
    /**
     * get the period time for add data which from addData add to data buffer, to Millisecond.
     * the default value is 5 second.
     * @return the period time 
     */
    public int getPeriodTime() {
        return this.periodTime;
    }
    
    /**
     * set the pointer for chart to indicate the current edit time.
     * @param pointerTimeDate pointer Time
     */
    public void setPointerTime(Date pointerTimeDate) {
        // The time is measured from the first sample, as getCurrentPointerTime measures it; with
        // no sample yet there is nothing to place.
        if (null != pointerTimeDate && null != firstCoordinate) {
            this.setPointerTime(pointerTimeDate.getTime() - firstCoordinate.getTaskTime().getTime());
        }
    }
    
    /**
     * set the pointer for chart to indicate the current edit time.
     * @param milliSecond pointer time
     */
    private void setPointerTime(long milliSecond) {

        long pointerTime = milliSecond;
        // truncate the pointer time to whole seconds
        pointerTime /= MULITPLE_SECOND;
        pointerTime *= MULITPLE_SECOND;
        
        if (!this.isPointerNeedVisible()) {
            return;
        }
        // Times more than one second before the first start are ignored. Smaller negatives
        // truncate towards zero and still get placed.
        if (pointerTime < -1 * MULITPLE_SECOND) {
            return;
        }
        
        JScrollBar scrollBar = scrollProcess.getScrollBar();
        ExtendDateAxis axis = (ExtendDateAxis) chartPanel.getChart().getXYPlot().getDomainAxis();
        
        long fixedAutoRange = (long) axis.getFixedAutoRange();
        DebugTracer.trace("" + fixedAutoRange);
        double percent = 0.0D;
        // scroll bar disabled: place the pointer inside the visible range only
        if (!scrollBar.isEnabled()) {
            // With scrolling off, the whole series is on screen. The pointer is placed as a
            // fraction of the visible date range, and times past the fixed range clamp it to the
            // right edge at 1.0.
            if (pointerTime <= fixedAutoRange) {
                long currentTime = firstTimeStart + pointerTime; 
                DateRange dr = (DateRange) axis.getRange();
                Date up = dr.getUpperDate();
                Date lo = dr.getLowerDate();
                // For example, a range from 0 to 60000 and a current time of 15000 give a percent
                // of 0.25. An empty-width range would divide by zero and give NaN or Infinity.
                percent = ((double) (currentTime - lo.getTime()))
                        / (up.getTime() - lo.getTime());
                
                axis.setPercent(percent);
            } else {
                axis.setPercent(1.0);
            }
            chartPanel.getChart().fireChartChanged();
            return;
        }
        
        
        // Distance in milliseconds between the requested pointer time and the current pointer
        // time, both measured from the first coordinate's task time. This dereferences
        // firstCoordinate and the result of getCurrentPointerTime, so both must be non-null once
        // the scroll bar is enabled.
        long current = this.getCurrentPointerTime().getTime() - firstCoordinate.getTaskTime().getTime();
        // Converts the distance into scroll bar steps, one step per sample period. For example, a
        // period of 5000 ms and a distance of 12000 ms gives 12000 / 5000 = 2 steps, with the
        // remainder dropped.
        long count = Math.abs(pointerTime - current) / getPeriodTime();
        int num = (int) count;
        
        int value = scrollBar.getValue();
        
        // Number of scroll steps that fit in the visible range. It is used to turn leftover steps
        // into a fraction of the axis width. For example, a range of 60000 ms with a 5 s period
        // gives 12 steps, so each leftover step moves the pointer by 1/12.
        long rangeCount = fixedAutoRange / getPeriodTime();
        int rangeNum = (int) rangeCount;
        percent = axis.getPercent();
        
        if (pointerTime > current) {
            
            scrollBar.setValue(value + num);
            
            // the scroll bar stops at its maximum, so move the pointer by the remainder
            if (value + num > scrollBar.getValue()) {
                
                double p = percent + ((double) (value + num - scrollBar.getValue())) / rangeNum;
                axis.setPercent(p);
                
                chartPanel.getChart().fireChartChanged();
            }
            
            scrollProcess.paint();
        } else if (pointerTime < current) {
            // Moving left further than the scroll bar can go pins it at its minimum and moves the
            // pointer left by the remaining steps.
            if (value < num) {
                scrollBar.setValue(scrollBar.getMinimum());
                
                scrollProcess.paint();
                
                double p = percent - ((double) (num - value)) / rangeNum;
                axis.setPercent(p);
                chartPanel.getChart().fireChartChanged();
                return;
            }
            // When pointerTime equals current, neither branch runs and nothing moves.
            scrollBar.setValue(value - num);
            
            scrollProcess.paint();
        }
    }
    
 
    /**
     * add a task with the default line settings.
     */
    public TaskInfo addTask(String taskName,String taskLabel) {
        if (null == taskName || taskHashtable.containsKey(taskName)) {
            return null;
        }
        TaskInfo taskInfo = new TaskInfo(taskName,taskLabel,null,
                        TaskInfo.LINETYPE_GENERAL,TaskInfo.LINEWIDTH_NARROW,
                        taskLabel);
        //whether the task is added is OK.
        if(addTask(taskInfo)){
            return taskInfo;
        }else {
            return null;
        }
        
    }
    
    
    /**
     * this is the main part of using the chart. It will transfer the task
     * information through the parameter taskInfo. All the information related
     * to the task is contained in the parameter and is also added to the chart.
     * Adding task means adding a series of the data, along with the dash line,
     * through which we can observe the real changing of the value of the set of
     * parameters. The dash lines are the center graph in the chart. The method
     * can be called many times according to the task amount to be drawn.
     * 
     * @param taskInfo
     *            information for task
     * @return true if the task was added
     */
    public boolean addTask(TaskInfo taskInfo) {
        if (null == taskInfo) {
            return false;
        }
        //whether the task in the task List.
        if (null == taskInfo.getTaskName() || taskHashtable.containsKey(taskInfo.getTaskName())) {
            return false;
        }
        taskInfo.addChangeListener(this);
        // creating the dataset
        TimeSeries series = null;
        if (taskInfo.getToolTipName() != null) {
            series = new TimeSeries(taskInfo.getToolTipName(), Millisecond.class);
            taskInfo.setTimeSeries(series);
        } else if (taskInfo.getTaskLabel() != null) {
            series = new TimeSeries(taskInfo.getTaskLabel(), Millisecond.class);
            taskInfo.setTimeSeries(series);
        } else {
            series = new TimeSeries(taskInfo.getTaskName(), Millisecond.class);
            taskInfo.setTimeSeries(series);
        }
        //setDataset
        TimeSeriesCollection dataset = new TimeSeriesCollection(series);
        dataset.setDomainIsPointsInTime(false);
        series.setMaximumItemCount(TaskInfo.getMaxDataCount());
        taskInfo.setDataset(dataset);
        
        //add the task to task list
        if (!(taskInfo instanceof DaemonTask)) {
            taskHashtable.put(taskInfo.getTaskName(), taskInfo);
        }
        
        
        // END prepare dataset and renderer
        XYPlot plot;
        
        plot = chartPanel.getChart().getXYPlot();

        // Appending at getDatasetCount gives each task its own dataset index, and the renderer
        // below is registered at the same index. Both calls must read the same count, so nothing
        // may add a dataset in between.
        plot.setDataset(plot.getDatasetCount(), taskInfo.getDataset());
        
        XYToolTipGenerator labelGenerator = null;
        if (toolTip) {
            labelGenerator = ExtendStandardXYToolTipGenerator
                    .getToolTipInstance();
        }
        XYURLGenerator urlGenerator = null;
        ExtendStandardXYItemRenderer xyItemRenderer = new ExtendStandardXYItemRenderer(
                StandardXYItemRenderer.LINES, labelGenerator, urlGenerator,
                axisInfo);
        xyItemRenderer.setChartGraphPanel(this);
        // getDatasetCount has already grown by one here, so this index must line up with the
        // dataset's slot. The renderer lookup in setUserTaskInfo relies on this.
        plot.setRenderer(plot.getDatasetCount(), xyItemRenderer);

        this.setUserTaskInfo(taskInfo);
        
        return true;
    }
    
    void setFirstTimeStarted(long _firstTimeStart) {
        firstTimeStart = _firstTimeStart;
    }

    void setFirstCoordinate(TaskInfo.TaskDataCoordinate _firstCoordinate) {
        firstCoordinate = _firstCoordinate;
    }
    /*
     * @return long
     */
    long getFirstTimeStarted() {
        return firstTimeStart;
    }

    TaskInfo.TaskDataCoordinate getFirstCoordinate() {
        return firstCoordinate;
    }

    
    /**
     * apply the task's line settings to its renderer.
     * 
     * @param taskInfo : task information
     */
    private void setUserTaskInfo(TaskInfo taskInfo) {
        XYPlot plot;
        plot = chartPanel.getChart().getXYPlot();
        
        if (null == taskInfo.getLineColor()) {
            // Takes the default colour from the renderer slot one past the last dataset, not the
            // task's own renderer; getItemPaint hands out the drawing supplier's next colour. It is
            // cast to Color, so a non-Color paint would fail.
            Paint paint = plot.getRenderer(plot.getDatasetCount()).getItemPaint(0, 0);
            taskInfo.modifyLineColor((Color)paint);
        }

        // The plot's primary renderer is used as a fallback when the task's dataset has no
        // renderer of its own.
        XYItemRenderer renderer = plot.getRenderer(plot.indexOf(taskInfo.getDataset()));
        if (renderer == null) {
            renderer = plot.getRenderer();
        }

        if (renderer instanceof StandardXYItemRenderer) {
            StandardXYItemRenderer rr = (StandardXYItemRenderer) renderer;
            rr.setSeriesPaint(0, taskInfo.getLineColor());
            this.setLineType(rr, taskInfo);
            this.setTaskLineShow(rr, taskInfo);
        }
        // Resetting the title to itself fires a chart change event and forces a repaint. The same
        // trick is used elsewhere in this class.
        chartPanel.getChart().setTitle(chartPanel.getChart().getTitle());
    }

    /**
     * preparing line type.
     * 
     * @param renderer
     *            line type render
     * @param taskInfo
     *            : task information
     */
    private void setLineType(StandardXYItemRenderer renderer, TaskInfo taskInfo) {
        int lineType = taskInfo.getLineType();
        
        int lineWidth = taskInfo.getLineWidth();
        
        commonTools.modifyLine(renderer, lineType, lineWidth); 
        
    }

    private void setTaskLineShow(StandardXYItemRenderer renderer, TaskInfo taskInfo) {
        renderer.setPlotLines(taskInfo.getTaskLineIsShow());
        // Shapes follow the line visibility only for line types 2, 3 and 5.
        if (taskInfo.getLineType() == TaskInfo.LINETYPE_SECOND || taskInfo.getLineType() == TaskInfo.LINETYPE_THIRD
                || taskInfo.getLineType() == TaskInfo.LINETYPE_FIFTH) {
            renderer.setBaseShapesVisible(taskInfo.getTaskLineIsShow());
        }
    }
    /**
     * to delete the task indicated by the taskName.
     * 
     * @param taskName
     *            delete the name of the task
     * @return delete if success,return true.
     */
    public boolean deleteTask(String taskName) {
        if (null == taskName || !taskHashtable.containsKey(taskName)) {
            return false;
        }
        // The daemon task is never removable, although it is not stored in the table, so the check
        // above already rejects it.
        if (taskName.equals(daemonTaskName)) {
            return false;
        }
        TaskInfo taskInfo = (TaskInfo) taskHashtable.remove(taskName);
        XYPlot plot = chartPanel.getChart().getXYPlot();
        int index = plot.indexOf(taskInfo.getDataset());
        
        // The slot is set to null rather than removed, so the dataset indices of the other tasks
        // stay stable.
        plot.setDataset(index, null);
        plot.setRenderer(index, null);
        taskInfo.getDataset().removeSeries(taskInfo.getTimeSeries());
        return true;
    }
    /**
     * get all the current tasks information.
     * 
     * @return null if no task is added.
     */

    public TaskInfo[] getTaskInfos() {
        if (false == taskHashtable.isEmpty()) {
            TaskInfo[] taskArrays = new TaskInfo[taskHashtable.size()];
            taskHashtable.values().toArray(taskArrays);
            return taskArrays;
        }
        return null;
    }
    /**
     * get the axis information.
     * 
     * @return: the axisInfo
     */
    /*package*/ AxisInfo getAxisInfo() {
        return axisInfo;
    }
    
    /**
     * @return whether the infomation in the chart will auto scroll
     */
    public boolean isAutoScroll() {
        return isAutoScroll;
    }
    
    public void setAutoScroll(boolean autoScroll) {
        this.isAutoScroll = autoScroll;
        if (!isAutoScroll) {
            scrollProcess.scrollmove(isAutoScroll);
        }
        if (isAutoScroll) {
            chartPanel.getChart().getXYPlot().getDomainAxis().setAutoRange(autoScroll);
            this.scrollToRight();
            scrollProcess.scrollmove(isAutoScroll);
        }
    }
    
    public JPopupMenu getPopupMenu() {
        return this.popMenu;
    }
    
    /**
     * so this panle can set the popmenu while user click the right mousebutton.
     * @param popup you can save some edit menu here.
     */
    public void setPopupMenu(JPopupMenu popup) {
        this.popMenu = popup;
        this.chartPanel.setPopupMenu(this.popMenu);
        this.scrollProcess.setPopupMenu(this.popMenu);
    }
    

    /**
     * @param isGridlineVisible
     *            the isGridlineVisible to set
     */
    public void setGridLineVisible(boolean isGridlineVisible) {
        this.isGridlineVisible = isGridlineVisible;

        XYPlot plot = chartPanel.getChart().getXYPlot();

        plot.setDomainGridlinesVisible(isGridlineVisible);

        plot.setRangeGridlinesVisible(isGridlineVisible);
    }

    /**
     * react to a task change.
     * 
     * @param event : task change event.
     */
    public void taskInfoChanged(final TaskInfoChangeEvent event) {
        TaskInfo taskInfo = event.getTaskInfo();

        if (null == taskInfo) {
            return;
        }

        // NEW_DATA events come from data being added. They only update the timer and scroll state,
        // while all other types re-apply the line settings.
        if (event.getEventType() == TaskInfoChangeEvent.NEW_DATA) {
            if (taskInfo.getDataset().getSeries().size() == 0) {
                return;
            } else {

                // Starts the elapsed-time label once, on the first data event, and records that
                // data exists.
                if ((false == firstDateAdd) && taskInfo.getDataset().getSeries().size() == 1) {

                    scrollProcess.startLabelTimer();
                    firstDateAdd = true;
                }
                scrollProcess.setScrollBarEnable(taskInfo);
            }
            return;
        }

        this.setUserTaskInfo(event.getTaskInfo());
    }

    /**
     * if at least one data is added to the chart.
     * 
     * @return true if at least one data is added.
     */
    public boolean isChartDataAdded() {
        return this.firstDateAdd;
    }

    public void startTotalTime() {
        this.firstDateAdd = true;
        scrollProcess.startLabelTimer();
    }
    /**
     * @param _isPointerVisible the isPointerVisible to set
     */
    public void setPointerVisible(boolean _isPointerVisible) {
        if (isPointVisible != _isPointerVisible) {
            isPointVisible = _isPointerVisible;

            chartPanel.getChart().setTitle(chartPanel.getChart().getTitle());
        }
    }

    /**
     * is poniter default is false.
     * @return the isPointVisible
     */
    boolean isPointerNeedVisible() {
        return isPointVisible;
    }

    /**
     * set the red pointer color.
     * @param _pointerColor can be null.
     */
    public void setPointerColor(Color _pointerColor) {
        if (null != _pointerColor) {
            this.pointerColor = _pointerColor;
        }
    }

    /**
     * get pointer color.
     * @return the pointerColor
     */
    Color getPointerColor() {
        return pointerColor;
    }
    
    public Date getCurrentPointerTime() {
        DateAxis axis = (DateAxis) this.chartPanel.getChart().getXYPlot().getDomainAxis();
        long fixedAutoRange = (long) axis.getFixedAutoRange();        
        Date lowerDate = axis.getMinimumDate();
        double percent = ((ExtendDateAxis) axis).getCurrentPointerPostion();
        
        long currentTime = (long) (lowerDate.getTime() 
                               + fixedAutoRange * percent);
        // Pointer times earlier than 500 ms before the first start, or any time before a start is
        // recorded (firstTimeStart is 0), return null. Callers such as setPointerTime dereference
        // the result without a check.
        if (firstTimeStart != 0 && currentTime >= (firstTimeStart - 500)) {
            // offset the time by the first coordinate's real time
            long offsetTime = 0;
            if (null != firstCoordinate) {
                // Shifts from the chart's internal time base to the real task time of the first
                // coordinate.
                offsetTime = this.firstCoordinate.getTaskTime().getTime() - firstTimeStart;
            }
            
            Date currentdate = new Date(currentTime + offsetTime);
            // Rebuilds the date from its fields up to seconds, which drops the millisecond part.
            // For example, 10:00:05.730 becomes 10:00:05.000.
            Date time = new Date(0);
            time.setYear(currentdate.getYear());
            time.setMonth(currentdate.getMonth());
            time.setDate(currentdate.getDate());
            time.setHours(currentdate.getHours());
            time.setMinutes(currentdate.getMinutes());
            time.setSeconds(currentdate.getSeconds());
            
            return time;
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ChartGraphPanel",
               "getCurrentPointerTime", " current time is before start time "
               + ".firstTimeStart = " + new Date(firstTimeStart)
               + "currentTime =" + new Date(currentTime));
            
            return null;
        }
    }
    
    
    public void addPointerChangeListener(PointerChangeListener _listener) {
        this.listenerList.add(PointerChangeListener.class, _listener);
    }

    public void removePointerChangeListener(PointerChangeListener _listener) {
        this.listenerList.remove(PointerChangeListener.class, _listener);
    }
    
    void firePointerChanged() {
        Object[] listeners = listenerList.getListenerList();
        
        // Listeners are notified last-registered first, following the EventListenerList pair
        // layout of class and listener.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PointerChangeListener.class) {
               ((PointerChangeListener) listeners[i + 1]).positonChanged();
            }
         }
    }
    
    
    /**
     * create the chart object called from the method init. It sets the tick
     * units for the time axis and the value axes, the values for the value
     * range, as well as the title for the chart.
     * 
     * @param dataset
     *            acquisition of data
     * @return Panel of the chart
     * @see #init()
     */
    private JFreeChart createChart(XYDataset dataset) {
        JFreeChart result;

        result = createTimeSeriesChart(chartTitle, axisInfo.getYAxisLabel(),
                dataset, legend, toolTip, false);

        XYPlot plot = result.getXYPlot();

        ValueAxis axis = plot.getDomainAxis();

        TickUnits units = new TickUnits();

        DateFormat f2 = new SimpleDateFormat("HH:mm:ss");

        // X tick spacing in seconds equals the scroll step times the number of steps per label, so
        // ticks line up with the scroll positions.
        int showUnit = axisInfo.getXAxisBasicScaleUnit()
                * axisInfo.getXAxisShowScaleUnit();

        // adjust tick mark unit interval as same as scroll interval
        units.add(new DateTickUnit(DateTickUnit.SECOND, showUnit,
                DateTickUnit.SECOND, 1, f2));

        axis.setStandardTickUnits(units);

        units = new TickUnits();
        axis = plot.getRangeAxis();
        
        axis.setRange(axisInfo.getYAxisRange().getLowerBound(), 
                      axisInfo.getYAxisRange().getUpperBound());
        //set the tick mark unit
        showUnit = axisInfo.getYAxisBasicScaleUnit()
                * axisInfo.getYAxisShowScaleUnit();
        
        //adjust the tick mark as same as four value represent in yaxis.
        int adjustUnit = (int) axisInfo.getYAxisRange().getLength() / 4;
        
        units.add(new NumberTickUnit(showUnit, new DecimalFormat("0")));
        units.add(new NumberTickUnit(adjustUnit, new DecimalFormat("0")));

        axis.setStandardTickUnits(units);

        // Mirrors the left axis on the right at index 1, with the same range and tick units.
        // setNumberAxisRange updates both.
        ValueAxis axis2 = new ExtendNumberAxis( 
                axisInfo.getYAxisLabel());
        
        axis2.setStandardTickUnits(units);
        
        axis2.setRange(axisInfo.getYAxisRange().getLowerBound(), 
                       axisInfo.getYAxisRange().getUpperBound());

        plot.setRangeAxis(1, axis2);
        plot.setDrawingSupplier(this.defaultDrawingSupplier);
        
        return result;
    }
    
    /**
     *  create time series charts.
     * @param chartTitle chart title
     * @param refOfValueAxisLabel this is the y axis label.
     * @param xyDataset data for xy 
     * @param isLegend isLegend
     * @param isTooltips is ToolTips
     * @param isUrls if URL
     * @return JFreeChart chart
     */
    private JFreeChart createTimeSeriesChart(String chartTitle,
            String refOfValueAxisLabel, XYDataset xyDataset, boolean isLegend,
            boolean isTooltips, boolean isUrls) {
        NumberAxis valueAxis;
        ValueAxis timeAxis;

        timeAxis = new ExtendDateAxis(axisInfo);
        timeAxis.setLowerMargin(0.0D);
        timeAxis.setUpperMargin(0.0D);
        //set the reference
        ((ExtendDateAxis) timeAxis).setChartGraphPanel(this);
        // The visible X window width in the units AxisInfo provides. setPointerTime treats it as
        // milliseconds.
        timeAxis.setFixedAutoRange(axisInfo.getXAxisScope());
        timeAxis.setAutoRange(true);
        timeAxis.setLabelInsets(new RectangleInsets(25.0D, 3.0D, 3.0D, 3.0D));
        valueAxis = new ExtendNumberAxis(axisInfo);
        valueAxis.setLabel(refOfValueAxisLabel);
        valueAxis.setAutoRangeIncludesZero(false);
        
        XYPlot plot = new ExtendXYPlot(xyDataset, timeAxis, valueAxis, null, this);

        XYToolTipGenerator labelGenerator = null;
       
        if (isTooltips) {
            labelGenerator = ExtendStandardXYToolTipGenerator.getToolTipInstance();
        }
        StandardXYURLGenerator urlGenerator= null;
        
        if (isUrls) {
            urlGenerator = new StandardXYURLGenerator();
        }

        plot.setRenderer(new StandardXYItemRenderer(
                StandardXYItemRenderer.LINES, labelGenerator,  urlGenerator));

        JFreeChart chart = new JFreeChart(chartTitle, JFreeChart.DEFAULT_TITLE_FONT,
                                          plot, isLegend);
        RenderingHints renderingHints = chart.getRenderingHints();
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        
        return chart;
    }
    /*
     * mouse handler--- for dealing with the pointer of the mouse click or dragged by user.
     */
    private class MouseHandler extends MouseAdapter implements MouseMotionListener {
        private boolean inPointerScope = false;
        private int originateX = -1;
        private int currentX = -1;
        // start and end position of pointer
        private int startPosition = -1;
        private int endPosition = -1;
        /* (non-Javadoc)
         * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
         */
        public void mousePressed(MouseEvent e) {
            //when it is left mouse button clicked.
            if (SwingUtilities.isLeftMouseButton(e)) {
                Point p = new Point(e.getX(), e.getY());
                Point2D p2d = chartPanel.translateScreenToJava2D(p);

                ExtendDateAxis timeAxis = (ExtendDateAxis) chartPanel.getChart().getXYPlot().getDomainAxis();
                inPointerScope = timeAxis.isInPointerScope(p2d);
                if (inPointerScope) {
                    originateX = (int) p2d.getX();
                    startPosition = (int) timeAxis.getCurrPointX();
                }
            }
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(MouseEvent e) {
            if (inPointerScope) {
                ExtendDateAxis timeAxis = (ExtendDateAxis) chartPanel.getChart().getXYPlot().getDomainAxis();
                endPosition = (int) timeAxis.getCurrPointX();
                // Listeners are notified only when the pointer actually moved between press and
                // release.
                if (startPosition != endPosition) {
                    firePointerChanged();
                }
                inPointerScope = false;
            }
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
         */
        public void mouseMoved(MouseEvent e) {
            //do nothing
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
         */
        public void mouseDragged(MouseEvent e) {
            if (inPointerScope) {
                // Cleared while the axis is being moved so that nested drag events are ignored,
                // and restored at the end.
                inPointerScope = false;
                Point p = new Point(e.getX(), e.getY());
                Point2D p2d = chartPanel.translateScreenToJava2D(p);
                currentX = (int) p2d.getX();
                ExtendDateAxis timeAxis = (ExtendDateAxis) chartPanel.getChart().getXYPlot().getDomainAxis();
                // The pointer only moves once the drag exceeds the gap offset. When the axis
                // actually changes percent, the origin is re-anchored to the pointer's new
                // position to avoid drift.
                if (currentX - originateX >= timeAxis.getGapOffset()) {
                    
                    double tempPercent = timeAxis.getPercent();
                    
                    timeAxis.setPointPostion(currentX, originateX);
                    chartPanel.getChart().setTitle(chartPanel.getChart().getTitle());
                    
                    double currentPercent = timeAxis.getPercent();
                    if (tempPercent != currentPercent) {
                        originateX = (int) timeAxis.getPositionOfPercent(currentPercent);
                    }
                }
                if (originateX - currentX >= timeAxis.getGapOffset()) {
                    
                    double tempPercent = timeAxis.getPercent();
                    
                    timeAxis.setPointPostion((int) (currentX + timeAxis.getGapOffset()), originateX);
                    chartPanel.getChart().setTitle(chartPanel.getChart().getTitle());

                    double currentPercent = timeAxis.getPercent();
                    if (tempPercent != currentPercent) {
                        originateX = (int) timeAxis.getPositionOfPercent(currentPercent);
                    }

                }
                inPointerScope = true;
            }
        }
    }
    
 
    private ScrollBarProcess scrollProcess = null;

    /**
     * get the scrollbar process object.
     * @return the scrollbar process object to be returned.
     */
    public ScrollBarProcess getScrollBarProcess() {
        return this.scrollProcess;
    }
    /**
     * stop the timer for timing.
     *
     */
    public void stopTotalTime() {
        scrollProcess.clearLabelTimer();
    }

    /**
     * to define whether allow to display timer. 
     * maybe sometime, some api users,need not display timer in both ruler and samll ruler
     * so add this function.
     * @param allowedDisplayTimer the flag of allowedDisplayTimer.
     */
    public void setAllowDisplayTimer(boolean allowedDisplayTimer) {
        this.scrollProcess.setLabelVisible(allowedDisplayTimer);
    }

    /**
     * set synchronize label time.
     * @param flag the flag to be set 
     */
    public void setSynchronizeLabelTime(boolean flag) {
        scrollProcess.setSynchronizeLabelTime(flag);
    }
    
    
    /**
     * return whether or not to syn the time.
     * @return isSynchronizeLabelTime
     */
    public boolean isSynchronizeLabelTime() {
        return scrollProcess.isSynchronizeLabelTime();
    }
    
    
    /**
     * if the flag is true, it will display the time from begin time cycled
     * if false, it will display the real time from 1970 year.
     * @param flag to be set
     */
    public void setTimeCycled(boolean flag) {
        if (chartPanel == null) {
            return;
        }
        ((ExtendDateAxis) chartPanel
                .getChart().getXYPlot().getDomainAxis()).setTimeCycled(flag);
    }
    /**
     * test whether the time is cycled.
     * @return isTimeCycled
     */
    public boolean isTimeCycled() {
        if (chartPanel == null) {
            return false;
        }
        return ((ExtendDateAxis) chartPanel
                .getChart().getXYPlot().getDomainAxis()).isTimeCycled();
    }
    /**
     * the method is to scroll to the next position which at the end side.
     * 
     * */
    public void scrollToRight() {
        scrollProcess.scrollToRight();
    }

    /**
     * add one daemon data to the chart.
     * @param taskTime the time to be added 
     * @param notifyListener whether the data will be displayed.
     */
    public void addDaemonData(Date taskTime, boolean notifyListener) {
        
        if (null == taskTime) {
            DebugTracer.trace("Parameter 'taskTime' is null");
            return;
        }
        
        // Daemon points are only recorded after the first real data or startTotalTime, since the
        // time base is not set before then.
        if (!isChartDataAdded()) {
            DebugTracer.trace("Chart Data is not added. Method will return.");
            return;
        }

        long current = taskTime.getTime();
        Date startDate = getFirstCoordinate().getTaskTime();
        long start = startDate.getTime();
        // Maps a real task time onto the chart's internal time base: the distance from the first
        // coordinate plus firstTimeStart, so times before the first coordinate land before the
        // start. This needs firstCoordinate to be set, which is only guarded indirectly by
        // isChartDataAdded.
        long relative = (current - start) + getFirstTimeStarted();
        Date dateRelative = new Date(relative);
        Millisecond millisecond = new Millisecond(dateRelative);
        
        //add daemon data
        daemonTask.addDaemonData(millisecond);
        
        if (notifyListener) {
            // NEW_DATA is the data-added type handled in taskInfoChanged. It enables the
            // scroll bar and starts the label timer on the first data.
            daemonTask.fireTaskInfoChanged(TaskInfoChangeEvent.NEW_DATA);
        }
        
        this.getScrollBarProcess().adjustTime(dateRelative);
    }

    /**
     * to pause the time series chart in the chart.
     */
    public void setTimePause() {
        scrollProcess.setPause();
    }

    
    /**
     * resume the time series chart in the chart.
     */
    public void setTimeResume() {
        scrollProcess.setResume();
    }
  

    /**
     * this daemon task for pointer display.
     * because the domain axis can't display if it has no data.
     * so add one data by hand that is the daemon task.
     */
    final class DaemonTask extends TaskInfo {
        
        private RegularTimePeriod lastDate = null;
        /**
         * NaN values keep the series invisible while still giving the domain axis a range.
         */
        private static final double VALUE = Double.NaN;
        /**
         * constructor for daemon task.
         * @param name Daemon task name.
         */
        DaemonTask(String name) {
            super(name, "", Color.white, 0, 0, "");
            super.setTaskLineIsShow(false);
        }
        
        /**
         * add data to daemon task.
         * @param period time information
         */
        final void addDaemonData(RegularTimePeriod period) {
            if (null == super.getTimeSeries()) {
                return;
            }
            
            // The first point is always stored. After that, a period equal to the last one is
            // skipped, so repeated calls within the same millisecond add nothing.
            if (lastDate == null) {
                lastDate = period;
                
                super.getTimeSeries().addOrUpdate(period, VALUE);
                return;
            }
            if (period.equals(lastDate)) {
               return;
            }
            
            super.getTimeSeries().addOrUpdate(period, VALUE);
            lastDate = period;
        }
        /**
         * Data cannot be added to the daemon task through the public methods; only addDaemonData
         * adds points.
         */
        public void addData(Number taskData, Date taskTime) {
        }
        public void addData(double taskData, Date taskTime) {
        }
    }
    
    /**
     * set the range to number axis.
     * 
     * @param lower
     *            lower of range
     * @param upper
     *            upper of range
     */
    public void setNumberAxisRange(int lower, int upper) {
        // An equal lower and upper bound is rejected as well.
        if (lower >= upper) {
            throw new IllegalArgumentException(
                    "Range's upper must be greater than lower");
        }
        XYPlot plot = this.getChartPanel().getChart().getXYPlot();
        ExtendNumberAxis leftAxis = (ExtendNumberAxis) plot.getRangeAxis(0);
        leftAxis.setRange(lower, upper);
        
        ExtendNumberAxis rightAxis = (ExtendNumberAxis) plot.getRangeAxis(1);
        rightAxis.setRange(lower, upper);
        
        this.chartPanel.getChart().setTitle(this.chartPanel.getChart().getTitle());
    }
    
    
    /**
     * set the y axis range, same as setNumberAxisRange.
     * @param lower lower value
     * @param upper upper value
     */
    public void setYAxisRange(int lower, int upper) {
        
        this.setNumberAxisRange(lower, upper);
    }
}
