/*
 * Renderer for XY curves that draws each point's connecting line, marker shape, image and label
 * itself, and records one clickable entity per drawn point. The plot calls drawItem once per item.
 * drawItem maps the data values to screen coordinates through the domain and range axes and draws
 * a line back to the previous item when lines are on. It then draws the shape, image and label,
 * updates the crosshair and adds an XYItemEntity, which ExtendChartPanel.getEntity searches later.
 * Each entity gets empty tooltip text, and the panel builds tooltip text itself in getToolTipText.
 */
package com.huawei.iview.templates.charts.curve;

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
import org.jfree.chart.urls.XYURLGenerator;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 *
 * Extends the standard xy renderer
 *
 * To provide client with the rectangle bound of the drawn shapes
 *
 */

public class ExtendStandardXYItemRenderer extends StandardXYItemRenderer {
	private ChartGraphPanel chartGraphPanel = null;
	public ExtendStandardXYItemRenderer(final int lineorShape,final XYToolTipGenerator xyToolTipGenerator,final XYURLGenerator  xyURLGenerator,final AxisInfo axisInfo) {
		this(lineorShape,xyToolTipGenerator,xyURLGenerator);
	}
	public ExtendStandardXYItemRenderer(final int lineorShape,final XYToolTipGenerator xyToolTipGenerator,final XYURLGenerator  xyURLGenerator) {
		// lineorShape selects the StandardXYItemRenderer drawing mode, such as lines, shapes or
		// both.
		super(lineorShape,xyToolTipGenerator,xyURLGenerator);
	}

