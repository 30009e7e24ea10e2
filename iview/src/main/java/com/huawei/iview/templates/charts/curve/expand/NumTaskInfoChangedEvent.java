package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventObject;

/**
 * A task info changed event is passed to listeners to indicate that some
 * characteristics of a task info have changed.
 * 
 */
public class NumTaskInfoChangedEvent extends EventObject {

    /**
     * Normal Data Event, for all operation on chart, this is default value
     */
    public final static int GENERAL = 1;

    /**
     * New Data Added Event, for new data point added to the tail of Series
     */
    public final static int NEW_DATA = 2;

    /** The taskInfo that changed. */
    private AbstractNumTaskInfo taskInfo;

    /** 事件的类型 */
    private int eventType = GENERAL;

    /**
     * Creates a new event.
     * 
     * @param source the source (<code>null</code> not permitted).
     * @param taskInfo the taskInfo that changed(<code>null</code> not
     * permitted).
     */
    public NumTaskInfoChangedEvent(Object source, AbstractNumTaskInfo taskInfo, int type) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        setTaskInfo(taskInfo);
        // The type is validated here, so the field's initial value GENERAL is always
        // overwritten.
        setEventType(type);
    }

    /**
     * Returns the taskInfo that caused this event to be triggered. We include
     * this as a convenience because in some applications, a single listener may
     * receive event notification from lots of different taskInfos.
     * 
     * @return The taskInfo that changed.
     */
    public AbstractNumTaskInfo getTaskInfo() {
        return this.taskInfo;
    }

    /**
     * The taskInfo that has changed (this can never be <code>null</code>).
     * 
     * @param taskInfo the taskInfo.
     */
    public void setTaskInfo(AbstractNumTaskInfo taskInfo) {
        if (taskInfo == null) {
            throw new IllegalArgumentException("taskInfo can't be null");
        }
        this.taskInfo = taskInfo;
    }

    /**
     * 获取事件的类型
     * @return 事件的类型 
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * 设置 事件的类型
     * @param type 事件类型
     */
    public void setEventType(int type) {
        // Only GENERAL and NEW_DATA are accepted; any other value throws, leaving the previous
        // type unchanged.
        if (type != NEW_DATA && type != GENERAL) {
            throw new IllegalArgumentException(
                    "EventType must be one of :NEW_DATA or GENERAL");
        }
        this.eventType = type;
    }

}
