package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventListener;

/**
 * 
 * This interface need to be implemented by the task info listener. The listener
 * will be notified with the event passed in when task info is changed.
 * 
 */
public interface NumTaskInfoChangedListener extends EventListener {

    /**
     * Notifies interested listeners that a task info has changed. Listeners
     * must examine the event and react accordingly.
     * 
     * @param event describes the change in the task info.
     */
    public void numTaskInfoChanged(NumTaskInfoChangedEvent event);

}
