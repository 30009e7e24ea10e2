package com.huawei.iview.templates.charts.curve;

import java.util.EventObject;

/**
 * <p>
 * Title: TaskInfoChangeEvent
 * </p>
 * <p>
 * Description: This class represents an event that describes a TaskInfo making change.
 * A TaskInfoChangeEvent is generated every time TaskInfo is changed.It changes 
 * when the attributions of a TaskInfo are modified or a new task data is added. 
 * </p>
 */
public class TaskInfoChangeEvent extends EventObject {

    /**
     * Indicates that the event is based on a general change in the TaskInfo. 
     */
    public static final int GENERAL = 1;
    
    /**
     * Indicates that the event is triggered by new task data added to the 
     * TaskInfo.
     */
    public static final int NEW_DATA = 2;

    /**
     * The task info that generated the event.
     */
    private TaskInfo taskInfo;

    /**
     * The event type.
     */
    private int eventType = GENERAL;

    /**
     * Constructor for the event.
     * 
     * @param source
     *            the source of the event.
     */
    public TaskInfoChangeEvent(Object source) {
        // A TaskInfoChangeEvent built from the source alone has no TaskInfo and the GENERAL type.
        this(source,null,GENERAL);
    }

    /**
     * TaskInfo builds one instance this way and then rewrites it through the setters for each
     * notification.
     */
    public TaskInfoChangeEvent(Object source,TaskInfo info,int _type){
    	super(source);
    	this.taskInfo = info;
    	this.eventType = _type;
    }
    /**
     * Returns the task info that generated the event.
     * 
     * @return The task info (may be <code>null</code>).
     */
    public TaskInfo getTaskInfo() {
        return this.taskInfo;
    }
    
    /**
     * Mutable so the same event object can be refired with different contents.
     */
    public void setTaskInfo(TaskInfo info){
    	this.taskInfo = info;
    }
    
    /**
     * Returns the type of this event.
     * 
     * @return The type of this event (GENERAL or NEW_DATA)
     */
    public int getEventType() {
        return this.eventType;
    }

    /**
     * Sets the event type.
     * 
     * @param _type
     *            the type.
     */
    public void setEventType(int _type) {
        // Callers pass GENERAL or NEW_DATA; no other value is checked here.
        this.eventType = _type;
    }

}
