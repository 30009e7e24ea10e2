/*
 * Adds a line type and line width to the scatter task. Because hasLine returns true, init builds
 * the renderer in lines mode. modifyLineType and modifyLineWidth both pass the current type and
 * width together to CommonTools.modifyLine, and each fires a change event only when its value
 * changes.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Color;

/**
 * <p>
 * 基于曲线的方案信息
 * </p>
 * 
 */
public class SeriesTaskInfo extends ScatterTaskInfo
{
    /** 线条类型*/
    private int lineType = LINETYPE_GENERAL;
    
    /** 线条宽度*/
    private int lineWidth = LINEWIDTH_NARROW;
    
    /** 通用工具类*/
    private CommonTools commonTools = new CommonTools();
    
    /** 线条较窄类型*/
    public static final int LINEWIDTH_NARROW = 1;
    
    /** 线条较粗类型*/
    public static final int LINEWIDTH_BROAD = 2;
    
    /** 线条的一般类型*/
    public static final int LINETYPE_GENERAL = 1;
    
    /** 虚线*/
    public static final int LINETYPE_SECOND = 2;
    
    /** 点划线*/
    public static final int LINETYPE_THIRD = 3;
    
    /** 双点划线*/
    public static final int LINETYPE_FOUTH = 4;
    
    /** 一点划线*/
    public static final int LINETYPE_FIFTH = 5;
    
    /** 根据自定义模式绘制*/
    public static final int LINTTYPE_SIXTH = 6;
    
    /** 自定义模式 7*/
    public static final int LINTTYPE_SEVENTH = 7;
    
    /** 自定义模式 8*/
    public static final int LINTTYPE_EIGHTH = 8;
    
    /**
     * 构造函数
     * @param _taskName 方案名称
     * @param _taskLabel Label字段
     * @param _toolTip ToolTip 字段
     * @param _color 节点的颜色.
     * @param _shapeType 节点对应的图形
     */
    public SeriesTaskInfo(String _taskName, String _taskLabel, String _toolTip,
            Color _color, int _shapeType)
    {
        super(_taskName, _taskLabel, _toolTip, _color, _shapeType);
    }
    
    /**
     * 构造函数
     * @param _taskName 方案名称
     * @param _taskLabel Label字段
     */
    public SeriesTaskInfo(String _taskName, String _taskLabel)
    {
        super(_taskName, _taskLabel);
    }
    
    /**
     * 修改线形类型,包含如下类型
     * SeriesTaskInfo.LINETYPE_GENERAL
     * SeriesTaskInfo.LINETYPE_SECOND
     * SeriesTaskInfo.LINETYPE_THIRD
     * SeriesTaskInfo.LINETYPE_FOUTH
     * SeriesTaskInfo.LINETYPE_FIFTH
     * @param lineType 线形类型
     */
    public void modifyLineType(int lineType)
    {
        // Accepts 1 to 8, which includes LINTTYPE_SIXTH to LINTTYPE_EIGHTH as well as the five
        // listed types. An equal value returns without touching the renderer.
        if ((lineType >= LINETYPE_GENERAL) && (lineType <= LINTTYPE_EIGHTH))
        {
            if (this.lineType == lineType)
            {
                return;
            }
            // The field is updated first so that modifyLine receives the new type along with the
            // unchanged width.
            this.lineType = lineType;
            commonTools.modifyLine(super.getRenderer(), this.lineType,
                    this.lineWidth);
            
            // Types 2, 3 and 5 also switch the point shape to circle, square and right triangle.
            // Each switch may fire its own change event before the one below, so listeners can get
            // two events. The other types keep the current shape.
            if (lineType == LINETYPE_SECOND)
            {
                modifyShapeType(SHAPE_CIRCLE);
            }
            
            else if (lineType == LINETYPE_THIRD)
            {
                modifyShapeType(SHAPE_SQUARE);
            }
            else if (lineType == LINETYPE_FIFTH)
            {
                modifyShapeType(SHAPE_RIGHT_TRIANGLE);
            }
            
            fireTaskInfoChange(getGeneralEvent());
        }
        else
        {
            throw new IllegalArgumentException(
                    "The lineType must be between 1(include) - 8(include)");
        }
    }
    /**
     * 修改线的宽度:
     * <li>SeriesTaskInfo.LINEWIDTH_NARROW 理论上最窄
     * <li>SeriesTaskInfo.LINEWIDTH_BROAD 理论上较宽
     * @param lineWidth  线宽度
     */
    public void modifyLineWidth(int lineWidth)
    {
        // Only 1 or 2 is accepted. The check comes before the equality test, so an invalid width
        // throws even though nothing would change.
        if ((lineWidth != LINEWIDTH_NARROW) && (lineWidth != LINEWIDTH_BROAD))
        {
            throw new IllegalArgumentException(
                    "The lineWidth must be LINEWIDTH_NARROW or LINEWIDTH_BROAD");
        }
        if (this.lineWidth == lineWidth)
        {
            return;
        }
        this.lineWidth = lineWidth;
        commonTools.modifyLine(super.getRenderer(), this.lineType,
                this.lineWidth);
        fireTaskInfoChange(getGeneralEvent());
    }
    
    /**
     * @return lineType
     */
    public int getLineType()
    {
        return lineType;
    }
    
    /**
     * @return lineWidth
     */
    public int getLineWidth()
    {
        return lineWidth;
    }
    
    /**
     * @return true 表示SeriesTaskInfo 总是具有线条图标
     */
    public boolean hasLine()
    {
        // init calls this during the ScatterTaskInfo constructor, before this class's fields such
        // as commonTools are set. It must therefore not depend on them.
        return true;
    }
    
}
