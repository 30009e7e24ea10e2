/*
 * Holds the parent's XYSeries together with an XYSeriesCollection wrapping it and a
 * NumStandardXYItemRenderer. Shape, colour, visibility and tooltip settings are applied to that
 * renderer. The modify methods and setVisible fire a task-info change event only when the value
 * actually changes. Each constructor runs init before touching the renderer, and init picks lines
 * or shapes mode from the overridable hasLine. customXYPlot adds the dataset and renderer at the
 * plot's next dataset index and maps it to the bound range axis; removeSelf takes the dataset back
 * out and clears the series.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Color;
import java.awt.Shape;
import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * <p>
 * 基于点的信息,提供有关显示点的形状的相关操作
 * </p>
 * 
 */
public class ScatterTaskInfo extends AbstractNumTaskInfo
{
    /** 点的形状*/
    private int shapeType = -1;
    
    /** 基本数据集*/
    private XYSeriesCollection dataset = null;
    
    /** 渲染*/
    private NumStandardXYItemRenderer renderer = null;
    
    /** 点的形状序列.*/
    private static final Shape[] DEFAULT_SHAPE_SEQUENCE = DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE;
    
    /** 正方形形状*/
    public static final int SHAPE_SQUARE = 0;
    
    /** 圆形形状*/
    public static final int SHAPE_CIRCLE = 1;
    
    /** 上三角形形状*/
    public static final int SHAPE_UP_TRIANGLE = 2;
    
    /** 菱形形状*/
    public static final int SHAPE_DIAMOND = 3;
    
    /** horizontal rectangle shape. */
    public static final int SHAPE_HORIZONTAL_RECTANGLE = 4;
    
    /** down triangle shape. */
    public static final int SHAPE_DOWN_TRIANGLE = 5;
    
    /** horizontal ellipse shape. */
    public static final int SHAPE_HORIZONTAL_ELLIPSE = 6;
    
    /** right triangle shape. */
    public static final int SHAPE_RIGHT_TRIANGLE = 7;
    
    /** vertical rectangle shape. */
    public static final int SHAPE_VERTICAL_RECTANGLE = 8;
    
    /** left triangle shape. */
    public static final int SHAPE_LEFT_TRIANGLE = 9;
    
    /**
     * 创建ScatterTaskInfo
     * 
     * @param _taskName 方案名字
     * @param _taskLabel Label 字段
     * @param _toolTip tooltip 字段
     * @param _dotColor 数据节点的颜色.
     * @param _shapeType 数据图形
     */
    public ScatterTaskInfo(String _taskName, String _taskLabel, String _toolTip,
            Color _dotColor, int _shapeType)
    {
        // shapeType starts at -1, so this first valid modifyShapeType always applies a shape and
        // fires an event. An out-of-range type throws from the constructor.
        super(_taskName, _taskLabel, _toolTip, _dotColor);
        init();
        modifyShapeType(_shapeType);
        renderer.setPaint(_dotColor);
    }
    
    /**
     * 创建ScatterTaskInfo
     * 
     * @param _taskName 方案名称
     * @param _taskLabel Label字段
     */
    public ScatterTaskInfo(String _taskName, String _taskLabel)
    {
        // This constructor sets no shape or paint, so the renderer keeps its defaults and
        // shapeType stays -1.
        super(_taskName, _taskLabel);
        init();
    }
    
    /**
     * 初始化数据集和渲染器
     * 
     */
    private void init()
    {
        XYSeries series = super.getSeries();
        dataset = new XYSeriesCollection(series);
        if (hasLine())
        {
            renderer = new NumStandardXYItemRenderer(NumStandardXYItemRenderer.LINES);
        }
        else
        {
            renderer = new NumStandardXYItemRenderer(NumStandardXYItemRenderer.SHAPES);
        }
    }
    
    /**
     * @return 返回形状类型总数.
     */
    public static int getShapeTypeCount()
    {
        // The valid shape types are the indexes 0 to length - 1 of this sequence, and
        // modifyShapeType uses the type directly as the array index.
        return DEFAULT_SHAPE_SEQUENCE.length;
    }
    
    /**
     * 设置数据点的形状
     * 
     * @param type 数据形状
     * 
     */
    public void modifyShapeType(int type)
    {
        // Out-of-range types throw instead of falling back; setting the current type again does
        // nothing and fires no event.
        if ((type < getShapeTypeCount()) && (type >= 0))
        {
            if (shapeType != type)
            {
                shapeType = type;
                renderer.setShape(DEFAULT_SHAPE_SEQUENCE[shapeType]);
                fireTaskInfoChange(getGeneralEvent());
            }
        }
        else
        {
            throw new IllegalArgumentException(
                    "Shape type must be between 0(include) - 9(include)");
        }
    }
    
    /**
     * 设置数据点的颜色
     * 
     * @param color 点的颜色属性.
     */
    public void modifyColor(Color color)
    {
        
        // The colours are compared by reference, so an equal but different Color object still
        // updates the renderer and fires an event.
        if (color != null && color != getColor())
        {
            super.modifyColor(color);
            renderer.setPaint(color);
            
            fireTaskInfoChange(getGeneralEvent());
        }
    }
    
    /**
     * @return 时序数据集
     */
    public XYSeriesCollection getDataset()
    {
        return dataset;
    }
    
    /**
     * @return 渲染工具
     */
    public StandardXYItemRenderer getRenderer()
    {
        return renderer;
    }
    
    /**
     * @return line
     */
    public boolean hasLine()
    {
        // false makes init build a shapes-only renderer. It is read only during construction.
        return false;
    }
    
    /**
     * 绘制ScatterTaskInfo 到xyplot
     *@param plot 目标xyplot
     */
    void customXYPlot(XYPlot plot)
    {
        // Using the current dataset count as the index appends a new slot, so each call adds the
        // dataset again at a further index.
        int i = plot.getDatasetCount();
        plot.setDataset(i, dataset);
        plot.setRenderer(i, renderer);
        plot.mapDatasetToRangeAxis(i, super.bindAxis);
    }
    
    /**
     * 删除ScatterTaskInfo 自身从xyplot.
     * 
     * @param plot 指定的xyplot
     */
    void removeSelf(XYPlot plot)
    {
        // The dataset slot is cleared before the series is removed and the field nulled. The
        // renderer stays set at that index. Afterwards getDataset returns null, and customXYPlot
        // would put null into the plot.
        int index = plot.indexOf(dataset);
        plot.setDataset(index, null);
        dataset.removeSeries(super.getSeries());
        super.clear();
        dataset = null;
        super.setRemoved(true);
    }
    
    /**
     * @param formatString 格式化字符串
     * @param nX x维数字格式化对象
     * @param nY y维数字格式化对象
     */
    void setTooltipFormat(String formatString, NumberFormat nX, NumberFormat nY)
    {
        // The new generator replaces any earlier one on the renderer, and no change event is
        // fired.
        StandardXYToolTipGenerator tooltip = new StandardXYToolTipGenerator(
                formatString, nX, nY);
        renderer.setToolTipGenerator(tooltip);
    }
    
    /**
     *  @param visible true是可见的。
     *  
     */
    public void setVisible(boolean visible)
    {
        // Visibility lives only in the renderer, so a repeated value returns early without an
        // event.
        if (isVisible() == visible)
        {
            // no change
            return;
        }
        renderer.setVisible(visible);
        fireTaskInfoChange(getGeneralEvent());
    }
    
    /**
     * @return true是可见的。
     */
    public boolean isVisible()
    {
        return renderer.isVisible();
    }
}
