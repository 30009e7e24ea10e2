package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Color;
import java.text.NumberFormat;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * 显示某个数据项内容的dataset类
 * 此类仅仅用于实现自定义X坐标标签数据而设计
 * 不能单独使用
 */
public final class DaemonTaskInfo extends AbstractNumTaskInfo
{
    /**
     * xymodel数据源
     */
    private XYSeriesCollection dataset = null;

    /**
     * 画线渲染器
     */
    private StandardXYItemRenderer renderer = null;

    /**
     * 构造函数
     * @param taskName 任务的名字
     */
    public DaemonTaskInfo(String taskName)
    {
        super(taskName, "");

        // The dataset wraps the series from the parent, so data added through addData shows up in
        // it.
        dataset = new XYSeriesCollection(super.getSeries());
        renderer = new StandardXYItemRenderer(StandardXYItemRenderer.LINES);
        // 不画线
        renderer.setPlotLines(false);
        // 不画节点
        renderer.setBaseShapesVisible(false);
        // 不画图形
        renderer.setPlotImages(false);
    }

    /**
     * 不提供颜色设置功能
     * @param color 将要设置的颜色
     */
    public final void modifyColor(Color color)
    {
        // empty
    }

    /**
     * 添加配置数据
     * @param x 横坐标
     * @param y 纵坐标
     */
    public void addData(double x, double y)
    {
        addData(x, null, y, true);
    }

    /**
     * 添加配置数据
     * @param x 横坐标
     * @param series_title X坐标标签
     * @param y 纵坐标
     */
    public void addData(double x, String series_title, double y)
    {
        addData(x, series_title, y, true);
    }

    /**
     * 设置值
     * 默认不画线等类型附加信息
     * @param x 横坐标
     * @param series_title X坐标标签
     */
    public void addData(double x, String series_title)
    {
        // NaN as y leaves a point with a label but no drawable value.
        addData(x, series_title, Double.NaN, true);
    }

    /**
     * 设置值
     * @param x 横坐标
     * @param series_title X坐标标签
     * @param value 纵坐标（不使用）
     * @param notify 是否需要通知更改数值
     */
    public void addData(double x, String series_title, double value, boolean notify)
    {
        // 忽略传入的纵坐标
        super.addData(x, series_title, Double.NaN, notify);
    }

    /**
     * 重载hasLine
     * @return 总返回否
     */
    public boolean hasLine()
    {
        return false;
    }

    /**
     * 重载customXYPlot
     * 不能在此初始化线的类型
     * @param plot 曲线图 
     */
    void customXYPlot(XYPlot plot)
    {
        // Added at the next free index so the datasets and renderers already on the plot are kept.
        int save_index = plot.getDatasetCount();

        plot.setDataset(save_index, dataset);
        plot.setRenderer(save_index, renderer);
    }

    /**
     * 从曲线图清除自己
     * @param plot 目标实例
     */
    void removeSelf(XYPlot plot)
    {
        // 找出自己
        int index = plot.indexOf(dataset);
        // 删除自己
        plot.setDataset(index, null);
        // After this dataset is null, so customXYPlot or removeSelf must not be called again.
        dataset.removeSeries(getSeries());
        dataset = null;
        super.setRemoved(true);
    }

    /**
     * 什么都不做
     * @param tooltip 提示格式
     * @param xformat 结构化数据的时候才会用到
     * @param yformat 结构化数据的时候才会用到
     */
    final void setTooltipFormat(String tooltip, NumberFormat xformat, NumberFormat yformat)
    {
    }

    /**
     * 重载setVisible
     * 不能可视化
     */
    public void setVisible(boolean visible)
    {
    }

    /**
     * 重载isVisible
     * 不能可视化
     * @return 恒返回否
     */
    public boolean isVisible()
    {
        return false;
    }

}
