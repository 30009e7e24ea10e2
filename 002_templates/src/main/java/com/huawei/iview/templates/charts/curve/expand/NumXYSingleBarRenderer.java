package com.huawei.iview.templates.charts.curve.expand;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * 
 * 可以只绘制一个柱形的柱形图
 */
public class NumXYSingleBarRenderer extends NumXYBarRenderer
{
    /**
     * 默认位置，从0开始
     */
    private double xPosition = 0;
    private double barWidth = 0;

    public void setXPosition(double x)
    {
        if (x >= 0 && x <= 1)
        {
            xPosition = x;
        }
        else
        {
            xPosition = 0;
        }
    }

    public double getXPosition()
    {
        return xPosition;
    }

    public void setWidth(double x)
    {
        if (x >= 0 && x <= 1)
        {
            barWidth = x;
        }
        else
        {
            barWidth = 0;
        }
    }

    public void drawItem(final Graphics2D g2, final XYItemRendererState state, final Rectangle2D dataArea,
            final PlotRenderingInfo info, final XYPlot plot, final ValueAxis domainAxis, final ValueAxis rangeAxis,
            final XYDataset dataset, final int series, final int itemIndex, final CrosshairState crosshairState,
            final int pass)
    {
        if (!isVisible())
        {
            return;
        }

        IntervalXYDataset intervalDataset = (IntervalXYDataset) dataset;

        Paint y = getItemOutlinePaint(series, itemIndex);

        Number number = intervalDataset.getYValue(series, itemIndex);
        if (number == null || Double.isNaN(number.doubleValue()))
        {
            return;
        }
        // 据值轴转换坐标
        double translatedRange = getTranslatedValue(rangeAxis, dataArea, plot, number.doubleValue());
        double yZero = getRelativeZero(rangeAxis, dataArea, plot);

        XYBarRendererState s = (XYBarRendererState) state;

        double g2Zero = s.getG2Zero();
        double translatedHeight = 0;
        if (Double.isNaN(yZero))
        {
            translatedHeight = Math.abs(translatedRange - g2Zero);
        }
        else
        {
            translatedHeight = Math.abs(translatedRange - yZero);
            g2Zero = yZero;
        }
        Rectangle2D bar = null;
        PlotOrientation plotOrientation = plot.getOrientation();
        if (plotOrientation == PlotOrientation.VERTICAL)
        {
            bar = new Rectangle2D.Double(dataArea.getMinX() + dataArea.getWidth() * xPosition,
                    Math.min(g2Zero, translatedRange), dataArea.getWidth() * barWidth, translatedHeight);
        }

        Paint pt = getItemPaint(series, itemIndex);
        if (getGradientPaintTransformer() != null && pt instanceof GradientPaint)
        {
            GradientPaint gp = (GradientPaint) pt;
            if (bar != null)
            {
                pt = getGradientPaintTransformer().transform(gp, bar);
            }
        }
        g2.setPaint(pt);
        g2.fill(bar);
        // 判断柱形区域宽度太小，不画边框
        if (Math.abs(dataArea.getWidth() * barWidth) > 3)
        {
            g2.setStroke(getItemStroke(series, itemIndex));
            g2.setPaint(y);
            g2.draw(bar);
        }
        int allCount = 0;
        if (bar != null)
        {
            allCount = (int) (dataArea.getWidth() / bar.getWidth());
        }
        // 柱形个数大于60个时不显示柱形上面的点数
        if (allCount <= 60)
        {
            this.drawBarValue(g2, pt, number, (float) (dataArea.getMinX() + dataArea.getWidth() * xPosition
                + dataArea.getWidth() * barWidth / 2), (float) translatedRange);
        }

        if (info != null)
        {
            EntityCollection entities = info.getOwner().getEntityCollection();
            if (entities != null)
            {
                String tip = null;
                XYToolTipGenerator generator = getToolTipGenerator(series, itemIndex);
                if (generator != null)
                {
                    tip = generator.generateToolTip(dataset, series, itemIndex);
                }
                String url = null;
                if (getURLGenerator() != null)
                {
                    url = getURLGenerator().generateURL(dataset, series, itemIndex);
                }
                XYItemEntity entity = new XYItemEntity(bar, dataset, series, itemIndex, tip, url);
                entities.add(entity);
            }
        }
    }

    private double getTranslatedValue(ValueAxis rangeAxis, Rectangle2D dataArea, XYPlot plot, double yValue)
    {
        double value = rangeAxis.valueToJava2D(yValue, dataArea, plot.getRangeAxisEdge());
        if (rangeAxis instanceof VerticalNumberAxis)
        {
            VerticalNumberAxis vna = (VerticalNumberAxis) rangeAxis;
            double max = vna.getUpperBound();
            double min = vna.getLowerBound();
            max = vna.isUpVisible ? max - vna.spaceHeight : max;
            min = vna.isDownVisible ? min + vna.spaceHeight : min;
            if (yValue >= max)
            {
                value = rangeAxis.valueToJava2D(max, dataArea, plot.getRangeAxisEdge());
            }
            else if (yValue <= min)
            {
                value = rangeAxis.valueToJava2D(min, dataArea, plot.getRangeAxisEdge());
            }
        }
        return value;
    }

    private double getRelativeZero(ValueAxis rangeAxis, Rectangle2D dataArea, XYPlot plot)
    {
        double translatedZero = Double.NaN;
        if (rangeAxis instanceof VerticalNumberAxis)
        {
            VerticalNumberAxis vna = (VerticalNumberAxis) rangeAxis;
            double max = vna.getUpperBound();
            double min = vna.getLowerBound();
            max = vna.isUpVisible ? max - vna.spaceHeight : max;
            min = vna.isDownVisible ? min + vna.spaceHeight : min;
            if (0 < min)
            {
                translatedZero = rangeAxis.valueToJava2D(min, dataArea, plot.getRangeAxisEdge());
            }
            else if (0 >= max)
            {
                translatedZero = rangeAxis.valueToJava2D(max, dataArea, plot.getRangeAxisEdge());
            }
        }
        return translatedZero;
    }
}
