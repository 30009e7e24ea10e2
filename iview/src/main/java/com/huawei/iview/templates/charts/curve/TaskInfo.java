package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**									
 * <p>
 * Title: TaskInfo
 * </p>
 * <p>
 * Description: This class is designed to store the task attributions as well as the task date.
 * This class is the source of the TaskInfoChangeEvent, when the attributions of a
 * TaskInfo are modified, the registered listeners will be notified.
 * </p>
 */
public class TaskInfo{
    
    /**
     * The name of task, which will be displayed in the chart legend.

     */
    private String taskLabel;

    /**
     * The key of a task, it will not be displayed in a chart.
     */
    private String taskName;

    /**
     * The color of a task rendered on the chart.
     */
    private Color lineColor;

    /**
     * The tooltip name for every task.
     */
    private String toolTipName;
    
    private TimeSeries timeseries = null;
    
    /**
     * The line type of a task.
     */
    private int lineType;
    
    /**
     * The line is shown if isShow equals true, otherwise it will not be shown.
     */
    private boolean isShow = true;
    /**
     * Constant definitions for the line width of the task.
     */
    public static final int LINEWIDTH_NARROW = 1;
    
    public static final int LINEWIDTH_BROAD = 2;
    
    /**
     * Constant definitions for the line type of the task.
     */
    public static final int LINETYPE_GENERAL = 1;
    
    public static final int LINETYPE_SECOND = 2;

    public static final int LINETYPE_THIRD = 3;
    
    public static final int LINETYPE_FOUTH = 4;
    
    public static final int LINETYPE_FIFTH = 5;
    
    public static final int LINTTYPE_SIXTH = 6;
    
    public static final int LINTTYPE_SEVENTH = 7;
    
    public static final int LINTTYPE_EIGHTH = 8;
    
    /**
     * The line width of the task.
     */
    private int lineWidth;

    private transient EventListenerList listenerList = new EventListenerList();

    /**
     * The timeseriesCollection of a task.
     */
    private TimeSeriesCollection dataset = null;
    
    /**
     * The datas of a task.
     */
    private LinkedList taskDataList = new LinkedList();

    /**
     * The implementation for support the history data of a task.
     */
    private static final int MAX_DADA_NUMBER = 720;
    /**
     * Holds the first listener ever registered; addData casts it to ChartGraphPanel and it is not
     * cleared by removeChangeListener.
     */
    private TaskInfoChangeListener chartGraphPanel = null;
    /**
     * Static, so a change through setMaxDataCount affects every TaskInfo.
     */
    private static int maxDataNumber = TaskInfo.MAX_DADA_NUMBER;

    private TaskInfoChangeEvent event;

    /**
     * Constructor function for the TaskInfo.
     * @param taskName The key of one task.
     * @param taskLabel The task name displayed on the legend section.
     * @param lineColor The color for rendering a task on the chart.
     * @param lineType The line type for rendering a task on the chart.The available value is between
     * LINETYPE_GENERAL and LINTTYPE_EIGHTH.
     * @param lineWidth The line width for rendering on the chart.The available value is LINEWIDTH_NARROW
     * or LINEWIDTH_BROAD.
     * @param toolTipName The string markes the name for a task.
     */
    public TaskInfo(String taskName, String taskLabel, Color lineColor,
            int lineType, int lineWidth, String toolTipName) {
        // One event object is reused for every notification, so listeners must not keep it past
        // their callback.
        event = new TaskInfoChangeEvent(this, this,TaskInfoChangeEvent.NEW_DATA);
        this.taskName = taskName;
        this.taskLabel = taskLabel;
        this.lineColor = lineColor;
        this.lineType = lineType;
        this.lineWidth = lineWidth;
        this.toolTipName = toolTipName;
    }

