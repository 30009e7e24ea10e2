package com.huawei.iview.templates.charts.curve;

import java.util.EventListener;

/**
 * <p>
 * Title: TaskInfoChangeListener
 * </p>
 * <p>
 * Description: This class is a listener to listen to the TaskInfo. 
 * </p>
 */
public interface TaskInfoChangeListener extends EventListener{
    
    /**
     * Notifies the listener that a task info has just been modified.
     * 
     * @param event
     *            information about the event.
     */
    public void taskInfoChanged(TaskInfoChangeEvent event);
}
