package com.huawei.iview.templates.charts.curve.expand;

import java.awt.geom.Point2D;
import java.util.EventListener;

/**
 * <p>
 * 节点提示的监听者,通过该接口为chartpanel 提供注册tooltip机制 
 * </p>
 * 
 */
public interface TooltipListener extends EventListener
{

    /**
     * 返回对应的节点的tooltip
     * @param point 当前节点
     * @return tooltip 字符串的工具
     */
    public String getTooltip(Point2D point);
    
}