    /**
     * Modify the line type for rendering on the chart.
     * @param lineType The line type for rendering on the chart.
     * @throws IllegalArgumentException If the lineType is not in the range between 1 and 8.
     */
    public void modifyLineType(int lineType) throws IllegalArgumentException {
        // An out-of-range type resets the field to LINETYPE_GENERAL before throwing, so the old
        // value is lost and no event is fired.
        if (lineType < LINETYPE_GENERAL || lineType > LINTTYPE_EIGHTH) {
            this.lineType = LINETYPE_GENERAL;
            throw new IllegalArgumentException("The lineType is not correct.");
        }
        // Setting the current value again fires no event.
        if (this.lineType == lineType) {
            return;
        }
        this.lineType = lineType;
        fireTaskInfoChanged(TaskInfoChangeEvent.GENERAL);
    }

    /**
     * Modify the line for rendering on the chart.
     * @param lineWidth The line width for rendering on the chart.
     * @throws IllegalArgumentException If lineWidth is not equals to LINEWIDTH_NARROW or LINEWIDTH_BROAD.
     */
    public void modifyLineWidth(int lineWidth) throws IllegalArgumentException {
        // An invalid width resets the field to LINEWIDTH_NARROW before throwing, without notifying
        // listeners.
        if (lineWidth != LINEWIDTH_NARROW && lineWidth != LINEWIDTH_BROAD) {
            this.lineWidth = LINEWIDTH_NARROW;
            throw new IllegalArgumentException("The lineWidth is not correct.");
        }
        if (this.lineWidth == lineWidth) {
            return;
        }
        this.lineWidth = lineWidth;
        fireTaskInfoChanged(TaskInfoChangeEvent.GENERAL);
    }
    
    /**
     * Modify the color for rendering on the chart.
     * @param lineColor The color of the line.
     */
    public void modifyLineColor(Color lineColor) {
        // The first color assignment from a null state is silent; listeners hear only about
        // changes between two set colors.
        if (this.lineColor == null) {
            this.lineColor = lineColor;
            return;
        }
        // Equality is checked by value, so an equal Color instance does not fire an event.
        if (this.lineColor.equals(lineColor)) {
            return;
        }
        this.lineColor = lineColor;
        fireTaskInfoChanged(TaskInfoChangeEvent.GENERAL);
    }
    
    /**
     * Set whether the line of the curve is visible.
     * @param isShow Whether show the line of the curve.<br/>If isShow set true, it will show, otherwise,
     *  it will not show.
     */
    public void setTaskLineIsShow(boolean isShow) {
        // Fires only on an actual change of visibility.
        if (this.isShow != isShow) {
            this.isShow = isShow;
            fireTaskInfoChanged(TaskInfoChangeEvent.GENERAL);
        }
    }
    
    /**
     * Get the line of the curve is visible or not.
     * @return If the line of the curve is visible,it will return true, otherwise, it will return false.
     */
    public boolean getTaskLineIsShow() {
        return isShow;
    }

    /**
     * Add double data to the task for rendering on the chart.
     * @param taskData The task data.
     * @param taskTime The time when the task data obtained.
     */
    public void addData(double taskData, Date taskTime) {
        addData(new Double(taskData), taskTime);
    }
    
    /**
     * Add integer data to the task for rendering on the chart.
     * @param taskData The task data.
     * @param taskTime The time when the task data obtained.
     */
    public void addData(int taskData, Date taskTime) {
        addData(new Integer(taskData), taskTime);
    }
    
