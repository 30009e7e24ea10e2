package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;

/**
 * Description: represents a task whose dataset are a series of numbers
 */
public abstract class AbstractNumTaskInfo {

    /**
     * The unique name can distinct different tasks in internal implements.
     * The name can't be null.
     */
    private String taskName = null;
    /**
     * The label will displays on legend.
     * The label will also be used as series key of XYSeries if toolTip is null.
     * The label may be null.
     */
    private String taskLabel = null;
    /**
     * The toolTip will displays on legend.
     * The toolTip will be first used as series key of XYSeries if toolTip isn't null.
     */
    private String toolTip = null;
    /**
     * The task color, may be null.
     */
    private Color color = null;
    /**
     * represents the task has been added and rendered to a plot.
     */
    private boolean addedToGraph = false;
    /**
     * if a task has been removed, it can't use this task any more unless add
     * another task.
     */
    private boolean removed = false;
    /**
     * The Event listener list.
     */
    private transient EventListenerList listenerList = null;
    /**
     * The event be fired when add new data to task.
     */
    private NumTaskInfoChangedEvent eventNewDate =
        new NumTaskInfoChangedEvent(this, this, NumTaskInfoChangedEvent.NEW_DATA);
    /**
     * The event be fired when the color has been modifyed, 
     * or the shape changes.
     */
    private NumTaskInfoChangedEvent eventGeneral =
        new NumTaskInfoChangedEvent(this, this, NumTaskInfoChangedEvent.GENERAL);
    /**
     * The Series represents the new dataset.
     */
    private XYSeries series = null;
    /**
     * Stores the X value of last data added.
     */
    private double lastHorizontalValue = 0.0d;
    /**
     * Stores the Y value of last data added.
     */
    private double lastVerticalValue = 0.0d;
    /**
     * Stores the label string of X value of last data added.
     */
    private String lastHorizontalLabel = null;

    /**
     * used to store the labels of X axis.
     */
    private Vector tempHorizontalLabel = null;

    /**
     * Makes sure that a run of silent adds still notifies listeners once, on the first of them; it
     * is never reset, even by clear().
     */
    private boolean executeOne = true;

    /** represents the data bind to the left side axis */
    public static final int BIND_TO_LEFT_AXIS = 0;
    /** represents the data bind to the right side axis */
    public static final int BIND_TO_RIGHT_AXIS = 1;
    
    /**
     * represents which the axis that the dataset will bind to.<br />
     * <code>BIND_TO_LEFT_AXIS</code> represents the data bind to the left
     * side axis.<br />
     * <code>BIND_TO_RIGHT_AXIS</code> represents the data bind to the right
     * side axis.<br />
     * The default value is <code>BIND_TO_LEFT_AXIS</code>.
     * 
     * @see AbstractNumTaskInfo#BIND_TO_LEFT_AXIS
     * @see AbstractNumTaskInfo#BIND_TO_RIGHT_AXIS
     */
    protected int bindAxis = BIND_TO_LEFT_AXIS;

    /**
     * Constructor 
     * @param _taskName unique name of task, can't be null.
     * @param _taskLabel the lable will show in legend, may be null.
     * @param _toolTip the toolTip will show in legend, may be null.
     * @param _color the color, may be null.
     */
    public AbstractNumTaskInfo(String _taskName, String _taskLabel, String _toolTip, Color _color) {
        if (_taskName == null) {
            throw new IllegalArgumentException("TaskName can't be null");
        }
        this.taskName = _taskName;
        this.taskLabel = _taskLabel;
        this.toolTip = _toolTip;
        this.color = _color;
        // The series key prefers the tooltip, then the label, then the name, which cannot be null
        // here. For example, a null tooltip with the label "CPU" gives the key "CPU".
        if (toolTip != null) {
            series = new XYSeries(toolTip);
        } else if (taskLabel != null) {
            series = new XYSeries(taskLabel);
        } else {
            series = new XYSeries(taskName);
        }
    }

    /**
     * constructor 
     * @param _taskName unique name of task, can't be null.
     * @param _taskLabel the lable will show in legend, may be null.
     */
    public AbstractNumTaskInfo(String _taskName, String _taskLabel) {
        this(_taskName, _taskLabel, null, null);
    }

    /**
     * Get series inner.
     * For a XYSeries include a series key and some XYDataItems, using
     * this method you can operate all of them.
     * @return XYSeries a dataset represents a series.
     */
    public XYSeries getSeries() {
        return series;
    }
    
