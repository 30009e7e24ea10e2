/*
 * Draws each point of an XY series as an optional line segment back to the previous point plus an
 * optional shape or image, and registers an entity for tooltips and URLs, all of which a
 * visibility flag can switch off. drawItem reads the item's x and y, converts them to screen
 * coordinates, and stops early if either value is null or converts to NaN. When lines are on and
 * the item is not the first, it joins the item to the previous one, unless discontinuous plotting
 * judges the gap too wide. The shape, image, item label, crosshair update and entity follow in
 * that order; an image's bounds replace the shape as the entity area.
 */
package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.util.DebugTracer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * 
 * 展示数据线的图像，扩展了原有的功能：可以控制线条的显示隐藏
 * 
 * 
 *
 */
public class NumStandardXYItemRenderer extends StandardXYItemRenderer {

	// 数据点标识：默认显示
	private boolean visible = true;

	public NumStandardXYItemRenderer() {

	}

	/**
	 * The type is handed to the parent, which decides what getPlotLines, getBaseShapesVisible and
	 * getPlotImages later report.
	 */
	public NumStandardXYItemRenderer(int type) {
		super(type);
	}

	/**
	 * 设置是否显示数据线
	 * 
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		// Read at the start of every drawItem call; false suppresses the whole item, including its
		// entity, so the hidden series also loses tooltips and URLs.
		this.visible = visible;
	}

	/**
	 * 是否显示数据线
	 * 
	 * @return
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * override drawItem function, will not draw line item if visible is false.
	 */
	@Override
	public void drawItem(Graphics2D graph2D, XYItemRendererState xyItemRendererState, Rectangle2D rectDataArea,
			PlotRenderingInfo plotRenderingInfo, XYPlot xyPlot, ValueAxis domainValueAxis, ValueAxis rangeValueAxis,
			XYDataset datasetXY, int series_Index, int itemIndex, CrosshairState crosshairState, int pass) {
		// Returning here also skips the crosshair update and entity registration further down.
		if (false == visible) {
			return; // 数据线隐藏
		}

		Shape entityArea = null;
		EntityCollection entities = null;
		// Entities are gathered only when rendering info is supplied; without it the item is still
		// drawn.
		if (null != plotRenderingInfo) {
			entities = plotRenderingInfo.getOwner().getEntityCollection();
		}

		PlotOrientation plotOrientation = xyPlot.getOrientation();
		// The paint and stroke set here serve both the connecting segment and the point's shape.
		Paint paint = this.getItemPaint(series_Index, itemIndex);
		graph2D.setPaint(paint);

		Stroke seriesStroke = getItemStroke(series_Index, itemIndex);
		graph2D.setStroke(seriesStroke);

		Number x1num = datasetXY.getXValue(series_Index, itemIndex);
		Number y1num = datasetXY.getYValue(series_Index, itemIndex);
		// A missing value ends this item, and the next item's segment back to it is skipped by the
		// null check on the previous point.
		if (y1num == null || x1num == null) {
			DebugTracer.traceDetail("y1num or xlnum is null! ylnum=" + y1num + "x1num=" + x1num);
			return;
		}

		double y1 = y1num.doubleValue();
		double x1 = x1num.doubleValue();

		RectangleEdge yAxisLoc = xyPlot.getRangeAxisEdge();
		RectangleEdge xAxisLoc = xyPlot.getDomainAxisEdge();
		double transX1 = domainValueAxis.valueToJava2D(x1, rectDataArea, xAxisLoc);
		double transY1 = rangeValueAxis.valueToJava2D(y1, rectDataArea, yAxisLoc);

		boolean isDraw = true;
		try {
			if (Double.isNaN(transX1) || Double.isNaN(transY1)) {
				DebugTracer.traceDetail("y1num or xlnum is Double.isNaN! transY1=" + transY1 + "transX1=" + transX1);
				return;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}

		// 从第二个点开始绘制
		if (getPlotLines() && itemIndex > 0) {
			// Segments join neighbours in dataset order, not in sorted x order.
			Number x0num = datasetXY.getXValue(series_Index, itemIndex - 1);
			Number y0num = datasetXY.getYValue(series_Index, itemIndex - 1);
			if (y0num == null || x0num == null) {
				DebugTracer.traceDetail("y0num or x0num is null! y0num=" + y0num + "x0num=" + x0num);
			} else {
				double x0 = x0num.doubleValue();
				double y0 = y0num.doubleValue();

				/* only draw the line when the distance between two point is not far */
				boolean drawLine = true;
				// The gap limit is the average x spacing times the gap threshold: x from 0 to 100
				// over 10 items gives 10 per item, so with a threshold of 1.5 a step larger than
				// 15 is not joined.
				if (getPlotDiscontinuous()) {
					int numX = datasetXY.getItemCount(series_Index);
					double minX = datasetXY.getXValue(series_Index, 0);
					double maxX = datasetXY.getXValue(series_Index, numX - 1);

					/* Only draw if we have good values */
					drawLine = (x1 - x0) <= ((maxX - minX) / numX) * getGapThreshold();
					if (false == drawLine) {
						DebugTracer.traceDetail("x0 =" + x0 + " x1 = " + x1 + " maxX = " + maxX + " minX = " + minX
								+ " numX =" + numX + " getGapThreshold() = " + getGapThreshold());
					}
				}

				if (drawLine) {
					double transX0 = domainValueAxis.valueToJava2D(x0, rectDataArea, xAxisLoc);
					double transY0 = rangeValueAxis.valueToJava2D(y0, rectDataArea, yAxisLoc);
					// A NaN at the previous point only blocks drawing; the line geometry is still
					// set below.
					if (Double.isNaN(transX0) || Double.isNaN(transY0)) {
						DebugTracer
								.traceDetail("transX0 or transY0 is Double.isNaN! transY0=" + transY0 + "transX0=" + transX0);
						isDraw = false;
					}

					// In horizontal plots the axes swap roles, so the range value becomes the
					// screen x.
					if (plotOrientation == PlotOrientation.VERTICAL) {
						xyItemRendererState.workingLine.setLine(transX0, transY0, transX1, transY1);
					} else if (plotOrientation == PlotOrientation.HORIZONTAL) {
						xyItemRendererState.workingLine.setLine(transY0, transX0, transY1, transX1);
					}

					// Segments lying wholly outside the data area are not drawn.
					if ((isDraw && xyItemRendererState.workingLine.intersects(rectDataArea))) {
						graph2D.draw(xyItemRendererState.workingLine);
					}
				}
			}
		} // end of first point

		/* Add a shape for the datapoint */
		if (this.getBaseShapesVisible()) {
			Shape shape = getItemShape(series_Index, itemIndex);
			if (plotOrientation == PlotOrientation.VERTICAL) {
				// The shape is moved so its origin sits on the point.
				shape = createTransformedShape(shape, transX1, transY1);
			} else if (plotOrientation == PlotOrientation.HORIZONTAL) {
				shape = createTransformedShape(shape, transY1, transX1);
			}

			if (shape.intersects(rectDataArea)) {
				if (getItemShapeFilled(series_Index, itemIndex)) {
					graph2D.fill(shape);
				} else {
					graph2D.draw(shape);
				}
			}
			// The shape becomes the entity area even when it lies outside the data area and was
			// not drawn.
			entityArea = shape;
		}

		// 绘制数据点图像
		if (getPlotImages()) {
			Image img = getImage(xyPlot, series_Index, itemIndex, transX1, transY1);
			if (img != null) {
				Point imgHotspot = getImageHotspot(xyPlot, series_Index, itemIndex, transX1, transY1, img);
				// The image is placed so its hotspot lands on the point; no orientation swap is
				// applied here.
				graph2D.drawImage(img, (int) (transX1 - imgHotspot.getX()), (int) (transY1 - imgHotspot.getY()), null);

				entityArea = new Rectangle2D.Double(transX1 - imgHotspot.getX(), transY1 - imgHotspot.getY(), img
						.getWidth(null), img.getHeight(null));
			}
		}

		if (isItemLabelVisible(series_Index, itemIndex)) {
			// The last argument tells the label code whether the value is negative.
			drawItemLabel(graph2D, plotOrientation, datasetXY, series_Index, itemIndex, transX1, transY1, y1 < 0.0);
		}

		updateCrosshairValues(crosshairState, x1, y1, transX1, transY1, plotOrientation);

		if (null != entities) {
			// 如果没有image，也没有draw shape,则给一个
			if (null == entityArea) {
				// Fallback entity area: a 4 by 4 square centred on the point.
				entityArea = new Rectangle2D.Double(transX1 - 2.0, transY1 - 2.0, 4.0, 4.0);
			}

			String tip = null;
			XYToolTipGenerator generator = getToolTipGenerator(series_Index, itemIndex);
			if (null != generator) {
				tip = generator.generateToolTip(datasetXY, series_Index, itemIndex);
			}

			String url = null;
			if (null != getURLGenerator()) {
				url = getURLGenerator().generateURL(datasetXY, series_Index, itemIndex);
			}

			XYItemEntity xyItemEntity = new XYItemEntity(entityArea, datasetXY, series_Index, itemIndex, tip, url);
			entities.add(xyItemEntity);
		}
	}

	/**
	 * 将图形平移到给出的基准点
	 * 
	 * @param shape
	 * @param translateX
	 * @param translateY
	 * @return 返回平移后的图形
	 */
	private synchronized Shape createTransformedShape(Shape shape, double translateX, double translateY) {
		// A new transform per call; the returned shape is new and the input shape is left
		// unchanged.
		AffineTransform transformer = new AffineTransform();
		transformer.setToTranslation(translateX, translateY);
		return transformer.createTransformedShape(shape);
	}
}