    /**
     * Add number data to the task for rendering on the chart.
     * @param taskData The task data.
     * @param taskTime The time when the task data obtained.
     */
    public void addData(Number taskData, Date taskTime) {
        // Does nothing until a TimeSeries has been set, so points added before setTimeSeries() are
        // dropped, not buffered.
        if (getTimeSeries() == null) {
            return;
        }
        ChartGraphPanel chartPanel1 = null;
        if (taskTime != null) {
            // Assumes the first registered listener is a ChartGraphPanel; if no listener was added
            // this cast yields null and the next line throws NullPointerException.
            chartPanel1 = (ChartGraphPanel)chartGraphPanel;
            
            // The first point anchors the chart: it fixes the begin time, the start offset and the
            // axis dates that every later point is measured against.
            if (!chartPanel1.isChartDataAdded()) {
                TaskDataCoordinate taskDataCoordinate = null;
                // A null value is kept as 0.0 in the first coordinate, while the series itself
                // still receives the null.
                if (taskData == null) {
                    taskDataCoordinate = new TaskDataCoordinate(0.0d, taskTime);
                }
                else {
                    taskDataCoordinate = new TaskDataCoordinate(
                            taskData.doubleValue(), taskTime);
                }
                chartPanel1.getScrollBarProcess().setBeginTime(taskTime.getTime());
                
                // the first point is placed at the start of its day, truncated to whole seconds
                long start = 0L;
                Date startDate = new Date(taskTime.getTime());
                startDate.setHours(0);
                startDate.setMinutes(0);
                startDate.setSeconds(0);
                start = startDate.getTime();
                // Dividing and multiplying by 1000 drops the milliseconds; for example 1234567 ms
                // becomes 1234000 ms.
                start /= 1000L;
                start *= 1000L;
                Date dateStart = new Date(start);
                
                // Later points are plotted as this start plus their distance from the first real
                // sample time.
                chartPanel1.setFirstTimeStarted(start);
                Millisecond millisecond = new Millisecond(dateStart);
                getTimeSeries().add(millisecond, taskData);
                // The same Millisecond key goes to the series and to the daemon task so both index
                // the point identically.
                chartPanel1.getDaemonTask().addDaemonData(millisecond);
                
                chartPanel1.setFirstCoordinate(taskDataCoordinate);
                ExtendDateAxis xAxis = (ExtendDateAxis)chartPanel1.getChartPanel().getChart().getXYPlot().getDomainAxis();
                   xAxis.setBasalDate(dateStart);
                xAxis.setBeginDate(dateStart);
            }
            else {
                long nowTime = taskTime.getTime();
                // Each later point is shifted onto the anchored timeline. For example, with the
                // first sample at 10:15:00 and this one at 10:15:30, the point lands 30 seconds
                // after local midnight.
                long firstTime = chartPanel1.getFirstCoordinate().getTaskTime().getTime();
                // A sample older than the first one lands before the start.
                long relative = (nowTime - firstTime)
                        + chartPanel1.getFirstTimeStarted();
                Date dateRelative = new Date(relative);
                Millisecond millisecond = new Millisecond(dateRelative);
                // addOrUpdate is used here because two samples with the same relative time would
                // otherwise collide on one Millisecond key; the later value replaces the earlier
                // one.
                getTimeSeries().addOrUpdate(millisecond, taskData);
                chartPanel1.getDaemonTask().addDaemonData(millisecond);
                
                final Date tmpDate = dateRelative;
                final ChartGraphPanel panel = chartPanel1;
                // The scroll bar is a Swing component, so its update is posted to the event
                // dispatch thread instead of running on the caller's thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        panel.getScrollBarProcess().adjustTime(tmpDate);
                    }
                });
                
