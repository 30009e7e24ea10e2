/*
 * Draws bars for an interval XY dataset, with a visibility switch and a per-renderer shift so
 * several series can stand side by side, plus a helper that writes a value beside a bar.
 * initialise computes the screen position of the value zero once per drawing pass and stores it in
 * the renderer state; drawItem reads it back so each bar spans from the zero line to its value,
 * which means drawItem needs the state made by this class's initialise. drawItem then fills the
 * bar, outlines it when wide enough and registers an entity with tooltip and URL. The format set
 * by setVerticalNumberFormat is used only by drawBarValue.
 */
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

public class NumXYBarRenderer extends XYBarRenderer {
    /**
     * render visibility, default is true
     */
    private boolean isVisible = true;

    /**
     * offset num, indicate which bar it is
     */
    protected int num = 0;

    /**
     * number format
     */
    private NumberFormat valueFormat = null;

    /**
     * this class is for XYBarRenderer context
     */
    class XYBarRendererState extends XYItemRendererState {

        /**
         * Java2D coordinate of the range value zero for the current pass.
         */
        private double g2Zero;

        public XYBarRendererState(PlotRenderingInfo info) {
            super(info);

        }

        public double getG2Zero() {
            return this.g2Zero;
        }

        public void setG2Zero(double value) {
            this.g2Zero = value;
        }
    }

    /**
     * set render visibility
     * 
     * @param visible visibility
     */
    public void setVisible(boolean visible) {
        // When false, drawItem returns at once, so no bar and no entity are produced.
        this.isVisible = visible;
    }

    /**
     * render visibility
     * 
     * @return true if visible, else false
     */
    public boolean isVisible() {
        return this.isVisible;
    }

    @Override
    public void drawItem(Graphics2D graph2D,
            XYItemRendererState xyItemRendererState, Rectangle2D dataRectArea,
            PlotRenderingInfo plotRenderingInfo, XYPlot xyPlot,
            ValueAxis domainValueAxis, ValueAxis rangeValueAxis,
            XYDataset xyDataset, int refSeriesIndex, int itemIndex,
            CrosshairState csState, int refPass) {
        /*
         * return directly if not visible
         */
        if (!isVisible) {
            return;
        }

        // The dataset must be an IntervalXYDataset, since each bar needs start and end x values.
        IntervalXYDataset xyInternalDataSet = (IntervalXYDataset) xyDataset;

        Paint refOfSeriesOutlinePaint = getItemOutlinePaint(refSeriesIndex,
                itemIndex);
        Number numberValue = xyInternalDataSet.getYValue(refSeriesIndex,
                itemIndex);
        // A missing y, start x or end x value skips the item.
        if (null == numberValue) {
            return;
        }

        // height
        double valueTranslated = rangeValueAxis.valueToJava2D(numberValue
                .doubleValue(), dataRectArea, xyPlot.getRangeAxisEdge());

        RectangleEdge rectEdgelocation = xyPlot.getDomainAxisEdge();
        Number startXValue = xyInternalDataSet.getStartXValue(refSeriesIndex,
                itemIndex);
        if (null == startXValue) {
            return;
        }
        double startXTranslated = domainValueAxis.valueToJava2D(startXValue
                .doubleValue(), dataRectArea, rectEdgelocation);

        Number endXValue = xyInternalDataSet.getEndXValue(refSeriesIndex,
                itemIndex);
        if (null == endXValue) {
            return;
        }
        double endXTranslated = domainValueAxis.valueToJava2D(endXValue
                .doubleValue(), dataRectArea, rectEdgelocation);

        // This cast succeeds only for state created by this class's initialise.
        XYBarRendererState xyBarRendererState = (XYBarRendererState) xyItemRendererState;
        double refG2Zero = xyBarRendererState.getG2Zero();
        // The width is at least one pixel, so very narrow intervals still show.
        double refTranslatedWidth = Math.max(1.0,
                Math.abs(endXTranslated - startXTranslated));

        // Height is measured from the zero line, so negative values hang below it.
        double translatedHeight = Math.abs(valueTranslated - refG2Zero);
        // The margin trims the width evenly: width 20 and margin 0.2 give a cut of 4, width 16,
        // and the start moved 2 to the right.
        if (getMargin() > 0.0) {
            double cut = refTranslatedWidth * getMargin();
            refTranslatedWidth -= cut;
            startXTranslated += cut / 2.0;
        }

        Rectangle2D rectBar2D = null;
        PlotOrientation refOrientation = xyPlot.getOrientation();
        // Horizontal bars take their vertical position from the end x value and get no shift by
        // num.
        if (refOrientation == PlotOrientation.HORIZONTAL) {
            rectBar2D = new Rectangle2D.Double(Math.min(refG2Zero,
                    valueTranslated), endXTranslated, translatedHeight,
                    refTranslatedWidth);
        } else if (refOrientation == PlotOrientation.VERTICAL) {
            // Vertical bars are centred on the start x and then shifted left by num widths: start
            // 100 and width 16 give 92, and num 1 gives 76, so the bar spans 76 to 92.
            startXTranslated -= refTranslatedWidth * 0.5;
            startXTranslated -= num * refTranslatedWidth;
            rectBar2D = new Rectangle2D.Double(startXTranslated, Math.min(
                    refG2Zero, valueTranslated), refTranslatedWidth,
                    translatedHeight);
        }

        Paint itemPaint = getItemPaint(refSeriesIndex, itemIndex);
        // A gradient paint is fitted to this bar's bounds before filling.
        if (getGradientPaintTransformer() != null
                && itemPaint instanceof GradientPaint && rectBar2D != null) {
            GradientPaint gradientPaint = (GradientPaint) itemPaint;
            itemPaint = getGradientPaintTransformer().transform(gradientPaint,
                    rectBar2D);
        }
        graph2D.setPaint(itemPaint);
        graph2D.fill(rectBar2D);

        // The outline is drawn only when the end x is more than 3 pixels from the adjusted start
        // x.
        if (Math.abs(endXTranslated - startXTranslated) > 3) {
            graph2D.setStroke(getItemStroke(refSeriesIndex, itemIndex));
            graph2D.setPaint(refOfSeriesOutlinePaint);
            graph2D.draw(rectBar2D);
        }

        if (null != plotRenderingInfo) {
            // The bar rectangle itself is the entity's hotspot.
            EntityCollection listOfEntities = plotRenderingInfo.getOwner()
                    .getEntityCollection();
            if (null != listOfEntities) {
                String toolTipRef = null;
                XYToolTipGenerator generator = getToolTipGenerator(
                        refSeriesIndex, itemIndex);
                if (null != generator) {
                    toolTipRef = generator.generateToolTip(xyDataset,
                            refSeriesIndex, itemIndex);
                }

                String generatorURL = null;
                if (null != getURLGenerator()) {
                    generatorURL = getURLGenerator().generateURL(xyDataset,
                            refSeriesIndex, itemIndex);
                }

                XYItemEntity xyItemEntity = new XYItemEntity(rectBar2D,
                        xyDataset, refSeriesIndex, itemIndex, toolTipRef,
                        generatorURL);
                listOfEntities.add(xyItemEntity);
            }
        }
    }

