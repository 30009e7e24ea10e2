package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Color;

import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * <p>
 * 单个柱状条方案
 * </p>
 * 
 */
public class SingleBarTaskInfo extends BarTaskInfo
{
    
    /**
     * 单个柱状条默认宽度
     */
    public static final double DEFAULT_SINGELBAR_WIDTH = 0.20;
    
    /**构造函数
     *
     *@param taskName  方案名称.
     *@param taskLabel 显示标签
     */
    public SingleBarTaskInfo(String taskName, String taskLabel)
    {
        super(taskName, taskLabel , DEFAULT_SINGELBAR_WIDTH);
    }  
    
    /**构造函数
    *
    *@param _taskName  方案名称.
    *@param _taskLabel 显示标签
    *@param _toolTip 节点提示标签
    *@param _color 颜色对象
    */
   public SingleBarTaskInfo(String _taskName, String _taskLabel, String _toolTip,
           Color _color)
   {
       super(_taskName, _taskLabel, _toolTip, _color, DEFAULT_SINGELBAR_WIDTH);
       // The super constructor is given the width too, but the field is set again before init()
       // because init() reads barWidth for the XYBarDataset.
       barWidth = DEFAULT_SINGELBAR_WIDTH;
       // init() replaces the renderer and dataset that the super constructor may have set, so
       // setWidth and setPaint must come after it.
       init();
       ((NumXYSingleBarRenderer) renderer).setWidth(DEFAULT_SINGELBAR_WIDTH);
       renderer.setPaint(_color);
   }
    
    /**
     * 初始化操作
     */
    protected void init()
    {
        // The two-argument constructor goes through the super constructor only. Its renderer
        // therefore gets no setWidth call here and keeps barWidth 0.
        renderer = new NumXYSingleBarRenderer();
        XYSeries series = super.getSeries();
        basicDataset = new XYSeriesCollection(series);
        dataset = new XYBarDataset(basicDataset, barWidth);
    }
     
    /**
     * 增加点 由于此处只有一个点,故在xyplot中此Series有一个大的特征就是它永远只有一个点,如果跟新该点的值要求series，
     * 先删除all data 再添加.
     * @param x x值
     * @param xLabel X轴的tips标签
     * @param y y值
     * @param notification 是否提示更改.
     */
    public void addData(double x, String xLabel, double y, boolean notification)
    {
        XYSeries series = getSeries();
        // Keeps the series at a single point. Extra items are trimmed and any remaining point is
        // cleared, so the series is empty before the add.
        if (series.getItemCount() > 1)
        {
            series.remove(0);
        }
        if (series.getItemCount() == 1)
        {
            series.clear();
        }
        // X is always 0 and the passed x is ignored. The bar's horizontal position comes from the
        // renderer's xPosition instead.
        super.addData(0.0d, xLabel, y, notification);
    }   
}
