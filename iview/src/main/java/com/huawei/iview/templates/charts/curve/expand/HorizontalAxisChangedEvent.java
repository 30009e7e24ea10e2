/*
 * Carries a horizontal axis's new visible range, given as lower and upper values, together with a
 * begin value to HorizontalAxisChangedListener implementations. ChartScrollBar uses lower and
 * upper for the visible width, and it uses the begin value to enable itself and to anchor its
 * scroll-bar units.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventObject;

public class HorizontalAxisChangedEvent extends EventObject
{

    private double lowerValue;

    private double upperValue;

    private double beginValue;

    /**
     * 起始点的值只需要赋值一次
     */
    private boolean beginValueIsSetted = false;

    public HorizontalAxisChangedEvent(Object source)
    {
        super(source);
    }

    /**
     * 设置最高值
     * @param upperValue 最高值
     */
    public void setUpperValue(double upperValue)
    {
        this.upperValue = upperValue;
    }

    /**
     * 返回最高值
     * @return 最高值
     */
    public double getUpperValue()
    {
        return upperValue;
    }

    /**
     * 设置最低值
     * @param lowerValue 最低值
     */
    public void setLowerValue(double lowerValue)
    {
        this.lowerValue = lowerValue;
    }

    /**
     * 返回最低值
     * @return 最低值
     */
    public double getLowerValue()
    {
        return lowerValue;
    }

    /**
     * 设置初始值
     * @param beginValue 初始值
     */
    public void setBeginValue(double beginValue)
    {
        // The begin value can be set once per event: later calls are ignored, and before the first
        // call getBeginValue returns 0.0.
        if (beginValueIsSetted)
        {
            return;
        }

        this.beginValue = beginValue;
        beginValueIsSetted = true;
    }

    /**
     * 返回初始值
     * @return 初始值
     */
    public double getBeginValue()
    {
        return beginValue;
    }

}