                ExtendDateAxis xAxis = (ExtendDateAxis)chartPanel1.getChartPanel().getChart().getXYPlot().getDomainAxis();
                xAxis.setCurrentDate(tmpDate);
              
            }
            // The sample is kept in the data list, which holds at most getMaxDataCount() samples.
            taskDataList.add(new TaskDataCoordinate(taskData == null ? 0.0d : taskData.doubleValue(), taskTime));
            while (taskDataList.size() > getMaxDataCount()) {
                taskDataList.removeFirst();
            }
            fireTaskInfoChanged(TaskInfoChangeEvent.NEW_DATA);
            // Runs after both branches, so auto scroll also follows the very first point.
            if (chartPanel1.isAutoScroll()) {
                chartPanel1.scrollToRight();
            }
        }
        else {
            // A null time is only traced at level 3; the value is discarded.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TaskInfo",
                    "addData", "The parament of taskTime is null.");
        }
    }
    
    /**
     * Get the task data list.
     * @return LinkedList datas of the task.
     */
    public LinkedList getTaskDateList() {
        return taskDataList;

    }

   /**
	 * Get the task key value of the task.
	 * @return String task name.
	 */
    public String getTaskName() {
        return taskName;
    }

   /**
    * Get the task label displayed in the legend on the chart.
    * @return String task label.
    */
    public String getTaskLabel() {
        return taskLabel;
    }

    /**
     * Get the tooltip name of the task.
     */
    public String getToolTipName() {
        return toolTipName;
    }
    
    /**
     * Get the task color.
     * @return Color color of the task.
     */
    public Color getLineColor() {
        return lineColor;
    }

    /**
     * Get the line width of the task.
     * @return int width for rendering on the chart.
     */
    public int getLineWidth() {
        return lineWidth;
    }
    
    /**
     * Get the line type of the task.
     * @return int type for rendering on the chart.
     */
    public int getLineType() {
        return lineType;
    }

    /**
     * Get the timeseries of the task.
     * @return TimeSeries timeseries.
     */
    public TimeSeries getTimeSeries() {
        return timeseries;
    }
    
    /**
     * Set the timeseries of the task.
     * @param timeSeries The timeSries of the task,which store the task datas.
     */
    public void setTimeSeries(TimeSeries timeSeries) {
    	timeseries = timeSeries;
    }
    
    /**
     * Get the datacollection of the task.
     * @return TimeSeriesCollection datacollection.
     */
    public TimeSeriesCollection getDataset() {
    	return dataset;
    }
    
    /**
     * Set the datacollection of the task.
     * @param timeseriesCollection The datacollection of the task,which contain all the timeseries.
     */
    public void setDataset(TimeSeriesCollection timeseriesCollection) {
    	dataset = timeseriesCollection;
    }
    
    /**
     * Adds a listener to the list that's notified each time a change to the <code>taskInfo</code>
     * is made.
     * @param listener The TaskInfoChangeListener.
     */
    public void addChangeListener(TaskInfoChangeListener listener) {
        listenerList.add(TaskInfoChangeListener.class, listener);
        // Only the first listener becomes the panel used by addData; later ones receive events
        // only.
        if (chartGraphPanel == null) {
            chartGraphPanel = listener;
        }
    }

    /**
     * Removes an {@link TaskInfoChangeListener} from the task.
     * 
     * @param listener
     *            listener the listener.
     */
    public void removeChangeListener(TaskInfoChangeListener listener) {
        // The remembered panel in chartGraphPanel stays in place even when that listener is
        // removed here.
        listenerList.remove(TaskInfoChangeListener.class, listener);
    }

    /**
     * Get the max count of the task datas.
     * @return int count The max count of the data.
     */
    public static final int getMaxDataCount() {
    	return maxDataNumber;
    }
    
    /**
     * Counts of zero or below are ignored and the previous maximum is kept.
     */
    public static final void setMaxDataCount(int count) {
    	if (count > 0) {
            maxDataNumber = count;
    	}
    }
    
    /**
     * Notifies all listeners that the taskinfochanged.
     * 
     * @param type
     *            the event type.
     */
    public void fireTaskInfoChanged(int type) {
        // Overwrites the shared event in place, so its type reflects the latest change only.
        event.setTaskInfo(this);
        event.setEventType(type);
        notifyListeners(event);
    }

    /**
     * Notifies registered listeners that the taskinfochanged.
     * 
     * @param event
     *            the event.
     */
    private void notifyListeners(TaskInfoChangeEvent event) {
        Object listeners[] = listenerList.getListenerList();
        // EventListenerList stores class and listener pairs, so the step is 2 and the walk runs
        // from the last registered to the first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TaskInfoChangeListener.class) {
                ((TaskInfoChangeListener) listeners[i + 1]).taskInfoChanged(event);
            }
        }
    }
    
    // the task data we add to the series
    class TaskDataCoordinate{
        private double taskData;
        private Date taskTime;
        
        public TaskDataCoordinate(double taskData, Date taskTime) {
            this.taskData = taskData;
            this.taskTime = taskTime;
        }
        
        public double getTaskData(){
            return taskData;
        }
        
        public Date getTaskTime(){
            return taskTime;
        }
    }

}