    /**
     * Notifies all listeners that the taskinfochanged.
     * 
     * @param event
     *            information about the event.
     */
    protected void fireTaskInfoChange(NumTaskInfoChangedEvent event) {
        
        // No listener has ever been added, so there is nothing to notify.
        if (listenerList == null) {
            return;
        }
        
        Object[] listeners = listenerList.getListenerList();
        // Walks the listener pairs backwards in steps of 2, notifying the most recently added
        // listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == NumTaskInfoChangedListener.class) {
                ((NumTaskInfoChangedListener) listeners[i + 1]).numTaskInfoChanged(event);
            }
       }
    }
    
    /**
     * set the state with addedToGraph.
     * @param addedToGraph represents the task has been added to graph.
     */
    final void setAddedToGraph(boolean addedToGraph) {
        this.addedToGraph = addedToGraph;
    }
    
    /**
     * @return <code>true</code> if the task has been added to graph,
     *          <code>false</code> otherwise.
     */
    final boolean isAddedToGraph() {
        return addedToGraph;
    }

    /**
     * set the Removed state.
     * @param removed represents the task has been removed from graph.
     */
    final void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /**
     * @return Get the event fired when add new data.
     */
    final NumTaskInfoChangedEvent getNewDateEvent() {
        return eventNewDate;
    }

    
    /**
     * @return Get the event fired when the color has been modifyed, 
     *  or the shape changes.
     */
    final NumTaskInfoChangedEvent getGeneralEvent() {
        return eventGeneral;
    }
    
    /**
     * Set the maximum item count, using for implement real-time display.
     * @see org.jfree.data.xy.XYSeries#setMaximumItemCount(int)
     * @param maximum the maximum number of points to be retained.<br />
     *  A <code>negative value</code> represents don't set the maximum item
     *  count.
     */
    final void setMaximumItemCount(int maximum) {
        
        // A negative value leaves the current limit untouched, while 0 is passed on to the series.
        if (maximum < 0) {
            return;
        }
        
        series.setMaximumItemCount(maximum);
    }
    
    
    /**
     * Get the maximum item count, using for implement real-time display.
     * @see org.jfree.data.xy.XYSeries#getMaximumItemCount()
     * @return int the maximum number of points to be retained.
     */
    final int getMaximumItemCount() {
        return series.getMaximumItemCount();
    }
    
    /**
     * clear the old series data.
     * @see org.jfree.data.xy.XYSeries#clear()
     */
    final void clear() {
        // Clears the x labels too, so the labels stay aligned with the emptied series.
        series.clear();
        
        if (null != tempHorizontalLabel) {
            tempHorizontalLabel.clear();
        }
    }

    /** 
     * @return Get the task color, maye be null.
     */
    public final Color getColor() {
        return color;
    }

    /** 
     * @return Get the task label, may be null.
     */
    public final String getTaskLabel() {
        return taskLabel;
    }
    
    /**
     * @return Get the task toolTip, may be null.
     */
    public final String getToolTip() {
        return toolTip;
    }

   /**
	 * @return Get the task key value of the task.
	 */
    public final String getTaskName() {
        return taskName;
    }
    
    /**
     * @return the value of X axis of last data added.
     */
    public final double getLastHorizontalValue() {
        return lastHorizontalValue;
    }
    
    /**
     * @return the string label of X axis of last data added.
     */
    public final String getLastHorizontalLabel() {
        return lastHorizontalLabel;
    }

    /**
     * Get the label collection store all the labels of x.
     * @return Vector.
     */
    public final Vector getTempHorizontalLabel() {
        // Returns a fresh empty Vector when none is set, so writes to it are not kept.
        if (null == tempHorizontalLabel) {
            return new Vector(0);
        }
        return tempHorizontalLabel;
    }
 
    /**
     * @return the value of Y axis of last data added.
     */
    public final double getLastVerticalValue() {
        return lastVerticalValue;
    }

    /** 
     * @return if the task has been removed from graph, return true,
     *  otherwise false.
     */
    public final boolean isRemoved() {
        return removed;
    }

    /**
     * this method should be called when the task's data was modifyed.
     */
    public void fireTaskDataChange() {
        fireTaskInfoChange(getNewDateEvent());
    }
    /**
     * Modify the color for rendering on the chart.
     * @param _color The color of the line.
     */
    public void modifyColor(Color _color) {
        
        // Only stores the color; subclasses handle the renderer and events.
        color = _color;
        
    }

    /**
     * @param lastVerticalValue The last vertical value to set.
     */
    private void setLastVerticalValue(double lastVerticalValue) {
        this.lastVerticalValue = lastVerticalValue;
    }

    /**
     * @param lastHorizontalValue The last horizontal value to set.
     */
    private void setLastHorizontalValue(double lastHorizontalValue) {
        this.lastHorizontalValue = lastHorizontalValue;
    }

    /**
     * @param label The last horizontal String label to set.
     */
    private void setLastHorizontalLabel(String label) {
        this.lastHorizontalLabel = label;
    }

    /**
     * Add the label of x to the label collection.
     * @param x : Double value of x axis.
     * @param xLabel : String value of x axis.
     */
    private void addTempHorizontalLabel(double x, String xLabel) {
        MarkItem item = new MarkItem(new Double(x), xLabel);
        // Labels are recorded only after setTempHorizontalLabel has supplied a Vector; otherwise
        // they are dropped.
        if (null != tempHorizontalLabel) {
            tempHorizontalLabel.add(item);
        }
    }
    /**
     * Adds a listener to the list that's notified each time a change to the task
     * is made.
     * @param listener The NumTaskInfoChangeListener.
     */
    public synchronized void addChangedListener(NumTaskInfoChangedListener listener) {
        // A null listener is ignored instead of being stored.
        if (listener == null) {
            return;
        }
        
        // The list is created lazily, so firing before any listener is registered costs nothing.
        if (listenerList == null) {
            listenerList = new EventListenerList();
        }
        
        listenerList.add(NumTaskInfoChangedListener.class, listener);
    }

    /**
     * Removes an {@link NumTaskInfoChangedListener} from the task.
     * 
     * @param listener
     *            listener the listener.
     */
    public synchronized void removeChangedListener(NumTaskInfoChangedListener listener) {
        if (listener == null) {
            return;
        }
        
        if (listenerList == null) {
            return;
        }
        
        listenerList.remove(NumTaskInfoChangedListener.class, listener);
    }

    /**
     * add data to this task.
     * @param x double of x axis.
     * @param y double of y axis.
     */
    public void addData(double x, double y) {
        addData(x, null, y, true);
    }

    /**
     * Add data to the task with a label for the x value.
     * @param x double of x axis.
     * @param xLabel String of x axis.
     * @param y double of y axis.
     */
    public void addData(double x, String xLabel, double y) {
        addData(x, xLabel, y, true);
    }
    
    /**
     * Add data to the task, if you want to add data one by one,
     * you should set the notify to false.
     * @param x double of x axis.
     * @param y double of y axis.
     * @param notify Switch controlling whether a ChartChangeEvent is sent to
     *            registered listeners.<br />
     *            if true, the dataset will be redrawn!!!
     */
    public void addData(double x, double y, boolean notify) {
        addData(x, null, y, notify);
    }
    
    /**
     * add data to the task, if you want to add data one by one,
     * you should set the notify to false.
     * @param x double of x axis.
     * @param xLabel String of x axis, if null will use x.
     * @param y double of y axis.
     * @param notify Switch controlling whether a ChartChangeEvent is sent to
     *            registered listeners.<br />
     *            if true, the dataset will be redrawn!!!
     */
    public void addData(double x, String xLabel, double y, boolean notify) {

        /*
         * Check the states.
         */
        if (!isAddedToGraph()) {
            // Checks are ordered so that adding data before registration fails even when the task
            // was never removed.
            throw new InitialFaultException("Must use ChartGraphPanelEx.addTask() method to " +
                "add AbstractNumTaskInfo to graph before invoking addData() method");
        }
        if (isRemoved()) {
            throw new InitialFaultException("The Task named '" + getTaskName() +
                "' has been removed from chart.");
        }
        //Add to Series.
        series.add(x, y, notify);

        setLastHorizontalValue(x);
        setLastVerticalValue(y);
        // Without a label, the x value's string form is used; for example 2.5 becomes "2.5".
        if (xLabel == null) {
            xLabel = String.valueOf(x);
        }
        setLastHorizontalLabel(xLabel);

        // Labels are collected only for silent adds, which are buffered for a later redraw.
        if (!notify) {
            addTempHorizontalLabel(x, xLabel);
        }

        // listeners are notified on every notified add and once on the first silent add
        if (notify || executeOne) {
            fireTaskInfoChange(getNewDateEvent());
            executeOne = false;
        }
    }

    /**
     * @return Returns the String of object.<br />
     *          Format: [taskName=?, label=?, tooltip=, Color=?, addedToGraph=?, removed=?]
     */
    public String toString() {

        StringBuffer result = new StringBuffer("[taskName=");
        result.append(this.taskName);
        result.append(", label=").append(this.taskLabel);
        result.append(", tooltip=").append(this.toolTip);
        result.append(", Color=").append(this.color);
        result.append(", addedToGraph=").append(this.addedToGraph);
        result.append(", removed=").append(this.removed);
        result.append(']');

        return result.toString();
    }


    /**
     * @see AbstractNumTaskInfo#hasLine()
     * @return <code>true</code> if this task has line on the plot,
     *        <code>false</code> otherwise.
     */
    public abstract boolean hasLine();
    
    /**
     * Set this task is be visible or not.
     * @param visible if true, the series will be rendered, else it won't be show.
     */
    public abstract void setVisible(boolean visible);

    /**
     * @return Returns if the Task is be visible.
     */
    public abstract boolean isVisible();
    
    /**
     * Subclasses attach their dataset and renderer to the plot here.
     */
    abstract void customXYPlot(XYPlot plot);

    /**
     *  configure the bind axis index.
     * @param index <code>BIND_TO_LEFT_AXIS</code> or <code>BIND_TO_RIGHT_AXIS</code>
     */
    public void bindToAxis(int index) {
        // The index is not checked; it is used directly as a range axis index when the task is
        // added to the plot.
        this.bindAxis = index;
    }

    /**
     * Remove this task form the plot.
     * @param plot The plot.
     */
    abstract void removeSelf(XYPlot plot);
    
    /**
     * Installs the tooltip pattern and the x and y number formats on the subclass renderer.
     */
    abstract void setTooltipFormat(String formatString, NumberFormat xFormat, NumberFormat yFormat);

    /**
     * Set the label collection of x values.
     * @param newTempLabel Vector of labels.
     */
    public void setTempHorizontalLabel(Vector newTempLabel) {
        this.tempHorizontalLabel = newTempLabel;
    }
}