    public void drawBarValue(Graphics2D graph2D, Paint paint, Number valueNumber,
            float xCoordination, float yCoordination) {
        // Without a set format, the locale's default number format is created on each call.
        NumberFormat numberFormat = (valueFormat == null) ? NumberFormat
                .getInstance() : valueFormat;
        Font refFont = new Font("SansSerif", Font.PLAIN, 12);

        String valueStr = numberFormat.format(valueNumber);

        graph2D.setPaint(paint);
        graph2D.setFont(refFont);

        // Text is measured with the default toolkit for the fixed 12 point SansSerif font.
        FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(
                refFont);
        int widthName = metrics.charsWidth(valueStr.toCharArray(), 0,
                valueStr.length());
        int hightName = metrics.getHeight();

        // The sign test uses the integer part, so -0.5 counts as non-negative and is written 2
        // pixels above the point; negative values go half a line height plus 2 below it.
        if (valueNumber.intValue() >= 0) {
            graph2D.drawString(valueStr, xCoordination - widthName / 2,
                    yCoordination - 2);
        } else {
            graph2D.drawString(valueStr, xCoordination - widthName / 2,
                    yCoordination + hightName / 2 + 2);
        }
    }

    /**
     * The offset counts in bar widths to the left; 0 leaves the bar centred on its x value.
     */
    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public XYItemRendererState initialise(Graphics2D graph2D,
            Rectangle2D dataRectArea, XYPlot xyPlot, XYDataset xyDataset,
            PlotRenderingInfo plotRenderingInfo) {
        XYBarRendererState state = new XYBarRendererState(plotRenderingInfo);
        // The range axis is the one mapped to this dataset, so zero is placed on that axis's
        // scale.
        ValueAxis rangeAxis = xyPlot.getRangeAxisForDataset(xyPlot
                .indexOf(xyDataset));
        state.setG2Zero(rangeAxis.valueToJava2D(0.0, dataRectArea,
                xyPlot.getRangeAxisEdge()));
        return state;
    }

    public void setVerticalNumberFormat(NumberFormat formatx) {
        // Affects only the text written by drawBarValue, not the bars.
        this.valueFormat = formatx;
    }
}
