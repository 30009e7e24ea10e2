/*
 * Callback through which a horizontal axis reports a changed visible range to listeners such as
 * ChartScrollBar.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventListener;

public interface HorizontalAxisChangedListener extends EventListener
{

    /**
     * 监听Axis范围改变事件
     * @param rangeChangedEvent 事件
     */
    public void axisRangeChanged(HorizontalAxisChangedEvent rangeChangedEvent);

}
