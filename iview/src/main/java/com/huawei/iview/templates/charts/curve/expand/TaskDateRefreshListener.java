package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventListener;

/**
 * <p>
 * 时间范围改变监听
 * </p>
 * 
 */
public interface TaskDateRefreshListener extends EventListener
{

    /**
     * 时间范围改变刷新
     * @param selectedMin 选择最小值
     * @param  selectedMax 选择最大值
     */
    public void dateRefresh(double selectedMin, double selectedMax);
    
}