	public void drawItem(final Graphics2D g2,
						 final XYItemRendererState state,
						 final Rectangle2D dataArea,
						 final PlotRenderingInfo info,
						 final XYPlot plot,
						 final ValueAxis domainAxis,
						 final ValueAxis rangeAxis,
						 final XYDataset dataset,
						 final int series,
						 final int item,
						 final CrosshairState crosshairState,
						 final int pass) {

		Shape entityArea = null;
		EntityCollection entities = null;
		if (info != null) {
			// Entities are collected only when the caller supplies rendering info; without it the
			// point is drawn but cannot be found by a mouse lookup.
			entities = info.getOwner().getEntityCollection();
		}
		
		PlotOrientation orientation = plot.getOrientation();
		
		// get the paint for the elements we will use
		// draw the shape to be present at every location
		// draw a line from the previous point
		Paint p = getItemPaint(series, item);
		// The paint and stroke are set once here and used for the line and for the shape drawn
		// below.
		g2.setPaint(p);
		
		Stroke s = getItemStroke(series, item);
		g2.setStroke(s);

		Number xnumber =    dataset.getXValue(series, item);
		
		Number ynumber = dataset.getYValue(series, item);

		// An item whose X or Y value is missing draws nothing and gets no entity.
		if(ynumber ==null || xnumber ==null ) return ;

		double x1 = xnumber.doubleValue();
		double y1 = ynumber.doubleValue();
		
		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		
		// These are the screen coordinates of the current point; for horizontal plots they are
		// used swapped below.
		double transX1 = domainAxis.valueToJava2D(x1, dataArea, xAxisLocation);
		double transY1 = rangeAxis.valueToJava2D(y1, dataArea, yAxisLocation);
		
		if (getPlotLines()) {
			if (item > 0) {
				// get the previous data point...
				Number xn0 = dataset.getXValue(series, item - 1);
				Number yn0 = dataset.getYValue(series, item - 1);
				if(yn0 !=null && xn0 !=null ) {
					double x0 =xn0.doubleValue();
					double y0 = yn0.doubleValue();
					boolean drawLine = true;
					
					if (getPlotDiscontinuous()) {
						// skip the line when the gap exceeds the threshold
						int numX = dataset.getItemCount(series);
						double minX = dataset.getXValue(series, 0);
						double maxX = dataset.getXValue(series, numX - 1);
						// In discontinuous mode the gap to the previous point is compared with the
						// span divided by the item count, times the threshold. With 10 items from
						// 0 to 90 and a threshold of 2, the limit is 90/10*2 = 18, so a gap of 20
						// leaves out the line.
						drawLine = (x1 - x0) <= ((maxX - minX) / numX
							* getGapThreshold());
					}
					if (drawLine) {
						double transX0 = domainAxis.valueToJava2D(x0, dataArea,	xAxisLocation);
						double transY0 = rangeAxis.valueToJava2D(y0, dataArea, yAxisLocation);
					
						// A NaN at either end ends the whole call, so that item also gets no
						// shape, label or entity.
						if (Double.isNaN(transX0) || Double.isNaN(transY0) || Double.isNaN(transX1) || Double.isNaN(transY1)) return;
					
						// Horizontal plots put the range value on the screen X axis, which is why
						// the arguments are swapped.
						if (orientation == PlotOrientation.HORIZONTAL) {
							state.workingLine.setLine(transY0, transX0, transY1, transX1);
						}
						else if (orientation == PlotOrientation.VERTICAL) {
							state.workingLine.setLine(transX0, transY0, transX1, transY1);
						}
					
						// A line entirely outside the data area is not drawn.
						if (state.workingLine.intersects(dataArea)) {
							g2.draw(state.workingLine);
						}
					}
				}
			}
		}
		if (getBaseShapesVisible()) {
			Shape shape = getItemShape(series, item);
			// The item shape is translated by the point's screen coordinates before the visibility
			// test, so it is drawn at that point.
			if (orientation == PlotOrientation.HORIZONTAL) shape = createTransformedShape(shape,transY1, transX1);
			else if (orientation == PlotOrientation.VERTICAL) shape = createTransformedShape(shape,transX1, transY1);
			if (shape.intersects(dataArea)){
				if(getItemShapeFilled(series,item)) g2.fill(shape);
				else g2.draw(shape);
			}
		}
		if (getPlotImages()) {
			Image image = getImage(plot, series, item, transX1, transY1);
			if (image != null) {
				Point hotspot = getImageHotspot(plot, series, item, transX1,
					transY1, image);
				g2.drawImage(image, (int) (transX1 - hotspot.getX()),
					(int) (transY1 - hotspot.getY()), null);
				// When an image is drawn, its bounds become the entity's hit area instead of the
				// default square.
				entityArea = new Rectangle2D.Double(transX1 - hotspot.getX(),
					transY1 - hotspot.getY(), image.getWidth(null),
					image.getHeight(null));
			}
		}
		if (isItemLabelVisible(series, item)) {
			// The last argument tells the label code whether the value is negative.
			drawItemLabel(g2, orientation, dataset, series, item, transX1,
				transY1, (y1 < 0.0));
						
		}
		// submit the current data point as a crosshair candidate
		updateCrosshairValues(crosshairState, x1, y1, transX1, transY1, orientation);

		// add an entity for the item

		if (entities != null) {
			if (entityArea == null) {
				// The default hit area is a 4x4 square centred on the point.
				entityArea = new Rectangle2D.Double(transX1 - 2.0, transY1
					- 2.0, 4.0, 4.0);
			}
			String tip = "";
			String url = null;
			if (getURLGenerator() != null) {
				url = getURLGenerator().generateURL(dataset, series, item);
			}
			XYItemEntity entity = new XYItemEntity(entityArea, dataset,
							series, item, tip, url);
			entities.add(entity);
					
		}
	}

	
	/** Setter for the class parameters
	 * @param chartGraphPanel The chartGraphPanel to set.
	*/
	public void setChartGraphPanel(final ChartGraphPanel chartGraphPanel) {
		this.chartGraphPanel = chartGraphPanel;
	}

	/**
	 * A fresh translation is built on each call, so the shape passed in is left unchanged and a
	 * new shape is returned.
	 */
	private synchronized Shape createTransformedShape(final Shape shape,final double translateX,final double translateY) {
		AffineTransform transformer = new AffineTransform();
		transformer.setToTranslation(translateX, translateY);
		return  transformer.createTransformedShape(shape);
	}
}
