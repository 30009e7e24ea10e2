package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class NumXYBarRenderer extends XYBarRenderer
{
    private boolean isVisible = true;
    protected int num = 0;
    private NumberFormat valueFormat = null;

    public void setVisible(final boolean visible)
    {
        isVisible = visible;
    }

    public boolean isVisible()
    {
        return isVisible;
    }

    public void drawItem(final Graphics2D graph2D, final XYItemRendererState xyItemRendererState,
            final Rectangle2D dataRectArea, final PlotRenderingInfo plotRenderingInfo, final XYPlot xyPlot,
            final ValueAxis domainValueAxis, final ValueAxis rangeValueAxis, final XYDataset xyDataset,
            final int seriesIndex, final int itemIndex, final CrosshairState crosshairState, final int pass)
    {
        if (!isVisible)
        {
            return;
        }

        IntervalXYDataset intervalDataset = (IntervalXYDataset) xyDataset;

        Paint y = getItemOutlinePaint(seriesIndex, itemIndex);

        Number y2 = intervalDataset.getYValue(seriesIndex, itemIndex);

        if (null == y2)
        {
            return;
        }

        // 据值轴转换坐标
        double translateValue = rangeValueAxis.valueToJava2D(y2.doubleValue(), dataRectArea, xyPlot.getRangeAxisEdge());

        // 去轴位置
        RectangleEdge rectangleEdge = xyPlot.getDomainAxisEdge();

        // 获取x1坐标
        Number startXValue = intervalDataset.getStartXValue(seriesIndex, itemIndex);
        if (null == startXValue)
        {
            return;
        }
        double startXCoordination = domainValueAxis.valueToJava2D(startXValue.doubleValue(), dataRectArea, rectangleEdge);

        // 获取x2坐标
        Number endXValue = intervalDataset.getEndXValue(seriesIndex, itemIndex);
        if (null == endXValue)
        {
            return;
        }
        double endXCoodination = domainValueAxis.valueToJava2D(endXValue.doubleValue(), dataRectArea, rectangleEdge);

        // 坐标0
        XYBarRendererState xyBarRendererState = (XYBarRendererState) xyItemRendererState;
        double g2Zero = xyBarRendererState.getG2Zero();
        double height = Math.max(1.0D, Math.abs(endXCoodination - startXCoordination));
        double translatedHeight = Math.abs(translateValue - g2Zero);
        double margin = getMargin();
        if (margin > 0.0D)
        {
            double cut = height * margin;
            height -= cut;
            startXCoordination += cut / 2D;
        }

        Rectangle2D bar = null;
        PlotOrientation plotOrientation = xyPlot.getOrientation();

        if (plotOrientation == PlotOrientation.HORIZONTAL)
        {
            bar = new Rectangle2D.Double(Math.min(g2Zero, translateValue), endXCoodination, translatedHeight,
                    height);
        }
        else if (plotOrientation == PlotOrientation.VERTICAL)
        {
            startXCoordination -= height * 0.5;
            startXCoordination -= num * height;
            bar = new Rectangle2D.Double(startXCoordination, Math.min(g2Zero, translateValue), height,
                    translatedHeight);
        }
        Paint itemPain = getItemPaint(seriesIndex, itemIndex);

        if (getGradientPaintTransformer() != null && (itemPain instanceof GradientPaint))
        {
            GradientPaint gradientPaint = (GradientPaint) itemPain;

            if (bar != null)
            {
                itemPain = getGradientPaintTransformer().transform(gradientPaint, bar);
            }
        }
        // 填充矩形
        graph2D.setPaint(itemPain);
        graph2D.fill(bar);

        if (Math.abs(endXCoodination - startXCoordination) > 3.0)
        {
            graph2D.setStroke(getItemStroke(seriesIndex, itemIndex));
            graph2D.setPaint(y);
            graph2D.draw(bar);
        }

        // 增加生成tip和url链接
        if (null != plotRenderingInfo)
        {
            EntityCollection entityCollection = plotRenderingInfo.getOwner().getEntityCollection();

            if (null != entityCollection)
            {
                String tip = null;

                XYToolTipGenerator xyToolTipGenerator = getToolTipGenerator(seriesIndex, itemIndex);

                if (null != xyToolTipGenerator)
                {
                    tip = xyToolTipGenerator.generateToolTip(xyDataset, seriesIndex, itemIndex);
                }

                String url = null;

                if (null != getURLGenerator())
                {
                    url = getURLGenerator().generateURL(xyDataset, seriesIndex, itemIndex);
                }

                XYItemEntity xyItemEntity = new XYItemEntity(bar, xyDataset, seriesIndex, itemIndex, tip, url);
                entityCollection.add(xyItemEntity);
            }
        }

    }

    public void drawBarValue(Graphics2D graph2D, Paint paint, Number value, float xCoordination, float yCoordination)
    {
        NumberFormat nf = null;

        if (valueFormat == null)
        {
            nf = NumberFormat.getInstance();
        }
        else
        {
            nf = valueFormat;
        }

        Font font = new Font("SansSerif", Font.PLAIN, 12);
        String valueStr = nf.format(value);

        graph2D.setPaint(paint);
        graph2D.setFont(font);

        // 计算文字宽度和高度
        FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        int widthName = fontMetrics.charsWidth(valueStr.toCharArray(), 0, valueStr.length());
        int hightName = fontMetrics.getHeight();

        // 居中显示于bar中间，柱形值位置，不小于0在上方，小于0在下方
        if (value.intValue() >= 0)
        {
            graph2D.drawString(valueStr, xCoordination - widthName / 2, yCoordination - 2);
        }
        else
        {
            graph2D.drawString(valueStr, xCoordination - widthName / 2, yCoordination + hightName / 2 + 2);
        }

    }

    public void setNum(int num)
    {
        this.num = num;
    }

    @Override
    public XYItemRendererState initialise(Graphics2D graph2D, Rectangle2D dataRectArea, XYPlot xyPlot,
            XYDataset xyDataset, PlotRenderingInfo plotRenderingInfo)
    {
        XYBarRendererState xyBarRendererState = new XYBarRendererState(plotRenderingInfo);
        ValueAxis valueAxis = null;

        valueAxis = xyPlot.getRangeAxisForDataset(xyPlot.indexOf(xyDataset));
        xyBarRendererState.setG2Zero(valueAxis.valueToJava2D(0.0D, dataRectArea, xyPlot.getRangeAxisEdge()));

        return xyBarRendererState;
    }

    public void setVerticalNumberFormat(NumberFormat p)
    {
        this.valueFormat = p;
    }

    class XYBarRendererState extends org.jfree.chart.renderer.xy.XYItemRendererState
    {
        private double g2Zero;

        public XYBarRendererState(PlotRenderingInfo info)
        {
            super(info);
        }

        public double getG2Zero()
        {
            return g2Zero;
        }

        public void setG2Zero(double value)
        {
            g2Zero = value;
        }
    }
}
